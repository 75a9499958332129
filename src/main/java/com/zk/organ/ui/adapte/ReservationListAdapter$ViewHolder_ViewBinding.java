/*
 * Wires the views of one reservation list row into the fields of ReservationListAdapter.ViewHolder
 * and later releases them. The constructor looks up each of the ten views by resource id inside
 * the row's root view and stores it on the holder. unbind may run at most once afterwards; it
 * clears the same fields so the holder no longer keeps the row's views.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ReservationListAdapter$ViewHolder_ViewBinding<T extends ReservationListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it is null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public ReservationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given class; otherwise Butter
    // Knife throws, and the quoted field name appears in the error.
    target.txtReservationCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_reservation_company_name, "field 'txtReservationCompanyName'", TextView.class);
    target.txtReservationStatue = Utils.findRequiredViewAsType(source, R.id.txt_reservation_statue, "field 'txtReservationStatue'", TextView.class);
    target.sdvReservationImg = Utils.findRequiredViewAsType(source, R.id.sdv_reservation_img, "field 'sdvReservationImg'", SimpleDraweeView.class);
    target.tvReservationAddress = Utils.findRequiredViewAsType(source, R.id.tv_reservation_address, "field 'tvReservationAddress'", TextView.class);
    target.txtReservationCourseName = Utils.findRequiredViewAsType(source, R.id.txt_reservation_course_name, "field 'txtReservationCourseName'", TextView.class);
    target.ivReservationCall = Utils.findRequiredViewAsType(source, R.id.iv_reservation_call, "field 'ivReservationCall'", ImageView.class);
    target.txtReservationCancel = Utils.findRequiredViewAsType(source, R.id.txt_reservation_cancel, "field 'txtReservationCancel'", TextView.class);
    target.txtReservationFinished = Utils.findRequiredViewAsType(source, R.id.txt_reservation_finished, "field 'txtReservationFinished'", TextView.class);
    target.relatReservationBtn = Utils.findRequiredViewAsType(source, R.id.relat_reservation_btn, "field 'relatReservationBtn'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtReservationCompanyName = null;
    target.txtReservationStatue = null;
    target.sdvReservationImg = null;
    target.tvReservationAddress = null;
    target.txtReservationCourseName = null;
    target.ivReservationCall = null;
    target.txtReservationCancel = null;
    target.txtReservationFinished = null;
    target.relatReservationBtn = null;
    target.layout = null;

    this.target = null;
  }
}
