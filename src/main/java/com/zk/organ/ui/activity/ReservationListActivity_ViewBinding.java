/*
 * Connects ReservationListActivity's view fields and click handler to the inflated layout. The
 * constructor looks up each id in the source view, checks it against the field's type, and stores
 * it in the target. The five clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept in private fields. unbind reverses this: it nulls every target
 * field, detaches the five listeners and clears the target, so it may be called only once per
 * binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ReservationListActivity_ViewBinding<T extends ReservationListActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the next four fields keep the clickable views so that unbind can remove their
   * listeners after the target's own fields are cleared.
   */
  private View viewIvLeftBack;

  private View viewLinearReservationAll;

  private View viewLinearWaitReservation;

  private View viewLinearReservationFinished;

  private View viewNoNetRefresh;

  @UiThread
  public ReservationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id fails with this description, which names both the field and
    // the handler it serves.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView before it is stored in the field.
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    viewIvLeftBack = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one call, and they are not
    // kept in this class.
    target.frameLeftBack = Utils.findRequiredViewAsType(source, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.txtReservationListAll = Utils.findRequiredViewAsType(source, R.id.txt_reservation_list_all, "field 'txtReservationListAll'", TextView.class);
    // A plain View field needs no cast, so the untyped lookup is enough.
    target.viewReservationListAll = Utils.findRequiredView(source, R.id.view_reservation_list_all, "field 'viewReservationListAll'");
    view = Utils.findRequiredView(source, R.id.linear_reservation_list_all, "field 'linearReservationAll' and method 'onViewClicked'");
    target.linearReservationAll = Utils.castView(view, R.id.linear_reservation_list_all, "field 'linearReservationAll'", LinearLayout.class);
    viewLinearReservationAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtWaitReservation = Utils.findRequiredViewAsType(source, R.id.txt_wait_reservation, "field 'txtWaitReservation'", TextView.class);
    target.viewWaitReservation = Utils.findRequiredView(source, R.id.view_wait_reservation, "field 'viewWaitReservation'");
    view = Utils.findRequiredView(source, R.id.linear_reservation_list_wait_reservation, "field 'linearWaitReservation' and method 'onViewClicked'");
    target.linearWaitReservation = Utils.castView(view, R.id.linear_reservation_list_wait_reservation, "field 'linearWaitReservation'", LinearLayout.class);
    viewLinearWaitReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtReservationListFinished = Utils.findRequiredViewAsType(source, R.id.txt_reservation_list_finished, "field 'txtReservationListFinished'", TextView.class);
    target.viewReservationListFinished = Utils.findRequiredView(source, R.id.view_reservation_list_finished, "field 'viewReservationListFinished'");
    view = Utils.findRequiredView(source, R.id.linear_reservation_finished, "field 'linearReservationFinished' and method 'onViewClicked'");
    target.linearReservationFinished = Utils.castView(view, R.id.linear_reservation_finished, "field 'linearReservationFinished'", LinearLayout.class);
    viewLinearReservationFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewReservation = Utils.findRequiredViewAsType(source, R.id.recyclerView_reservation, "field 'recyclerViewReservation'", RecyclerView.class);
    target.relatLoad = Utils.findRequiredViewAsType(source, R.id.relat_load, "field 'relatLoad'", RelativeLayout.class);
    target.linearLook = Utils.findRequiredViewAsType(source, R.id.linear_look, "field 'linearLook'", LinearLayout.class);
    target.notNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'notNet'", LinearLayout.class);
    // The offline retry text is wired to the same handler as the tabs, so a retry goes through the
    // tab-click reset.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.tv_no_net_refresh, "field 'noNetRefresh'", TextView.class);
    viewNoNetRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the bindings and listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references.
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.txtReservationListAll = null;
    target.viewReservationListAll = null;
    target.linearReservationAll = null;
    target.txtWaitReservation = null;
    target.viewWaitReservation = null;
    target.linearWaitReservation = null;
    target.txtReservationListFinished = null;
    target.viewReservationListFinished = null;
    target.linearReservationFinished = null;
    target.recyclerViewReservation = null;
    target.relatLoad = null;
    target.linearLook = null;
    target.notNet = null;
    target.noNetRefresh = null;

    // Listeners are removed through the kept views, not through the target fields, which are
    // already null by now.
    viewIvLeftBack.setOnClickListener(null);
    viewIvLeftBack = null;
    viewLinearReservationAll.setOnClickListener(null);
    viewLinearReservationAll = null;
    viewLinearWaitReservation.setOnClickListener(null);
    viewLinearWaitReservation = null;
    viewLinearReservationFinished.setOnClickListener(null);
    viewLinearReservationFinished = null;
    viewNoNetRefresh.setOnClickListener(null);
    viewNoNetRefresh = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
