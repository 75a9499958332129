/*
 * Binds ClassNotesFragment's two RecyclerView fields to the views with ids recycler_child and
 * recycler_result in the inflated layout. unbind sets both fields back to null, and calling it a
 * second time throws an IllegalStateException, because target is cleared on the first call.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ClassNotesFragment_ViewBinding<T extends ClassNotesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassNotesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerChild = Utils.findRequiredViewAsType(source, R.id.recycler_child, "field 'recyclerChild'", RecyclerView.class);
    target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.recycler_result, "field 'recyclerResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerChild = null;
    target.recyclerResult = null;

    this.target = null;
  }
}
