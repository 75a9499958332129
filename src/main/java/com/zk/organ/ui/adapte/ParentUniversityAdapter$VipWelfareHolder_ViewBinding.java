/*
 * Fills the eight view fields of a VipWelfareHolder from one inflated row by resource id, and
 * clears them again in unbind, which may run once per instance.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ParentUniversityAdapter$VipWelfareHolder_ViewBinding<T extends ParentUniversityAdapter.VipWelfareHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ParentUniversityAdapter$VipWelfareHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails, naming the quoted field in its message, if the view is missing or of another
    // type.
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_img, "field 'courseImg'", SimpleDraweeView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseDuration = Utils.findRequiredViewAsType(source, R.id.tv_course_duration, "field 'tvCourseDuration'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.ivExchangeButton = Utils.findRequiredViewAsType(source, R.id.iv_exchange_button, "field 'ivExchangeButton'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // viewLine is stored as a plain View, so no type cast is requested for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing these references stops the holder from keeping the views of a discarded row.
    target.courseImg = null;
    target.tvCourseTitle = null;
    target.tvCourseDuration = null;
    target.tvCourseCount = null;
    target.ivExchangeButton = null;
    target.tvPrice = null;
    target.viewLine = null;
    target.ivType = null;

    this.target = null;
  }
}
