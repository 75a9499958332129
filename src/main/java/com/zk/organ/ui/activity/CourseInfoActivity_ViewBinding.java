/*
 * Looks up the views of a course detail screen inside a layout root and stores them in the fields
 * of a CourseInfoActivity. It also sends clicks on five of those views to that activity's single
 * onViewClicked(View) method. The constructor does every lookup and wires every listener, and
 * unbind() reverses all of it. Each binder is meant to be built once and unbound once, because a
 * second unbind() throws. Every lookup is required: a missing id or a view of the wrong class
 * fails in the constructor rather than later as a null field.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.ScrollListenerScrollView;

/**
 * The bound type is T rather than CourseInfoActivity itself, so subclasses of the activity can
 * reuse this binder; the target's fields are assigned directly, so they cannot be private.
 */
public class CourseInfoActivity_ViewBinding<T extends CourseInfoActivity> implements Unbinder {
  /**
   * This reference stays set until unbind(); null here marks a binder that has already been
   * cleared.
   */
  protected T target;

  /**
   * This keeps the reservation view so unbind() can detach its listener even after the activity's
   * own field has been nulled.
   */
  private View view2131297883;

  /**
   * This keeps the apply view for the same listener cleanup.
   */
  private View view2131297878;

  /**
   * This keeps the no-network refresh view for listener cleanup.
   */
  private View view2131297664;

  /**
   * This keeps the back container for listener cleanup.
   */
  private View view2131297203;

  /**
   * This keeps the collection container for listener cleanup.
   */
  private View view2131297205;

