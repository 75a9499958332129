/*
 * Lets the user confirm a company name, then opens the next screen according to whether that
 * company is already known. The name in tvReplace is filled from CompanyFullNameInfoActivity's
 * result. Confirming first calls companyState on the shared OrganDataSource. onCompanySuccess
 * stores the returned entity and then requests the business user, and businessUser chooses the
 * destination from that stored entity. The activity registers itself for both callbacks in
 * onCreate and removes itself in onDestroy. A failure at either step dismisses the progress dialog
 * through onCompanyError.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.OrganDataSource;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class ReplaceCompanyActivity extends BaseActivity implements OrganResultInterface.CompanyResultInterface,
        OrganResultInterface.BusinessUserInfo {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.tv_replace)
    TextView tvReplace;


    /**
     * Process-wide singleton that holds this activity as both its company and business-user
     * callback until onDestroy clears them.
     */
    private OrganDataSource organDataSource;
    private String companyName;
    /**
     * Written by onCompanySuccess and read later by businessUser, so it carries the first
     * request's result into the second step.
     */
    private CompanyEntity companyEntity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replace_company_layout);
        ButterKnife.bind(this);
        organDataSource = OrganDataSource.getInstance();
        // Registration must happen before any request is sent, otherwise the results would have no
        // receiver.
        organDataSource.setCompanyResult(this);
        organDataSource.setBusinessUserResult(this);
        progressDialog = new ProgressDialog(this);
        initView();
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.tv_replace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                clickSure();
                break;
            case R.id.tv_replace:
                Intent intent = new Intent(ReplaceCompanyActivity.this, CompanyFullNameInfoActivity.class);
                // 20504 is the request code that onActivityResult checks before accepting the
                // returned name.
                startActivityForResult(intent, 20504);
                break;
        }
    }

    private void clickSure() {
        // In this code only onActivityResult fills tvReplace, so an empty name means nothing has
        // been picked yet; the toast is shown and no request is sent.
        companyName = tvReplace.getText().toString();
        if (StringUtil.isEmpty(companyName)) {
            ToastUtil.show(this, "请填写公司名称");
            return;
        }
        // The dialog stays open across both requests and is dismissed only in businessUser or
        // onCompanyError.
        progressDialog.show();
        organDataSource.companyState(companyName);
    }

    private void initView() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setVisibility(View.VISIBLE);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setText(R.string.replace_company);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(getResources().getString(R.string.btn_sure));
        tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20497 with non-null data is accepted; any other return, such as a
        // cancel, leaves the previous text unchanged.
        if (requestCode == 20504 && resultCode == 20497 && data != null) {
            String companyNameStr = data.getStringExtra("companyName");
            tvReplace.setText(companyNameStr);
        }
    }

    @Override
    public void onCompanySuccess(CompanyEntity companyEntity) {
        // Either next screen needs the logged-in user's BusinessUser, which businessUser receives.
        this.companyEntity = companyEntity;
        // The user ID comes from the value stored under "UserID"; the reply arrives in
        // businessUser or businessUserError.
        organDataSource.findBusinessUserInfo(SPUtils.getSp(this, "UserID"));
    }

    @Override
    public void businessUser(BusinessUser businessUser) {
        progressDialog.dismiss();
        // A null entity opens CompanyInfoActivity to register the typed name, as BasicInfoActivity
        // does; a non-null one opens CompanyHomeActivity. This activity is not finished in either
        // case.
        if(companyEntity == null){
            // The confirmed name is copied into both the company and display name fields so the
            // next screen starts prefilled.
            businessUser.setCompanyName(companyName);
            businessUser.setDisplayName(companyName);
            startActivity(new Intent(ReplaceCompanyActivity.this,CompanyInfoActivity.class).putExtra("BusinessUser", businessUser));
        }else{
            startActivity(new Intent(ReplaceCompanyActivity.this,CompanyHomeActivity.class)
                    .putExtra("Entity", companyEntity).putExtra("BusinessUser", businessUser));
        }
    }

    @Override
    public void businessUserError(Throwable throwable) {
        // Shares the company-error path so both failures dismiss the dialog the same way.
        onCompanyError(throwable);
    }

    @Override
    protected void onDestroy() {
        // Both callbacks are cleared so the singleton no longer holds a reference to this activity
        // after it is destroyed.
        organDataSource.setCompanyResult(null);
        organDataSource.setBusinessUserResult(null);
        super.onDestroy();
    }

    @Override
    public void onCompanyError(Throwable throwable) {
        progressDialog.dismiss();
        // Other throwable types only dismiss the dialog and show no message.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }

    }


}
