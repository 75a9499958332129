/*
 * Connects OrganerIdentityActivity's annotated fields to the views of its layout and forwards
 * clicks on three of them to onViewClicked. The constructor fetches each view by id and throws
 * with the quoted field description if a view is missing or has the wrong type. The back frame,
 * head image and update text get debouncing click listeners. Their views are kept in fields so
 * unbind can detach them. unbind nulls every bound field and clears those listeners, and it may
 * run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class OrganerIdentityActivity_ViewBinding<T extends OrganerIdentityActivity> implements Unbinder {
  protected T target;

  /**
   * Back frame view, held so unbind can remove its click listener.
   */
  private View view2131296593;

  /**
   * Head image view, held so unbind can remove its click listener.
   */
  private View view2131297303;

  /**
   * Update text view, held so unbind can remove its click listener.
   */
  private View view2131297824;

  @UiThread
  public OrganerIdentityActivity_ViewBinding(final T target, View source) {
    // Stored so the click listeners, which call back through target, and unbind can reach the
    // activity.
    this.target = target;

    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // findRequiredView returns the plain View so it can be both cast into the field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sdv_head_img, "field 'sdvHeadImg' and method 'onViewClicked'");
    target.sdvHeadImg = Utils.castView(view, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShortNameAndSpot = Utils.findRequiredViewAsType(source, R.id.tv_short_name_and_spot, "field 'tvShortNameAndSpot'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.sdvLicenseImg = Utils.findRequiredViewAsType(source, R.id.sdv_license_img, "field 'sdvLicenseImg'", SimpleDraweeView.class);
    target.tvAuditing = Utils.findRequiredViewAsType(source, R.id.tv_auditing, "field 'tvAuditing'", TextView.class);
    target.tvUnaudit = Utils.findRequiredViewAsType(source, R.id.tv_unaudit, "field 'tvUnaudit'", TextView.class);
    target.linearAuditing = Utils.findRequiredViewAsType(source, R.id.linear_auditing, "field 'linearAuditing'", LinearLayout.class);
    target.tvWhyUnaudit = Utils.findRequiredViewAsType(source, R.id.tv_why_unaudit, "field 'tvWhyUnaudit'", TextView.class);
    target.tvCompanyNameError = Utils.findRequiredViewAsType(source, R.id.tv_company_name_error, "field 'tvCompanyNameError'", TextView.class);
    target.linearCompanyNameError = Utils.findRequiredViewAsType(source, R.id.linear_company_name_error, "field 'linearCompanyNameError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view2131297824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.linearUnaudit = Utils.findRequiredViewAsType(source, R.id.linear_unaudit, "field 'linearUnaudit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the layout's views.
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.sdvHeadImg = null;
    target.tvName = null;
    target.tvShortNameAndSpot = null;
    target.tvCompanyName = null;
    target.sdvLicenseImg = null;
    target.tvAuditing = null;
    target.tvUnaudit = null;
    target.linearAuditing = null;
    target.tvWhyUnaudit = null;
    target.tvCompanyNameError = null;
    target.linearCompanyNameError = null;
    target.tvUpdate = null;
    target.tvBottom = null;
    target.linearUnaudit = null;

    // Detaching the listeners drops the references they hold back to the activity.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297824.setOnClickListener(null);
    view2131297824 = null;
  }
}
