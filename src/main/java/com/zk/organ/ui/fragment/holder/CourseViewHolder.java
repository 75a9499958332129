/*
 * Holds public references to the views of one inflated layout, one field per resource id, so
 * callers can fill in the course name, image, prices, schedule, address, teacher list and action
 * buttons directly. The constructor passes the inflated view to ButterKnife, which finds the
 * matching CourseViewHolder_ViewBinding class and lets it assign every annotated field before the
 * constructor returns.
 */
package com.zk.organ.ui.fragment.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public final class CourseViewHolder {

    private Context mContext;

    @BindView(R.id.tv_course_name)
    public TextView tvCourseName;
    @BindView(R.id.sdv_popu_course_img)
    public SimpleDraweeView sdvPopuCourseImg;
    @BindView(R.id.txt_popu_course_price)
    public TextView txtPopuCoursePrice;
    @BindView(R.id.txt_popu_course_discount)
    public TextView txtPopuCourseDiscount;
    @BindView(R.id.txt_popu_course_age)
    public TextView txtPopuCourseAge;
    @BindView(R.id.txt_popu_course_basics)
    public TextView txtPopuCourseBasics;
    @BindView(R.id.txt_popu_course_scale)
    public TextView txtPopuCourseScale;
    @BindView(R.id.iv_popu_course_cancel)
    public ImageView ivPopuCourseCancel;
    @BindView(R.id.txt_course_time_one)
    public TextView txtCourseTimeOne;
    @BindView(R.id.txt_course_time_two)
    public TextView txtCourseTimeTwo;
    @BindView(R.id.txt_course_info_address)
    public TextView txtCourseInfoAddress;
    @BindView(R.id.txt_course_info_light_spot)
    public TextView txtCourseInfoLightSpot;
    @BindView(R.id.txt_course_info_target)
    public TextView txtCourseInfoTarget;
    @BindView(R.id.txt_course_info_content)
    public TextView txtCourseInfoContent;
    @BindView(R.id.recycler_course_teacher)
    public RecyclerView recyclerCourseTeacher;
    @BindView(R.id.txt_course_info_reservation)
    public TextView txtCourseInfoReservation;
    @BindView(R.id.txt_course_info_apply)
    public TextView txtCourseInfoApply;
    @BindView(R.id.iv_connect)
    public ImageView ivConnect;

    /**
     * The view must be the layout root containing every id above; once bind returns, all fields
     * are non-null. The context is only stored, and the binder that bind returns is not kept here.
     */
    public CourseViewHolder(View view, Context context) {
        ButterKnife.bind(this, view);
        mContext = context;
    }

}
