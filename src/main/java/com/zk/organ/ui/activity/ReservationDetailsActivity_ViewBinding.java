/*
 * Connects ReservationDetailsActivity's annotated view fields to views looked up in a root view
 * and sends taps on six of them to onViewClicked. The constructor fills each field in turn. The
 * required lookups fail if an ID is absent or has the wrong type. For the clickable views it also
 * keeps the view and attaches a debouncing click listener. unbind reverses this: it clears every
 * field, removes the six listeners and clears the target, so a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

/**
 * The type bound lets the same binding serve ReservationDetailsActivity or a subclass of it.
 */
public class ReservationDetailsActivity_ViewBinding<T extends ReservationDetailsActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  protected T target;

  /**
   * Holds the back frame view (assigned below) so its listener can be removed in unbind.
   */
  private View view2131296593;

  /**
   * Holds the finish button for listener removal.
   */
  private View view2131296361;

  /**
   * Holds the cancel button for listener removal.
   */
  private View view2131296360;

  /**
   * Holds the address row for listener removal.
   */
  private View view2131297229;

  /**
   * Holds the course info row for listener removal.
   */
  private View view2131296906;

  /**
   * Holds the call icon for listener removal.
   */
  private View view2131296738;

  @UiThread
  public ReservationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // Clickable views are first fetched untyped and then cast. The untyped reference is kept for
    // the listener field, and the cast result goes into the activity field.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // The debouncing listener filters repeated clicks that come in quick succession before
    // forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which picks the action by view
        // ID.
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.ivReservationDetailsImg = Utils.findRequiredViewAsType(source, R.id.iv_reservation_details_img, "field 'ivReservationDetailsImg'", ImageView.class);
    target.txtReservationDetailsStatus = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_status, "field 'txtReservationDetailsStatus'", TextView.class);
    target.sdvReservationDetailsImg = Utils.findRequiredViewAsType(source, R.id.sdv_reservation_details_img, "field 'sdvReservationDetailsImg'", SimpleDraweeView.class);
    target.txtReservationDetailsCourseName = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_course_name, "field 'txtReservationDetailsCourseName'", TextView.class);
    target.txtReservationDetailsAge = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_age, "field 'txtReservationDetailsAge'", TextView.class);
    target.txtReservationDetailsBasic = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_basic, "field 'txtReservationDetailsBasic'", TextView.class);
    target.txtReservationDetailsScale = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_scale, "field 'txtReservationDetailsScale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reservation_details_call, "field 'ivReservationDetailsCall' and method 'onViewClicked'");
    target.ivReservationDetailsCall = Utils.castView(view, R.id.iv_reservation_details_call, "field 'ivReservationDetailsCall'", ImageView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_reservation_details_course_info, "field 'linearReservationDetailsCourseInfo' and method 'onViewClicked'");
    target.linearReservationDetailsCourseInfo = Utils.castView(view, R.id.linear_reservation_details_course_info, "field 'linearReservationDetailsCourseInfo'", LinearLayout.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", ImageView.class);
    target.txtReservationDetailsAddress = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_address, "field 'txtReservationDetailsAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_reservation_details_address, "field 'relatReservationDetailsAddress' and method 'onViewClicked'");
    target.relatReservationDetailsAddress = Utils.castView(view, R.id.relat_reservation_details_address, "field 'relatReservationDetailsAddress'", RelativeLayout.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtReservationDetailsTime = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_time, "field 'txtReservationDetailsTime'", TextView.class);
    target.txtReservationDetailsName = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_name, "field 'txtReservationDetailsName'", TextView.class);
    target.txtReservationDetailsPhone = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_phone, "field 'txtReservationDetailsPhone'", TextView.class);
    target.txtReservationDetailsRemarks = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_remarks, "field 'txtReservationDetailsRemarks'", TextView.class);
    target.txtReservationDetailsNumber = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details_number, "field 'txtReservationDetailsNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reservation_details_cancel, "field 'btnReservationDetailsCancel' and method 'onViewClicked'");
    target.btnReservationDetailsCancel = Utils.castView(view, R.id.btn_reservation_details_cancel, "field 'btnReservationDetailsCancel'", Button.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reservation_details_finish, "field 'btnReservationDetailsFinish' and method 'onViewClicked'");
    target.btnReservationDetailsFinish = Utils.castView(view, R.id.btn_reservation_details_finish, "field 'btnReservationDetailsFinish'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearReservationDetailsBtn = Utils.findRequiredViewAsType(source, R.id.linear_reservation_details_btn, "field 'linearReservationDetailsBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared so the activity no longer holds the views after unbinding.
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.ivReservationDetailsImg = null;
    target.txtReservationDetailsStatus = null;
    target.sdvReservationDetailsImg = null;
    target.txtReservationDetailsCourseName = null;
    target.txtReservationDetailsAge = null;
    target.txtReservationDetailsBasic = null;
    target.txtReservationDetailsScale = null;
    target.ivReservationDetailsCall = null;
    target.linearReservationDetailsCourseInfo = null;
    target.local = null;
    target.txtReservationDetailsAddress = null;
    target.relatReservationDetailsAddress = null;
    target.txtReservationDetailsTime = null;
    target.txtReservationDetailsName = null;
    target.txtReservationDetailsPhone = null;
    target.txtReservationDetailsRemarks = null;
    target.txtReservationDetailsNumber = null;
    target.btnReservationDetailsCancel = null;
    target.btnReservationDetailsFinish = null;
    target.linearReservationDetailsBtn = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the target.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;

    // Marks the binding as cleared; any later unbind throws IllegalStateException.
    this.target = null;
  }
}
