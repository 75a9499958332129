/*
 * Shows one course order, fetched by its order code, and lets the user cancel, pay for or confirm
 * it. onCreate registers the activity as both result callbacks on the shared UserDataSource, then
 * setData requests the details. orderInfo stores the returned entity and fills the views by order
 * status, and the click handlers act on that stored entity. Paying hands the entity to
 * PaymentActivity, while confirming or cancelling sends updateOrder, whose reply in
 * updateOrderInfo returns the updated entity with result code 2 and closes the screen. onDestroy
 * clears both callbacks so the data source no longer calls this activity.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 订单详情页面
 * */
public class OrderDetailsActivity extends BaseActivity implements ResultInterface.OrderPresent,
        ResultInterface.UpdateOrderPresent{
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_icon_wait)
    ImageView ivIconWait;
    @BindView(R.id.tv_ui_info)
    TextView tvUiInfo;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.sdv_submit_img)
    SimpleDraweeView sdvSubmitImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_submit_age)
    TextView tvSubmitAge;
    @BindView(R.id.tv_submit_basics)
    TextView tvSubmitBasics;
    @BindView(R.id.tv_submit_scaleScope)
    TextView tvSubmitScaleScope;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.view_coupon_line)
    View viewCouponLine;
    @BindView(R.id.tv_pay_coupon)
    TextView tvPayCoupon;
    @BindView(R.id.ll_pay_coupon)
    LinearLayout llPayCoupon;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_wait_cancel)
    TextView tvWaitCancel;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.ll_wait_layout)
    LinearLayout llWaitLayout;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_money_number)
    TextView tvMoneyNumber;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;

    /**
     * Launching intent, read by setData for the order code and the pay_succes extra, and read
     * again on each offline refresh.
     */
    private Intent intent;
    private UserDataSource source;
    /**
     * Status sent with updateOrder: "done" from the confirm button and "cancel" from the dialog
     * callback.
     */
    private String payType;
    /**
     * Last order received from orderInfo or updateOrderInfo; it stays null until the first details
     * reply arrives, which the click handler checks.
     */
    private OrderDetailsEntity entity;
    /**
     * Non-null when the launching intent carries pay_succes, in which case orderInfo hides the
     * confirm button for a toConfirm order.
     */
    private String tag;
    /**
     * Created only by the cancel button; updateOrderInfo uses a non-null dialog to decide whether
     * to dismiss it and show the cancel toast.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_layout);
        ButterKnife.bind(OrderDetailsActivity.this);
        titleInfo.setText(R.string.order_details);

        intent = getIntent();
        source = UserDataSource.getInstance();
        // Both callbacks are registered before setData runs, so the details reply has a receiver.
        source.setOrderResult(this);
        source.setUpdateOrderResult(this);

        setData();

        frameLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The data source comes from getInstance and is shared, so both callbacks are cleared
        // before the activity goes away to stop replies reaching a destroyed screen.
        source.setOrderResult(null);
        source.setUpdateOrderResult(null);
        super.onDestroy();
    }

    /**
     * With a network it requests the details and hides the offline panel; without one it shows the
     * panel, whose refresh button calls this method again. Without a launching intent it does
     * nothing.
     */
    private void setData() {
        if (intent != null){
            String tradeOrderCode = intent.getStringExtra("orderCode");
            tag = intent.getStringExtra("pay_succes");
            if (NetUtils.isNetworkAvailable(OrderDetailsActivity.this)){
                source.orderDetails(tradeOrderCode,"");
                llNotNet.setVisibility(View.GONE);
            } else {
                llNotNet.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_wait_cancel,R.id.tv_wait_pay, R.id.tv_apply})
    public void onViewClicked(View view) {
        // entity is set only by orderInfo, so these actions wait for the details to load.
        if (entity == null) return;
        switch (view.getId()) {
            case R.id.tv_wait_cancel:
                // A new dialog is built on each press; the field keeps the latest one so
                // updateOrderInfo can dismiss it.
                customDialog = new CustomDialog(this);
                customDialog.goneTitle();
                customDialog.setContent(getString(R.string.cancel_order_number));
                customDialog.setCancel(getString(R.string.think_about_it));
                customDialog.setContentColor("#333333");
                customDialog.setCancelColor("#66cccc");
                customDialog.setSumbitColor("#666666");
                customDialog.show();
                // The listener is attached after show; when it fires, cusOnClick sends the cancel
                // request.
                customDialog.setClickView(cusOnClick);
                break;
            case R.id.tv_wait_pay:
                // Passes the whole entity and also its code, course name and pay amount as
                // separate extras.
                Intent intent = new Intent(OrderDetailsActivity.this, PaymentActivity.class);
                intent.putExtra("order", entity);
                intent.putExtra("orderCode",entity.getOrderCode());
                intent.putExtra("courseName",entity.getCourseName());
                intent.putExtra("allPrice",entity.getPayAmount());
                startActivity(intent);
                break;

            case R.id.tv_apply:
                payType = "done";
                // The confirm request is sent only when isNet returns true; otherwise the press
                // has no effect here.
                if (isNet()){
                    source.updateOrder(payType, entity.getOrderCode(),entity.getPayType(),null,entity.getOutTradeOrder(),null);
                }
                break;
        }
    }

    @Override
    public void orderInfo(OrderDetailsEntity orderDetailsEntity) {
        // A null reply is ignored, so the previous entity and views stay as they were.
        if (orderDetailsEntity == null){
            return;
        }

        entity = orderDetailsEntity;
        // 订单状态 toConfirm 待确认,toPay 待付款,done 达成,payExpired 过期,cancel 取消
        String orderStatus = entity.getOrderStatus();
        // Each known status sets its own header text, icon and button visibility; a status outside
        // these five leaves those views as the layout defines them. For example, toPay shows the
        // wait layout holding the cancel and pay buttons.
        if (orderStatus.equals("done")){
            tvUiInfo.setText(R.string.order_complete);
            tvApply.setVisibility(View.GONE);
            llWaitLayout.setVisibility(View.GONE);
            ivIconWait.setImageResource(R.mipmap.company);
            tvPayDate.setVisibility(View.VISIBLE);
            tvPayDate.setText(String.format(getString(R.string.pay_order_time),entity.getPayDate()));
        } else if (orderStatus.equals("toPay")){
            tvUiInfo.setText(R.string.wait_pay_money);
            llWaitLayout.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("toConfirm")){
            tvUiInfo.setText(R.string.order_apply);
            // A non-null tag hides manual confirmation, so the confirm button appears for
            // toConfirm only when the screen was opened without pay_succes.
            if (tag != null) {
                tvApply.setVisibility(View.GONE);
            } else {
                tvApply.setVisibility(View.VISIBLE);
            }
            llWaitLayout.setVisibility(View.GONE);
            tvRemainTime.setVisibility(View.VISIBLE);
            tvPayDate.setVisibility(View.VISIBLE);
            tvRemainTime.setText(String.format(getString(R.string.txt_auto_time),entity.getAutoConfirmDate()));
            tvPayDate.setText(String.format(getString(R.string.pay_order_time),entity.getPayDate()));
        } else if (orderStatus.equals("payExpired")){
            tvUiInfo.setText(R.string.order_expire);
            tvApply.setVisibility(View.GONE);
            llWaitLayout.setVisibility(View.GONE);
            ivIconWait.setImageResource(R.mipmap.order_expire_icon);
        } else if (orderStatus.equals("cancel")){
            tvUiInfo.setText(R.string.order_cancel);
            tvApply.setVisibility(View.GONE);
            llWaitLayout.setVisibility(View.GONE);
            ivIconWait.setImageResource(R.mipmap.cancel);
        }

        tvPhone.setText(String.format(getString(R.string.txt_phone_proof),entity.getPhone()));
        tvTerm.setText(String.format(getString(R.string.study_time),
                StringUtil.getYMDSign(entity.getCourseTermStartDate()),
                StringUtil.getYMDSign(entity.getCourseTermEndDate())));

        // The image URI is a fixed host prefix followed by the entity's coursePic value.
        sdvSubmitImg.setImageURI(Uri.parse("https://cdn.example/" + entity.getCoursePic()));
        tvSubmitAge.setText(entity.getAgeScope());
        tvSubmitBasics.setText(entity.getBasics());
        tvSubmitScaleScope.setText(entity.getScaleScope());
        // The paid amount is shown twice, as the pay total and as the subtotal.
        tvPayMoney.setText("¥" + StringUtil.getPriceType(entity.getPayAmount()));
        tvSubtotal.setText("¥" + StringUtil.getPriceType(entity.getPayAmount()));


        Integer orderVolume = entity.getOrderVolume();
        // The quantity is written only when positive: 3 gives "×3", while 0 leaves the view's
        // layout text.
        if (orderVolume > 0){
            tvMoneyNumber.setText("×"+orderVolume);
        }
        BigDecimal unitPrice = entity.getUnitPrice();
        BigDecimal coursePrice = entity.getCoursePrice();
        // A unit price of zero or less means no discounted price, so the course price is shown
        // alone in tvDiscount. Otherwise, with a course price of 200 and a unit price of 150,
        // tvPrice shows 200 struck through and tvDiscount shows 150.
        if (Double.valueOf(unitPrice.doubleValue()) <= 0){
            tvDiscount.setText("¥" + StringUtil.getPriceType(coursePrice));
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("¥" + StringUtil.getPriceType(coursePrice));
            // Strike-through is added to the paint's existing flags, so anti-aliasing is kept.
            tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscount.setText("¥" + StringUtil.getPriceType(unitPrice));
        }

        BigDecimal couponAmount = entity.getCouponAmount();
        // The coupon row and its divider are made visible only for a positive amount; a null or
        // zero amount leaves them as laid out.
        if (couponAmount != null && couponAmount.doubleValue()>0){
            llPayCoupon.setVisibility(View.VISIBLE);
            viewCouponLine.setVisibility(View.VISIBLE);
            tvPayCoupon.setText(String.format(getString(R.string.sign_money_next),String.valueOf(couponAmount)));
        }

        tvOrderDate.setText(String.format(getString(R.string.place_order),entity.getCreateDate()));
        tvOrderNumber.setText(String.format(getString(R.string.order_number),entity.getOrderCode()));

    }

    /**
     * 错误
     * */
    @Override
    public void orderError(Throwable e) {
        // Only TException messages are shown to the user; any other error is dropped without
        // feedback.
        if (e instanceof TException){
            ToastUtil.show(OrderDetailsActivity.this, ((TException)e).getMessage());
        }
    }

    /**
     * Callback handed to the cancel dialog; when it fires it sends updateOrder with status
     * "cancel", provided isNet returns true.
     */
    CustomDialog.CusOnClick cusOnClick = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View view) {
            payType = "cancel";
            if (isNet()){
                source.updateOrder(payType,entity.getOrderCode(),entity.getPayType(),null,entity.getOutTradeOrder(),null);
            }
        }
    };

    /**
     * 点击刷新
     * */
    @OnClick(R.id.tv_no_net_refresh)
    public void onViewClicked() {
        // Repeats the initial request, so the offline panel hides again once the network is back.
        setData();
    }

    @Override
    public void updateOrderError(Throwable e) {
        // As in orderError, only TException messages are shown.
        if (e instanceof TException){
            ToastUtil.show(OrderDetailsActivity.this, ((TException)e).getMessage());
        }
    }

    @Override
    public void updateOrderInfo(OrderDetailsEntity entity) {
        // The updated order replaces the stored entity and is what gets returned to the caller.
        this.entity = entity;
        // A dialog exists once the cancel button has been pressed; it is then dismissed and the
        // cancel toast is shown.
        if (customDialog != null){
            customDialog.dismiss();
            ToastUtil.show(OrderDetailsActivity.this,R.string.cancel_success);
        }
        Intent intent = new Intent();
        intent.putExtra("Entity",this.entity);
        // The updated entity goes back under the key "Entity" with result code 2, and the screen
        // closes.
        setResult(2,intent);
        finish();
    }
}
