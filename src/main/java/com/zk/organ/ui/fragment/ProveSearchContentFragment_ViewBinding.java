/*
 * Binds the five views of ProveSearchContentFragment and releases them later. The constructor
 * looks each one up by id in the inflated view and assigns it to the fragment's field; unbind
 * clears those fields and the stored target, so the fragment holds no view references.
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
import com.zk.organ.trunk.view.InterceptRecycler;
import com.zk.organ.trunk.view.MyScrollableLayout;

public class ProveSearchContentFragment_ViewBinding<T extends ProveSearchContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProveSearchContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: findRequiredViewAsType throws when the id is missing or
    // the view has another class, and names the quoted field in its message.
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'contentRecycler'", RecyclerView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", InterceptRecycler.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.scrollviewCourse = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'scrollviewCourse'", MyScrollableLayout.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first call, so a second unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRecycler = null;
    target.topicRecycler = null;
    target.refresh = null;
    target.scrollviewCourse = null;
    target.linearNoContent = null;

    this.target = null;
  }
}
