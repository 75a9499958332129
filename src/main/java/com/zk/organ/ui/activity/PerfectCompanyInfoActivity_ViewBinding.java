/*
 * Connects PerfectCompanyInfoActivity's annotated fields to views in its layout and routes taps on
 * the back frame, the save label, the logo area and the phone field to its onViewClicked. Each
 * clickable view is also kept in a field here so unbind can remove its listener. unbind clears the
 * activity's fields, detaches those four listeners and drops the target; a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class PerfectCompanyInfoActivity_ViewBinding<T extends PerfectCompanyInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are gone.
   */
  protected T target;

  /**
   * View references kept only so unbind can take off the click listeners.
   */
  private View view2131296593;

  private View view2131296866;

  private View view2131297658;

  private View view2131296494;

  @UiThread
  public PerfectCompanyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon gets no listener; taps are taken by the frame around it, bound next.
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // A clickable view is looked up once, cast into the activity field, stored here, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    // The save label forwards its taps like the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title bar layout and logo image are plain lookups that initView and other code read.
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    target.sdvCompanyLogo = Utils.findRequiredViewAsType(source, R.id.sdv_company_logo, "field 'sdvCompanyLogo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.linear_choose_logo, "field 'linearChooseLogo' and method 'onViewClicked'");
    target.linearChooseLogo = Utils.castView(view, R.id.linear_choose_logo, "field 'linearChooseLogo'", LinearLayout.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyFullName = Utils.findRequiredViewAsType(source, R.id.tv_company_full_name, "field 'tvCompanyFullName'", TextView.class);
    target.tvCompanyShortName = Utils.findRequiredViewAsType(source, R.id.tv_company_short_name, "field 'tvCompanyShortName'", TextView.class);
    // The phone EditText also gets a click listener, which triggers the cursor case in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_company_phone, "field 'editCompanyPhone' and method 'onViewClicked'");
    target.editCompanyPhone = Utils.castView(view, R.id.edit_company_phone, "field 'editCompanyPhone'", EditText.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The introduction field is bound without a listener, so it is never routed to onViewClicked.
    target.editCompanyIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_company_introduction, "field 'editCompanyIntroduction'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled, including the ones that had no listener.
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.titleAllLayout = null;
    target.sdvCompanyLogo = null;
    target.linearChooseLogo = null;
    target.tvCompanyFullName = null;
    target.tvCompanyShortName = null;
    target.editCompanyPhone = null;
    target.editCompanyIntroduction = null;

    // The four stored views lose their listeners in this order before their references are
    // dropped.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;

    // Dropping the target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
