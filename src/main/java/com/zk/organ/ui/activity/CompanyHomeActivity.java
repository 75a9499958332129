/*
 * Shows a company's home page in one of two modes, chosen by whether the intent carries a
 * CompanyEntity under "Entity". With an entity, its display name, name, scope and logo are shown
 * at once, and the 加入 button calls addCompany with the BusinessUser's fields; onNext then opens
 * CompanyStatueActivity on success. Without one, the company name and id stored through SPUtils
 * are used and the join button is hidden. In both modes the shared OrganDataSource is asked for
 * the company, and companyHome fills phone, address, description and certification. Both error
 * callbacks only show a toast.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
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
import com.zk.organ.present.OrganDataSource;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

/**
 * The home of the company handed in "Entity", which the user of "BusinessUser" joins with 加入,
 * or, when none is handed, of the user's own company.
 */
public class CompanyHomeActivity extends BaseActivity implements OrganResultInterface.CompanyHome,
		OrganResultInterface.OrganInterface {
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
	/**
	 * Null marks the stored-company mode; companyHome checks it again to decide whether name and
	 * scope come from the response.
	 */
	private CompanyEntity company;
	/**
	 * Its user id, name, head image and position are sent by the join click, and its user id is
	 * passed on after a successful join.
	 */
	private BusinessUser businessUser;
	/**
	 * The shared OrganDataSource instance; this activity registers itself on it as the receiver of
	 * its results.
	 */
	private OrganDataSource source;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_home_layout);
		ButterKnife.bind(this);
		expandableText = (ExpandableTextView) findViewById(R.id.expand_text_view);
		// Runs before the intent is read because it makes tvNext visible; the null-company branch
		// below must come later to hide it again.
		initView();
		company = (CompanyEntity) getIntent().getSerializableExtra("Entity");
		businessUser = (BusinessUser) getIntent().getSerializableExtra("BusinessUser");
		source = OrganDataSource.getInstance();
		// Registered before getCompanyHome is called, so the reply has a receiver in either mode.
		source.setCompanyHomeResult(this);
		if (company == null) {
			// The identity switch hands no company: the one it stored is shown, and the user
			// already belongs to it, so 加入 is not offered.
			tvNext.setVisibility(View.GONE);
			tvCompanyShortName.setText(SPUtils.getSp(this, "companyName"));
			source.getCompanyHome(SPUtils.getSp(this, "companyID"));
		} else {
			tvCompanyShortName.setText(company.getDisplayName());
			tvCompanyName.setText(company.getName());
			tvCompanyScape.setText(company.getBusinessScope());
			// The logo path is appended to a fixed base address and parsed into a Uri for the
			// drawee view to load.
			sdvLogo.setImageURI(Uri.parse("https://cdn.example/" + company.getLogo()));
			// Registers the receiver for onNext and onError; this happens only in the entity mode,
			// the only mode that offers joining.
			source.setResult(this);
			// The handed company lacks the phone, address, introduction and certification.
			source.getCompanyHome(company.getId());
			tvNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Joins the company the way CompanyAddActivity does; onNext reports the result.
					source.addCompany(company.getId(), businessUser.getUserId(), businessUser.getName(),
							businessUser.getHeadImg(), businessUser.getPosition());
				}
			});
		}
	}

	@Override
	public void companyHome(OrganEntity organEntity) {
		// A null result leaves every field as the intent or the stored values set it.
		if (organEntity == null) {
			return;
		}
		// Only in the stored mode; in the entity mode the name and scope already come from the
		// entity and are kept.
		if (company == null) {
			tvCompanyName.setText(organEntity.getName());
			tvCompanyScape.setText(organEntity.getBusinessScope());
		}
		tvCompanyPhone.setText(organEntity.getPhone());
		tvCompanyAddress.setText(organEntity.getAddress());
		// An empty description leaves the expandable text as it was; otherwise its HTML tags are
		// rendered by Html.fromHtml.
		if (!StringUtil.isEmpty(organEntity.getDescription())) {
			expandableText.setText(Html.fromHtml(organEntity.getDescription()));
		}
		// Certified only when the status is exactly "checkSuccess"; any other status, null
		// included, shows the not-certified label.
		boolean certified = "checkSuccess".equals(organEntity.getStatus());
		tvCertificationed.setVisibility(certified ? View.VISIBLE : View.GONE);
		tvNoCertification.setVisibility(certified ? View.GONE : View.VISIBLE);
	}

	@Override
	public void companyHomeError(Throwable throwable) {
		// The fields keep whatever was set before the request.
		ToastUtil.show(this, R.string.data_fail);
	}

	@Override
	public void onNext(boolean success) {
		// A false result changes nothing on screen.
		if (success) {
			startActivity(new Intent(this, CompanyStatueActivity.class).putExtra("UserID", businessUser.getUserId()));
		}
	}

	@Override
	public void onError(Throwable throwable) {
		ToastUtil.show(this, R.string.data_fail);
	}

	/**
	 * Styles the title bar, shows tvNext as 加入, and shows the not-certified label by default until
	 * companyHome decides.
	 */
	private void initView() {
		ivLeftBack.setImageResource(R.mipmap.back_gray_img);
		titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
		titleInfo.setText("公司主页");
		titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
		tvNext.setVisibility(View.VISIBLE);
		tvNext.setText("加入");
		tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
		tvNoCertification.setVisibility(View.VISIBLE);
	}
}
