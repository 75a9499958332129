/*
 * ButterKnife binder that finds thirteen views of the teacher-info layout in a source view and
 * stores them in the activity's fields. The constructor does every lookup at once on the UI
 * thread. unbind nulls the same fields and drops the target, and it can succeed only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.ui.view.MyListView;
import com.zk.organ.ui.view.NoScrollRecyclerView;

public class TeacherInfoActivity_ViewBinding<T extends TeacherInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which also marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view found is not of the given
   * class. The quoted field name is used only in that error message.
   */
  @UiThread
  public TeacherInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_teacher_info_close, "field 'ivClose'", ImageView.class);
    target.txtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_info_name, "field 'txtTeacherName'", TextView.class);
    target.txtTeacherAge = Utils.findRequiredViewAsType(source, R.id.txt_teacher_info_age, "field 'txtTeacherAge'", TextView.class);
    target.txtTeacherInfoIdea = Utils.findRequiredViewAsType(source, R.id.txt_teacher_info_idea, "field 'txtTeacherInfoIdea'", TextView.class);
    // The label list is bound as the custom no-scroll RecyclerView type, so the layout must
    // declare that type, or a subclass, at this id.
    target.recyclerTeacherInfoLabel = Utils.findRequiredViewAsType(source, R.id.recycler_teacher_info_label, "field 'recyclerTeacherInfoLabel'", NoScrollRecyclerView.class);
    target.txtTeacherInfoDirection = Utils.findRequiredViewAsType(source, R.id.txt_teacher_info_direction, "field 'txtTeacherInfoDirection'", TextView.class);
    target.txtTeacherInfoEducationalBackground = Utils.findRequiredViewAsType(source, R.id.txt_teacher_info_educational_background, "field 'txtTeacherInfoEducationalBackground'", TextView.class);
    target.listTeacherInfoExp = Utils.findRequiredViewAsType(source, R.id.list_teacher_info_exp, "field 'listTeacherInfoExp'", MyListView.class);
    target.listTeacherInfoHonour = Utils.findRequiredViewAsType(source, R.id.list_teacher_info_honour, "field 'listTeacherInfoHonour'", MyListView.class);
    target.ivTeacherInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_info_head, "field 'ivTeacherInfoHead'", SimpleDraweeView.class);
    target.recyclerTeacherInfoStudentHonour = Utils.findRequiredViewAsType(source, R.id.recycler_teacher_info_student_honour, "field 'recyclerTeacherInfoStudentHonour'", RecyclerView.class);
    target.notNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'notNet'", LinearLayout.class);
    target.noNetRefresh = Utils.findRequiredViewAsType(source, R.id.tv_no_net_refresh, "field 'noNetRefresh'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity keeps no view references after teardown. The check
   * below limits this to a single successful call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.txtTeacherName = null;
    target.txtTeacherAge = null;
    target.txtTeacherInfoIdea = null;
    target.recyclerTeacherInfoLabel = null;
    target.txtTeacherInfoDirection = null;
    target.txtTeacherInfoEducationalBackground = null;
    target.listTeacherInfoExp = null;
    target.listTeacherInfoHonour = null;
    target.ivTeacherInfoHead = null;
    target.recyclerTeacherInfoStudentHonour = null;
    target.notNet = null;
    target.noNetRefresh = null;

    // Clearing target last is what makes the check above reject repeated calls.
    this.target = null;
  }
}
