/*
 * Shows a company's review status and lets the user refresh it, switch identity or log out.
 * onCreate registers this activity with the shared OrganDataSource as the receiver of
 * companyStateUser results. A refresh tap hides the status layout and requests the state for the
 * user id taken from the intent, and either callback shows the layout again. onDestroy hands the
 * source a do-nothing receiver in place of this activity.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.OrganDataSource;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.trunk.entity.CompanyStateEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;

public class CompanyStatueActivity extends BaseActivity implements OrganResultInterface.CompanyStateUser {


    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_content_add_item)
    TextView tvContentAddItem;
    @BindView(R.id.tv_content_add_web)
    TextView tvContentAddWeb;
    @BindView(R.id.tv_content_add_statue)
    TextView tvContentAddStatue;
    @BindView(R.id.layout_add_statue)
    LinearLayout layout;
    /**
     * Obtained in onCreate. This activity is set on it as the result receiver there and replaced
     * in onDestroy.
     */
    private OrganDataSource source;
    /**
     * Null when the intent has no "UserID" extra. It is passed unchanged to companyStateUser on
     * refresh.
     */
    private String userId;
    // Receives companyStateUser results once this screen is gone, so they are dropped.
    private static final OrganResultInterface.CompanyStateUser NO_STATE_RESULT =
            new OrganResultInterface.CompanyStateUser() {
                @Override
                public void onNextState(CompanyStateEntity entity) {
                }

                @Override
                public void onErrorState(Throwable e) {
                }
            };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_statue_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_00cccc);
        ButterKnife.bind(this);
        // With tag "B" the item text is hidden but, being INVISIBLE rather than GONE, still takes
        // up its space in the layout.
        String tag = getIntent().getStringExtra("tag");
        if (tag != null && tag.equals("B")) {
            tvContentAddItem.setVisibility(View.INVISIBLE);
        }
        source = OrganDataSource.getInstance();
        // Registered before any refresh tap can fire a request, so the first result already has a
        // receiver.
        source.setCompanyStateUserResult(this);
        titleInfo.setText(R.string.dialog_title_info);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(R.string.refresh);
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("UserID");
        }

    }


    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.tv_exchang, R.id.tv_exit_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                // The back button stores "B" as USER_TYPE before closing.
                SPUtils.saveSp(this, "USER_TYPE", "B");
                finish();
                break;
            case R.id.tv_exchang:
                startActivity(new Intent(this, ChooseIdentityActivity.class));
                break;
            case R.id.tv_exit_account:
                // Activities are removed and home is opened only if clearing the preferences
                // succeeds. Otherwise this screen stays open.
                if (SPUtils.clearSp(this)) {
                    removeALLActivity();
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
                break;
            case R.id.tv_next:
                // The layout stays hidden from this request until onNextState or onErrorState
                // makes it visible again.
                layout.setVisibility(View.GONE);
                source.companyStateUser(userId);
                break;
        }
    }

    @Override
    public void onNextState(CompanyStateEntity entity) {
        layout.setVisibility(View.VISIBLE);
        String status = entity.getStatus();
        // Only "SUCCESS" changes the texts. It shows the web row with the URL wrapped in a #2965b1
        // font tag after a fixed label. Any other status, "WAIT" included, only makes the layout
        // visible with its previous contents.
        if (status.equals("SUCCESS")) {
            String item = "网址：" + "<font color=#2965b1>" + entity.getUrl() + "</font>";
            tvContentAddItem.setText(R.string.add_info_company_state);
            tvContentAddWeb.setVisibility(View.VISIBLE);
            tvContentAddWeb.setText(Html.fromHtml(item));
            tvContentAddStatue.setText(R.string.review_success);

        } else if (status.equals("WAIT")) {

        }
    }

    @Override
    public void onErrorState(Throwable e) {
        // On failure the layout reappears with whatever it showed before the refresh.
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Afterwards the source refers to NO_STATE_RESULT instead of this activity, and the swap
        // is done before the superclass teardown.
        source.setCompanyStateUserResult(NO_STATE_RESULT);
        super.onDestroy();
    }


}
