/*
 * ButterKnife-style binder for CourseBrandFragment. The constructor looks up each bound field's
 * view by id under the given root, checks its type, and assigns it to the fragment. unbind sets
 * those fields and the stored target back to null. A second unbind call throws an exception.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class CourseBrandFragment_ViewBinding<T extends CourseBrandFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBrandFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has another
    // view type.
    target.recyclerCourseBrand = Utils.findRequiredViewAsType(source, R.id.recycler_course_brand, "field 'recyclerCourseBrand'", RecyclerView.class);
    target.recyclerCourseHonour = Utils.findRequiredViewAsType(source, R.id.recycler_course_brand_honour, "field 'recyclerCourseHonour'", RecyclerView.class);
    target.showOragn = Utils.findRequiredViewAsType(source, R.id.linear_show_organ, "field 'showOragn'", LinearLayout.class);
    target.showHonour = Utils.findRequiredViewAsType(source, R.id.linear_honour_show, "field 'showHonour'", LinearLayout.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerCourseBrand = null;
    target.recyclerCourseHonour = null;
    target.showOragn = null;
    target.showHonour = null;
    target.llBrand = null;

    this.target = null;
  }
}
