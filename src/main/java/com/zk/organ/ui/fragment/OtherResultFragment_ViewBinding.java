/*
 * Attaches OtherResultFragment's two RecyclerView fields to the recycler_child and recycler_result
 * views of its inflated layout and detaches them again. The constructor uses required,
 * type-checked lookups for both views. unbind nulls both fields and the target reference, so a
 * second unbind call throws IllegalStateException.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class OtherResultFragment_ViewBinding<T extends OtherResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OtherResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerChild = Utils.findRequiredViewAsType(source, R.id.recycler_child, "field 'recyclerChild'", RecyclerView.class);
    target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.recycler_result, "field 'recyclerResult'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerChild = null;
    target.recyclerResult = null;

    this.target = null;
  }
}
