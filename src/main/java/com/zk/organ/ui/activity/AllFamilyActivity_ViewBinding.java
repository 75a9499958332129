/*
 * Connects AllFamilyActivity's view fields to views found by id in a source view, and sends clicks
 * on the back frame to onViewClicked. Each lookup is required, so a missing id or a view of the
 * wrong type fails at bind time with an error naming the field. unbind reverses everything, and
 * the back frame is kept in its own field so that unbind can detach its listener.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class AllFamilyActivity_ViewBinding<T extends AllFamilyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so that unbind can remove its listener after target's fields are
   * nulled.
   */
  private View frameLeftBackView;

  @UiThread
  public AllFamilyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    View view;
    // One lookup serves both the frameLeftBack field and the click handler, and the description
    // string names both for the error message.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap triggers finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvPatentCount = Utils.findRequiredViewAsType(source, R.id.tv_parent_count, "field 'tvPatentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.recycler = null;
    target.tvPatentCount = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;

    this.target = null;
  }
}
