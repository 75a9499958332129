/*
 * Binds the views of an organisation-details screen to fields of an OrganInfoActivity and wires
 * six clickable views to its onViewClicked(View) handler. The constructor resolves each view by id
 * from the source view. A view that is both a field and a click target is found once as a plain
 * View, cast to the field's type, and kept privately so its listener can be removed later. unbind
 * nulls every bound field, detaches the six listeners and drops the target, and it rejects a
 * second call with an IllegalStateException.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollView;

/**
 * The members are written directly through target, so they must be accessible from this package
 * rather than private. T allows a subclass of the activity to be bound as well.
 */
public class OrganInfoActivity_ViewBinding<T extends OrganInfoActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is what unbind checks to refuse a repeat call.
     */
    protected T target;
    /**
     * Each of these six views gets a click listener in the constructor. They are stored only so
     * that unbind can clear those listeners.
     */
    private View view2131230975;
    private View view2131231627;
    private View view2131231720;
    private View view2131232478;
    private View view2131230880;
    private View view2131231615;

    /**
     * Must run on the UI thread with source containing every id below. findRequiredViewAsType
     * throws when an id is absent or the view is not the requested class, and the quoted
     * description names the field.
     */
    @UiThread
    public OrganInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_organ_img, "field 'viewPager'", ViewPager.class);
        target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.txt_course_name, "field 'txtCourseName'", TextView.class);
        target.txtCertification = Utils.findRequiredViewAsType(source, R.id.txt_certification, "field 'txtCertification'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.tvTeachers = Utils.findRequiredViewAsType(source, R.id.tv_teachers, "field 'tvTeachers'", TextView.class);
        target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
        target.tvStudents = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tvStudents'", TextView.class);
        target.textCourseInfoCreateTime = Utils.findRequiredViewAsType(source, R.id.text_course_info_create_time, "field 'textCourseInfoCreateTime'", TextView.class);
        target.txtCourseTime = Utils.findRequiredViewAsType(source, R.id.txt_course_time, "field 'txtCourseTime'", TextView.class);
        // The follow icon is both a field and a click target. It is looked up once, castView
        // checks that it is an ImageView before assigning it, and the same instance then gets the
        // listener.
        view2131230975 = Utils.findRequiredView(source, R.id.iv_course_follow, "field 'ivCourseFollow' and method 'onViewClicked'");
        target.ivCourseFollow = Utils.castView(view2131230975, R.id.iv_course_follow, "field 'ivCourseFollow'", ImageView.class);
        // DebouncingOnClickListener suppresses rapid repeat clicks. doClick passes the clicked
        // view, so onViewClicked can branch on its id.
        view2131230975.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtMainBus = Utils.findRequiredViewAsType(source, R.id.txt_main_bus, "field 'txtMainBus'", TextView.class);
        target.txtCourseMainBusiness = Utils.findRequiredViewAsType(source, R.id.txt_course_main_business, "field 'txtCourseMainBusiness'", TextView.class);
        target.txtCourseOrganIntroduce = Utils.findRequiredViewAsType(source, R.id.txt_course_organ_introduce, "field 'txtCourseOrganIntroduce'", TextView.class);
        target.txtCourseOrganInfo = Utils.findRequiredViewAsType(source, R.id.txt_course_organ_info, "field 'txtCourseOrganInfo'", TextView.class);
        target.ivLocalBig = Utils.findRequiredViewAsType(source, R.id.iv_local_big, "field 'ivLocalBig'", ImageView.class);
        target.txtDetailedAddress = Utils.findRequiredViewAsType(source, R.id.txt_detailed_address, "field 'txtDetailedAddress'", TextView.class);
        target.txtCourseDistance = Utils.findRequiredViewAsType(source, R.id.txt_course_distance, "field 'txtCourseDistance'", TextView.class);
        target.ivPhoene = Utils.findRequiredViewAsType(source, R.id.iv_phoene, "field 'ivPhoene'", ImageView.class);
        target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
        // The phone row follows the same find, cast and listen pattern, with RelativeLayout as the
        // required type.
        view2131231627 = Utils.findRequiredView(source, R.id.relat_course_phone, "field 'relatCoursePhone' and method 'onViewClicked'");
        target.relatCoursePhone = Utils.castView(view2131231627, R.id.relat_course_phone, "field 'relatCoursePhone'", RelativeLayout.class);
        view2131231627.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtCoupons = Utils.findRequiredViewAsType(source, R.id.txt_coupons, "field 'txtCoupons'", TextView.class);
        target.txtCouponsOne = Utils.findRequiredViewAsType(source, R.id.txt_coupons_one, "field 'txtCouponsOne'", TextView.class);
        // The coupons row is likewise a RelativeLayout field that also forwards its clicks to
        // onViewClicked(View).
        view2131231720 = Utils.findRequiredView(source, R.id.relat_course_coupons, "field 'relatCourseCoupons' and method 'onViewClicked'");
        target.relatCourseCoupons = Utils.castView(view2131231720, R.id.relat_course_coupons, "field 'relatCourseCoupons'", RelativeLayout.class);
        view2131231720.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerTeacherCefiro = Utils.findRequiredViewAsType(source, R.id.recycler_teacher_cefiro, "field 'recyclerTeacherCefiro'", RecyclerView.class);
        target.notNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'notNet'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.logoTopH = Utils.findRequiredViewAsType(source, R.id.logo_top, "field 'logoTopH'", RelativeLayout.class);
        // The no-network refresh button is exposed as a field and routes through the shared
        // onViewClicked(View). The handler must therefore recognise its id among the other five.
        view2131232478 = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
        target.noNetRefresh = Utils.castView(view2131232478, R.id.tv_no_net_refresh, "field 'noNetRefresh'", TextView.class);
        view2131232478.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cast fails unless the view at scrollview_course is a MyScrollView or a subclass of
        // it.
        target.view_hover = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'view_hover'", MyScrollView.class);
        // rlBack takes frame_left_back as a LinearLayout, so in this screen's layout that id must
        // be a LinearLayout, or the cast throws.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.frame_left_back, "field 'rlBack'", LinearLayout.class);
        // The back row is both the llBack field and a click target, using the same single lookup
        // followed by a cast.
        view2131230880 = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view2131230880, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131230880.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // llCourse and llBottomCourse come from ids named radio_group, yet both are typed
        // LinearLayout. Each must therefore be a LinearLayout or a subclass of it.
        target.llCourse = Utils.findRequiredViewAsType(source, R.id.radio_group_course, "field 'llCourse'", LinearLayout.class);
        target.mTargetContent = Utils.findRequiredViewAsType(source, R.id.target_content, "field 'mTargetContent'", LinearLayout.class);
        target.mTargetContentBottom = Utils.findRequiredViewAsType(source, R.id.target_content_bottom, "field 'mTargetContentBottom'", LinearLayout.class);
        target.llBottomCourse = Utils.findRequiredViewAsType(source, R.id.radio_group_bottom_course, "field 'llBottomCourse'", LinearLayout.class);
        // The bottom and top horizontal scroll views are bound from separate ids, so each needs
        // its own entry in the layout.
        target.llHorizontalScrBottom = Utils.findRequiredViewAsType(source, R.id.target_horizontal_scrollview_bottom, "field 'llHorizontalScrBottom'", HorizontalScrollView.class);
        target.llHorizontalScr = Utils.findRequiredViewAsType(source, R.id.target_horizontal_scrollview, "field 'llHorizontalScr'", HorizontalScrollView.class);
        target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
        target.tvOrganTitle = Utils.findRequiredViewAsType(source, R.id.tv_organ_title, "field 'tvOrganTitle'", TextView.class);
        target.linearTeacherCefiro = Utils.findRequiredViewAsType(source, R.id.linear_teacher_cefiro, "field 'linearTeacherCefiro'", LinearLayout.class);
        // The address row is a click target with no field, so the activity can reach it only
        // through the view passed to onViewClicked.
        view2131231615 = Utils.findRequiredView(source, R.id.relat_course_address, "method 'onViewClicked'");
        view2131231615.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that the null check and the clears use the same
        // reference.
        T target = this.target;
        // Calling unbind twice fails here instead of dereferencing null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from keeping its view tree referenced after
        // unbinding.
        target.viewPager = null;
        target.txtCourseName = null;
        target.txtCertification = null;
        target.tvTeacher = null;
        target.tvTeachers = null;
        target.tvStudent = null;
        target.tvStudents = null;
        target.textCourseInfoCreateTime = null;
        target.txtCourseTime = null;
        target.ivCourseFollow = null;
        target.txtMainBus = null;
        target.txtCourseMainBusiness = null;
        target.txtCourseOrganIntroduce = null;
        target.txtCourseOrganInfo = null;
        target.ivLocalBig = null;
        target.txtDetailedAddress = null;
        target.txtCourseDistance = null;
        target.ivPhoene = null;
        target.txtPhoneNumber = null;
        target.relatCoursePhone = null;
        target.txtCoupons = null;
        target.txtCouponsOne = null;
        target.relatCourseCoupons = null;
        target.recyclerTeacherCefiro = null;
        target.notNet = null;
        target.layout = null;
        target.logoTopH = null;
        target.noNetRefresh = null;
        target.view_hover = null;
        target.rlBack = null;
        target.llBack = null;
        target.llTag = null;
        target.ivBack = null;
        target.llCourse = null;
        target.mTargetContent = null;
        target.mTargetContentBottom = null;
        target.llBottomCourse = null;
        target.llHorizontalScrBottom = null;
        target.llHorizontalScr = null;
        target.tvImgCount = null;
        target.tvOrganTitle = null;
        target.linearTeacherCefiro = null;

        // Each anonymous listener captures target, so the listeners are removed to keep the views
        // from holding the activity reachable.
        view2131230975.setOnClickListener(null);
        view2131230975 = null;
        view2131231627.setOnClickListener(null);
        view2131231627 = null;
        view2131231720.setOnClickListener(null);
        view2131231720 = null;
        view2131232478.setOnClickListener(null);
        view2131232478 = null;
        view2131230880.setOnClickListener(null);
        view2131230880 = null;
        view2131231615.setOnClickListener(null);
        view2131231615 = null;

        // Done last, so the next unbind call fails at the null check.
        this.target = null;
    }
}
