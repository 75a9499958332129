/*
 * Binds an ExchangedCourseAdapter.ExchangeCourseHolder. The constructor finds the cover image and
 * three text views by id and stores them in the holder, and unbind sets them back to null. The
 * type parameter lets subclasses of the holder reuse this binding. @CallSuper requires any
 * override of unbind to call this one.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ExchangedCourseAdapter$ExchangeCourseHolder_ViewBinding<T extends ExchangedCourseAdapter.ExchangeCourseHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangedCourseAdapter$ExchangeCourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the row layout or the view is not of the given class.
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_img, "field 'courseImg'", SimpleDraweeView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvChapterDuration = Utils.findRequiredViewAsType(source, R.id.tv_chapter_duration, "field 'tvChapterDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are cleared before target, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImg = null;
    target.tvChapterName = null;
    target.tvCourseName = null;
    target.tvChapterDuration = null;

    this.target = null;
  }
}
