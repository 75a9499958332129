/*
 * Shows the organ's certification status, choosing which panel is visible from extras in the
 * launching intent. onCreate reads the license image path, the status string and an entrance code,
 * which is 0 when absent. iniView then sets the title and the panel visibility. Back starts
 * OrganHomeActivity, calls removeALLActivity and finishes this screen.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;

/**
 *认证状态显示页面
 */
public class OrganerIdentityActivity extends BaseActivity{
    /**
     * Entrance code from the "entrance" extra, 0 when absent; only 20505 and 20503 change the
     * layout.
     */
    private int entranceCode;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.sdv_head_img)
    SimpleDraweeView sdvHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_short_name_and_spot)
    TextView tvShortNameAndSpot;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.sdv_license_img)
    SimpleDraweeView sdvLicenseImg;
    @BindView(R.id.tv_auditing)
    TextView tvAuditing;
    @BindView(R.id.tv_unaudit)
    TextView tvUnaudit;
    @BindView(R.id.linear_auditing)
    LinearLayout linearAuditing;
    @BindView(R.id.tv_why_unaudit)
    TextView tvWhyUnaudit;
    @BindView(R.id.tv_company_name_error)
    TextView tvCompanyNameError;
    @BindView(R.id.linear_company_name_error)
    LinearLayout linearCompanyNameError;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.linear_unaudit)
    LinearLayout linearUnaudit;
    /**
     * Path from the "business_license" extra and status text from the "organ_status" extra; either
     * may be null.
     */
    private String licenseImgPath,organStatus;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organer_identity_layout);
        ButterKnife.bind(this);
        licenseImgPath=getIntent().getStringExtra("business_license");
        organStatus=getIntent().getStringExtra("organ_status");
        entranceCode=getIntent().getIntExtra("entrance",0);
        iniView();
    }

    @OnClick({R.id.frame_left_back, R.id.sdv_head_img, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                // OrganHomeActivity is started first, then removeALLActivity runs and this screen
                // finishes.
                startActivity(new Intent(OrganerIdentityActivity.this,OrganHomeActivity.class));
                removeALLActivity();
                finish();
                break;
            // Taps on the head image and the update text reach this switch and are ignored.
            case R.id.sdv_head_img:
                break;
            case R.id.tv_update:
                break;
        }
    }

    /**
     * 控件初始化
     */
    private void iniView() {
        //所有情况下的统一控件
        titleInfo.setText(R.string.organer_identity);
        // With entrance 20505 the status picks the panel: "checkFaild" shows the failure panel and
        // "checking" the pending one. Any other status leaves the layout's default visibility.
        if (entranceCode == 20505) {
            if ("checkFaild".equals(organStatus)){
                //未成功认证时显示
                linearAuditing.setVisibility(View.GONE);
                linearUnaudit.setVisibility(View.VISIBLE);
            }else if ("checking".equals(organStatus)){
                //待认证状态时显示
                linearAuditing.setVisibility(View.VISIBLE);
                linearUnaudit.setVisibility(View.GONE);
            }
        }else if (entranceCode==20503){
            //待认证状态时显示
            linearAuditing.setVisibility(View.VISIBLE);

            if (!StringUtil.isEmpty(licenseImgPath)){
                sdvLicenseImg.setImageURI("file://" + licenseImgPath );
            }
        }
    }
}
