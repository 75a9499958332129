/*
 * Binds the views of an order-details screen to fields of an OrderOnLineDetailsActivity and routes
 * four clickable views to its onViewClicked handlers. The constructor looks up each view in the
 * given source view and casts it to its declared type. It attaches a debouncing click listener to
 * the four clickable views and keeps those views in private fields. unbind reverses this: it nulls
 * the target's view fields, detaches the listeners and drops the target, and it may run only once
 * per binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

/**
 * The target's fields are written directly through target, so they must be accessible from this
 * package and cannot be private. T lets a subclass of the activity be bound by the same class.
 */
public class OrderOnLineDetailsActivity_ViewBinding<T extends OrderOnLineDetailsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;
    /**
     * These four fields hold the click-only views so that unbind can remove their listeners later.
     * None of them is assigned to the target.
     */
    private View view2131231619;
    private View view2131232803;
    private View view2131232624;
    private View view2131232478;

    /**
     * Must run on the UI thread with source already holding the layout that has every id below.
     * findRequiredViewAsType throws when an id is missing or the view is not of the given class,
     * and the quoted description names the field in the error.
     */
    @UiThread
    public OrderOnLineDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.frameLeftBack = Utils.findRequiredViewAsType(source, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        target.ivIconWait = Utils.findRequiredViewAsType(source, R.id.iv_icon_wait, "field 'ivIconWait'", ImageView.class);
        target.tvUiInfo = Utils.findRequiredViewAsType(source, R.id.tv_ui_info, "field 'tvUiInfo'", TextView.class);
        target.tvSubmitName = Utils.findRequiredViewAsType(source, R.id.tv_submit_name, "field 'tvSubmitName'", TextView.class);
        target.sdvSubmitImg = Utils.findRequiredViewAsType(source, R.id.sdv_submit_img, "field 'sdvSubmitImg'", SimpleDraweeView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        // viewCouponLine is fetched as a plain View, so any view type is accepted at this id.
        target.viewCouponLine = Utils.findRequiredView(source, R.id.view_coupon_line, "field 'viewCouponLine'");
        target.tvPayCoupon = Utils.findRequiredViewAsType(source, R.id.tv_pay_coupon, "field 'tvPayCoupon'", TextView.class);
        target.llPayCoupon = Utils.findRequiredViewAsType(source, R.id.ll_pay_coupon, "field 'llPayCoupon'", LinearLayout.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.llWaitLayout = Utils.findRequiredViewAsType(source, R.id.ll_wait_layout, "field 'llWaitLayout'", LinearLayout.class);
        target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
        // The three click-only views that follow set no target field. Their listeners forward the
        // clicked view to onViewClicked(View), so the handler must tell them apart by id.
        view2131232803 = Utils.findRequiredView(source, R.id.tv_wait_cancel, "method 'onViewClicked'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs.
        view2131232803.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131232624 = Utils.findRequiredView(source, R.id.tv_wait_pay, "method 'onViewClicked'");
        view2131232624.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131231619 = Utils.findRequiredView(source, R.id.relative_layout, "method 'onViewClicked'");
        view2131231619.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131232478 = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
        view2131232478.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The no-network refresh button calls the no-argument onViewClicked overload, so
                // its handler never receives the clicked view.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that the null check and the clears below use one
        // reference.
        T target = this.target;
        // A repeated unbind fails here instead of dereferencing null further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.frameLeftBack = null;
        target.titleInfo = null;
        target.ivIconWait = null;
        target.tvUiInfo = null;
        target.tvSubmitName = null;
        target.sdvSubmitImg = null;
        target.tvDiscount = null;
        target.viewCouponLine = null;
        target.tvPayCoupon = null;
        target.llPayCoupon = null;
        target.tvPayMoney = null;
        target.tvPayDate = null;
        target.tvOrderDate = null;
        target.tvOrderNumber = null;
        target.llWaitLayout = null;
        target.llNotNet = null;

        // Each anonymous listener captures target, so the listeners are removed to keep the views
        // from holding the activity reachable.
        view2131232803.setOnClickListener(null);
        view2131232803 = null;
        view2131232624.setOnClickListener(null);
        view2131232624 = null;
        view2131231619.setOnClickListener(null);
        view2131231619 = null;
        view2131232478.setOnClickListener(null);
        view2131232478 = null;

        // Cleared last, which arms the double-unbind check above.
        this.target = null;
    }
}
