/*
 * Binds five view fields of ProveDetailListActivity to the inflated layout by resource id and
 * routes the no-network refresh and back views to target.onViewClicked; unbind reverses this and
 * may run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

/**
 * target stays set from construction until unbind; a null target means the binding was already
 * released.
 */
public class ProveDetailListActivity_ViewBinding<T extends ProveDetailListActivity>
    implements Unbinder {
  protected T target;

  private View tvNoNetRefreshView;

  private View frameLeftBackView;

  @UiThread
  public ProveDetailListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, so a
    // layout lacking one fails at bind time.
    target.llNotNet =
        Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'",
        TextView.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'",
            RecyclerView.class);
    target.linearContentDeleted =
        Utils.findRequiredViewAsType(source, R.id.linear_content_deleted,
            "field 'linearContentDeleted'", LinearLayout.class);
    target.linearNoContent =
        Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'",
            LinearLayout.class);
    View view;
    // These two views have no field on target; they are kept here only so unbind can remove their
    // debounced listeners.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    tvNoNetRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    frameLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    // Nulling this.target first makes a second unbind call throw IllegalStateException rather than
    // repeat the clearing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotNet = null;
    target.titleInfo = null;
    target.recyclerView = null;
    target.linearContentDeleted = null;
    target.linearNoContent = null;

    tvNoNetRefreshView.setOnClickListener(null);
    tvNoNetRefreshView = null;
    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;
  }
}
