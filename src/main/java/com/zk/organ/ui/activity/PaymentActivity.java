/*
 * Shows an order passed in by intent, lets the user pick Alipay or WeChat Pay, and on confirm asks
 * the shared UserDataSource to place the order with the chosen pay type. The activity registers
 * itself as the order listener and the Alipay listener in onCreate. The order reply reaches
 * orderInfo, which either hands a signed request to the WeChat SDK and closes the page, or runs
 * the Alipay SDK on a worker thread that posts its result to mHandler. After an Alipay result, the
 * order listener is swapped to successPay, which reloads the order and opens the details or
 * success screen depending on its status.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.PayResult;
import com.zk.organ.trunk.entity.WxPayRep;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * 支付页面
 */
public class PaymentActivity extends BaseActivity implements ResultInterface.OrderPresent, ResultInterface.AliPayPresent {


    @BindView(R.id.iv_payment_back)
    ImageView ivPaymentBack;
    @BindView(R.id.tv_price_money)
    TextView tvPriceMoney;
    @BindView(R.id.txt_payment_price)
    TextView txtPaymentPrice;
    @BindView(R.id.txt_payment_course_name)
    TextView txtPaymentCourseName;
    @BindView(R.id.relat_payment_alipay)
    RelativeLayout paymentAlipay;
    @BindView(R.id.relat_payment_wx)
    RelativeLayout paymentWx;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipay;
    @BindView(R.id.iv_wx_check)
    ImageView ivWx;

    //组件位置标记,0是支付宝,1是微信,-1是未选中
    private int checked = -1;
    /**
     * Amount to pay, taken from the order's pay amount and shown on the price label and the
     * confirm button.
     */
    private BigDecimal allPrice;

    private int ordinal;
    private BigDecimal courseprice;
    private int sum;//购买课程数量

    //商品成交价格
    private BigDecimal disCount;

    //优惠券id
    private String userCouponId;

    //优惠券价格
    private BigDecimal couponPrice;

    /**
     * Process-wide data source whose order listener is replaced by successPay after an Alipay
     * result, so the listener must be set again before each purchase call.
     */
    private UserDataSource source;
    private String userId;
    private String userName;
    private String userPhone;
    private String courseId;
    private String termId;
    private String courseName;
    private String companyId;
    private String companyName;
    /**
     * Sent with buyCourse and compared in orderInfo; it starts as ALIPAY and then holds the method
     * of the last row tapped, even when that tap cleared the check mark.
     */
    private String payType;

    /**
     * Starts as the code from the launching intent, is replaced by the code in each order reply,
     * and is reused for the status reload after Alipay.
     */
    private String orderCode;

    /**
     * Shown while the order request runs; while it is showing, taps on the pay method rows are
     * ignored.
     */
    private ProgressDialog dialog;

    /**
     * Stays 0 in this class; it is sent with buyCourse and put into the WeChat request bundle as
     * courseID.
     */
    private int courseType = 0;

    /**
     * Check images in index order, so index 0 is Alipay and index 1 is WeChat, matching the values
     * of checked; initEvent fills it.
     */
    private ArrayList<ImageView> views;

    /**
     * Indexes into views; setCheckedState highlights the image whose index equals checked.
     */
    private int checkedAlipay = 0;
    private int checkedWx = 1;


