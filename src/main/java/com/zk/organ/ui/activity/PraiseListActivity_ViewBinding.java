/*
 * Connects the views of PraiseListActivity to its fields and to its click handler, and later
 * disconnects them. The constructor looks up each view by id in the given source view and stores
 * it on the target. The back button and the no-network retry text also get click listeners that
 * forward to onViewClicked. unbind undoes all of this and may run only once.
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

public class PraiseListActivity_ViewBinding<T extends PraiseListActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View frameLeftBackView;

  private View tvNoNetRefreshView;

  @UiThread
  public PraiseListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error if the id is missing from the layout; this
    // description, naming the field and method, is used in that error.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.tvAllUser = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAllUser'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'tvNoNetRefresh' and method 'onViewClicked'");
    target.tvNoNetRefresh = Utils.castView(view, R.id.tv_no_net_refresh, "field 'tvNoNetRefresh'", TextView.class);
    tvNoNetRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLeftBack = null;
    target.titleInfo = null;
    target.ivNoContent = null;
    target.tvNoContent = null;
    target.linearNoContent = null;
    target.tvAllUser = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.linearContent = null;
    target.tvNoNetRefresh = null;
    target.llNotNet = null;

    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;
    tvNoNetRefreshView.setOnClickListener(null);
    tvNoNetRefreshView = null;

    this.target = null;
  }
}
