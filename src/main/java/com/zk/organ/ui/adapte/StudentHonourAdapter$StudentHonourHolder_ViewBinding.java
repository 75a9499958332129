/*
 * Butter Knife binding for the honour row holder. The constructor finds the certificate image and
 * caption by id in the row and assigns them to the holder, and it fails if either is missing or of
 * the wrong type. unbind nulls both fields and the target, so it can run only once.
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

public class StudentHonourAdapter$StudentHonourHolder_ViewBinding<T extends StudentHonourAdapter.StudentHonourHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StudentHonourAdapter$StudentHonourHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivStudentHonour = Utils.findRequiredViewAsType(source, R.id.iv_student_honour, "field 'ivStudentHonour'", SimpleDraweeView.class);
    target.txtStudentCertificate = Utils.findRequiredViewAsType(source, R.id.txt_student_certificate, "field 'txtStudentCertificate'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStudentHonour = null;
    target.txtStudentCertificate = null;

    this.target = null;
  }
}
