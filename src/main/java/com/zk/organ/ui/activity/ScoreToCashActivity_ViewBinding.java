/*
 * Connects a ScoreToCashActivity's ten annotated fields to views in its layout and wires the back,
 * exchange and check views to the activity's onViewClicked. The constructor uses ButterKnife's
 * required lookups against the source view. The status_bar_fix view lands in the field named
 * statusBar. Each clickable view is also kept privately so unbind can detach its listener. unbind
 * nulls the activity's fields, removes the three listeners and then clears target, so it can run
 * only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ScoreToCashActivity_ViewBinding<T extends ScoreToCashActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which the guard in unbind uses to reject a second call.
   */
  protected T target;

  /**
   * This field and the next two keep the clickable views so their listeners can be removed after
   * the activity's fields are nulled.
   */
  private View view2131296646;

  private View view2131297592;

  private View view2131297510;

  @UiThread
  public ScoreToCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so one reference serves the cast field, the stored copy and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296646 = view;
    // The listener captures target; each of the three forwards to the same handler, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvValidIntegral = Utils.findRequiredViewAsType(source, R.id.tv_valid_integral, "field 'tvValidIntegral'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tvDeduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    view2131297592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'tvRatio'", TextView.class);
    // Left as a plain View, because the statusBar field only needs its layout params changed.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
    target.refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind instead of calling into cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvValidIntegral = null;
    target.edit = null;
    target.tvDeduction = null;
    target.tvExchange = null;
    target.tvCheck = null;
    target.tvRatio = null;
    target.statusBar = null;
    target.refresh = null;
    target.parentLayout = null;

    // Removing the listeners drops the views' references to the activity.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131297592.setOnClickListener(null);
    view2131297592 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;

    // Cleared last to mark the binding as fully released.
    this.target = null;
  }
}
