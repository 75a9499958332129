/*
 * Connects the seven view fields of a CouponAdapter.ViewHolder to views found by ID in an inflated
 * coupon item, and clears them again. The constructor looks up and casts each view. unbind drops
 * the references so the holder stops keeping the views alive, and it may run only once per
 * binding.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public final class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing from the layout or the
    // view has another type, so layout IDs and field types must match.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvMoneySign = Utils.findRequiredViewAsType(source, R.id.tv_money_sign, "field 'tvMoneySign'", TextView.class);
    // tvTopBg is bound as an ImageView, so the view under tv_top_bg must be one.
    target.tvTopBg = Utils.findRequiredViewAsType(source, R.id.tv_top_bg, "field 'tvTopBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // The stored target is nulled on the first call, so a second unbind throws here instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvScope = null;
    target.tvDate = null;
    target.tvBg = null;
    target.tvCouponName = null;
    target.tvMoneySign = null;
    target.tvTopBg = null;
  }
}
