/*
 * Binds PlazaFragment's seven view fields from its inflated layout and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, failing if a view is
 * missing or of another type. unbind nulls the same fields and the stored target, so a second
 * unbind call throws IllegalStateException.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.InterceptRecycler;
import com.zk.organ.trunk.view.MyScrollableLayout;

public class PlazaFragment_ViewBinding<T extends PlazaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlazaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the field name as its description, so a failed lookup names the field it
    // was meant for.
    target.relativeOtherLayout = Utils.findRequiredViewAsType(source, R.id.relative_other_layout, "field 'relativeOtherLayout'", RelativeLayout.class);
    target.otherRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'otherRecycler'", InterceptRecycler.class);
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'titleRecycler'", InterceptRecycler.class);
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'contentRecycler'", RecyclerView.class);
    target.scrollAble = Utils.findRequiredViewAsType(source, R.id.scroll_able, "field 'scrollAble'", MyScrollableLayout.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check makes a repeated call fail
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeOtherLayout = null;
    target.otherRecycler = null;
    target.titleRecycler = null;
    target.contentRecycler = null;
    target.scrollAble = null;
    target.linearNoContent = null;
    target.refreshLayout = null;

    // Dropping the target reference lets the fragment be released once its views are cleared.
    this.target = null;
  }
}
