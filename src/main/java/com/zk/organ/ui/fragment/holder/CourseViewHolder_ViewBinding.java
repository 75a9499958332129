/*
 * Fills each view field of CourseViewHolder by looking up its id inside a source view, and can
 * null those fields again. ButterKnife.bind creates an instance, whose constructor assigns all
 * eighteen fields in one pass; unbind then clears them along with the stored target. Calls must
 * come in that order, and unbind works only once per instance.
 */
package com.zk.organ.ui.fragment.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public final class CourseViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, so it also records whether unbind has
     * already run.
     */
    private CourseViewHolder target;

    /**
     * Annotated to run on the UI thread. findRequiredViewAsType throws IllegalStateException when
     * an id is missing from source or the view has another class; the quoted string names the
     * field in that message.
     */
    @UiThread
    public CourseViewHolder_ViewBinding(CourseViewHolder target, View source) {
        this.target = target;

        // The lookups do not depend on each other, but the first failure aborts the constructor
        // and leaves the later fields unassigned.
        target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
        target.ivPopuCourseCancel = Utils.findRequiredViewAsType(source, R.id.iv_popu_course_cancel, "field 'ivPopuCourseCancel'", ImageView.class);
        target.sdvPopuCourseImg = Utils.findRequiredViewAsType(source, R.id.sdv_popu_course_img, "field 'sdvPopuCourseImg'", SimpleDraweeView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.txtPopuCoursePrice = Utils.findRequiredViewAsType(source, R.id.txt_popu_course_price, "field 'txtPopuCoursePrice'", TextView.class);
        target.txtPopuCourseDiscount = Utils.findRequiredViewAsType(source, R.id.txt_popu_course_discount, "field 'txtPopuCourseDiscount'", TextView.class);
        target.txtPopuCourseAge = Utils.findRequiredViewAsType(source, R.id.txt_popu_course_age, "field 'txtPopuCourseAge'", TextView.class);
        target.txtPopuCourseBasics = Utils.findRequiredViewAsType(source, R.id.txt_popu_course_basics, "field 'txtPopuCourseBasics'", TextView.class);
        target.txtPopuCourseScale = Utils.findRequiredViewAsType(source, R.id.txt_popu_course_scale, "field 'txtPopuCourseScale'", TextView.class);
        target.txtCourseTimeOne = Utils.findRequiredViewAsType(source, R.id.txt_course_time_one, "field 'txtCourseTimeOne'", TextView.class);
        target.txtCourseTimeTwo = Utils.findRequiredViewAsType(source, R.id.txt_course_time_two, "field 'txtCourseTimeTwo'", TextView.class);
        target.txtCourseInfoAddress = Utils.findRequiredViewAsType(source, R.id.txt_course_info_address, "field 'txtCourseInfoAddress'", TextView.class);
        target.txtCourseInfoLightSpot = Utils.findRequiredViewAsType(source, R.id.txt_course_info_light_spot, "field 'txtCourseInfoLightSpot'", TextView.class);
        target.txtCourseInfoTarget = Utils.findRequiredViewAsType(source, R.id.txt_course_info_target, "field 'txtCourseInfoTarget'", TextView.class);
        target.txtCourseInfoContent = Utils.findRequiredViewAsType(source, R.id.txt_course_info_content, "field 'txtCourseInfoContent'", TextView.class);
        target.recyclerCourseTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_course_teacher, "field 'recyclerCourseTeacher'", RecyclerView.class);
        target.txtCourseInfoReservation = Utils.findRequiredViewAsType(source, R.id.txt_course_info_reservation, "field 'txtCourseInfoReservation'", TextView.class);
        target.txtCourseInfoApply = Utils.findRequiredViewAsType(source, R.id.txt_course_info_apply, "field 'txtCourseInfoApply'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so that the field can be cleared before the view references are
        // released.
        CourseViewHolder target = this.target;
        // A second unbind arrives here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer keeps the views reachable, even if the
        // holder itself lives on.
        target.ivConnect = null;
        target.ivPopuCourseCancel = null;
        target.sdvPopuCourseImg = null;
        target.tvCourseName = null;
        target.txtPopuCoursePrice = null;
        target.txtPopuCourseDiscount = null;
        target.txtPopuCourseAge = null;
        target.txtPopuCourseBasics = null;
        target.txtPopuCourseScale = null;
        target.txtCourseTimeOne = null;
        target.txtCourseTimeTwo = null;
        target.txtCourseInfoAddress = null;
        target.txtCourseInfoLightSpot = null;
        target.txtCourseInfoTarget = null;
        target.txtCourseInfoContent = null;
        target.recyclerCourseTeacher = null;
        target.txtCourseInfoReservation = null;
        target.txtCourseInfoApply = null;
    }
}
