/*
 * Binds AllTypeCourseActivity's two category ListViews and its back image by id, and routes
 * back-image clicks to onViewClicked. Each lookup is required, so a missing view fails at bind
 * time with a message naming the field. unbind clears these fields and the click listener, and it
 * may run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class AllTypeCourseActivity_ViewBinding<T extends AllTypeCourseActivity> implements Unbinder {
  protected T target;

  private View ivSecondSearchBackView;

  @UiThread
  public AllTypeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.firstListView = Utils.findRequiredViewAsType(source, R.id.first_list, "field 'firstListView'", ListView.class);
    target.secondListView = Utils.findRequiredViewAsType(source, R.id.second_list, "field 'secondListView'", ListView.class);
    View view;
    // The same lookup feeds both the ivSecondSearchBack field and the click wiring, and the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_second_search_back, "field 'ivSecondSearchBack' and method 'onViewClicked'");
    target.ivSecondSearchBack = Utils.castView(view, R.id.iv_second_search_back, "field 'ivSecondSearchBack'", ImageView.class);
    ivSecondSearchBackView = view;
    // Debouncing drops a tap that arrives before the previous one has been handled, so the home
    // screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstListView = null;
    target.secondListView = null;
    target.ivSecondSearchBack = null;

    // Detaching the listener drops the view's reference to the activity held through the anonymous
    // listener.
    ivSecondSearchBackView.setOnClickListener(null);
    ivSecondSearchBackView = null;

    this.target = null;
  }
}
