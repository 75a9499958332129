/*
 * Connects a fragment's Java fields to the views of its inflated layout, and routes taps on its
 * clickable rows and tiles to a single handler on that fragment. The constructor looks up each
 * view by resource id in the given root, casts it to the field's declared type and assigns it to
 * the target. For each of the 21 clickable containers it also keeps the view privately and
 * attaches a debouncing listener that calls target.onViewClicked with the tapped view. unbind
 * reverses this: it nulls every target field, detaches and drops every stored listener view, then
 * forgets the target, so it may run only once per binding.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
 * Type parameter T lets a subclass of SelfFragment be bound with the same code, as long as it
 * keeps these fields and onViewClicked visible to this package.
 */
public class SelfFragment_ViewBinding<T extends SelfFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  protected T target;

  /**
   * Each of these keeps its clickable view so unbind can remove its listener after the target's
   * own field has been cleared. Each is set once in the constructor and nulled once in unbind.
   */
  private View linearSelfAllOrderView;
  private View linearSelfWaitPayView;
  private View linearSelfWaitSureView;
  private View linearSelfReservationView;
  private View linearSelfBrowHistoryView;
  private View linearSelfCouponsView;
  private View relatSelfCollectView;
  private View relatSelfAttentionView;
  private View relatMyExchangeCourseView;
  private View relatSelfServiceView;
  private View relatSelfSettingView;
  private View relatInviteFriendView;
  private View relatMakeIntegralView;
  private View relatMyVipView;
  private View relatRedactView;
  private View relatMessageView;
  private View relatUserView;
  private View linearScoreView;
  private View linearDouView;
  private View linearBalanceView;
  private View rlMyQuestionView;

  /**
   * Must run on the main thread, after the layout is inflated into source. Any missing id or wrong
   * view type throws IllegalStateException at that point, so a layout change that removes or
   * retypes one of these ids fails at bind time rather than at first use.
   */
  @UiThread
  public SelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable: it holds the clickable view between lookup, cast, storage and
    // listener attachment, and is overwritten by each following clickable binding.
    View view;
    // findRequiredViewAsType combines lookup and cast; the quoted text is used only to build the
    // exception message when the view is absent or of another class.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.ivSelfOrder = Utils.findRequiredViewAsType(source, R.id.iv_self_order, "field 'ivSelfOrder'", ImageView.class);
    // Clickable bindings split lookup from cast so that the uncast View can be stored and given a
    // listener. The message names both the field and onViewClicked, because both depend on this
    // id.
    view = Utils.findRequiredView(source, R.id.linear_self_all_order, "field 'linearSelfAllOrder' and method 'onViewClicked'");
    // Throws if the found view is not a LinearLayout, so the target field never holds a view of
    // another type.
    target.linearSelfAllOrder = Utils.castView(view, R.id.linear_self_all_order, "field 'linearSelfAllOrder'", LinearLayout.class);
    // Stored before the listener is attached, so unbind can later detach exactly the view that
    // received it.
    linearSelfAllOrderView = view;
    // DebouncingOnClickListener drops further taps, across all such listeners, until the main
    // thread has run the re-enable it posts. A rapid double tap on two of these rows therefore
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same method with the tapped view, so onViewClicked
        // must tell them apart, for example by v.getId() compared with R.id.linear_self_all_order.
        target.onViewClicked(v);
      }
    });
    // From here the pattern repeats: an icon bound as a plain ImageView with no listener, then its
    // surrounding LinearLayout bound as a clickable row.
    target.ivSelfWaitPay = Utils.findRequiredViewAsType(source, R.id.iv_self_wait_pay, "field 'ivSelfWaitPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_self_wait_pay, "field 'linearSelfWaitPay' and method 'onViewClicked'");
    target.linearSelfWaitPay = Utils.castView(view, R.id.linear_self_wait_pay, "field 'linearSelfWaitPay'", LinearLayout.class);
    linearSelfWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelfWaitSure = Utils.findRequiredViewAsType(source, R.id.iv_self_wait_sure, "field 'ivSelfWaitSure'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_self_wait_sure, "field 'linearSelfWaitSure' and method 'onViewClicked'");
    target.linearSelfWaitSure = Utils.castView(view, R.id.linear_self_wait_sure, "field 'linearSelfWaitSure'", LinearLayout.class);
    linearSelfWaitSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelfReservation = Utils.findRequiredViewAsType(source, R.id.iv_self_reservation, "field 'ivSelfReservation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_self_reservation, "field 'linearSelfReservation' and method 'onViewClicked'");
    target.linearSelfReservation = Utils.castView(view, R.id.linear_self_reservation, "field 'linearSelfReservation'", LinearLayout.class);
    linearSelfReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelfBrowHistory = Utils.findRequiredViewAsType(source, R.id.iv_self_brow_history, "field 'ivSelfBrowHistory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_self_brow_history, "field 'linearSelfBrowHistory' and method 'onViewClicked'");
    target.linearSelfBrowHistory = Utils.castView(view, R.id.linear_self_brow_history, "field 'linearSelfBrowHistory'", LinearLayout.class);
    linearSelfBrowHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelfCoupons = Utils.findRequiredViewAsType(source, R.id.iv_self_coupons, "field 'ivSelfCoupons'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_self_coupons, "field 'linearSelfCoupons' and method 'onViewClicked'");
    target.linearSelfCoupons = Utils.castView(view, R.id.linear_self_coupons, "field 'linearSelfCoupons'", LinearLayout.class);
    linearSelfCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Collect and attention rows have no separate icon field; only the RelativeLayout container is
    // bound and made clickable.
    view = Utils.findRequiredView(source, R.id.relat_self_collect, "field 'relatSelfCollect' and method 'onViewClicked'");
    target.relatSelfCollect = Utils.castView(view, R.id.relat_self_collect, "field 'relatSelfCollect'", RelativeLayout.class);
    relatSelfCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_self_attention, "field 'relatSelfAttention' and method 'onViewClicked'");
    target.relatSelfAttention = Utils.castView(view, R.id.relat_self_attention, "field 'relatSelfAttention'", RelativeLayout.class);
    relatSelfAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id rl_my_exchange_course does not follow the field name relatMyExchangeCourse. Renaming
    // either one means updating both the lookup and the cast lines, and any id check in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_my_exchange_course, "field 'relatMyExchangeCourse' and method 'onViewClicked'");
    target.relatMyExchangeCourse = Utils.castView(view, R.id.rl_my_exchange_course, "field 'relatMyExchangeCourse'", RelativeLayout.class);
    relatMyExchangeCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field relatSelfService maps to id relat_self_customer_service, so a check in onViewClicked
    // must use that id, not one derived from the field name.
    view = Utils.findRequiredView(source, R.id.relat_self_customer_service, "field 'relatSelfService' and method 'onViewClicked'");
    target.relatSelfService = Utils.castView(view, R.id.relat_self_customer_service, "field 'relatSelfService'", RelativeLayout.class);
    relatSelfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_self_setting, "field 'relatSelfSetting' and method 'onViewClicked'");
    target.relatSelfSetting = Utils.castView(view, R.id.relat_self_setting, "field 'relatSelfSetting'", RelativeLayout.class);
    relatSelfSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Id relat_invite_friends is plural while the field relatInviteFriend is singular; the id is
    // what reaches onViewClicked through v.
    view = Utils.findRequiredView(source, R.id.relat_invite_friends, "field 'relatInviteFriend' and method 'onViewClicked'");
    target.relatInviteFriend = Utils.castView(view, R.id.relat_invite_friends, "field 'relatInviteFriend'", RelativeLayout.class);
    relatInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_make_integral, "field 'relatMakeIntegral' and method 'onViewClicked'");
    target.relatMakeIntegral = Utils.castView(view, R.id.relat_make_integral, "field 'relatMakeIntegral'", RelativeLayout.class);
    relatMakeIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_my_vip, "field 'relatMyVip' and method 'onViewClicked'");
    target.relatMyVip = Utils.castView(view, R.id.relat_my_vip, "field 'relatMyVip'", RelativeLayout.class);
    relatMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon and its label are bound without listeners, so a tap on them reaches onViewClicked
    // only through the enclosing relat_redact container.
    target.ivRedact = Utils.findRequiredViewAsType(source, R.id.iv_redact, "field 'ivRedact'", ImageView.class);
    target.tvRedact = Utils.findRequiredViewAsType(source, R.id.tv_redact, "field 'tvRedact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_redact, "field 'relatRedact' and method 'onViewClicked'");
    target.relatRedact = Utils.castView(view, R.id.relat_redact, "field 'relatRedact'", RelativeLayout.class);
    relatRedactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // frameMessage is a FrameLayout holding no listener; the click for the message entry is
    // attached to relat_message below.
    target.frameMessage = Utils.findRequiredViewAsType(source, R.id.frame_message, "field 'frameMessage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.relat_message, "field 'relatMessage' and method 'onViewClicked'");
    target.relatMessage = Utils.castView(view, R.id.relat_message, "field 'relatMessage'", RelativeLayout.class);
    relatMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // SimpleDraweeView is the Fresco image view; here it is only bound, and the click is handled
    // on relat_user.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.sdvGrade = Utils.findRequiredViewAsType(source, R.id.sdv_grade, "field 'sdvGrade'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.relat_user, "field 'relatUser' and method 'onViewClicked'");
    target.relatUser = Utils.castView(view, R.id.relat_user, "field 'relatUser'", RelativeLayout.class);
    relatUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the score, dou and balance entries binds a TextView for its value and a clickable
    // LinearLayout around it; the text view itself forwards nothing.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_score, "field 'linearScore' and method 'onViewClicked'");
    target.linearScore = Utils.castView(view, R.id.linear_score, "field 'linearScore'", LinearLayout.class);
    linearScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_dou, "field 'linearDou' and method 'onViewClicked'");
    target.linearDou = Utils.castView(view, R.id.linear_dou, "field 'linearDou'", LinearLayout.class);
    linearDouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_balance, "field 'linearBalance' and method 'onViewClicked'");
    target.linearBalance = Utils.castView(view, R.id.linear_balance, "field 'linearBalance'", LinearLayout.class);
    linearBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last of the 21 clickable bindings. Its id and field use the rl prefix, unlike the relat
    // ones above.
    view = Utils.findRequiredView(source, R.id.rl_my_question, "field 'rlMyQuestion' and method 'onViewClicked'");
    target.rlMyQuestion = Utils.castView(view, R.id.rl_my_question, "field 'rlMyQuestion'", RelativeLayout.class);
    rlMyQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once, so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second unbind, or one after a failed clear, finds target already null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all 40 bound fields on the target so the fragment no longer holds views from a
    // destroyed layout. Code that touches these fields after unbind must handle null.
    target.imageHead = null;
    target.linearHead = null;
    target.ivSelfOrder = null;
    target.linearSelfAllOrder = null;
    target.ivSelfWaitPay = null;
    target.linearSelfWaitPay = null;
    target.ivSelfWaitSure = null;
    target.linearSelfWaitSure = null;
    target.ivSelfReservation = null;
    target.linearSelfReservation = null;
    target.ivSelfBrowHistory = null;
    target.linearSelfBrowHistory = null;
    target.ivSelfCoupons = null;
    target.linearSelfCoupons = null;
    target.relatSelfCollect = null;
    target.relatSelfAttention = null;
    target.relatMyExchangeCourse = null;
    target.relatSelfService = null;
    target.relatSelfSetting = null;
    target.relatInviteFriend = null;
    target.relatMakeIntegral = null;
    target.relatMyVip = null;
    target.ivRedact = null;
    target.tvRedact = null;
    target.relatRedact = null;
    target.ivMessage = null;
    target.tvMessage = null;
    target.frameMessage = null;
    target.relatMessage = null;
    target.sdvImg = null;
    target.tvUserName = null;
    target.sdvGrade = null;
    target.relatUser = null;
    target.tvScore = null;
    target.linearScore = null;
    target.tvDou = null;
    target.linearDou = null;
    target.tvBalance = null;
    target.linearBalance = null;
    target.rlMyQuestion = null;

    // Listeners are detached from the stored views rather than through the target fields, which
    // are already null at this point; each view is then dropped so this binding holds no view
    // either.
    linearSelfAllOrderView.setOnClickListener(null);
    linearSelfAllOrderView = null;
    linearSelfWaitPayView.setOnClickListener(null);
    linearSelfWaitPayView = null;
    linearSelfWaitSureView.setOnClickListener(null);
    linearSelfWaitSureView = null;
    linearSelfReservationView.setOnClickListener(null);
    linearSelfReservationView = null;
    linearSelfBrowHistoryView.setOnClickListener(null);
    linearSelfBrowHistoryView = null;
    linearSelfCouponsView.setOnClickListener(null);
    linearSelfCouponsView = null;
    relatSelfCollectView.setOnClickListener(null);
    relatSelfCollectView = null;
    relatSelfAttentionView.setOnClickListener(null);
    relatSelfAttentionView = null;
    relatMyExchangeCourseView.setOnClickListener(null);
    relatMyExchangeCourseView = null;
    relatSelfServiceView.setOnClickListener(null);
    relatSelfServiceView = null;
    relatSelfSettingView.setOnClickListener(null);
    relatSelfSettingView = null;
    relatInviteFriendView.setOnClickListener(null);
    relatInviteFriendView = null;
    relatMakeIntegralView.setOnClickListener(null);
    relatMakeIntegralView = null;
    relatMyVipView.setOnClickListener(null);
    relatMyVipView = null;
    relatRedactView.setOnClickListener(null);
    relatRedactView = null;
    relatMessageView.setOnClickListener(null);
    relatMessageView = null;
    relatUserView.setOnClickListener(null);
    relatUserView = null;
    linearScoreView.setOnClickListener(null);
    linearScoreView = null;
    linearDouView.setOnClickListener(null);
    linearDouView = null;
    linearBalanceView.setOnClickListener(null);
    linearBalanceView = null;
    rlMyQuestionView.setOnClickListener(null);
    rlMyQuestionView = null;

    // Cleared last, so the guard above rejects any later unbind only once every field and listener
    // has been cleared.
    this.target = null;
  }
}
