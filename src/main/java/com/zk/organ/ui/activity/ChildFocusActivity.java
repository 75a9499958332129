/*
 * Lets a signed-in parent follow a child by entering the child's code, a guardian phone number and
 * an SMS verification code. Tapping the send button checks the phone number and asks
 * UserDataSource for a code. A true reply in onNext starts a 60-second countdown, and no further
 * code requests go out until onFinish clears isStart. Tapping the follow button checks the fields,
 * shows the progress dialog and calls ChildDataSource.attentionChildren. Either the success or the
 * error callback hides the dialog and clears isLoad, and on success the returned ChildEntity goes
 * back to the caller as the activity result.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

/**
 * 关注相应的孩子并绑定自己家长信息
 */

public class ChildFocusActivity extends BaseActivity implements ResultInterface.ResultInfo, ChildResultInterface.AttentionChildrenResultInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.edit_child_code)
    EditText editChildCode;
    @BindView(R.id.edit_guardian_phone)
    EditText editGuardianPhone;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_focus)
    TextView tvFocus;


    /**
     * Both data sources are shared instances obtained in onCreate, and this activity registers
     * itself as their result listener there, before any click can send a request.
     */
    private ChildDataSource childDataSource;
    private UserDataSource dataSource;
    private String userId;
    private boolean isStart;//定时器开始开启标志
    private String etPhones;
    private boolean isLoad;//正在网络加载标志
    private ProgressDialog progressDialog;//加载框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_focus_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.focus_child);
        // The user id is read once from shared preferences under the key UserID and sent with
        // attentionChildren as the follower.
        userId = SPUtils.getSp(this, "UserID");
        dataSource = UserDataSource.getInstance();
        // Registering here means onNext and onError for the code request arrive on this screen, so
        // it must happen before the send button can be used.
        dataSource.setResult(this);
        childDataSource = ChildDataSource.getInstance();
        childDataSource.setResultAttentionChild(this);
        progressDialog = new ProgressDialog(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_focus, R.id.edit_child_code, R.id.edit_guardian_phone, R.id.et_input_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code://获取短信验证码
                // isNet comes from BaseActivity; when it returns false the click is ignored and no
                // request is made.
                if (!isNet()) {
                    return;
                }
                // The number is kept in etPhones even before validation, so the follow branch can
                // tell whether the send button was ever tapped with a non-empty field.
                etPhones = editGuardianPhone.getText().toString();
                if (StringUtil.isEmpty(etPhones) || !StringUtil.checkPhoneNum(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                // While the countdown runs, repeated taps still pass validation but send nothing,
                // so at most one code request goes out per 60-second window.
                if (!isStart) {
                    dataSource.sendVerifyCode(etPhones, "attentionChildren");
                }
                break;
            case R.id.tv_focus://关注
                if (!isNet()) {
                    return;
                }
                // isLoad blocks double submission; it is set just before the request and cleared
                // only in the two attention callbacks.
                if (isLoad) {
                    return;
                }
                String childCode = editChildCode.getText().toString();
                String verifyCode = etInputCode.getText().toString();
                String guardianPhone = editGuardianPhone.getText().toString();
                // This checks etPhones, the number captured on the send tap, not the current
                // field, so following is refused until the send button has been tapped with a
                // non-empty phone field.
                if (StringUtil.isEmpty(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                if (StringUtil.isEmpty(verifyCode)) {
                    ToastUtil.show(this, R.string.input_no_code);
                    return;
                }
                if (StringUtil.isEmpty(childCode)) {
                    ToastUtil.show(this, R.string.input_no_child_code);
                    return;
                }
                isLoad = true;
                progressDialog.show();
                // The guardian phone sent is the field's current value, with the same operation
                // tag used for the code request.
                childDataSource.attentionChildren(userId, childCode, guardianPhone, verifyCode, "attentionChildren");
                break;
            // Only the child code field reacts to a click, by showing its cursor; the other two
            // field cases do nothing.
            case R.id.edit_child_code:
                editChildCode.setCursorVisible(true);
                break;
            case R.id.edit_guardian_phone:
                break;
            case R.id.et_input_code:
                break;
        }
    }

    //发送短信验证码的接口的监听
    @Override
    public void onNext(boolean b) {
        // Only a successful send starts the timer, and isStart is checked again so a second
        // success during the countdown does not restart it.
        if (b && !isStart) {
            isStart = true;
            timer.start();
        }

    }

    @Override
    public void onError(Throwable e) {
        // Only TException messages are shown; any other error is dropped without feedback.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    //60秒的定时器
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds, so for example 42500 ms shows as 42s after
            // integer division.
            tvSendCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restoring the label and clearing isStart lets the send branch request a new code
            // again.
            tvSendCode.setText(R.string.send_code);
            isStart = false;
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tvSendCode after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    //添加孩子并关注成功的回调
    @Override
    public void attentionChildSuccess(ChildEntity childEntity) {
        progressDialog.dismiss();
        isLoad = false;
        if (childEntity != null) {
            // A null entity still hides the dialog and clears isLoad but keeps the screen open; a
            // non-null one goes back under the key singleChildEntity with result code 20519.
            setResult(20519, new Intent().putExtra("singleChildEntity", childEntity));
            finish();
        }
    }

    //添加孩子并关注失败的回调
    @Override
    public void attentionChildError(Throwable e) {
        progressDialog.dismiss();
        isLoad = false;
        // As in onError, only TException messages reach the user, after the dialog is hidden so
        // the screen is usable again.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
