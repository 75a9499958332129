/*
 * Binds ChildFragment's view fields to views found by id in the inflated layout, and wires the
 * tv_all view's clicks through a debouncing listener to onViewClicked. unbind nulls every bound
 * field and detaches that listener. A second unbind call throws, because target is cleared on the
 * first.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.ADViewPager;

public class ChildFragment_ViewBinding<T extends ChildFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View tvAllClickView;

  @UiThread
  public ChildFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ADViewPager.class);
    target.pointContainer = Utils.findRequiredViewAsType(source, R.id.linear_point, "field 'pointContainer'", LinearLayout.class);
    View view;
    // The same view serves as both the tvAll field and the click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vipRecycler = Utils.findRequiredViewAsType(source, R.id.vip_recycler, "field 'vipRecycler'", RecyclerView.class);
    target.courseRecycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'courseRecycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding; target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.pointContainer = null;
    target.tvAll = null;
    target.vipRecycler = null;
    target.courseRecycler = null;
    target.refresh = null;
    target.appBarLayout = null;

    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;

    this.target = null;
  }
}
