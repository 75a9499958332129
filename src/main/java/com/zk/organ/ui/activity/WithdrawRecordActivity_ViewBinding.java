/*
 * Binds the withdraw-record screen's views into a WithdrawRecordActivity and releases them in
 * unbind. The constructor assigns every bound field from the source view and checks each one's
 * presence and type. Only the back frame gets a debouncing click listener, which forwards to
 * onViewClicked. unbind nulls each field, detaches that listener and clears target, so it can run
 * once per binding.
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

public class WithdrawRecordActivity_ViewBinding<T extends WithdrawRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The back frame is the only view with a click handler, so it is the only one kept for unbind.
   */
  private View view2131296593;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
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
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    // These must be set here, because onCreate calls initRecycler right after binding and uses
    // recycler and refresh.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.recycler = null;
    target.refresh = null;
    target.tvNoContent = null;

    // Detaching the listener breaks its reference to target, so the view stops keeping the
    // activity reachable.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;

    this.target = null;
  }
}
