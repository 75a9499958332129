/*
 * Loads one course order by the "orderCode" extra and shows its status, prices, coupon and dates,
 * with actions to open the course, pay, or cancel. setData requests the details, and the reply
 * lands in orderInfo, which stores entity; each button handler returns early until entity is set.
 * Cancelling goes through a confirmation dialog and updateOrder. On success, the order is marked
 * "cancel" and returned with result code 2 in the "Entity" extra, then the screen closes;
 * OrderListActivity.onActivityResult reads that same code and extra.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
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
 * description：订单 课程详情
 */
public class OrderOnLineDetailsActivity extends BaseActivity implements ResultInterface.OrderPresent,
        ResultInterface.RPresenter {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_icon_wait)
    ImageView ivIconWait;
    @BindView(R.id.tv_ui_info)
    TextView tvUiInfo;
    @BindView(R.id.sdv_submit_img)
    SimpleDraweeView sdvSubmitImg;
    @BindView(R.id.tv_submit_name)
    TextView tvSubmitName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    // 支付时间
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_pay_coupon)
    TextView tvPayCoupon;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    // 实体
    private OrderDetailsEntity entity;

    /**
     * Launch intent kept so that setData can read "orderCode" from it again on each retry.
     */
    private Intent intent;
    // 待支付操作栏
    @BindView(R.id.ll_wait_layout)
    LinearLayout llWaitLayout;
    // 点击修改状态
    private CustomDialog customDialog;
    // 优惠券
    @BindView(R.id.ll_pay_coupon)
    LinearLayout llPayCoupon;
    @BindView(R.id.view_coupon_line)
    View viewCouponLine;
    // 无网络
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    // 状态
    private String payType;
    private UserDataSource source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_online_details_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.order_details);
        // 上个界面
        intent = getIntent();
        source = UserDataSource.getInstance();
        // Registers this activity as the receiver for orderDetails replies before setData sends
        // the first request.
        source.setOrderResult(this);

        setData();
        frameLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取课程订单详情
     */
    private void setData() {
        // When offline, only the no-network panel is shown; tv_no_net_refresh calls setData again.
        if (intent != null) {
            String orderCode = intent.getStringExtra("orderCode");
            if (NetUtils.isNetworkAvailable(this)){
                // The second argument is always an empty string from this screen.
                source.orderDetails(orderCode, "");
                llNotNet.setVisibility(View.GONE);
            }else {
                llNotNet.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_wait_pay, R.id.tv_wait_cancel, R.id.relative_layout})
    public void onViewClicked(View view) {
        // The buttons do nothing until orderInfo has stored an entity.
        if (entity == null) return;
        // Registers this activity with the data source through setResult before any action runs.
        source.setResult(this);
        switch (view.getId()) {
            case R.id.relative_layout: // 查看课程详情
                startActivity(new Intent(this,OnLineDetailActivity.class)
                        .putExtra("Id",entity.getCourseId())
                        .putExtra("classType",entity.getClassType()));
                break;
            case R.id.tv_wait_cancel: // 取消订单
                customDialog = new CustomDialog(this);
                customDialog.goneTitle();
                customDialog.setContent(getString(R.string.cancel_order_number));
                customDialog.setCancel(getString(R.string.think_about_it));
                customDialog.setContentColor("#333333");
                // The cancel choice is highlighted in #66cccc while submit stays gray.
                customDialog.setCancelColor("#66cccc");
                customDialog.setSumbitColor("#666666");
                customDialog.show();
                customDialog.setClickView(cusOnClick);
                break;
            case R.id.tv_wait_pay: // 立即支付
                // Payment receives the whole entity, with "order_list" set to true.
                startActivity(new Intent(this, PaymentOnLineActivity.class)
                        .putExtra("Entity", entity)
                        .putExtra("order_list", true));
                break;
        }
    }

    // 订单详情
    @Override
    public void orderInfo(OrderDetailsEntity entity) {
        // A null reply is ignored; a status matching none of the four branches leaves the status
        // views as the layout set them.
        if (entity == null) return;
        this.entity = entity;
        String orderStatus = entity.getOrderStatus();
        // 订单完成
        if (orderStatus.equals("done")) {
            tvUiInfo.setText(R.string.order_complete);
            // 隐藏
            llWaitLayout.setVisibility(View.GONE);
            ivIconWait.setImageResource(R.mipmap.company);
            tvPayDate.setVisibility(View.VISIBLE);
            tvPayDate.setText(String.format(getString(R.string.pay_order_time), entity.getPayDate()));
        } else if (orderStatus.equals("toPay")) { // 等待支付
            tvUiInfo.setText(R.string.wait_pay_money);
            llWaitLayout.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("payExpired")) { // 订单超时
            tvUiInfo.setText(R.string.order_expire);
            // 隐藏
            llWaitLayout.setVisibility(View.GONE);
            ivIconWait.setImageResource(R.mipmap.order_expire_icon);
        } else if (orderStatus.equals("cancel")) { // 取消订单
            tvUiInfo.setText(R.string.order_cancel);
            // 隐藏
            llWaitLayout.setVisibility(View.GONE);
            ivIconWait.setImageResource(R.mipmap.cancel);
        }
        // 图片
        sdvSubmitImg.setImageURI(Uri.parse("https://cdn.example/" +entity.getCoursePic()));
        // 实付金额
        tvPayMoney.setText("¥" + StringUtil.getPriceType(entity.getPayAmount()));
        // 订购数量
        entity.getOrderVolume();
        // 单价
        BigDecimal unitPrice = entity.getUnitPrice();
        // 原价
        BigDecimal coursePrice = entity.getCoursePrice();
        // The displayed price falls back to the course price when the unit price is zero or
        // negative: unitPrice 0 and coursePrice 199 shows ¥ followed by 199 as formatted by
        // getPriceType.
        if (Double.valueOf(unitPrice.doubleValue()) <= 0) {
            tvDiscount.setText("¥" + StringUtil.getPriceType(coursePrice));
        } else {
            tvDiscount.setText("¥" + StringUtil.getPriceType(unitPrice));
        }
        // 优惠券
        BigDecimal couponAmount = entity.getCouponAmount();
        // The coupon row and its divider are only made visible for a positive amount; null or 0
        // leaves them as the layout set them.
        if (couponAmount != null && couponAmount.doubleValue() > 0) {
            llPayCoupon.setVisibility(View.VISIBLE);
            viewCouponLine.setVisibility(View.VISIBLE);
            tvPayCoupon.setText(String.format(getString(R.string.sign_money_next), String.valueOf(couponAmount)));
        }
        // 下单时间
        tvOrderDate.setText(String.format(getString(R.string.place_order), entity.getCreateDate()));
        // 订单编号
        tvOrderNumber.setText(String.format(getString(R.string.order_number), entity.getOrderCode()));
        String courseName = entity.getCourseName();
        tvSubmitName.setText(courseName);
    }

    @Override
    public void isCodeResult(boolean success) {
        // Copies payType into the entity; payType is set to "cancel" only in cusOnClick.
        entity.setOrderStatus(payType);
        // 取消订单
        if (customDialog != null) {
            ToastUtil.show(this, R.string.cancel_success);
            customDialog.dismiss();
        } else {
            ToastUtil.show(this, "入学成功");
        }
        // 返回 修改实体
        Intent intent = new Intent();
        intent.putExtra("Entity",entity);
        // Returns the same result code and extra as updateOrderResult, so the list screen patches
        // its row either way.
        setResult(2,intent);
        finish();
    }

    @Override
    public void orderError(Throwable e) {
        // Only TException messages are shown to the user.
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    /**
     * 确定
     */
    CustomDialog.CusOnClick cusOnClick = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View v) {
            // The status to send is set before the network check; the request goes out only when
            // isNet returns true, with the order's code, pay type and out-trade reference.
            OrderOnLineDetailsActivity.this.payType = "cancel";
            if (isNet()) {
                // Registered just before the request so the reply reaches updateOrderResult.
                source.setUpdateOrderResult(updateOrderResult);
                source.updateOrder(payType, entity.getOrderCode(),
                        entity.getPayType(), null, entity.getOutTradeOrder(), null);
            }
        }
    };
    public ResultInterface.UpdateOrderPresent updateOrderResult = new ResultInterface.UpdateOrderPresent() {
        @Override
        public void updateOrderInfo(OrderDetailsEntity entity) {
            // The reply's entity is not used; the stored entity is marked "cancel", returned with
            // result code 2, and the screen closes.
            Intent intent = new Intent();
            // 状态 取消订单
            OrderOnLineDetailsActivity.this.entity.setOrderStatus("cancel");
            intent.putExtra("Entity",OrderOnLineDetailsActivity.this.entity);
            setResult(2,intent);
            finish();
        }

        @Override
        public void updateOrderError(Throwable e) {
            if (e instanceof TException) {
                TException exception = (TException) e;
                ToastUtil.show(OrderOnLineDetailsActivity.this, exception.getMessage());
            }
        }

    };

    // 没网点击
    @OnClick(R.id.tv_no_net_refresh)
    public void onViewClicked() {
        // Retries loading with the same launch intent.
        setData();
    }
}