  /**
   * The constructor touches views and sets listeners, so it must run on the main thread.
   */
  @UiThread
  public CourseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This is scratch storage, reused for each clickable view so the found View can go both to the
    // field and to the listener setup.
    View view;
    // The quoted text only labels the error thrown when the id is absent or the view is not a
    // TextView; it does not affect binding.
    target.txtCourseInfoImgCount = Utils.findRequiredViewAsType(source, R.id.txt_course_info_img_count, "field 'txtCourseInfoImgCount'", TextView.class);
    target.txtCourseInfoActivityName = Utils.findRequiredViewAsType(source, R.id.txt_course_info_activity_name, "field 'txtCourseInfoActivityName'", TextView.class);
    target.txtCourseInfoActivityPrice = Utils.findRequiredViewAsType(source, R.id.txt_course_info_activity_price, "field 'txtCourseInfoActivityPrice'", TextView.class);
    target.txtCourseInfoActivityDiscount = Utils.findRequiredViewAsType(source, R.id.txt_course_info_activity_discount, "field 'txtCourseInfoActivityDiscount'", TextView.class);
    target.txtCourseInfoActivityAge = Utils.findRequiredViewAsType(source, R.id.txt_course_info_activity_age, "field 'txtCourseInfoActivityAge'", TextView.class);
    target.txtCourseInfoActivityBasics = Utils.findRequiredViewAsType(source, R.id.txt_course_info_activity_basics, "field 'txtCourseInfoActivityBasics'", TextView.class);
    target.txtCourseInfoActivityScale = Utils.findRequiredViewAsType(source, R.id.txt_course_info_activity_scale, "field 'txtCourseInfoActivityScale'", TextView.class);
    target.txtCourseTimeOne = Utils.findRequiredViewAsType(source, R.id.txt_course_time_one, "field 'txtCourseTimeOne'", TextView.class);
    target.txtCourseTimeTwo = Utils.findRequiredViewAsType(source, R.id.txt_course_time_two, "field 'txtCourseTimeTwo'", TextView.class);
    target.txtCourseInfoAddress = Utils.findRequiredViewAsType(source, R.id.txt_course_info_address, "field 'txtCourseInfoAddress'", TextView.class);
    target.txtCourseInfoLightSpot = Utils.findRequiredViewAsType(source, R.id.txt_course_info_light_spot, "field 'txtCourseInfoLightSpot'", TextView.class);
    target.txtCourseInfoTarget = Utils.findRequiredViewAsType(source, R.id.txt_course_info_target, "field 'txtCourseInfoTarget'", TextView.class);
    target.txtCourseInfoContent = Utils.findRequiredViewAsType(source, R.id.txt_course_info_content, "field 'txtCourseInfoContent'", TextView.class);
    target.recyclerCourseTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_course_teacher, "field 'recyclerCourseTeacher'", RecyclerView.class);
    target.ivCourseInfoActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_course_info_activity_back, "field 'ivCourseInfoActivityBack'", ImageView.class);
    target.ivCourseInfoActivityCollect = Utils.findRequiredViewAsType(source, R.id.iv_course_info_activity_collect, "field 'ivCourseInfoActivityCollect'", ImageView.class);
    target.relatCourseInfoActivityTitle = Utils.findRequiredViewAsType(source, R.id.relat_course_info_activity_title, "field 'relatCourseInfoActivityTitle'", RelativeLayout.class);
    // Lookup and cast are split here because the uncast View is also needed for the listener. The
    // label names both the field and the method, so a failure reports both.
    view = Utils.findRequiredView(source, R.id.txt_course_info_activity_reservation, "field 'txtCourseInfoActivityReservation' and method 'onViewClicked'");
    target.txtCourseInfoActivityReservation = Utils.castView(view, R.id.txt_course_info_activity_reservation, "field 'txtCourseInfoActivityReservation'", TextView.class);
    view2131297883 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity can tell all five wired views apart by id
        // in one method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_course_info_activity_apply, "field 'txtCourseInfoActivityApply' and method 'onViewClicked'");
    target.txtCourseInfoActivityApply = Utils.castView(view, R.id.txt_course_info_activity_apply, "field 'txtCourseInfoActivityApply'", TextView.class);
    view2131297878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The no-network container itself gets no listener; only its refresh text below reacts to
    // taps.
    target.notNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'notNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.tv_no_net_refresh, "field 'noNetRefresh'", TextView.class);
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollListenerScrollView.class);
    target.textInfoTitle = Utils.findRequiredViewAsType(source, R.id.text_course_info_title, "field 'textInfoTitle'", TextView.class);
    // This is fetched without a cast, so any View subclass in the layout satisfies it.
    target.viewRoundBack = Utils.findRequiredView(source, R.id.view_round_back, "field 'viewRoundBack'");
    view = Utils.findRequiredView(source, R.id.relat_back, "field 'relatBack' and method 'onViewClicked'");
    target.relatBack = Utils.castView(view, R.id.relat_back, "field 'relatBack'", RelativeLayout.class);
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the back circle, this is bound without a type check and without a listener.
    target.viewRoundCollection = Utils.findRequiredView(source, R.id.view_round_collection, "field 'viewRoundCollection'");
    view = Utils.findRequiredView(source, R.id.relat_collection, "field 'relatCollection' and method 'onViewClicked'");
    target.relatCollection = Utils.castView(view, R.id.relat_collection, "field 'relatCollection'", RelativeLayout.class);
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last bindings are plain containers and a pager; none of them gets a click handler.
    target.headImgPager = Utils.findRequiredViewAsType(source, R.id.course_img_pager, "field 'headImgPager'", ViewPager.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.linear_course_time, "field 'showTime'", LinearLayout.class);
    target.showAddrese = Utils.findRequiredViewAsType(source, R.id.linear_course_address, "field 'showAddrese'", LinearLayout.class);
    target.showSpot = Utils.findRequiredViewAsType(source, R.id.linear_course_spot, "field 'showSpot'", LinearLayout.class);
    target.showContent = Utils.findRequiredViewAsType(source, R.id.linear_course_content, "field 'showContent'", LinearLayout.class);
    target.showTarget = Utils.findRequiredViewAsType(source, R.id.linear_course_target, "field 'showTarget'", LinearLayout.class);
    target.showTeacher = Utils.findRequiredViewAsType(source, R.id.linear_course_teacher, "field 'showTeacher'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Failing fast on a repeated call avoids a NullPointerException on the already-cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree once it is torn down.
    target.txtCourseInfoImgCount = null;
    target.txtCourseInfoActivityName = null;
    target.txtCourseInfoActivityPrice = null;
    target.txtCourseInfoActivityDiscount = null;
    target.txtCourseInfoActivityAge = null;
    target.txtCourseInfoActivityBasics = null;
    target.txtCourseInfoActivityScale = null;
    target.txtCourseTimeOne = null;
    target.txtCourseTimeTwo = null;
    target.txtCourseInfoAddress = null;
    target.txtCourseInfoLightSpot = null;
    target.txtCourseInfoTarget = null;
    target.txtCourseInfoContent = null;
    target.recyclerCourseTeacher = null;
    target.ivCourseInfoActivityBack = null;
    target.ivCourseInfoActivityCollect = null;
    target.relatCourseInfoActivityTitle = null;
    target.txtCourseInfoActivityReservation = null;
    target.txtCourseInfoActivityApply = null;
    target.notNet = null;
    target.noNetRefresh = null;
    target.scrollView = null;
    target.textInfoTitle = null;
    target.viewRoundBack = null;
    target.relatBack = null;
    target.viewRoundCollection = null;
    target.relatCollection = null;
    target.headImgPager = null;
    target.showTime = null;
    target.showAddrese = null;
    target.showSpot = null;
    target.showContent = null;
    target.showTarget = null;
    target.showTeacher = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target; left attached, the views would keep the activity reachable.
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;

    // Cleared last, so the guard above rejects any later unbind().
    this.target = null;
  }
}
