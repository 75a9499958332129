/*
 * Attaches ParentFragment's seven view fields to views in its layout, wires the tv_all click to
 * onViewClicked, and undoes all of it in unbind. Each field uses a required lookup. tv_all is
 * first found as a plain view so the same instance can be cast into the field, kept, and given the
 * click listener. unbind nulls the fields, removes that listener, and clears target, so a second
 * call throws IllegalStateException.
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

public class ParentFragment_ViewBinding<T extends ParentFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_all view after the fragment's field is nulled, so unbind can still detach its
   * click listener.
   */
  private View view2131297468;

  @UiThread
  public ParentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ADViewPager.class);
    target.pointContainer = Utils.findRequiredViewAsType(source, R.id.linear_point, "field 'pointContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131297468 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding a click to
    // target.onViewClicked.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.pointContainer = null;
    target.tvAll = null;
    target.vipRecycler = null;
    target.courseRecycler = null;
    target.refresh = null;
    target.appBarLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    view2131297468.setOnClickListener(null);
    view2131297468 = null;

    this.target = null;
  }
}
