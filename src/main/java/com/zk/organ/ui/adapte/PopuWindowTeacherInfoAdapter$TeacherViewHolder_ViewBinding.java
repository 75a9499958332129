/*
 * Connects the five view fields of a TeacherViewHolder to children of the popup item layout by id.
 * Each view is cast to its field's type, and the lookup fails if one is missing. unbind nulls
 * those fields and the target, so calling it twice throws IllegalStateException.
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

public class PopuWindowTeacherInfoAdapter$TeacherViewHolder_ViewBinding<T extends PopuWindowTeacherInfoAdapter.TeacherViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public PopuWindowTeacherInfoAdapter$TeacherViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The field ivTeacherCefiro is bound to R.id.sdv_popu_teacher_img; the quoted string names
        // that field in the error if the id is absent.
        target.ivTeacherCefiro = Utils.findRequiredViewAsType(source, R.id.sdv_popu_teacher_img, "field 'ivTeacherCefiro'",
                SimpleDraweeView.class);
        target.txtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_popu_teacher_name, "field 'txtTeacherName'",
                TextView.class);
        target.txtTeacherAge = Utils.findRequiredViewAsType(source, R.id.txt_popu_teacher_age, "field 'txtTeacherAge'",
                TextView.class);
        target.txtTeacherIdea = Utils.findRequiredViewAsType(source, R.id.txt_popu_teacher_idea, "field 'txtTeacherIdea'",
                TextView.class);
        target.txtTeacherLabel = Utils.findRequiredViewAsType(source, R.id.txt_popu_teacher_label, "field 'txtTeacherLabel'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target shows that unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTeacherCefiro = null;
        target.txtTeacherName = null;
        target.txtTeacherAge = null;
        target.txtTeacherIdea = null;
        target.txtTeacherLabel = null;

        this.target = null;
    }
}
