/*
 * Connects PaymentActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the target, then routes
 * clicks on the back image, both pay rows and the confirm button to onViewClicked. The views that
 * get listeners are also kept here so unbind can detach them; unbind clears the target's fields
 * and listeners and may run only once.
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

import com.zk.organ.R;

/**
 * T is PaymentActivity or a subclass; target holds it until unbind.
 */
public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131296721;

  private View view2131297221;

  private View view2131297222;

  private View view2131296922;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_payment_back, "field 'ivPaymentBack' and method 'onViewClicked'");
    target.ivPaymentBack = Utils.castView(view, R.id.iv_payment_back, "field 'ivPaymentBack'", ImageView.class);
    view2131296721 = view;
    // The debouncing listener drops a repeat click that comes before the first one has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceMoney = Utils.findRequiredViewAsType(source, R.id.tv_price_money, "field 'tvPriceMoney'", TextView.class);
    target.txtPaymentPrice = Utils.findRequiredViewAsType(source, R.id.txt_payment_price, "field 'txtPaymentPrice'", TextView.class);
    target.txtPaymentCourseName = Utils.findRequiredViewAsType(source, R.id.txt_payment_course_name, "field 'txtPaymentCourseName'", TextView.class);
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
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipay'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'ivWx'", ImageView.class);
    // The confirm button has no field, only a click listener.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPaymentBack = null;
    target.tvPriceMoney = null;
    target.txtPaymentPrice = null;
    target.txtPaymentCourseName = null;
    target.paymentAlipay = null;
    target.paymentWx = null;
    target.ivAlipay = null;
    target.ivWx = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // activity after unbinding.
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
