/*
 * Lets a user withdraw cash to a linked WeChat account. onCreate binds the views, registers this
 * activity as a listener on the shared UserDataSource and asks it for the minimum-amount setting.
 * init then reads the entity passed in the Intent to show the account names and the withdrawable
 * balance. A text watcher compares each typed amount with the balance to enable or grey out the
 * withdraw button, and tapping that button sends the amount through the data source. On success
 * the returned value replaces the balance, the label is refreshed, and a popup appears that closes
 * itself after two seconds.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.zk.organ.trunk.entity.WeChatUser;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 微信提现
 */

public class WxWithdrawActivity extends BaseActivity implements ResultInterface.ByParentPresenter, ResultInterface.WithdrawPresent {
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.view_statusbar)
    View statusBar;
    @BindView(R.id.linear_set_wx)
    LinearLayout linearSetWx;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.frame_set_wx)
    FrameLayout frameSetWx;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_to_set)
    TextView tvToSet;
    /**
     * Singleton data source shared with other screens; its results reach this activity only after
     * the activity registers itself as the listener.
     */
    private UserDataSource userDataSource;
    private WeChatUser weChatUser;
    private IntegralUserEntity integralUserEntity;
    /**
     * Current withdrawable balance, set first from the Intent entity and then from each successful
     * withdrawal; while it is null the text watcher never disables the button.
     */
    private BigDecimal amount;
    private BigDecimal inputAmount;
    private ProgressDialog progressDialog;

    /**
     * Created on the first successful withdrawal and reused for later ones.
     */
    private PopupWindow popupWindow;
    /**
     * Main-thread handler that runs the delayed popup dismissal; its queue is cleared when the
     * popup closes.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_withdraw_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTransparent(this);
        userDataSource = UserDataSource.getInstance();
        // The listener is set before getByParent so that the minimum-amount answer arrives in
        // byParentResult.
        userDataSource.setResultParent(this);
        userDataSource.getByParent("", "minWithdrawAmount");
        // Registered before any tap can reach withDraw, so both withdraw callbacks come back to
        // this activity.
        userDataSource.setWithdrawResult(this);
        progressDialog = new ProgressDialog(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Sizes the placeholder view to the status bar height, so content below the transparent
        // status bar is not covered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(params);
        initTitle();
        init();
    }

    private void initTitle() {
        titleInfo.setText(getString(R.string.withdraw));
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setTextColor(getResources().getColor(R.color.c_ffffff));
        tvNext.setText("提现记录");
    }

    private void init() {
        // May be null when the caller passes no entity; then the account section and balance label
        // keep their layout defaults and amount stays null.
        integralUserEntity = (IntegralUserEntity) getIntent().getSerializableExtra("Entity");
        if (integralUserEntity != null) {
            weChatUser = integralUserEntity.getWeChatUser();
            if (weChatUser != null) {
                String isAllOk = weChatUser.getIsAllOk();
                // Y hides the setup prompt and fills in both names, N shows the prompt; any other
                // value leaves the prompt's visibility as laid out.
                if ("Y".equals(isAllOk)) {
                    frameSetWx.setVisibility(View.GONE);
                    tvNickName.setText(weChatUser.getNickname());
                    tvRealName.setText(weChatUser.getRealName());
                } else if ("N".equals(isAllOk)) {
                    frameSetWx.setVisibility(View.VISIBLE);
                }
            } else {
                frameSetWx.setVisibility(View.VISIBLE);
            }
            amount = integralUserEntity.getWithdrawCash();
            if (amount != null) {
                // Grey label, red balance after the currency string, then a grey note; a balance
                // of 100.50 shows in red as the currency string followed by 100.50.
                Spanned text = Html.fromHtml("<font color=\"#999999\">可提现金额：</font>"
                        + "<font color=\"#ff3366\">" + getString(R.string.rmb) + amount.toString() + "</font>"
                        + "<font color=\"#999999\">，预计1~2个工作日到账</font>");
                tvCanWithdraw.setText(text);
            }
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text re-enables the button, so clearing the field never leaves it stuck in
                // the insufficient state.
                if (s.length() > 0) {
                    inputAmount = new BigDecimal(s.toString());
                    // compareTo gives -1 only when the balance is below the input: a balance of 50
                    // with an input of 60 disables the button, while an input of 50 gives 0 and
                    // keeps it enabled.
                    if (amount != null && amount.compareTo(inputAmount) == -1) {
                        tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_cccccc));
                        tvWithdraw.setText("余额不足");
                        tvWithdraw.setClickable(false);
                    } else {
                        tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_00cccc));
                        tvWithdraw.setText("提现");
                        tvWithdraw.setClickable(true);
                    }
                } else {
                    tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_00cccc));
                    tvWithdraw.setText("提现");
                    tvWithdraw.setClickable(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the hint through a span so only the hint's text size changes; the true flag makes
     * hintTextSize a dp value, so 17 means 17dp.
     */
    public static void setEditTextHintSize(EditText editText, String hint, int hintTextSize) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintTextSize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * One handler for the six bound views; the back frame and the close icon both just finish the
     * activity.
     */
    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.linear_set_wx, R.id.tv_to_set, R.id.tv_withdraw, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                startActivity(new Intent(this, WithdrawRecordActivity.class));
                break;
            case R.id.linear_set_wx:
                // Passes the current account so the wallet screen can show it, whereas tv_to_set
                // opens the same screen without it; both use the request code that
                // onActivityResult checks.
                startActivityForResult(new Intent(this, WalletManageActivity.class).putExtra("Entity", weChatUser), 20569);
                break;
            case R.id.tv_to_set:
                startActivityForResult(new Intent(this, WalletManageActivity.class), 20569);
                break;
            case R.id.tv_withdraw:
                withDraw();
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    private void withDraw() {
        // User id stored in shared preferences under the key UserID.
        String userId = SPUtils.getSp(this, "UserID");
        // Blank or zero input only shows a toast and sends nothing. The blank check runs first, so
        // BigDecimal never sees an empty string; unlike parseInt it takes digits of any length.
        if (StringUtil.isEmpty(edit.getText().toString().trim()) || new BigDecimal(edit.getText().toString().trim()).signum() == 0) {
            ToastUtil.show(this, "请输入提现金额");
        } else {
            // The amount is sent as a double; the progress dialog stays up until onWithdrawSuccess
            // or onWithdrawError dismisses it.
            double money = Double.valueOf(edit.getText().toString().trim());
            if (progressDialog != null)
                progressDialog.show();
            userDataSource.withdraw(money, userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code paired with this result code updates the account; a cancel or any
        // other result leaves weChatUser as it was.
        if (requestCode == 20569 && resultCode == 20576) {
            if (data != null) {
                weChatUser = (WeChatUser) data.getSerializableExtra("Entity");
                if (weChatUser != null) {
                    String isAllOk = weChatUser.getIsAllOk();
                    if ("Y".equals(isAllOk)) {
                        frameSetWx.setVisibility(View.GONE);
                        tvNickName.setText(weChatUser.getNickname());
                        tvRealName.setText(weChatUser.getRealName());
                    } else if ("N".equals(isAllOk)) {
                        frameSetWx.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> list) {
        if (list != null) {
            // Only the first entry's value is used, and it is placed inside the hint text.
            String minWithdrawAmount = list.get(0).getValue();
            setEditTextHintSize(edit, "提现至少" + minWithdrawAmount + "元且必须为整数", 17);
        }
    }

    @Override
    public void byParentResultError(Throwable e) {
        // Errors that are not TException are dropped without showing any message.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onWithdrawSuccess(Double data) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (data != null) {
            // The returned value becomes the new balance, so later typing is compared against it;
            // BigDecimal.valueOf uses the double's string form, so 12.5 stays 12.5 rather than
            // turning into a long binary expansion.
            amount = BigDecimal.valueOf(data);
            openPopupWindow();
            Spanned text = Html.fromHtml("<font color=\"#999999\">可提现金额：</font>"
                    + "<font color=\"#ff3366\">" + getString(R.string.rmb) + amount.toString() + "</font>"
                    + "<font color=\"#999999\">，预计1~2个工作日到账</font>");
            tvCanWithdraw.setText(text);
        }
    }

    @Override
    public void onWithdrawError(Throwable e) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    private void openPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.withdraw_success_item, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            intView(view);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is what lets outside taps and the back key dismiss the popup
            // on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Dims the activity window to half opacity while the popup shows; the dismiss listener
        // sets it back to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Drops the pending auto-dismiss, so it cannot fire against a popup shown later.
                handler.removeCallbacksAndMessages(null);
            }
        });
        // Closes the popup after 2000 ms unless the user has already dismissed it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 2000);
    }

    private void intView(View view) {
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        TextView tvText = (TextView) view.findViewById(R.id.tv_text);
        ivImage.setImageResource(R.mipmap.payment_successful);
        tvText.setText("提现成功");
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This alpha applies to the activity window only; the popup draws in its own window and
        // stays opaque.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
