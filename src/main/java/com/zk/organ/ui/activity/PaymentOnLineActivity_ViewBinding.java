/*
 * Connects PaymentOnLineActivity's annotated fields to views in its layout and routes taps on
 * back, the two payment rows and the confirm button to its onViewClicked. The constructor looks up
 * each required view, casts it into the target's field, and keeps the clickable ones in fields of
 * its own. unbind uses those fields to remove the listeners, then clears everything; calling it a
 * second time throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class PaymentOnLineActivity_ViewBinding<T extends PaymentOnLineActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the click listeners it set.
   */
  private View view2131296721;

  private View view2131297221;

  private View view2131297222;

  private View view2131296922;

  @UiThread
  public PaymentOnLineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound to this id, for the error reported
    // when the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.iv_payment_back, "field 'ivPaymentBack' and method 'onViewClicked'");
    target.ivPaymentBack = Utils.castView(view, R.id.iv_payment_back, "field 'ivPaymentBack'", ImageView.class);
    view2131296721 = view;
    // The debouncing listener drops a click that arrives before the previous click has been fully
    // handled, so a quick double tap on a row or on confirm gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_payment_alipay, "field 'paymentAlipay' and method 'onViewClicked'");
    target.paymentAlipay = Utils.castView(view, R.id.relat_payment_alipay, "field 'paymentAlipay'", RelativeLayout.class);
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_payment_wx, "field 'paymentWx' and method 'onViewClicked'");
    target.paymentWx = Utils.castView(view, R.id.relat_payment_wx, "field 'paymentWx'", RelativeLayout.class);
    view2131297222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields; they get no click listener.
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipay'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'ivWx'", ImageView.class);
    target.sdvSubmitImg = Utils.findRequiredViewAsType(source, R.id.sdv_submit_img, "field 'sdvSubmitImg'", SimpleDraweeView.class);
    target.tvSubmitName = Utils.findRequiredViewAsType(source, R.id.tv_submit_name, "field 'tvSubmitName'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // The confirm button has no field in the activity; only its click is routed.
    view = Utils.findRequiredView(source, R.id.linear_sure_pay, "method 'onViewClicked'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPaymentBack = null;
    target.paymentAlipay = null;
    target.paymentWx = null;
    target.ivAlipay = null;
    target.ivWx = null;
    target.sdvSubmitImg = null;
    target.tvSubmitName = null;
    target.tvDiscount = null;
    target.tvPayMoney = null;

    // Removing the listeners ensures the views no longer call into the activity once it is
    // unbound.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;

    this.target = null;
  }
}
