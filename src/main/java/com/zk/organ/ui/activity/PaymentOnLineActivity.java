/*
 * Shows a course order passed in through the intent, lets the user pick Alipay or WeChat Pay, and
 * pays for it. Confirming calls UserDataSource.buyCourse, and because this activity is registered
 * as the order listener, the reply arrives in orderInfo. For WeChat, orderInfo hands a PayReq to
 * WeChat and closes the page; for Alipay, it runs the PayTask on a worker thread that posts its
 * result to mHandler on the main thread. mHandler then switches the listener to successPay and
 * reloads the order, and successPay opens the order details page or the success page depending on
 * the order status.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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
import com.facebook.drawee.view.SimpleDraweeView;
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
 * 在线支付
 */

public class PaymentOnLineActivity extends BaseActivity implements ResultInterface.OrderPresent {

    @BindView(R.id.iv_payment_back)
    ImageView ivPaymentBack;
    @BindView(R.id.relat_payment_alipay)
    RelativeLayout paymentAlipay;
    @BindView(R.id.relat_payment_wx)
    RelativeLayout paymentWx;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipay;
    @BindView(R.id.iv_wx_check)
    ImageView ivWx;
    @BindView(R.id.sdv_submit_img)
    SimpleDraweeView sdvSubmitImg;
    @BindView(R.id.tv_submit_name)
    TextView tvSubmitName;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    /**
     * checked holds the selected index into views, or -1 when nothing is selected. checkedAlipay
     * and checkedWx are those indexes, so they must match the order in which initEvent adds the
     * check images: Alipay at 0, WeChat at 1. It starts at 0 to agree with the Alipay image marked
     * in onCreate and with the default payType.
     */
    private int checked = 0;
    private int checkedAlipay = 0;
    private int checkedWx = 1;

