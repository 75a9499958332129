/*
 * Hosts two result-editing tabs, a ResultOtherFragment and a ResultClassFragment, in a
 * NoScrollViewPager with a TabLayout. The toolbar's save button and every back action go to
 * whichever tab is current. On creation it also asks the shared UserDataSource for the user's
 * video data. The reply arrives through the videoDuration callback, which stores it as an int
 * under "video_duration" in preferences. Back, from the toolbar frame or the system key, either
 * finishes at once when the current fragment's setEmptyFinish() returns true, or opens a
 * CustomDialog whose confirm saves that tab and whose cancel closes the screen.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.adapte.DataBankPagerAdapter;
import com.zk.organ.ui.fragment.ResultClassFragment;
import com.zk.organ.ui.fragment.ResultOtherFragment;
import com.zk.organ.ui.view.NoScrollViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InstallResultActivity extends BaseActivity {

    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private String userId;
    private UserDataSource source;

    /**
     * Index 0 holds the ResultOtherFragment and index 1 the ResultClassFragment, in the same order
     * as the tab titles; the casts in onViewClicked and onBackFinish depend on this order.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.install_result_layout);
        ButterKnife.bind(this);

        tvNext.setVisibility(View.VISIBLE);
        titleInfo.setText(R.string.install_img);
        tvNext.setText(R.string.save);

        initViewPagerAndTabLayout();

        userId = SPUtils.getSp(this, "UserID");
        source = UserDataSource.getInstance();

        // The listener is registered before getUserVideo is called, so the reply to that request
        // has a receiver; the same registration is cleared in onDestroy.
        source.setCompanyCheckStatusResult(videoDuration);
        source.getUserVideo(userId);

    }

    private OrganResultInterface.CompanyCheckStatus videoDuration = new OrganResultInterface.CompanyCheckStatus() {
        @Override
        public void companyStatus(String result) {
            Timber.i(result);
            // Going through BigDecimal accepts decimal text, and intValue drops the fraction, so a
            // result of "12.7" is saved as 12.
            int viewDuration = new BigDecimal(result).intValue();
            SPUtils.saveSpInt(InstallResultActivity.this, "video_duration", viewDuration);
        }

        @Override
        public void companyStatusError(Throwable e) {

        }
    };

    private void initViewPagerAndTabLayout() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.other_title));
        titles.add(getString(R.string.class_title));
        fragments = new ArrayList<>();
        ResultOtherFragment otherFragment = new ResultOtherFragment();
        ResultClassFragment classFragment = new ResultClassFragment();
        fragments.add(otherFragment);
        fragments.add(classFragment);
        DataBankPagerAdapter dataBankPagerAdapter = new DataBankPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(dataBankPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                onBackFinish();
                break;
            case R.id.tv_next:
                // Saving is handed to the fragment on the visible page; a position other than 0 or
                // 1 does nothing.
                int selItem = viewPager.getCurrentItem();
                if(selItem == 0){
                    ResultOtherFragment otherFragment = (ResultOtherFragment) fragments.get(selItem);
                    otherFragment.saveClass();
                }else if(selItem == 1){
                    ResultClassFragment classFragment = (ResultClassFragment) fragments.get(selItem);
                    classFragment.saveClass();
                }
                break;
        }
    }

    private void onBackFinish() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setContent(getString(R.string.save_result_finish));
        // Cancel in the dialog closes the screen without calling saveClass.
        dialog.setClickCancelView(new CustomDialog.CusOnCancelClick() {
            @Override
            public void setClickCancel(View cancelView) {
                finish();
            }
        });
        int selItem = viewPager.getCurrentItem();
        if (selItem == 0) {
            final ResultOtherFragment otherFragment = (ResultOtherFragment) fragments.get(selItem);
            // When the fragment's setEmptyFinish() returns true, the screen closes at once and the
            // dialog built above is never shown.
            if (otherFragment.setEmptyFinish()) {
                finish();
            } else {
                // Confirm saves the current tab; this handler does not call finish itself.
                dialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View clickView) {
                        otherFragment.saveClass();
                    }
                });
                dialog.show();
            }
        } else if (selItem == 1) {
            final ResultClassFragment classFragment = (ResultClassFragment) fragments.get(selItem);
            if (classFragment.setEmptyFinish()) {
                finish();
            } else {
                dialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View clickView) {
                        classFragment.saveClass();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackFinish();
    }

    @Override
    protected void onDestroy() {
        // source is null only if onCreate never reached getInstance; otherwise the listener set in
        // onCreate is removed from the shared instance.
        if (source != null) {
            source.setCompanyCheckStatusResult(null);
        }
        super.onDestroy();
    }
}
