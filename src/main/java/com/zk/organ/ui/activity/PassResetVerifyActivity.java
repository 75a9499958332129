/*
 * Verifies a phone number by SMS code before a password reset. Sending a code validates the number
 * and calls sendVerifyCode. A true onNext starts a 60-second countdown that blocks further sends
 * until onFinish clears isStart. The next button sends the number and code to checkCode, and a
 * true isCodeResult opens PassCodeActivity with the number in the PHONE extra. onCreate gives the
 * activity to the shared UserDataSource for both the RPresenter and the ResultInfo callbacks.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

//找回密码第一步
public class PassResetVerifyActivity extends BaseActivity implements ResultInterface.ResultInfo, ResultInterface.RPresenter {

    @BindView(R.id.edit_pass_reset_verify_phone)
    EditText editPassResetVerifyPhone;
    @BindView(R.id.iv_pass_reset_verify_del)
    ImageView ivPassResetVerifyDel;
    @BindView(R.id.edit_pass_reset_verify_code)
    EditText editPassResetVerifyCode;
    @BindView(R.id.txt_pass_reset_verify_send_msg)
    TextView txtPassResetVerifySendMsg;
    @BindView(R.id.btn_pass_reset_verify_next)
    Button btnPassResetVerifyNext;
    @BindView(R.id.liner_pass_reset_verify)
    LinearLayout linearLayout;
    private UserDataSource dataSource;
    private String etPhones;
    /**
     * True from a successful send until the countdown finishes; while it is true, taps on the send
     * text send nothing.
     */
    private boolean isStart = false;
    @BindView(R.id.txt_area_code)
    TextView txtAreaCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_reset_verify_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_ffffff);
        ButterKnife.bind(this);
        dataSource = UserDataSource.getInstance();
        // The casts choose which interface each setResult call receives, since this activity
        // implements both.
        dataSource.setResult((ResultInterface.RPresenter) this);
        dataSource.setResult((ResultInterface.ResultInfo) this);
        initEvent();
    }

    private void initEvent() {
        editPassResetVerifyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown and clickable only while the phone field has text.
                if (charSequence.length() > 0) {
                    ivPassResetVerifyDel.setVisibility(View.VISIBLE);
                    ivPassResetVerifyDel.setClickable(true);
                } else {
                    ivPassResetVerifyDel.setVisibility(View.INVISIBLE);
                    ivPassResetVerifyDel.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // 倒计时
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows as 42s.
            txtPassResetVerifySendMsg.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            txtPassResetVerifySendMsg.setText(R.string.send_code);
            // Clearing the flag lets the next tap on the send text request a new code.
            isStart = false;
        }
    };

    @OnClick({R.id.btn_pass_reset_verify_next, R.id.txt_pass_reset_verify_send_msg, R.id.iv_pass_reset_verify_del,
            R.id.liner_pass_reset_verify, R.id.txt_area_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pass_reset_verify_next:
                //下一步
                if (!isNet()) {
                    return;
                }
                String phone = editPassResetVerifyPhone.getText().toString();
                String code = editPassResetVerifyCode.getText().toString();
                // Only emptiness is checked here. isCodeResult forwards etPhones, set below to the
                // number that is checked.
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showShort(this, R.string.input_no_phone);
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.showShort(this, R.string.input_no_code);
                    return;
                }
                etPhones = phone;
                // The same resetPwd value is passed when sending the code below; the reply arrives
                // in isCodeResult.
                dataSource.checkCode(this, phone, code, "resetPwd");
                break;
            case R.id.txt_pass_reset_verify_send_msg:
                //获取验证码
                if (!isNet()) {
                    return;
                }
                etPhones = editPassResetVerifyPhone.getText().toString();
                // Unlike the next button, sending requires a number that passes checkPhoneNum.
                if (StringUtil.isEmpty(etPhones) || !StringUtil.checkPhoneNum(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                // While the countdown runs, the tap is ignored without a message.
                if (!isStart)
                    dataSource.sendVerifyCode(etPhones, "resetPwd");
                break;
            case R.id.iv_pass_reset_verify_del:
                //清空内容
                editPassResetVerifyPhone.setText("");
                break;
            case R.id.liner_pass_reset_verify:
                //取消重置密码
                startActivity(new Intent(this, PassLoginActivity.class));
                finish();
                break;

        }
    }

    @Override
    public void isCodeResult(boolean body) {
        if (body) {
            Intent intent = new Intent(this, PassCodeActivity.class);
            intent.putExtra("PHONE", etPhones);
            startActivity(intent);
            finish();
        } else {
            // A failed check keeps the user here with the same message as an empty code.
            ToastUtil.showShort(this, R.string.input_no_code);
        }
    }

    @Override
    public void onNext(boolean body) {
        // Checking isStart again keeps a second successful reply from restarting a countdown that
        // is already running.
        if (body && !isStart) {
            isStart = true;
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the text view after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {
        // Errors other than TException are not shown.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
