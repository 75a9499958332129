/*
 * Binds VipWelfareActivity's six view fields to views found under the given root by id, checking
 * each one's type, and forwards clicks on the back frame to the activity's no-argument
 * onViewClicked. unbind clears those fields, removes the back frame's listener and releases the
 * target. Calling it a second time throws IllegalStateException.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class VipWelfareActivity_ViewBinding<T extends VipWelfareActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the back frame's click listener.
   */
  private View view2131296593;

  @UiThread
  public VipWelfareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // The back frame is looked up once and used both as the frameLeftBack field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls finish through
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.recycler = null;
    target.refresh = null;

    view2131296593.setOnClickListener(null);
    view2131296593 = null;

    this.target = null;
  }
}
