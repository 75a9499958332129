/*
 * Connects a reservation-success screen's views to the activity's fields and routes clicks on four
 * of them to the activity's onViewClicked. The constructor looks up each view by id in the given
 * root, casts it, stores it on the target and, for clickable views, installs a debouncing click
 * listener. The clickable views are also kept here so that unbind can later detach their
 * listeners. unbind may be called only once: it clears every bound field on the target and every
 * listener set by the constructor, and a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ReservationSuccessActivity_ViewBinding<T extends ReservationSuccessActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These four fields keep the clickable views independently of the target's fields, so unbind can
   * still reach them to remove listeners after the target's fields are nulled.
   */
  private View ivReservationSuccessBackView;

  private View ivReservationSuccessCallView;

  private View relatReservationSuccessAddressView;

  private View btnReservationSuccessFinishView;

  @UiThread
  public ReservationSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_reservation_success_back, "field 'ivReservationSuccessBack' and method 'onViewClicked'");
    target.ivReservationSuccessBack = Utils.castView(view, R.id.iv_reservation_success_back, "field 'ivReservationSuccessBack'", ImageView.class);
    ivReservationSuccessBackView = view;
    // The debouncing listener lets only one click through per short window, so a fast double tap
    // calls onViewClicked once; all four clickable views share the same target method and are told
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the required lookup and the cast for views that need no
    // click listener, so it needs no local variable.
    target.sdvReservationSuccessImg = Utils.findRequiredViewAsType(source, R.id.sdv_reservation_success_img, "field 'sdvReservationSuccessImg'", SimpleDraweeView.class);
    target.txtReservationSuccessCourseName = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_course_name, "field 'txtReservationSuccessCourseName'", TextView.class);
    target.txtReservationSuccessOne = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_one, "field 'txtReservationSuccessOne'", TextView.class);
    target.txtReservationSuccessTwo = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_two, "field 'txtReservationSuccessTwo'", TextView.class);
    target.txtReservationSuccessThree = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_three, "field 'txtReservationSuccessThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reservation_success_call, "field 'ivReservationSuccessCall' and method 'onViewClicked'");
    target.ivReservationSuccessCall = Utils.castView(view, R.id.iv_reservation_success_call, "field 'ivReservationSuccessCall'", ImageView.class);
    ivReservationSuccessCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", ImageView.class);
    // The address text is looked up under txt_try_listen_address rather than an id named after the
    // field, so the layout must contain that id.
    target.txtReservationSuccessAddress = Utils.findRequiredViewAsType(source, R.id.txt_try_listen_address, "field 'txtReservationSuccessAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_reservation_success_address, "field 'relatReservationSuccessAddress' and method 'onViewClicked'");
    target.relatReservationSuccessAddress = Utils.castView(view, R.id.relat_reservation_success_address, "field 'relatReservationSuccessAddress'", RelativeLayout.class);
    relatReservationSuccessAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtReservationTime = Utils.findRequiredViewAsType(source, R.id.txt_reservation_time, "field 'txtReservationTime'", TextView.class);
    target.txtReservationSuccessName = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_name, "field 'txtReservationSuccessName'", TextView.class);
    target.txtReservationSuccessPhone = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_phone, "field 'txtReservationSuccessPhone'", TextView.class);
    target.txtReservationSuccessRemarks = Utils.findRequiredViewAsType(source, R.id.txt_reservation_success_remarks, "field 'txtReservationSuccessRemarks'", TextView.class);
    target.txtReservationNumber = Utils.findRequiredViewAsType(source, R.id.txt_reservation_number, "field 'txtReservationNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reservation_success_finish, "field 'btnReservationSuccessFinish' and method 'onViewClicked'");
    target.btnReservationSuccessFinish = Utils.castView(view, R.id.btn_reservation_success_finish, "field 'btnReservationSuccessFinish'", Button.class);
    btnReservationSuccessFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first and testing it makes a second unbind fail loudly instead
    // of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field work means the binding no longer holds the activity
    // even if a later line throws.
    this.target = null;

    target.ivReservationSuccessBack = null;
    target.sdvReservationSuccessImg = null;
    target.txtReservationSuccessCourseName = null;
    target.txtReservationSuccessOne = null;
    target.txtReservationSuccessTwo = null;
    target.txtReservationSuccessThree = null;
    target.ivReservationSuccessCall = null;
    target.local = null;
    target.txtReservationSuccessAddress = null;
    target.relatReservationSuccessAddress = null;
    target.txtReservationTime = null;
    target.txtReservationSuccessName = null;
    target.txtReservationSuccessPhone = null;
    target.txtReservationSuccessRemarks = null;
    target.txtReservationNumber = null;
    target.btnReservationSuccessFinish = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the views
    // cannot keep the activity alive or call into it after unbinding.
    ivReservationSuccessBackView.setOnClickListener(null);
    ivReservationSuccessBackView = null;
    ivReservationSuccessCallView.setOnClickListener(null);
    ivReservationSuccessCallView = null;
    relatReservationSuccessAddressView.setOnClickListener(null);
    relatReservationSuccessAddressView = null;
    btnReservationSuccessFinishView.setOnClickListener(null);
    btnReservationSuccessFinishView = null;
  }
}
