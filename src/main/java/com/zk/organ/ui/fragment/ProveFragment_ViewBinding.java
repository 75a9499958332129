/*
 * Binds ProveFragment's annotated fields to views found in the inflated layout. It gives five of
 * them debounced click listeners that all forward to onViewClicked, which tells them apart by view
 * id. unbind reverses this: it clears each field, detaches each listener and drops the target,
 * after which a second call throws.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ProveFragment_ViewBinding<T extends ProveFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, and that marks the binding as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach its listener after the
   * target's fields are nulled.
   */
  private View view2131297744;

  private View view2131296639;

  private View view2131297655;

  private View view2131297692;

  private View view2131297487;

  @UiThread
  public ProveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain every
    // bound id.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    // The message names both the field and the click method, so a failure report points at both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131297744 = view;
    // The debouncing listener filters clicks arriving in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby' and method 'onViewClicked'");
    target.tvNearby = Utils.castView(view, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plaza, "field 'tvPlaza' and method 'onViewClicked'");
    target.tvPlaza = Utils.castView(view, R.id.tv_plaza, "field 'tvPlaza'", TextView.class);
    view2131297692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ViewPager is bound without a click listener, since onViewClicked does not handle it.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarFix = null;
    target.parentLayout = null;
    target.tvSearch = null;
    target.ivAdd = null;
    target.tvNearby = null;
    target.tvPlaza = null;
    target.tvAttention = null;
    target.viewpager = null;

    // Each view is still held here after the target's fields are nulled, so its listener can be
    // removed before the reference is dropped.
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131297692.setOnClickListener(null);
    view2131297692 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;

    // Clearing the target last lets the earlier null check catch any repeat call.
    this.target = null;
  }
}
