/*
 * Connects AttentionFragment's annotated view fields to the views in its inflated layout and
 * routes clicks on the no-network refresh text to onViewClicked. The constructor looks up each
 * required id in source and fails if a view is missing or has the wrong type. unbind may run only
 * once; it clears every field, the click listener and the target, so the fragment stops holding
 * the views.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class AttentionFragment_ViewBinding<T extends AttentionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131297664;

  @UiThread
  public AttentionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'tvNoNetRefresh' and method 'onViewClicked'");
    target.tvNoNetRefresh = Utils.castView(view, R.id.tv_no_net_refresh, "field 'tvNoNetRefresh'", TextView.class);
    view2131297664 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.linearContentDeleted = Utils.findRequiredViewAsType(source, R.id.linear_content_deleted, "field 'linearContentDeleted'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoNetRefresh = null;
    target.llNotNet = null;
    target.recyclerView = null;
    target.linearContent = null;
    target.linearNoContent = null;
    target.linearContentDeleted = null;
    target.refreshLayout = null;

    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    this.target = null;
  }
}
