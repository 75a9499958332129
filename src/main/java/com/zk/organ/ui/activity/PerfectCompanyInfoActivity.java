/*
 * Shows the company-info form with a white title bar, a visible save label, a logo area, and
 * editable phone and introduction fields. Back closes the page, and tapping the phone field shows
 * its cursor.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class PerfectCompanyInfoActivity extends BaseActivity {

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
    @BindView(R.id.sdv_company_logo)
    SimpleDraweeView sdvCompanyLogo;
    @BindView(R.id.linear_choose_logo)
    LinearLayout linearChooseLogo;
    @BindView(R.id.tv_company_full_name)
    TextView tvCompanyFullName;
    @BindView(R.id.tv_company_short_name)
    TextView tvCompanyShortName;
    @BindView(R.id.edit_company_phone)
    EditText editCompanyPhone;
    @BindView(R.id.edit_company_introduction)
    EditText editCompanyIntroduction;

    /**
     * ButterKnife.bind must run before initView, because initView writes to the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_company_info_layout);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.edit_company_phone, R.id.linear_choose_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                break;
            case R.id.linear_choose_logo:
                break;
            // Turns the cursor on when the phone field is tapped.
            case R.id.edit_company_phone:
                editCompanyPhone.setCursorVisible(true);
                break;
        }
    }

    /**
     * Restyles the shared title bar for a light background: gray back icon, white bar, dark title
     * text, and a visible save label in its accent color.
     */
    private void initView() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setText(R.string.perfect_company_info);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(R.string.save);
        tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
    }
}
