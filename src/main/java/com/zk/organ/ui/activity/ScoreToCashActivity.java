/*
 * Screen for exchanging the user's credits (学分) for cash. onCreate requests the user's credit info
 * from the shared UserDataSource, which calls back into this activity; setInfo then stores the
 * available credits and the credits-per-yuan ratio and shows them. As the user types an amount,
 * the text watcher converts it to the credits it costs and enables the exchange button only if
 * that does not exceed the available credits. Exchange sends the amount and the user id to
 * UserDataSource. On success the form is cleared, the returned info is shown, and a confirmation
 * popup closes itself after 1.5 seconds. Pull-to-refresh reloads the info.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CashierInputFilter;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.math.BigDecimal;

public class ScoreToCashActivity extends BaseActivity implements ResultInterface.IntegralInfoPresent, SwipeRefreshLayout.OnRefreshListener, ResultInterface.IntegralToCashPresent {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_valid_integral)
    TextView tvValidIntegral;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.tv_deduction)
    TextView tvDeduction;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_ratio)
    TextView tvRatio;
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refresh;
    /**
     * Gray text with the middle word in teal, rendered into tvCheck by Html.fromHtml in init;
     * tapping it opens WithdrawActivity.
     */
    private String html = "<font color=\"#999999\">已兑换的金额可在“</font><font color=\"#00cccc\">可提现</font><font color=\"#999999\">”里查看</font>";
    private UserDataSource userDataSource;
    /**
     * Latest credit info from the server; only non-null results replace it, so a null response
     * keeps the previous values on screen.
     */
    private IntegralUserEntity integralUserEntity;
    //当前可用学分
    private int available;
    //抵扣所需学分
    private int exchangeIntegral;
    //学分兑换比例
    private String creditRatio;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    /**
     * Built on the first successful exchange and reused for later ones.
     */
    private PopupWindow popupWindow;
    /**
     * Set in onResume, which runs after onCreate, so it is filled before any click can reach
     * toExchange.
     */
    private String loginUserId;
    /**
     * Runs the popup's delayed auto-dismiss and is cleared when the popup closes.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_to_cash_layout);
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        StatusBarUtil.setStatusBarTransparent(this);
        // The status bar is made transparent, so the placeholder view is sized to the bar's height
        // to keep content below it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(lp);
        init();
        // Until this request succeeds, creditRatio stays null and typed amounts are not priced.
        loadIntegralInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUserId = SPUtils.getSp(this, "UserID");
    }

    private void init() {
        refresh.setOnRefreshListener(this);
        tvCheck.setText(Html.fromHtml(html));
        setEditTextHintSize(edit, "请输入兑换金额", 17);
        // The filter restricts what can be typed into the amount field before the watcher below
        // sees it.
        InputFilter[] filters = {new CashierInputFilter()};
        edit.setFilters(filters);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is priced; an empty field hides the cursor and disables the
                // exchange button with the inactive background.
                if (s.length() > 0) {
                    edit.setCursorVisible(true);
                    if (!StringUtil.isEmpty(s.toString())) {
                        float amount = Float.parseFloat(s.toString());
                        checkExchangeIntegral(amount);
                    } else {
                        checkExchangeIntegral(0);
                    }
                } else {
                    edit.setCursorVisible(false);
                    tvExchange.setClickable(false);
                    tvExchange.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_22_dad5f4));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_exchange, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check:
                Intent intent = new Intent(this, WithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exchange:
                toExchange();
                break;
        }
    }

    private void toExchange() {
        // An empty field sends nothing. BigDecimal keeps the typed decimal exactly, with no float
        // rounding.
        String s = edit.getText().toString();
        if (StringUtil.isEmpty(s)) {
            return;
        }
        BigDecimal exchangeAmount = new BigDecimal(s);
        // Registers this activity as the result callback on the shared data source before each
        // request, so the reply reaches this screen.
        userDataSource.setIntegralToCashResult(this);
        userDataSource.integralToCash(exchangeAmount,loginUserId);
    }

    /**
     * @param amount 输入的金额
     */
    private void checkExchangeIntegral(float amount) {
        // Returns early while the ratio is unknown, so text typed before the info arrives neither
        // updates the deduction nor enables the button.
        if (creditRatio == null) {
            return;
        }
        // The exact decimal product is truncated toward zero. Example: ratio "10" and amount 3.5
        // give 35 credits; amount 0.05 gives 0.5, which becomes 0.
        exchangeIntegral = new BigDecimal(String.valueOf(amount)).multiply(BigDecimal.valueOf(Integer.parseInt(creditRatio))).intValue();
        // Needing more credits than are available shows the count in red and disables exchange; an
        // equal amount is allowed. Example: 30 available, amount 3.5 at ratio 10 needs 35, so
        // exchange is disabled.
        if (available < exchangeIntegral) {
            String temp = "<font color=\"#999999\">抵扣学分：</font><font color=\"#ff3366\">" + exchangeIntegral + "</font>";
            tvDeduction.setText(Html.fromHtml(temp));
            tvExchange.setClickable(false);
            tvExchange.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_22_dad5f4));
        } else {
            String temp = "<font color=\"#999999\">抵扣学分：" + exchangeIntegral + "</font>";
            tvDeduction.setText(Html.fromHtml(temp));
            tvExchange.setClickable(true);
            tvExchange.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_22_856dfe));
        }
    }

    /**
     * Sets the hint's size in dp through an AbsoluteSizeSpan on the hint text only, so the hint
     * can differ in size from typed text.
     */
    private void setEditTextHintSize(EditText editText, String hint, int textSize) {
        SpannableString disable = new SpannableString(hint);
        AbsoluteSizeSpan readOnlySpan = new AbsoluteSizeSpan(textSize, true);
        disable.setSpan(readOnlySpan, 0, disable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString disabledHint = new SpannedString(disable);
        editText.setHint(disabledHint);
    }

    private void loadIntegralInfo() {
        // Reads the user id itself rather than the field, because onCreate calls this before
        // onResume has set loginUserId.
        String loginUserId= SPUtils.getSp(this,"UserID");
        userDataSource.setIntegralInfoResult(this);
        userDataSource.getIntegralInfo(loginUserId);
    }

    @Override
    public void onIntegralInfoSuccess(IntegralUserEntity integralUserEntitys) {
        // The spinner is stopped on both success and error so a pull-to-refresh never stays stuck.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (integralUserEntitys != null) {
            integralUserEntity = integralUserEntitys;
        }
        // Called even for a null result, which redraws the previously stored info if there is any.
        setInfo();
    }

    @Override
    public void onIntegralInfoError(Throwable t) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Only TException messages are shown to the user; other errors just end the refresh.
        if (t instanceof TException) {
            ToastUtil.show(this, ((TException) t).getMessage());
        }
    }

    private void setInfo() {
        // Nothing is shown until some info has been received.
        if (integralUserEntity == null) {
            return;
        }
        available = integralUserEntity.getAvailable();
        creditRatio = integralUserEntity.getCreditRatio();
        tvValidIntegral.setText(String.valueOf(available));
        // Example: a ratio of "10" shows "10学分=1元", meaning 10 credits make 1 yuan.
        tvRatio.setText(creditRatio + "学分=1元");
    }

    @Override
    public void onRefresh() {
        loadIntegralInfo();
    }

    private void openPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.withdraw_success_item, null);
        // The window is configured once; later calls show the same instance.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            initView(contentView);
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Dims the activity behind the popup; the dismiss listener restores full opacity.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Cancels the pending auto-dismiss if the user closes the popup first, so it
                // cannot fire later.
                handler.removeCallbacksAndMessages(null);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guarded because the popup may already have been dismissed by an outside touch.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 1500);
    }

    private void initView(View contentView) {
        ImageView ivImage = contentView.findViewById(R.id.iv_image);
        TextView tvText = contentView.findViewById(R.id.tv_text);
        ivImage.setImageResource(R.mipmap.payment_successful);
        tvText.setText("兑换成功");
    }

    public void backgroundAlpha(float f) {
        // Changing the window's alpha affects the whole activity window, not a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onIntegralToCashSuccess(IntegralUserEntity integralUserEntitys) {

        // A null result leaves the form untouched, with no popup and no refresh of the shown info.
        if (integralUserEntitys != null) {
            integralUserEntity = integralUserEntitys;
            // Clearing the field also triggers the text watcher, which disables exchange; the
            // explicit calls below do the same directly.
            edit.setText("");
            tvExchange.setClickable(false);
            tvExchange.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_22_dad5f4));
            // The info is updated before the popup so the new balance is visible behind it.
            setInfo();
            openPopupWindow();
        }
    }

    @Override
    public void onIntegralToCashError(Throwable t) {
        // As with the info request, only TException messages are shown; the form keeps its input
        // so the user can retry.
        if (t instanceof TException) {
            ToastUtil.show(this, ((TException) t).getMessage());
        }
    }
}