    private OrderDetailsEntity orderDetailsEntity;
    /**
     * Pay type strings sent to the server with the order and compared in orderInfo to choose the
     * SDK.
     */
    private static final String ALIPAY = "aliPay";
    private static final String WXPAY = "wxPay";
    private static final String PAYEXPIRED = "payExpired";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before initData because initData writes the labels; the Alipay mark is
        // set directly because checked is still -1 and views is built only later, in initEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity_layout);
        StringUtil.setWindowStatusBarColor(PaymentActivity.this, R.color.c_e0e0e0);
        ButterKnife.bind(this);
        payType = ALIPAY;
        source = UserDataSource.getInstance();
        source.setOrderResult(this);
        source.setAliPayPresent(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The order carries the details to show and pay; without it initData returns early,
            // leaving the fields null and the labels unset.
            orderDetailsEntity = (OrderDetailsEntity) intent.getSerializableExtra("order");
            orderCode = intent.getStringExtra("orderCode");
            initData();
        }
        //默认选中支付宝
        ivAlipay.setBackgroundResource(R.mipmap.radio_btn_checked);
        dialog = new ProgressDialog(this);
        initEvent();
    }

    /**
     * Copies the order's user, course, company, coupon and price fields so buyCourse can send
     * them, then fills the labels; for example, a pay amount of 99.00 is shown as ¥99.00.
     */
    private void initData() {
        if (orderDetailsEntity == null) {
            return;
        } else {
            userId = orderDetailsEntity.getUserId();
            userName = orderDetailsEntity.getUserName();
            userPhone = orderDetailsEntity.getPhone();
            termId = orderDetailsEntity.getCourseTermId();
            companyId = orderDetailsEntity.getCompanyId();
            companyName = orderDetailsEntity.getCompanyName();
            courseId = orderDetailsEntity.getCourseId();
            courseName = orderDetailsEntity.getCourseName();
            allPrice = orderDetailsEntity.getPayAmount();
            couponPrice = orderDetailsEntity.getCouponAmount();
            userCouponId = orderDetailsEntity.getUserCouponId();
            disCount = orderDetailsEntity.getUnitPrice();
            courseprice = orderDetailsEntity.getCoursePrice();
            sum = orderDetailsEntity.getOrderVolume();

            txtPaymentCourseName.setText(String.format(getString(R.string.course_name), courseName));
            txtPaymentPrice.setText("¥" + allPrice);
            tvPriceMoney.setText(String.format(getString(R.string.sure_pay), String.valueOf(allPrice)));
        }
    }

    private void initEvent() {
        views = new ArrayList<>();
        views.add(ivAlipay);
        views.add(ivWx);
    }

    @OnClick({R.id.iv_payment_back, R.id.linear_sure_pay, R.id.relat_payment_alipay, R.id.relat_payment_wx})
    public void onViewClicked(View view) {
        // Back closes the page, confirm calls buyCourse, whose reply comes to orderInfo or
        // orderError, and each pay row toggles its own mark.
        switch (view.getId()) {
            case R.id.iv_payment_back:
                finish();
                break;
            case R.id.linear_sure_pay:
                if (isNet()) {
                    dialog.show();
                }
                // Set again because an earlier Alipay result leaves successPay as the order
                // listener, which would keep this reply from orderInfo.
                source.setOrderResult(this);
                source.buyCourse(orderCode, userId, userName, userPhone, courseId, termId,
                        courseType, sum, payType, userCouponId);
                break;
            case R.id.relat_payment_alipay:
                // Method changes are ignored while an order request is pending, so payType stays
                // as it was sent until the reply arrives.
                if (dialog.isShowing()) {
                    return;
                }
                // Tapping the selected row clears both marks: from checked 0, one tap on Alipay
                // gives -1 and a second tap gives 0 again.
                if (checked == checkedAlipay) {
                    checked = -1;
                } else {
                    checked = checkedAlipay;
                }
                setCheckedState(checked);
                payType = ALIPAY;
                break;
            case R.id.relat_payment_wx:
                if (dialog.isShowing()) {
                    return;
                }
                if (checked == checkedWx) {
                    checked = -1;
                } else {
                    checked = checkedWx;
                }
                setCheckedState(checked);
                payType = WXPAY;
                break;
            default:
                break;
        }
    }

    /**
     * Gives the checked image to the view at index checked and the unchecked image to every other
     * view; -1 matches no index, so both show unchecked.
     */
    public void setCheckedState(int checked) {
        for (int i = 0; i < views.size(); i++) {
            if (checked == i) {
                views.get(i).setBackgroundResource(R.mipmap.radio_btn_checked);
            } else {
                views.get(i).setBackgroundResource(R.mipmap.radio_btn_uncheck);
            }
        }
    }


    @Override
    public void orderInfo(OrderDetailsEntity info) {
        dialog.dismiss();
        orderCode = info.getOrderCode();
        if (StringUtil.isEmpty(orderCode)) {
            return;
        }
        if (isNet()) {
            if (payType.equals(WXPAY)) {
                WxPayRep payRep = info.getPayRep();
                final String APP_ID = getString(R.string.wx_app_id);
                final String partnerId = getString(R.string.partnerId);
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
                // The app id is registered with WeChat before the request is sent.
                msgApi.registerApp(APP_ID);
                PayReq request = new PayReq();
                request.appId = APP_ID;
                request.partnerId = partnerId;
                request.prepayId = payRep.getPrepayId();
                // Fixed package value sent together with the server-provided prepay id, nonce,
                // timestamp and sign.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payRep.getNonceStr();
                request.timeStamp = payRep.getTimestamp();
                request.sign = payRep.getSign();
                Bundle bu = new Bundle();
                bu.putString("bundle", orderCode + "");
                bu.putInt("courseID", courseType);
                request.toBundle(bu);
                // Without WeChat to take the request nothing is paid: say so and stay on this page.
                if (!msgApi.sendReq(request)) {
                    ToastUtil.show(PaymentActivity.this, "支付失败");
                    return;
                }
                finish();
            } else if (payType.equals(ALIPAY)) {
                final String orderInfo = info.getAliPayRep();
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PaymentActivity.this);
                        // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                        // thread rather than the main thread.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        // The result map is posted to mHandler so that the toasts and screen
                        // changes run on the main thread.
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            ToastUtil.show(PaymentActivity.this, "网络出现问题,请稍后再试");
        }
    }

    @Override
    public void orderError(Throwable e) {
        dialog.dismiss();
        if (e instanceof TException) {
            TException event = (TException) e;
            ToastUtil.show(this, event.getMessage());
        }
    }

    /**
     * Message code used by the Alipay thread; mHandler ignores messages with any other what.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                UserDataSource source = UserDataSource.getInstance();
                // The shared order listener points at successPay so that the details reply opens
                // the next screen instead of reaching orderInfo, which starts a payment.
                source.setOrderResult(successPay);
                source.orderDetails(orderCode, "");
            }
        }
    };
    public ResultInterface.OrderPresent successPay = new ResultInterface.OrderPresent() {
        @Override
        public void orderInfo(OrderDetailsEntity event) {
            if (event.getOrderStatus().equals("toPay")) {
                Intent intent = new Intent(PaymentActivity.this, OrderDetailsActivity.class).putExtra("orderCode", event.getOrderCode());
                startActivity(intent);
                finish();
            } else if (event.getOrderStatus().equals("toConfirm")) {
                Intent intent1 = new Intent(PaymentActivity.this, PaySuccesActivity.class);
                // The amount is passed as BigDecimal text, for example "99.00".
                intent1.putExtra("allPrice", event.getPayAmount().toString());
                intent1.putExtra("orderCode", event.getOrderCode());
                startActivity(intent1);
                finish();
            }
        }

        @Override
        public void orderError(Throwable e) {
            dialog.dismiss();
            if (e instanceof TException) {
                TException event = (TException) e;
                ToastUtil.show(PaymentActivity.this, event.getMessage());
            }
        }
    };

    @Override
    public void aliPayPayInfo(OrderDetailsEntity event) {
        if (event != null) {
            if (event.getOrderStatus().equals("toPay")) {
                Intent intent = new Intent(PaymentActivity.this, OrderDetailsActivity.class).putExtra("orderCode", event.getOrderCode());
                startActivity(intent);
                finish();
            } else if (event.getOrderStatus().equals("toConfirm")) {
                Intent intent1 = new Intent(PaymentActivity.this, PaySuccesActivity.class);
                intent1.putExtra("allPrice", event.getPayAmount().toString());
                intent1.putExtra("orderCode", event.getOrderCode());
                startActivity(intent1);
                finish();
            }
        }
    }

    @Override
    public void aliPayPayError(Throwable e) {
        if (e instanceof TException) {
            TException event = (TException) e;
            ToastUtil.show(this, event.getMessage());
        }
    }
}
