/*
 * Attaches the four views that NearByFragment declares with @BindView by looking up their ids in
 * the inflated layout, and nulls them again on unbind. findRequiredViewAsType fails when an id is
 * missing or has the wrong type.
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

public class NearByFragment_ViewBinding<T extends NearByFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NearByFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'contentRecycler'", RecyclerView.class);
    target.resetLocation = Utils.findRequiredViewAsType(source, R.id.reset_location, "field 'resetLocation'", LinearLayout.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.contentRecycler = null;
    target.resetLocation = null;
    target.linearNoContent = null;

    this.target = null;
  }
}
