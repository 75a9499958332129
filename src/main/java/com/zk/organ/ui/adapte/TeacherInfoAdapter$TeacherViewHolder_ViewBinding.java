/*
 * Connects a TeacherInfoAdapter.TeacherViewHolder to the views of its row. The constructor fills
 * the holder's four view fields by looking up ids under the source view, and unbind sets those
 * fields back to null. The holder fields are assigned directly, so they cannot be private.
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

public class TeacherInfoAdapter$TeacherViewHolder_ViewBinding<T extends TeacherInfoAdapter.TeacherViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherInfoAdapter$TeacherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's class. The quoted field name appears in the error raised
    // when the id is missing or the view has another type.
    target.ivTeacherCefiro = Utils.findRequiredViewAsType(source, R.id.iv_teacher_cefiro, "field 'ivTeacherCefiro'", SimpleDraweeView.class);
    target.txtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'txtTeacherName'", TextView.class);
    target.txtTeacherTime = Utils.findRequiredViewAsType(source, R.id.txt_teacher_time, "field 'txtTeacherTime'", TextView.class);
    target.txtTeacherLabel = Utils.findRequiredViewAsType(source, R.id.txt_teacher_label, "field 'txtTeacherLabel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTeacherCefiro = null;
    target.txtTeacherName = null;
    target.txtTeacherTime = null;
    target.txtTeacherLabel = null;

    this.target = null;
  }
}
