package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zk.organ.R;

public class CompanyHomeActivity extends BaseActivity {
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
	@BindView(R.id.tv_company_short_name)
	TextView tvCompanyShortName;
	@BindView(R.id.tv_company_name)
	TextView tvCompanyName;
	@BindView(R.id.tv_company_scape)
	TextView tvCompanyScape;
	@BindView(R.id.tv_no_certification)
	TextView tvNoCertification;
	@BindView(R.id.tv_certificationed)
	TextView tvCertificationed;
	@BindView(R.id.sdv_logo)
	SimpleDraweeView sdvLogo;
	@BindView(R.id.tv_company_phone)
	TextView tvCompanyPhone;
	@BindView(R.id.tv_company_address)
	TextView tvCompanyAddress;
	private ExpandableTextView expandableText;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_home_layout);
		// Must follow setContentView, since binding looks views up in the inflated layout.
		ButterKnife.bind(this);
		// This view has no @BindView field, so it is looked up by hand after binding.
		expandableText = (ExpandableTextView) findViewById(R.id.expand_text_view);
		expandableText.setText("测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨测试数据是书阿萨");
		// Runs after binding; every field initView touches is null before ButterKnife.bind.
		initView();
	}

	private void initView() {
		ivLeftBack.setImageResource(R.mipmap.back_gray_img);
		titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
		titleInfo.setText("公司主页");
		titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
		tvNext.setVisibility(View.VISIBLE);
		tvNext.setText("加入");
		tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
		// Only the uncertified label is switched on; the certified label keeps its layout
		// visibility.
		tvNoCertification.setVisibility(View.VISIBLE);
	}
}
