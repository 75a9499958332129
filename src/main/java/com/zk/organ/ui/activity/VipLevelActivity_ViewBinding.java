/*
 * Binds VipLevelActivity's nine view fields to views found under the given root by id, checking
 * each one's type. Clicks on the points number and on the back frame go to the activity's
 * onViewClicked, which tells them apart by view id. unbind nulls those fields, detaches both click
 * listeners and drops the target; a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class VipLevelActivity_ViewBinding<T extends VipLevelActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the points-number view so unbind can remove its listener.
   */
  private View view2131297666;

  /**
   * Holds the back frame, which is bound only for its click and has no activity field.
   */
  private View view2131296593;

  @UiThread
  public VipLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", SeekBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tvName'", TextView.class);
    target.sdvLevel = Utils.findRequiredViewAsType(source, R.id.sdv_level, "field 'sdvLevel'", SimpleDraweeView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // Looked up once as a plain View because it serves both as a field and as a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view2131297666 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap is handled as a single
    // call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field order here does not matter; each lookup is independent and fails on its own if its id
    // is missing.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.sdvGrade = Utils.findRequiredViewAsType(source, R.id.sdv_grade, "field 'sdvGrade'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleInfo = null;
    target.timeline = null;
    target.tvName = null;
    target.sdvLevel = null;
    target.tvIntegral = null;
    target.tvLevel = null;
    target.tvNumber = null;
    target.sdvHead = null;
    target.sdvGrade = null;

    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;

    this.target = null;
  }
}
