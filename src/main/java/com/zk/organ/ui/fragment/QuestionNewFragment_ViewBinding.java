/*
 * Attaches QuestionNewFragment's list, refresh layout and no-network layout from the inflated view
 * to its fields, failing with an exception that names the field if an id is missing. unbind clears
 * those fields and throws if it is called a second time.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class QuestionNewFragment_ViewBinding<T extends QuestionNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerList = null;
    target.swipeRefresh = null;
    target.llNotNet = null;

    this.target = null;
  }
}
