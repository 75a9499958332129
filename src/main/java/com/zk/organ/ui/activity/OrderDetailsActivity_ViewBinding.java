/*
 * Connects the order details activity to its layout for ButterKnife. The constructor looks up each
 * bound view by id, assigns it to the activity's field, and attaches debounced click listeners
 * that forward to onViewClicked. The cancel, pay and confirm buttons call the one-argument
 * onViewClicked with the clicked view, while the offline refresh button calls the no-argument
 * overload. unbind reverses all of this by nulling the fields and removing the listeners, and a
 * second call throws.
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

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, which marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * Views that received click listeners, kept so unbind can detach those listeners later.
     */
    private View view2131297835;
    private View view2131297836;
    private View view2131297486;
    private View view2131297664;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws an exception whose
     * message names the field or method being bound.
     */
    @UiThread
    public OrderDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        target.frameLeftBack = Utils.findRequiredViewAsType(source, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.ivIconWait = Utils.findRequiredViewAsType(source, R.id.iv_icon_wait, "field 'ivIconWait'", ImageView.class);
        target.tvUiInfo = Utils.findRequiredViewAsType(source, R.id.tv_ui_info, "field 'tvUiInfo'", TextView.class);
        target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.sdvSubmitImg = Utils.findRequiredViewAsType(source, R.id.sdv_submit_img, "field 'sdvSubmitImg'", SimpleDraweeView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSubmitAge = Utils.findRequiredViewAsType(source, R.id.tv_submit_age, "field 'tvSubmitAge'", TextView.class);
        target.tvSubmitBasics = Utils.findRequiredViewAsType(source, R.id.tv_submit_basics, "field 'tvSubmitBasics'", TextView.class);
        target.tvSubmitScaleScope = Utils.findRequiredViewAsType(source, R.id.tv_submit_scaleScope, "field 'tvSubmitScaleScope'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
        // viewCouponLine is declared as a plain View, so it is looked up without a type cast.
        target.viewCouponLine = Utils.findRequiredView(source, R.id.view_coupon_line, "field 'viewCouponLine'");
        target.tvPayCoupon = Utils.findRequiredViewAsType(source, R.id.tv_pay_coupon, "field 'tvPayCoupon'", TextView.class);
        target.llPayCoupon = Utils.findRequiredViewAsType(source, R.id.ll_pay_coupon, "field 'llPayCoupon'", LinearLayout.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        // A view that is both a field and a click target is found once, cast for the field, and
        // kept in a field so its listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.tv_wait_cancel, "field 'tvWaitCancel' and method 'onViewClicked'");
        target.tvWaitCancel = Utils.castView(view, R.id.tv_wait_cancel, "field 'tvWaitCancel'", TextView.class);
        view2131297835 = view;
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // quick double tap does not start two dialogs, two payments or two update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay' and method 'onViewClicked'");
        target.tvWaitPay = Utils.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
        view2131297836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llWaitLayout = Utils.findRequiredViewAsType(source, R.id.ll_wait_layout, "field 'llWaitLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
        view2131297486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tvMoneyNumber'", TextView.class);
        target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
        target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
        // The refresh button has no field in the activity; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
        view2131297664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, which reruns setData to retry the details
                // request.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to its views.
        target.ivLeftBack = null;
        target.frameLeftBack = null;
        target.titleInfo = null;
        target.tvNext = null;
        target.ivIconWait = null;
        target.tvUiInfo = null;
        target.tvRemainTime = null;
        target.tvPhone = null;
        target.sdvSubmitImg = null;
        target.tvPrice = null;
        target.tvSubmitAge = null;
        target.tvSubmitBasics = null;
        target.tvSubmitScaleScope = null;
        target.tvDiscount = null;
        target.tvTerm = null;
        target.viewCouponLine = null;
        target.tvPayCoupon = null;
        target.llPayCoupon = null;
        target.tvPayMoney = null;
        target.tvPayDate = null;
        target.tvOrderDate = null;
        target.tvOrderNumber = null;
        target.tvWaitCancel = null;
        target.tvWaitPay = null;
        target.llWaitLayout = null;
        target.tvApply = null;
        target.tvMoneyNumber = null;
        target.tvSubtotal = null;
        target.llNotNet = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener classes.
        view2131297835.setOnClickListener(null);
        view2131297835 = null;
        view2131297836.setOnClickListener(null);
        view2131297836 = null;
        view2131297486.setOnClickListener(null);
        view2131297486 = null;
        view2131297664.setOnClickListener(null);
        view2131297664 = null;

        // target is cleared last, after every field and listener has been released.
        this.target = null;
    }
}
