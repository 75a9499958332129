/*
 * Butter Knife binding for the course row holder. The constructor finds the cover image, title
 * text and clickable container by id inside the row and assigns them to the holder's fields.
 * unbind clears those fields and may run only once per binding.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class SlideCourseAdapter$CourseOnlineListHolder_ViewBinding<T extends SlideCourseAdapter.CourseOnlineListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SlideCourseAdapter$CourseOnlineListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class. The quoted text names the
    // field in that error.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_img_course, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView = null;
    target.tvCourseName = null;
    target.layout = null;

    this.target = null;
  }
}
