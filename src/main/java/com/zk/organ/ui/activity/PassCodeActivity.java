/*
 * Sets a new password in the last step of password recovery: it takes the phone number from the
 * PHONE extra, checks the password the user typed and hands both to the shared UserDataSource
 * through setPass. onCreate gives this activity to the source with setResult, and onNext and
 * onError below are the ResultInterface.ResultInfo callbacks. A true result moves on to
 * PassResetActivity. The eye icon toggles whether the password is visible, and the back arrow
 * returns to PassResetVerifyActivity.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

//验证成功
public class PassCodeActivity extends BaseShowActivity implements ResultInterface.ResultInfo {

    @BindView(R.id.et_input_pass)
    EditText etInputPass;
    @BindView(R.id.iv_pass_code_show)
    ImageView ivHide;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    private UserDataSource source;
    private String phone;
    /**
     * True while the password is shown as plain text; it starts false, and the first click on the
     * eye icon switches to visible text.
     */
    private boolean ishide = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_code_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_ffffff);
        ButterKnife.bind(this);
        source = UserDataSource.getInstance();
        source.setResult(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra, phone stays null and the OK button sends nothing.
            phone = intent.getStringExtra("PHONE");
        }
        initEvent();
    }


    private void initEvent() {
        // 设置光标位于字符串末尾
        etInputPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Because this runs on every change, an edit in the middle of the text also moves
                // the cursor to the end.
                etInputPass.setSelection(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.btn_ok, R.id.iv_pass_code_show, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (!isNet()) {
                    return;
                }
                String pass = etInputPass.getText().toString();
                if (StringUtil.isEmpty(pass)) {
                    ToastUtil.show(this, R.string.input_no_pass);
                    return;
                }
                // Length must be 6 to 16 inclusive: 5 characters is rejected, 16 is accepted and
                // 17 is rejected.
                if (pass.length() < 6 || pass.length() > 16) {
                    ToastUtil.show(this, R.string.et_hint_pass_number);
                    return;
                }

                // With no phone there is no request and no message to the user.
                if (!StringUtil.isEmpty(phone)) {
                    source.setPass(this, phone, pass);
                }
                break;
            case R.id.iv_pass_code_show:
                if (ishide) {
                    ivHide.setImageResource(R.mipmap.hide_pass_word);
                    // Changing the input type switches between masked and visible characters; the
                    // flag records which one is active for the next click.
                    etInputPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ishide = false;
                } else {
                    ivHide.setImageResource(R.mipmap.show_pass_word);
                    etInputPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ishide = true;
                }
                break;
            case R.id.iv_title_left:
                startActivity(new Intent(this, PassResetVerifyActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onNext(boolean body) {
        // A false result leaves the user on this screen with nothing shown.
        if (body) {
            startActivity(new Intent(this, PassResetActivity.class));
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // TException messages are shown as they are; other errors show that the password was not set.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        } else {
            ToastUtil.show(this, R.string.set_pass_error);
        }
    }


}
