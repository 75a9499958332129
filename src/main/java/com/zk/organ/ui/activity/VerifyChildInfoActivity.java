/*
 * Verifies a child by the guardian's phone number, an SMS code and a child code. The send button
 * requests a code through UserDataSource; once the server confirms, a 60-second countdown blocks
 * resending. The verify button checks all three values through ChildDataSource. A matched child
 * opens AddChildInfoPriorActivity with request 20514, and when that returns 20515 with a child,
 * this screen passes the child back under code 20514 and closes. isStart covers the countdown and
 * isLoad covers a running verification.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class VerifyChildInfoActivity extends BaseShowActivity implements ResultInterface.ResultInfo, ChildResultInterface.ChildInfoResultInterface {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.edit_guardian_phone)
    EditText editGuardianPhone;
    @BindView(R.id.edit_verify_code)
    EditText editVerifyCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.edit_child_code)
    EditText editChildCode;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    /**
     * Phone number captured when a code was requested; verification uses this value, not the
     * current text of the phone field.
     */
    private String etPhones;
    /**
     * True while the 60-second countdown runs; it stops new code requests.
     */
    private boolean isStart;
    private ChildDataSource childDataSource;
    private UserDataSource dataSource;
    private ProgressDialog progressDialog;
    /**
     * True from the verify request until onChildNext or onChildError.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_child_info_layout);
        ButterKnife.bind(this);

        init();
        initView();
    }

    private void init() {
        dataSource = UserDataSource.getInstance();
        // Code-send results arrive in onNext and onError; the child-code check answers in
        // onChildNext and onChildError.
        dataSource.setResult(this);
        childDataSource = ChildDataSource.getInstance();
        childDataSource.setResultChildInfo(this);

        progressDialog = new ProgressDialog(this);
    }

    private void initView() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setText(getString(R.string.verify_child_info));
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
    }

    @OnClick({R.id.frame_left_back, R.id.edit_guardian_phone, R.id.edit_verify_code, R.id.tv_send_code, R.id.edit_child_code, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.edit_guardian_phone:
                break;
            case R.id.edit_verify_code:
                break;
            case R.id.tv_send_code:
                if (!isNet()) {
                    return;
                }
                etPhones = editGuardianPhone.getText().toString();
                if (StringUtil.isEmpty(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                // Empty and malformed numbers show the same toast.
                if (!StringUtil.checkPhoneNum(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                // During the countdown the tap passes validation but sends nothing.
                if (!isStart) {
                    dataSource.sendVerifyCode(etPhones, "attentionChildren");
                }
                break;
            case R.id.edit_child_code:
                editChildCode.setCursorVisible(true);
                break;
            case R.id.tv_verify:
                if (!isNet()) {
                    return;
                }
                if (isLoad) {
                    return;
                }
                String verifyCode = editChildCode.getText().toString();
                String verifyNum = editVerifyCode.getText().toString();
                // Needs a code request first, because only the send button sets etPhones.
                if (StringUtil.isEmpty(etPhones)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }
                if (StringUtil.isEmpty(verifyNum)) {
                    ToastUtil.show(this, R.string.input_no_code);
                    return;
                }
                if (StringUtil.isEmpty(verifyCode)) {
                    ToastUtil.show(this, R.string.input_no_child_code);
                    return;
                }
                // The busy flag and progress dialog are set before the request, and both child
                // callbacks clear them.
                isLoad = true;
                progressDialog.show();
                childDataSource.checkChildCode(etPhones, "attentionChildren", verifyNum, verifyCode);
                break;
        }
    }

    @Override
    public void onNext(boolean bean) {
        // The countdown starts only after the server confirms the send; after a failure isStart
        // stays false, so the user can try again at once.
        if (bean && !isStart) {
            isStart = true;
            timer.start();
        }
    }

    /**
     * 60-second countdown with one-second ticks. The label shows whole seconds by integer
     * division: 42500 ms remaining shows "42s". onFinish restores the label and allows sending
     * again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvSendCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvSendCode.setText(R.string.send_code);
            isStart = false;
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the timer so that its callbacks do not touch views after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onError(Throwable t) {
        // Send errors only show a toast, and only for a TException.
        if (t instanceof TException) {
            ToastUtil.show(this, ((TException) t).getMessage());
        }
    }

    @Override
    public void onChildNext(ChildEntity childEntity) {
        isLoad = false;
        progressDialog.dismiss();
        if (childEntity != null) {
            // A matched child opens the next step; a null result only ends the busy state.
            startActivityForResult(new Intent(this, AddChildInfoPriorActivity.class).putExtra("childEntity", childEntity), 20514);
        }
    }

    @Override
    public void onChildError(Throwable t) {
        isLoad = false;
        progressDialog.dismiss();
        if (t instanceof TException) {
            ToastUtil.show(this, ((TException) t).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20514 with result 20515 and non-null data forwards the child; it goes back
        // to this screen's caller under code 20514.
        if (requestCode == 20514) {
            if (resultCode == 20515) {
                if (data != null) {
                    ChildEntity childEntity = (ChildEntity) data.getSerializableExtra("childEntity");
                    setResult(20514, new Intent().putExtra("childEntity", childEntity));
                    finish();
                }
            }
        }
    }
}
