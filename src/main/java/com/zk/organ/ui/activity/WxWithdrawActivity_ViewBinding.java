/*
 * Connects WxWithdrawActivity's annotated fields and its click method to the views of its layout.
 * The constructor looks up each view by id in source, checks its type and stores it in the
 * activity. Six clickable views are also kept here and given a listener that forwards to
 * onViewClicked. unbind undoes both steps and may run only once, since a second call finds target
 * null and throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class WxWithdrawActivity_ViewBinding<T extends WxWithdrawActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener after the matching activity field has been cleared.
   */
  private View frameLeftBackView;

  private View tvNextView;

  private View linearSetWxView;

  private View tvWithdrawView;

  private View ivCloseView;

  private View tvToSetView;

  @UiThread
  public WxWithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // Clickable views are found first as a plain View and then cast, so one reference serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_set_wx, "field 'linearSetWx' and method 'onViewClicked'");
    target.linearSetWx = Utils.castView(view, R.id.linear_set_wx, "field 'linearSetWx'", LinearLayout.class);
    linearSetWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tvCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameSetWx = Utils.findRequiredViewAsType(source, R.id.frame_set_wx, "field 'frameSetWx'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_set, "field 'tvToSet' and method 'onViewClicked'");
    target.tvToSet = Utils.castView(view, R.id.tv_to_set, "field 'tvToSet'", TextView.class);
    tvToSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // statusBar has no click binding and is stored as a plain View, so no cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references.
    target.parentLayout = null;
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.titleAllLayout = null;
    target.linearSetWx = null;
    target.tvNickName = null;
    target.tvRealName = null;
    target.tvRmb = null;
    target.edit = null;
    target.tvCanWithdraw = null;
    target.tvWithdraw = null;
    target.frameSetWx = null;
    target.ivClose = null;
    target.tvToSet = null;
    target.statusBar = null;

    // Each listener is removed before its reference is cleared, so the views stop calling into the
    // activity.
    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    linearSetWxView.setOnClickListener(null);
    linearSetWxView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvToSetView.setOnClickListener(null);
    tvToSetView = null;

    // Cleared last; any later unbind hits the check above and throws.
    this.target = null;
  }
}
