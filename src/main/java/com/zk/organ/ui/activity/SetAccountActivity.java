/*
 * Lets a signed-in user replace the account phone number in two server steps: request a
 * verification code for the new number, then submit the number and code with the stored user ID.
 * Both requests go through UserDataSource, and the replies come back to onNext and onError.
 * submitType records which request was sent last, so those callbacks know how to react. A
 * successful code request starts a 60-second countdown on the send button, and isStart blocks new
 * requests while it runs. A successful change shows a dialog whose confirm button clears stored
 * preferences, closes the activities and opens the code login screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class SetAccountActivity extends BaseActivity implements ResultInterface.ResultInfo {
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.txt_set_account)
    TextView txtSetAccount;
    @BindView(R.id.txt_set_account_area_code)
    TextView txtSetAccountAreaCode;
    @BindView(R.id.iv_set_account_del_phone)
    ImageView ivSetAccountDelPhone;
    @BindView(R.id.edit_set_account_phone)
    EditText editSetAccountPhone;
    @BindView(R.id.iv_set_account_del_code)
    ImageView ivSetAccountDelCode;
    @BindView(R.id.txt_set_account_send_code)
    TextView txtSetAccountSendCode;
    @BindView(R.id.edit_set_account_code)
    EditText editSetAccountCode;
    @BindView(R.id.btn_set_account_sure)
    TextView btnSetAccountSure;
    //验证码发送请求
    private static final int SEND_CODE = 0;
    //更改电话请求
    private static final int CHANGE_PHONE = 1;
    private boolean isLoad;
    private String userID, editPhone, editCode;
    /**
     * True from a successful code-request reply until the countdown finishes. While it is set,
     * send-code clicks make no request and onNext does not restart the timer.
     */
    private boolean isStart;
    private UserDataSource dataSource;
    /**
     * Stays -1 until the first request, so a reply arriving before then matches neither branch of
     * onNext or onError.
     */
    private int submitType = -1;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_account_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.change_phone);
        // UserID is read once here and sent with updateAccount.
        userID = SPUtils.getSp(this, "UserID");
        String account = SPUtils.getSp(this, "account");
        // Masks the stored account by keeping its first three characters and the characters at
        // indexes 7 to 10. For 13812345678 that gives 138, then the icon string, then 5678. The
        // account must have at least 11 characters, or substring throws.
        String prefix = account.substring(0, 3);
        String suffix = account.substring(7, 11);
        String resultAccount = getString(R.string.change_account_one) + prefix + getString(R.string.icon)
                + suffix + getString(R.string.change_account_two);
        txtSetAccount.setText(resultAccount);

        customDialog = new CustomDialog(this);
        dataSource = UserDataSource.getInstance();
        // Registers this activity as the receiver for UserDataSource results, so the
        // sendVerifyCode and updateAccount replies arrive in onNext and onError.
        dataSource.setResult(this);
        initEvent();
    }

    private void initEvent() {
        editSetAccountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Moves the cursor to the end after every change, including the change made by the
                // truncation below.
                editSetAccountPhone.setSelection(charSequence.length());
                // The clear icon is shown and clickable only while the field has text. It is made
                // unclickable when it is hidden, so an invisible icon cannot clear the field.
                if (charSequence.length() > 0) {
                    ivSetAccountDelPhone.setVisibility(View.VISIBLE);
                    ivSetAccountDelPhone.setClickable(true);
                    // Caps the number at 11 characters. Pasting 13 digits sets the text to the
                    // first 11, which fires this listener again with length 11, and there it
                    // stops.
                    if (charSequence.length() > 11) {
                        editSetAccountPhone.setText(charSequence.subSequence(0, 11));
                    }
                } else if (charSequence.length() <= 0) {
                    ivSetAccountDelPhone.setVisibility(View.INVISIBLE);
                    ivSetAccountDelPhone.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editSetAccountCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editSetAccountCode.setSelection(charSequence.length());
                if (charSequence.length() > 0) {
                    ivSetAccountDelCode.setVisibility(View.VISIBLE);
                    ivSetAccountDelCode.setClickable(true);
                    // Uses the same pattern as the phone field, but the code field is capped at 10
                    // characters.
                    if (charSequence.length() > 10) {
                        editSetAccountCode.setText(charSequence.subSequence(0, 10));
                    }
                } else if (charSequence.length() <= 0) {
                    ivSetAccountDelCode.setVisibility(View.INVISIBLE);
                    ivSetAccountDelCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.frame_left_back, R.id.txt_set_account_area_code, R.id.edit_set_account_phone, R.id.iv_set_account_del_phone, R.id.edit_set_account_code, R.id.iv_set_account_del_code, R.id.txt_set_account_send_code, R.id.btn_set_account_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.txt_set_account_send_code:
                // Returns without a request when isNet() reports false.
                if (!isNet()) return;
                editPhone = editSetAccountPhone.getText().toString();
                //判断是否为空
                if (StringUtil.isEmpty(editPhone)){
                    ToastUtil.show(this,R.string.input_no_phone);
                    return;
                }
                // While the countdown runs, a click sends nothing. The number is still read and
                // checked above.
                if (!isStart) {
                    submitType = SEND_CODE;
                    dataSource.sendVerifyCode(editPhone, "changePhone");
                }
                break;
            case R.id.iv_set_account_del_phone:
                editSetAccountPhone.setText("");
                break;
            case R.id.edit_set_account_phone:
                editSetAccountPhone.setCursorVisible(true);
                break;
            case R.id.iv_set_account_del_code:
                editSetAccountCode.setText("");
                break;
            // The change request needs both fields non-empty. Otherwise only a toast is shown and
            // submitType keeps its previous value.
            case R.id.btn_set_account_sure:
                if (!isNet()) return;
                editPhone = editSetAccountPhone.getText().toString();
                editCode = editSetAccountCode.getText().toString();
                // Set only when the change is sent, so a pending send-code reply keeps its type.
                if (!StringUtil.isEmpty(editPhone) && !StringUtil.isEmpty(editCode)) {
                    submitType = CHANGE_PHONE;
                    dataSource.updateAccount(userID, editCode, editPhone);
                } else {
                    ToastUtil.showShort(this, getString(R.string.phone_or_code_null));
                }
                break;
        }
    }

    /**
     * Runs for 60 seconds with 1-second ticks. Each tick shows the remaining whole seconds,
     * truncated, so 42500 ms reads "42s". onFinish restores the send label and clears isStart, so
     * a new code can be requested.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            txtSetAccountSendCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            txtSetAccountSendCode.setText(R.string.send_code);
            isStart = false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from writing to the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onNext(boolean result) {
        isLoad = false;
        if (submitType == SEND_CODE) {
            // Only a successful reply starts the countdown. The !isStart check keeps a second
            // reply from restarting a timer that is already running.
            if (result && !isStart) {
                isStart = true;
                timer.start();
            }
        } else if (submitType == CHANGE_PHONE) {
            if (result) {
                // On success the dialog shows only its submit button, with the success message.
                customDialog.goneTitle();
                customDialog.goneCancel();
                customDialog.setSumbit(getString(R.string.btn_sure));
                customDialog.setSumbitColor("#66cccc");
                customDialog.setContent(getString(R.string.change_account_success_content));
                customDialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View v) {
                        // Opens the login screen with reset_login set, then closes the activities
                        // and clears stored preferences. Clearing the preferences also removes the
                        // UserID and account read in onCreate.
                        startActivity(new Intent(SetAccountActivity.this,CodeLoginActivity.class).putExtra("reset_login",true));
                        removeALLActivity();
                        SPUtils.clearSp(SetAccountActivity.this);
                        customDialog.dismiss();
                        finish();
                    }
                });
                customDialog.show();
            } else {
                // On a false result the dialog shows only its cancel button, labelled with the
                // confirm text, along with the failure message. The user stays on this screen and
                // can retry.
                customDialog.goneTitle();
                customDialog.goneSumbit();
                customDialog.setCancel(getString(R.string.btn_sure));
                customDialog.setCancelColor("#66cccc");
                customDialog.setContent(getString(R.string.change_account_error_content));
                customDialog.show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        isLoad = false;
        // Both request types handle errors the same way. Only TException messages are shown, and
        // any other Throwable gives no feedback.
        if (submitType == SEND_CODE) {
            if (e instanceof TException) {
                TException exception = (TException) e;
                ToastUtil.show(this, exception.getMessage());
            }
        } else if (submitType == CHANGE_PHONE) {
            if (e instanceof TException) {
                TException exception = (TException) e;
                ToastUtil.show(this, exception.getMessage());
            }
        }
    }
}
