/*
 * Shows a feedback form and sends its content and a phone number through the UserDataSource
 * singleton. The activity registers itself as the result receiver, so onNext and onError report
 * the outcome. submit() validates both fields and sets isLoad, which blocks further submits until
 * a result clears it. Text watchers keep the caret at the end of each field and cap the phone
 * field at 11 characters.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class UserAdviceActivity extends BaseActivity implements ResultInterface.ResultInfo {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.edit_advice_content)
    EditText editAdviceContent;
    @BindView(R.id.edit_advice_phone)
    EditText editAdvicePhone;
    @BindView(R.id.txt_advice_submit)
    TextView txtAdviceSubmit;
    //对话框
    private CustomDialog customDialog;

    private String userID;
    private UserDataSource dataSource;
    /**
     * True from sending a submission until onNext or onError runs; while true, taps on submit are
     * ignored.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.advice_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.set_advice);
        customDialog = new CustomDialog(this);
        userID = SPUtils.getSp(this, "UserID");
        dataSource = UserDataSource.getInstance();
        // Registers this activity to receive the result of setAdvice through onNext and onError.
        dataSource.setResult(this);
        initEvent();

    }

    private void initEvent() {
        editAdviceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Moves the caret to the end after every change to this field.
                editAdviceContent.setSelection(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editAdvicePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editAdvicePhone.setSelection(charSequence.length());
                // Text over 11 characters is cut to the first 11, e.g. 13 pasted digits keep
                // digits 1–11. setText re-enters this callback with length 11, so it stops there.
                if (charSequence.length() > 11) {
                    editAdvicePhone.setText(charSequence.subSequence(0, 11));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.frame_left_back, R.id.edit_advice_content, R.id.edit_advice_phone, R.id.txt_advice_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.edit_advice_content:
                editAdviceContent.setCursorVisible(true);
                break;
            case R.id.edit_advice_phone:
                break;
            case R.id.txt_advice_submit:
                // Submission stops when isNet() returns false, and while an earlier submission is
                // still pending.
                if (!isNet()) {
                    return;
                }
                if (isLoad) {
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        String content = editAdviceContent.getText().toString().trim();
        String phone = editAdvicePhone.getText().toString().trim();
        // Content is checked first; an empty phone or one failing checkPhoneNum shows the phone
        // message. Both values are trimmed before checking.
        if (StringUtil.isEmpty(content)) {
            showMyDialog(getString(R.string.content_is_null));
        } else if (StringUtil.isEmpty(phone) || !StringUtil.checkPhoneNum(phone)) {
            showMyDialog(getString(R.string.phone_is_null));
        } else {
            // Set before the call so a tap during the request is rejected in onViewClicked.
            isLoad = true;
            dataSource.setAdvice(userID, phone, content);
        }
    }


    /**
     * @param content 弹出提示框内容
     */
    public void showMyDialog(String content) {
        // Reuses the dialog built in onCreate; as configured here it shows the message with a
        // single dismiss button.
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
        }
        customDialog.goneTitle();
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(content);
        customDialog.show();
    }

    @Override
    public void onNext(boolean isTrue) {
        // Clearing isLoad re-enables submit. Both fields are emptied only on success, so after an
        // error the user can resend the same text.
        isLoad = false;
        ToastUtil.show(this, getString(R.string.advice_submit_success));
        editAdviceContent.setText("");
        editAdvicePhone.setText("");
    }

    @Override
    public void onError(Throwable e) {
        isLoad = false;
        ToastUtil.show(this, getString(R.string.advice_submit_error));
    }
}
