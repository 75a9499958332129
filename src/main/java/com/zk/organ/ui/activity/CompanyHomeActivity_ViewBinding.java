/*
 * Binds CompanyHomeActivity's annotated view fields to views found by id under a root view, and
 * clears them again. The constructor assigns each field from the root; unbind sets the same fields
 * to null and drops the target, so the binding can be undone once. The expandable text view is not
 * among the bound fields and keeps its reference.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class CompanyHomeActivity_ViewBinding<T extends CompanyHomeActivity> implements Unbinder {
	/**
	 * Held from construction until unbind; null means the bindings were already cleared.
	 */
	protected T target;

	@UiThread
	public CompanyHomeActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent or the view has another type; the
		// quoted field name goes into that failure message.
		target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
		target.frameLeftBack = Utils.findRequiredViewAsType(source, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
		target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
		target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
		target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
		target.tvCompanyShortName = Utils.findRequiredViewAsType(source, R.id.tv_company_short_name, "field 'tvCompanyShortName'", TextView.class);
		target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
		target.tvCompanyScape = Utils.findRequiredViewAsType(source, R.id.tv_company_scape, "field 'tvCompanyScape'", TextView.class);
		target.tvNoCertification = Utils.findRequiredViewAsType(source, R.id.tv_no_certification, "field 'tvNoCertification'", TextView.class);
		target.tvCertificationed = Utils.findRequiredViewAsType(source, R.id.tv_certificationed, "field 'tvCertificationed'", TextView.class);
		target.sdvLogo = Utils.findRequiredViewAsType(source, R.id.sdv_logo, "field 'sdvLogo'", SimpleDraweeView.class);
		target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
		target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling each field releases the activity's references to its views.
		target.ivLeftBack = null;
		target.frameLeftBack = null;
		target.titleInfo = null;
		target.tvNext = null;
		target.titleAllLayout = null;
		target.tvCompanyShortName = null;
		target.tvCompanyName = null;
		target.tvCompanyScape = null;
		target.tvNoCertification = null;
		target.tvCertificationed = null;
		target.sdvLogo = null;
		target.tvCompanyPhone = null;
		target.tvCompanyAddress = null;

		// Clearing the target makes the null check above trip on any later call.
		this.target = null;
	}
}
