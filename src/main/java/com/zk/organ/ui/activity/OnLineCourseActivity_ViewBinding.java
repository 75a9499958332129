/*
 * Connects OnLineCourseActivity to its inflated layout. The constructor finds each view by id in
 * source, casts it into the activity's field, and hooks the back frame and both tab labels to
 * onViewClicked. unbind reverses this by nulling the nine view fields and detaching the three
 * click listeners. It can run only once per binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class OnLineCourseActivity_ViewBinding<T extends OnLineCourseActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Views that carry listeners are kept here only so unbind can detach them later.
   */
  private View frameLeftBackClick;
  private View tvParentClick;
  private View tvChildClick;

  @UiThread
  public OnLineCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source or the view has the wrong type; the
    // quoted text names the field in that error.
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackClick = view;
    // The debouncing listener filters out rapid repeat taps. It passes the actual clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_parent, "field 'tvParent' and method 'onViewClicked'");
    target.tvParent = Utils.castView(view, R.id.tv_parent, "field 'tvParent'", TextView.class);
    tvParentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivIndicatorParennt = Utils.findRequiredViewAsType(source, R.id.iv_indicator_parent, "field 'ivIndicatorParennt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_child, "field 'tvChild' and method 'onViewClicked'");
    target.tvChild = Utils.castView(view, R.id.tv_child, "field 'tvChild'", TextView.class);
    tvChildClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivIndicatorChild = Utils.findRequiredViewAsType(source, R.id.iv_indicator_child, "field 'ivIndicatorChild'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing click references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.tvParent = null;
    target.ivIndicatorParennt = null;
    target.tvChild = null;
    target.ivIndicatorChild = null;
    target.viewpager = null;

    // Each listener is removed before its reference is dropped, so the view stops holding an
    // anonymous listener that captures target.
    frameLeftBackClick.setOnClickListener(null);
    frameLeftBackClick = null;
    tvParentClick.setOnClickListener(null);
    tvParentClick = null;
    tvChildClick.setOnClickListener(null);
    tvChildClick = null;

    this.target = null;
  }
}
