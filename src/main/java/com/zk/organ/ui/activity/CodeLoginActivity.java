/*
 * Handles sign-in by phone number and SMS code, and also serves as the first step of password
 * reset when started with the extra FORGET set to "FORGET". A send-code tap validates the number
 * and asks UserDataSource for a "register" code. A true reply through onNext starts a 60-second
 * countdown on the send button, and further sends are skipped while it runs. A login tap calls
 * userLogin; isLoginResult then stores the session and, depending on indexUserType and whether a
 * user profile is present, saves profile fields and opens the company, home or new-login screen.
 * Closing the screen with back takes two presses within two seconds.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class CodeLoginActivity extends BaseShowActivity implements ResultInterface.LoginPresenter, ResultInterface.ResultInfo {
    @BindView(R.id.btn_title_left)
    Button btnTitleLeft;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_code_login_del)
    ImageView ivCodeLoginDel;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_login_start)
    Button btnLoginStart;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_pass_login)
    TextView tvPassLogin;
    @BindView(R.id.simple_user_avatar)
    SimpleDraweeView simpleUserAvatar;

    /**
     * Registered in onCreate both as the login listener and as the send-code result listener.
     */
    private UserDataSource source = null;
    private String etPhone;
    private String etPhones;
    private String etCode;
    private String value;
    /**
     * True while the countdown runs; set in onNext and cleared in onFinish.
     */
    private boolean isStart = false;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long mExitTime;
    private static final String htmlStr = "<font color=\"#999999\">进入代表您已阅读并同意《</font>" +
            "<font color=\"#0aa0dd\">兜去学用户注册协议</font>" +
            "<font color=\"#999999\">》</font>";
    /**
     * Runs for 60000 ms with 1000 ms ticks. onTick shows the whole seconds left, so 59999 ms
     * becomes 59999 / 1000 = 59 and the button reads "59s".
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvSendCode.setText(R.string.send_code);
            isStart = false;
        }
    };
    /**
     * Read from the launching intent and passed unchanged to PassLoginActivity.
     */
    private boolean resetLogin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_login_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_ffffff);
        ButterKnife.bind(this);
        source = UserDataSource.getInstance();
        // The casts pick the two setResult overloads, since this class implements both listener
        // interfaces.
        source.setResult((ResultInterface.LoginPresenter) this);
        source.setResult((ResultInterface.ResultInfo) this);
        resetLogin = getIntent().getBooleanExtra("reset_login", false);
        init();
        initEvent();

    }

    private void initEvent() {

        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end after each change.
                etInputPhone.setSelection(s.length());
                // The clear icon is shown and clickable only while the phone field has text.
                if (s.length() > 0) {
                    ivCodeLoginDel.setVisibility(View.VISIBLE);
                    ivCodeLoginDel.setClickable(true);
                } else {
                    ivCodeLoginDel.setVisibility(View.INVISIBLE);
                    ivCodeLoginDel.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etInputCode.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void init() {
        Spanned spanned = Html.fromHtml(htmlStr);
        tvAgree.setText(spanned);
        btnTitleLeft.setText(R.string.tx_login_start);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, leaving value null in normal
            // login mode.
            value = intent.getStringExtra("FORGET");
            if (!StringUtil.isEmpty(value) && value.equals("FORGET")) {
                // In reset mode the main button reads "next" and the title button gains a back
                // icon; the agreement and password-login links are hidden.
                btnLoginStart.setText(R.string.btn_next);
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.back_gray_img);
                btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                btnTitleLeft.setCompoundDrawablePadding(4);
                btnTitleLeft.setText(R.string.btn_back);
                tvAgree.setVisibility(View.GONE);
                tvPassLogin.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_login_start, R.id.btn_title_left, R.id.tv_pass_login,
            R.id.iv_code_login_del, R.id.ll_right, R.id.tv_agree, R.id.tv_send_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_start:
                if (!isNet()) {
                    return;
                }
                etPhone = etInputPhone.getText().toString();
                etCode = etInputCode.getText().toString();
                if (StringUtil.isEmpty(etPhone)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                if (StringUtil.isEmpty(etCode)) {
                    ToastUtil.show(this, R.string.input_no_code);
                    return;
                }
                // In reset mode no login request is sent; the phone number is handed to
                // PassCodeActivity and this screen closes.
                if (!StringUtil.isEmpty(value) && value.equals("FORGET")) {
                    startActivity(new Intent(this, PassCodeActivity.class).putExtra("PHONE", etPhone));
                    finish();
                } else {
                    // The second argument is passed empty, and the entered code goes as the third.
                    source.userLogin(etPhone, "", etCode, this);
                }
                break;
            case R.id.btn_title_left:
            // Both the title button and the password-login link open PassLoginActivity; in reset
            // mode the title button shows "back" yet still goes there.
            case R.id.tv_pass_login:
                startActivity(new Intent(this, PassLoginActivity.class).putExtra("reset_login",resetLogin));
                finish();
                break;
            case R.id.iv_code_login_del:
                etInputPhone.setText("");
                break;
            case R.id.ll_right:
                finish();
                break;
            case R.id.tv_agree:
                startActivity(new Intent(this, UserDealActivity.class));
                break;
            case R.id.tv_send_code:
                if (!isNet()) {
                    return;
                }
                etPhones = etInputPhone.getText().toString();
                if (StringUtil.isEmpty(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                // Empty and malformed numbers both get the same "no phone" toast.
                boolean mobile = StringUtil.checkPhoneNum(etPhones);
                if (!mobile) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                // Skipped while counting down. The countdown starts only on a true reply in
                // onNext, so a failed send leaves the button ready for another try.
                if (!isStart) {//读秒中不
                    source.sendVerifyCode(etPhones, "register");//发信息验证码：注册
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the text view after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void isLoginResult(UserTypeEntity userTypeEntity) {
        if (userTypeEntity != null) {
            // The session id is saved for every non-null result before the result is branched on.
            SPUtils.saveSp(this, "session_id", userTypeEntity.getSessionId());

            String indexUserType = userTypeEntity.getIndexUserType();
            // No identity chosen yet: the user goes to NewLoginActivity with the id as an extra,
            // and only account is saved to preferences.
            if (StringUtil.isEmpty(indexUserType)) {
                String userId = userTypeEntity.getId();
                MobclickAgent.onProfileSignIn(userId);
                Intent intent = new Intent(this, NewLoginActivity.class);
                SPUtils.saveSp(this, "account", userTypeEntity.getPhone());
                intent.putExtra("UserID", userId);
                startActivity(intent);
                finish();
            } else {
                String userId;
                if (userTypeEntity.getUser() != null) {
                    // The type-specific fields are saved and the next screen started here; the
                    // common fields are written after finish below.
                    if (indexUserType.equals("B")) {
                        SPUtils.saveSp(this, "USER_TYPE", "B");
                        SPUtils.saveSp(this, "companyID", userTypeEntity.getUser().getCompanyId());
                        SPUtils.saveSp(this, "companyName", userTypeEntity.getUser().getCompanyName());
                        startActivity(new Intent(this, CompanyStatueActivity.class).putExtra("approveStatus", userTypeEntity.getUser().getApproveStatus()));
                    } else if (indexUserType.equals("C")) {
                        SPUtils.saveSp(this, "USER_TYPE", "C");
                        //用户邀请码
                        String inviteCode = userTypeEntity.getInviteCode();
                        SPUtils.saveSp(this, "inviteCode", inviteCode);
                        startActivity(new Intent(this, HomeActivity.class));
                    } else if (indexUserType.equals("D")) {
                        SPUtils.saveSp(this, "USER_TYPE", "D");
                        //用户邀请码  邀请码都照样获取
                        String inviteCode = userTypeEntity.getInviteCode();
                        SPUtils.saveSp(this, "inviteCode", inviteCode);
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                    // finish only closes the activity once this method returns, so the saves that
                    // follow still run. An indexUserType other than B, C or D starts no screen but
                    // still reaches this point.
                    finish();
                    SPUtils.saveSp(this, "USER_IMG", userTypeEntity.getUser().getHeadImg());
                    SPUtils.saveSp(this, "USER_NAME", userTypeEntity.getUser().getName());
                    SPUtils.saveSp(this, "perfectInfo", userTypeEntity.getUser().getPerfectInfo());
                    SPUtils.saveSp(this, "isSettingPwd", userTypeEntity.getUser().getIsSettingPwd());
                    SPUtils.saveSp(this, "UserID", userTypeEntity.getId());
                    SPUtils.saveSp(this, "account", userTypeEntity.getPhone());
                } else {
                    userId = userTypeEntity.getId();
                    MobclickAgent.onProfileSignIn(userId);
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    SPUtils.saveSp(this, "account", userTypeEntity.getPhone());
                    intent.putExtra("UserID", userId);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }


    @Override
    public void isLoginResultError(Throwable throwable) {
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }

    }

    @Override
    public void onNext(boolean codeDto) {
        if (codeDto) {
            // The guard keeps a second true reply from restarting a countdown already in progress.
            if (!isStart) {//读秒中不走到这
                isStart = true;
                timer.start();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and super is not called, so only exit decides whether the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Presses at 10000 ms and 11500 ms are 1500 ms apart, which is not over 2000, so the app
        // exits. Presses at 10000 ms and 12500 ms are 2500 ms apart, so the toast shows again and
        // the timestamp resets.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.show(this, R.string.exit_soft, 0);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // After finishing, the whole process is ended, not just this activity.
            System.exit(0);
        }
    }
}
