/*
 * Logs in with a phone number and password, then routes the user by the account type in the reply.
 * A click on the login button validates both fields and calls UserDataSource.userLogin. The reply
 * arrives in isLoginResult or isLoginResultError, the ResultInterface.LoginPresenter callbacks.
 * isLoginResult stores the session and profile values with SPUtils and opens the next screen for
 * that type. Other clicks switch to code login, open password recovery, clear the phone field or
 * toggle the password's visibility. The back key follows a press-twice-to-exit rule driven by
 * mExitTime.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

//密码登录
public class PassLoginActivity extends BaseShowActivity implements ResultInterface.LoginPresenter {

    @BindView(R.id.btn_title_left)
    Button btnTitleLeft;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_pass_login_del)
    ImageView ivDel;
    @BindView(R.id.et_input_pass)
    EditText etInputPass;
    @BindView(R.id.iv_pass_login_hide)
    ImageView ivHide;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    private UserDataSource source = null;
    /**
     * True while the password is shown as plain text; the eye icon click flips it along with the
     * icon and the input type.
     */
    private boolean ishide = false;
    /**
     * Copied from the phone field at each login click and read again in isLoginResult, where it is
     * saved as the account.
     */
    private String etPhone;
    private String etPass;
    private boolean resetLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_login_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_ffffff);
        ButterKnife.bind(this);
        source = UserDataSource.getInstance();
        source.setResult(this);
        btnTitleLeft.setText(R.string.pass_login_title);
        resetLogin = getIntent().getBooleanExtra("reset_login", false);
        initView();
        initEvent();
    }

    /**
     * Puts the cursor after any text the fields hold when the screen is built.
     */
    private void initView() {
        String phone = etInputPhone.getText().toString();
        etInputPhone.setSelection(phone.length());

        String password = etInputPass.getText().toString();
        etInputPass.setSelection(password.length());
    }

    private void initEvent() {
        // 有内容时显示清空按钮
        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is hidden and not clickable while the phone field is empty, so it
                // only reacts when there is text to clear.
                if (charSequence.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                    ivDel.setClickable(true);
                } else {
                    ivDel.setVisibility(View.INVISIBLE);
                    ivDel.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.iv_pass_login_del, R.id.iv_pass_login_hide, R.id.btn_login,
            R.id.tv_forget, R.id.tv_code_login, R.id.ll_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:      //切换到验证码登录
                startActivity(new Intent(this, CodeLoginActivity.class));
                finish();
                break;
            case R.id.tv_code_login:      //切换到验证码登录
                startActivity(new Intent(this, CodeLoginActivity.class));
                finish();
                break;
            case R.id.tv_forget:      //忘记密码
                startActivity(new Intent(this, PassResetVerifyActivity.class));
                finish();
                break;
            case R.id.iv_pass_login_del:      //清空内容
                etInputPhone.setText("");
                break;
            case R.id.btn_login:      //登录

                // When isNet() returns false, nothing is read or sent.
                if (!isNet()) {
                    return;
                }

                etPhone = etInputPhone.getText().toString();
                etPass = etInputPass.getText().toString();
                // An empty number and one that fails checkPhoneNum get the same message.
                if (StringUtil.isEmpty(etPhone) || !StringUtil.checkPhoneNum(etPhone)) {
                    ToastUtil.show(this, R.string.input_no_phone);
                    return;
                }

                // Only emptiness is checked for the password here, with no length rule.
                if (StringUtil.isEmpty(etPass)) {
                    ToastUtil.show(this, R.string.input_no_pass);
                    return;
                }
                source.userLogin(etPhone, etPass, "", this);
                break;
            case R.id.ll_right:      //取消登录
                removeActivity(new CodeLoginActivity());
                finish();
                break;
            case R.id.iv_pass_login_hide:
                if (ishide) {
                    ivHide.setImageResource(R.mipmap.hide_pass_word);
                    etInputPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ishide = false;
                } else {
                    ivHide.setImageResource(R.mipmap.show_pass_word);
                    etInputPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ishide = true;
                }
                break;
        }
    }

    @Override
    public void isLoginResult(UserTypeEntity userEntity) {
        // A null entity is ignored: nothing is saved and the screen stays open.
        if (userEntity != null) {
            //保存sessionId
            SPUtils.saveSp(this, "session_id", userEntity.getSessionId());

            String indexUserType = userEntity.getIndexUserType();
            // An empty indexUserType sends the user to NewLoginActivity with the user id; the same
            // path is taken below when the entity has no user object.
            if (StringUtil.isEmpty(indexUserType)) {
                String id = userEntity.getId();
                // Reports the sign-in with MobclickAgent under the user id.
                MobclickAgent.onProfileSignIn(id);
                Intent intent = new Intent(this, NewLoginActivity.class);
                SPUtils.saveSp(this, "account", etPhone);
                intent.putExtra("UserID", id);
                startActivity(intent);
                finish();
            } else {
                if (userEntity.getUser() != null) {
                    // Type B stores the company id and name and opens CompanyStatueActivity with
                    // the approval status; C and D store the invite code and open HomeActivity.
                    // Any other non-empty type opens nothing, yet the screen still finishes and
                    // the profile values are saved.
                    if (indexUserType.equals("B")) {
                        SPUtils.saveSp(this, "USER_TYPE", "B");
                        SPUtils.saveSp(this, "companyID", userEntity.getUser().getCompanyId());
                        SPUtils.saveSp(this, "companyName", userEntity.getUser().getCompanyName());
                        Intent intent = new Intent(this, CompanyStatueActivity.class);
                        intent.putExtra("approveStatus", userEntity.getUser().getApproveStatus());
                        startActivity(intent);
                    } else if (indexUserType.equals("C")) {
                        SPUtils.saveSp(this, "USER_TYPE", "C");
                        SPUtils.saveSp(this, "inviteCode", userEntity.getInviteCode());
                        startActivity(new Intent(this, HomeActivity.class));
                    } else if (indexUserType.equals("D")) {
                        SPUtils.saveSp(this, "USER_TYPE", "D");
                        SPUtils.saveSp(this, "inviteCode", userEntity.getInviteCode());
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                    // finish() only marks the activity to close, so the saves below still run.
                    finish();
                    SPUtils.saveSp(this, "USER_IMG", userEntity.getUser().getHeadImg());
                    SPUtils.saveSp(this, "USER_NAME", userEntity.getUser().getName());
                    SPUtils.saveSp(this, "perfectInfo", userEntity.getUser().getPerfectInfo());
                    SPUtils.saveSp(this, "isSettingPwd", userEntity.getUser().getIsSettingPwd());
                    SPUtils.saveSp(this, "UserID", userEntity.getId());
                    SPUtils.saveSp(this, "account", etPhone);
                } else {
                    String id = userEntity.getId();
                    MobclickAgent.onProfileSignIn(id);
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    SPUtils.saveSp(this, "account", etPhone);
                    intent.putExtra("UserID", id);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void isLoginResultError(Throwable e) {
        // Errors other than TException are not shown to the user.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * Time of the last back press that showed the exit message; it is 0 until the first press.
     */
    private long mExitTime;  //定义一个变量，来标识是否退出

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is skipped, so the default back handling of Activity
        // does not run and exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // A press more than 2000 ms after the stored time shows the message and restarts the
        // window. For example, presses at t and t+1500 ms exit, while presses at t and t+2500 ms
        // show the message twice. Since mExitTime starts at 0, the first press always shows it.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.show(this, R.string.exit_soft, Toast.LENGTH_SHORT);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // After finish(), System.exit(0) ends the whole process, not only this activity.
            System.exit(0);
        }
    }
}