    /**
     * Sent to buyCourse and read again in orderInfo to choose the payment SDK; it always holds the
     * row tapped last, even when that tap cleared the selection.
     */
    private String payType = ALIPAY;//支付方式
    private static final String ALIPAY = "aliPay";
    private static final String WXPAY = "wxPay";
    private String userId;//用户id
    private String userName;
    private String userPhone;
    private String termId;
    private int sum;//数量
    private String courseId;//课程id
    private String couponId;
    private int courseType = 1;
    private ProgressDialog dialog;
    /**
     * The list position of each check image is the index that setCheckedState compares against
     * checked.
     */
    private ArrayList<ImageView> views;//所有checkImage
    private OrderDetailsEntity orderDetailsEntity;
    private UserDataSource source;
    /**
     * Starts as the code of the order passed in and is replaced by the code returned in orderInfo;
     * the Alipay result reload and the WeChat bundle use the latest value.
     */
    private String orderCode;//订单编号
    private boolean isOrderList;
    private static final String PAYEXPIRED = "payExpired";
    /**
     * Created on the main thread, so the Alipay worker thread can pass its result here and the
     * toasts and data calls run on the UI thread; only message code 1 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 获取支付宝返回的结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // 获取返回码
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" counts as success; any other status shows the failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        Toast.makeText(PaymentOnLineActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 支付失败
                        Toast.makeText(PaymentOnLineActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    // Whatever the outcome, the order is reloaded. The listener is switched to
                    // successPay first so the reply is treated as a status check rather than
                    // reaching orderInfo, which would start a payment again.
                    UserDataSource source = UserDataSource.getInstance();
                    source.setOrderResult(successPay);
                    source.orderDetails(orderCode, "");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * One-shot listener for the reload after Alipay returns. Each callback first puts the activity
     * back as listener, so a later buyCourse reply reaches orderInfo again. Status "toPay" opens
     * the order details page and "done" opens the success page; a null entity or any other status
     * leaves this page open.
     */
    public ResultInterface.OrderPresent successPay = new ResultInterface.OrderPresent() {
        @Override
        public void orderInfo(OrderDetailsEntity entity) {
            source.setOrderResult(PaymentOnLineActivity.this);
            if (entity != null) {
                if (entity.getOrderStatus().equals("toPay")) {
                    Intent intent = new Intent(PaymentOnLineActivity.this, OrderOnLineDetailsActivity.class)
                            .putExtra("orderCode", entity.getOrderCode());
                    startActivity(intent);
                    finish();
                } else if (entity.getOrderStatus().equals("done")) {
                    Intent intent = new Intent(PaymentOnLineActivity.this, PaySuccesActivity.class);
                    // The pay amount is passed as the text of its BigDecimal, alongside the order
                    // code, the order_list flag and the course type.
                    intent.putExtra("allPrice", entity.getPayAmount().toString());
                    intent.putExtra("orderCode", entity.getOrderCode());
                    intent.putExtra("order_list", isOrderList);
                    intent.putExtra("courseType", courseType);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void orderError(Throwable e) {
            // Restores the normal listener before handling the error; only a TException has its
            // message shown.
            source.setOrderResult(PaymentOnLineActivity.this);
            dialog.dismiss();
            if (e instanceof TException) {
                TException tException = (TException) e;
                ToastUtil.show(PaymentOnLineActivity.this, tException.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_online_activity_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e0e0e0);
        ButterKnife.bind(this);
        source = UserDataSource.getInstance();
        // Must be registered before any buyCourse call so the reply reaches orderInfo.
        source.setOrderResult(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the order under the "Entity" extra and the order_list flag, which is later
            // forwarded to the success page.
            orderDetailsEntity = (OrderDetailsEntity) intent.getSerializableExtra("Entity");
            isOrderList = intent.getBooleanExtra("order_list", false);
            orderCode = orderDetailsEntity.getOrderCode();
            initData();
        }
        // Marks Alipay as checked at start, matching checked = 0 and the default payType.
        ivAlipay.setBackgroundResource(R.mipmap.radio_btn_checked);
        // The dialog is created here and is also used by onViewClicked to block row taps while a
        // request is pending.
        dialog = new ProgressDialog(this);
        initEvent();
    }


    /**
     * Copies the order fields that buyCourse needs into this activity and fills in the course
     * image, name and price; it does nothing when no order was passed.
     */
    private void initData() {
        if (orderDetailsEntity == null) {
            return;
        }
        userId = orderDetailsEntity.getUserId();
        userName = orderDetailsEntity.getUserName();
        userPhone = orderDetailsEntity.getPhone();
        termId = orderDetailsEntity.getCourseTermId();
        sum = orderDetailsEntity.getOrderVolume();
        courseId = orderDetailsEntity.getCourseId();
        couponId = orderDetailsEntity.getUserCouponId();
        String coursePic = orderDetailsEntity.getCoursePic();
        String courseName = orderDetailsEntity.getCourseName();

        sdvSubmitImg.setImageURI(Uri.parse("https://cdn.app.example/" + coursePic));
        tvSubmitName.setText(courseName);
        // Rounds the price to two decimals, half up, for display: 99.995 becomes 100.00 and 12.5
        // becomes 12.50. The same text is shown as both the pay amount and the discount.
        BigDecimal bigDecimal = orderDetailsEntity.getCoursePrice().setScale(2, BigDecimal.ROUND_HALF_UP);
        tvPayMoney.setText(bigDecimal.toString());
        tvDiscount.setText(bigDecimal.toString());
    }

    private void initEvent() {
        views = new ArrayList<>();
        views.add(ivAlipay);
        views.add(ivWx);
    }

    /**
     * Tapping the selected row clears it (checked becomes -1); tapping the other row selects it.
     * Starting from 0, an Alipay tap gives -1 and a WeChat tap gives 1. Row taps are ignored while
     * the progress dialog is showing.
     */
    @OnClick({R.id.iv_payment_back, R.id.relat_payment_alipay, R.id.relat_payment_wx, R.id.linear_sure_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_payment_back:
                finish();
                break;
            case R.id.relat_payment_alipay:
                if (dialog.isShowing()) return;
                if (checked == checkedAlipay) {//选中的点击后取消 设置不选中
                    checked = -1;
                } else {//没有选中的点击后设置选中
                    checked = checkedAlipay;
                }
                setCheckedState(checked);
                payType = ALIPAY;
                break;
            case R.id.relat_payment_wx:
                if (dialog.isShowing()) return;
                if (checked == checkedWx) {
                    checked = -1;
                } else {
                    checked = checkedWx;
                }
                setCheckedState(checked);
                payType = WXPAY;
                break;
            case R.id.linear_sure_pay:
                // -1 means both rows are unchecked, so no request is sent.
                if (checked == -1) {
                    ToastUtil.show(this, "请选择支付方式");
                    break;
                }
                // The progress dialog is shown only when isNet() reports a connection; buyCourse
                // is called either way.
                if (isNet()) {
                    dialog.show();
                }
                source.buyCourse(orderCode, userId, userName, userPhone, courseId, termId, courseType, sum, payType, couponId);
                break;
        }
    }

    /**
     * Shows the checked image at index checked and the unchecked image everywhere else. Passing
     * -1, or any index outside the list, unchecks every image.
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

    /**
     * Reply to buyCourse. The returned order code replaces the stored one, and an empty code stops
     * here. WeChat builds a PayReq from the prepay fields in the reply plus the app id and partner
     * id from resources. Alipay passes the returned order string to PayTask.
     */
    @Override
    public void orderInfo(OrderDetailsEntity entity) {
        dialog.dismiss();
        orderCode = entity.getOrderCode();
        if (StringUtil.isEmpty(orderCode)) {
            return;
        }
        if (isNet()) {
            if (payType.equals(WXPAY)) {
                WxPayRep payRep = entity.getPayRep();
                String appId = getString(R.string.wx_app_id);
                String partnerId = getString(R.string.partnerId);
                IWXAPI api = WXAPIFactory.createWXAPI(PaymentOnLineActivity.this, appId, false);
                api.registerApp(appId);
                PayReq request = new PayReq();
                request.appId = appId;//APP_ID
                request.partnerId = partnerId;//商家的商户号
                request.prepayId = payRep.getPrepayId();
                request.packageValue = "Sign=WXPay";//固定为Sign=WXPay
                request.nonceStr = payRep.getNonceStr();//随机字符串
                request.timeStamp = payRep.getTimestamp();//时间戳
                request.sign = payRep.getSign();//签名
                Bundle bundle = new Bundle();
                // The order code is added to the bundle under the key "bundle", next to the
                // request fields written by toBundle.
                bundle.putString("bundle", "" + orderCode);
                request.toBundle(bundle);
                // Without WeChat to take the request nothing is paid: say so and stay on this page.
                if (!api.sendReq(request)) {
                    ToastUtil.show(this, "支付失败");
                    return;
                }
                // The page closes as soon as WeChat accepts the request; this activity does not
                // wait for WeChat's result.
                finish();
            } else if (payType.equals(ALIPAY)) {
                final String orderInfo = entity.getAliPayRep();
                // payV2 blocks until Alipay returns, so it runs on a separate thread and hands the
                // result map to mHandler.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PaymentOnLineActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        // Code 1 is the only case that mHandler handles.
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            // With no network, nothing is sent to either SDK and the page stays open.
            ToastUtil.show(this, "网络出现问题,请稍后再试");
        }
    }

    @Override
    public void orderError(Throwable e) {
        // Dismisses the dialog that was shown on confirm; errors other than TException are not
        // shown to the user.
        dialog.dismiss();
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(this, tException.getMessage());
        }
    }
}
