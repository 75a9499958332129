/*
 * Binds BaseAddChildFragment's five annotated fields to views found by id in the given root,
 * failing if any view is missing or of the wrong type. unbind clears the same fields and the
 * target, and throws if called a second time.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class BaseAddChildFragment_ViewBinding<T extends BaseAddChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAddChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // statusBar is bound as a plain View, so no type check applies to it.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    target.linearLogin = Utils.findRequiredViewAsType(source, R.id.linear_login, "field 'linearLogin'", LinearLayout.class);
    target.llNoLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_layout, "field 'llNoLayout'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.viewPager = null;
    target.linearLogin = null;
    target.llNoLayout = null;
    target.llUser = null;

    this.target = null;
  }
}
