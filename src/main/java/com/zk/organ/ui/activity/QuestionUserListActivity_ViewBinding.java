/*
 * Binds QuestionUserListActivity's back button, title, count text, list, refresh layout, and empty
 * and no-network panels from the given view. Clicks on frame_left_back and tv_no_net_refresh are
 * forwarded to its onViewClicked. The two click views are kept here so unbind can detach their
 * listeners after nulling the activity's fields, and unbind works only once.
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

public class QuestionUserListActivity_ViewBinding<T extends QuestionUserListActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target's fields so the listener can still be removed after frameLeftBack is
   * nulled.
   */
  private View frameLeftBackClickView;

  private View tvNoNetRefreshClickView;

  @UiThread
  public QuestionUserListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the frameLeftBack field and the click listener, and castView then
    // checks that the view is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    // answerNumber comes from id tv_all_user, and each required lookup fails with the quoted field
    // name if its id is missing.
    target.answerNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'answerNumber'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    // tv_no_net_refresh gets no field, only a listener, and the activity's onViewClicked reruns
    // its network check for it.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    tvNoNetRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLeftBack = null;
    target.titleInfo = null;
    target.answerNumber = null;
    target.recycler = null;
    target.llNotNet = null;
    target.swipeRefresh = null;
    target.ivNoContent = null;
    target.tvNoContent = null;
    target.linearNoContent = null;
    target.linearContent = null;

    // Removing the listeners drops their captured reference to target from these views.
    frameLeftBackClickView.setOnClickListener(null);
    frameLeftBackClickView = null;
    tvNoNetRefreshClickView.setOnClickListener(null);
    tvNoNetRefreshClickView = null;
  }
}
