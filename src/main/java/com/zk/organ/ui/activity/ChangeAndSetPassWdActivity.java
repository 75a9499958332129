/*
 * Runs one screen in two modes chosen by the "update_pass" intent extra: "Y" shows a three-field
 * form to change an existing password, and "N" shows a two-field form to set one. The entered
 * values are checked locally, then sent through the shared UserDataSource singleton. Its results
 * come back through the ResultInfo callbacks onNext and onError. The loadType and isload fields
 * carry state between the button tap and those callbacks. A successful result clears stored
 * preferences and sends the user back to the password login screen, while a failure shows an error
 * dialog.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ChangeAndSetPassWdActivity extends BaseActivity implements ResultInterface.ResultInfo{

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.edit_change_pass_one)
    EditText editChangePassOne;
    @BindView(R.id.iv_change_pass_one)
    ImageView ivChangePassOne;
    @BindView(R.id.edit_change_pass_two)
    EditText editChangePassTwo;
    @BindView(R.id.iv_change_pass_two)
    ImageView ivChangePassTwo;
    @BindView(R.id.edit_change_pass_three)
    EditText editChangePassThree;
    @BindView(R.id.iv_change_pass_three)
    ImageView ivChangePassThree;
    @BindView(R.id.linear_change_pass)
    LinearLayout linearChangePass;
    @BindView(R.id.edit_set_pass_one)
    EditText editSetPassOne;
    @BindView(R.id.iv_set_pass_one)
    ImageView ivSetPassOne;
    @BindView(R.id.edit_set_pass_two)
    EditText editSetPassTwo;
    @BindView(R.id.iv_set_pass_two)
    ImageView ivSetPassTwo;
    @BindView(R.id.linear_set_pass)
    LinearLayout linearSetPass;
    @BindView(R.id.txt_change_or_set_sure)
    TextView txtChangeOrSetSure;

    /**
     * Each of these five flags tracks whether its matching password field currently shows plain
     * text. Each starts false, so the first tap on that field's eye icon switches the field to
     * visible text.
     */
    private boolean changePassOne = false;
    private boolean changePassTwo = false;
    private boolean changePassThree = false;
    private boolean setPassOne = false;
    private boolean setPassTwo = false;

    /**
     * Holds "Y" for change mode or "N" for set mode, copied from the launching intent. With any
     * other value, neither layout's visibility is changed and the confirm button sends nothing.
     */
    private String updatePass;


    /**
     * The phone is sent only by the set-password request and the user ID only by the
     * change-password request. Both are read from SharedPreferences in onCreate.
     */
    private String phone;
    private String userID;

    private FinishActivityManager manager;

    private CustomDialog customDialog;

    private UserDataSource dataSource;
    /**
     * Is true only while a request is in flight. It is set immediately before a dataSource call
     * and cleared in both onNext and onError, so extra taps on confirm during that time are
     * ignored.
     */
    private boolean isload;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_set_pass_layout);
        ButterKnife.bind(this);
        manager=FinishActivityManager.getManager();
        dataSource=UserDataSource.getInstance();
        // Registers this activity as the receiver of the singleton's results, so the outcome of
        // setPass or updatePass arrives in onNext or onError below.
        dataSource.setResult(this);
        phone=SPUtils.getSp(this,"account");
        userID=SPUtils.getSp(this,"UserID");
        customDialog=new CustomDialog(this);
        initData();
        initEvent();
    }

    private void initData() {
        updatePass=getIntent().getStringExtra("update_pass");
        // Shows exactly one of the two form layouts and sets the matching title. The mode string
        // is compared again in onViewClicked to pick which request to send.
        if (updatePass.equals("Y")){
            titleInfo.setText(R.string.change_pass);
            linearChangePass.setVisibility(View.VISIBLE);
            linearSetPass.setVisibility(View.GONE);
        }else if (updatePass.equals("N")){
            titleInfo.setText(R.string.set_pass);
            linearSetPass.setVisibility(View.VISIBLE);
            linearChangePass.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // Gives every password field, in both layouts, the same 16-character cap.
        setEditTextViewListener(editChangePassOne);
        setEditTextViewListener(editChangePassTwo);
        setEditTextViewListener(editChangePassThree);
        setEditTextViewListener(editSetPassOne);
        setEditTextViewListener(editSetPassTwo);
    }

    @OnClick({R.id.frame_left_back, R.id.iv_change_pass_one, R.id.iv_change_pass_two, R.id.iv_change_pass_three, R.id.iv_set_pass_one, R.id.iv_set_pass_two, R.id.txt_change_or_set_sure,R.id.edit_change_pass_one,R.id.edit_change_pass_two,R.id.edit_change_pass_three,R.id.edit_set_pass_one,R.id.edit_set_pass_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.iv_change_pass_one:
                // Flips the flag, then swaps both the icon and the input type. VISIBLE_PASSWORD
                // shows the characters and PASSWORD masks them, so the icon always matches what
                // the field displays.
                changePassOne=!changePassOne;
                if (changePassOne){
                    ivChangePassOne.setImageResource(R.mipmap.show_pass_word);
                    editChangePassOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    ivChangePassOne.setImageResource(R.mipmap.hide_pass_word);
                    editChangePassOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_change_pass_two:
                changePassTwo=!changePassTwo;
                if (changePassTwo){
                    ivChangePassTwo.setImageResource(R.mipmap.show_pass_word);
                    editChangePassTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    ivChangePassTwo.setImageResource(R.mipmap.hide_pass_word);
                    editChangePassTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_change_pass_three:
                changePassThree=!changePassThree;
                if (changePassThree){
                    ivChangePassThree.setImageResource(R.mipmap.show_pass_word);
                    editChangePassThree.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    ivChangePassThree.setImageResource(R.mipmap.hide_pass_word);
                    editChangePassThree.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_set_pass_one:
                setPassOne=!setPassOne;
                if (setPassOne){
                    ivSetPassOne.setImageResource(R.mipmap.show_pass_word);
                    editSetPassOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    ivSetPassOne.setImageResource(R.mipmap.hide_pass_word);
                    editSetPassOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_set_pass_two:
                setPassTwo=!setPassTwo;
                if (setPassTwo){
                    ivSetPassTwo.setImageResource(R.mipmap.show_pass_word);
                    editSetPassTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    ivSetPassTwo.setImageResource(R.mipmap.hide_pass_word);
                    editSetPassTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.txt_change_or_set_sure:
                // Returns early when isNet() reports no connection, or when an earlier request has
                // not yet answered.
                if (!isNet()){
                    return;
                }
                if (isload){
                    return;
                }
                // loadType is set before the request starts, so the callbacks can pick the right
                // success or error text: 1 means change and 0 means set.
                if (updatePass.equals("Y")){
                    loadType=1;
                    changePass();
                }else if (updatePass.equals("N")){
                    loadType=0;
                    setPass();
                }

                break;
            case R.id.edit_set_pass_one:
                editSetPassOne.setCursorVisible(true);
                break;
            case R.id.edit_change_pass_one:
                editChangePassOne.setCursorVisible(true);
                break;
        }
    }

    private void setPass(){
        // In set mode both fields are trimmed, and both must be non-empty and equal. For example,
        // "abc1 " and "abc1" pass because trimming makes them equal. Only the second value is
        // sent, together with the stored phone.
        String oldPass=editSetPassOne.getText().toString().trim();
        String newPass=editSetPassTwo.getText().toString().trim();
        if (StringUtil.isEmpty(oldPass) || StringUtil.isEmpty(newPass)){
            ToastUtil.show(this,R.string.pass_is_null);
        }else {
            if (!oldPass.equals(newPass)){
                ToastUtil.show(this,R.string.pass_not_same);
            }else {
                isload=true;
                dataSource.setPass(this,phone,newPass);
            }
        }
    }

    private void changePass(){
        // In change mode only the new password and its confirmation are checked for emptiness and
        // equality. The old password is sent trimmed but unchecked, along with the user ID.
        String oldPass=editChangePassOne.getText().toString().trim();
        String newPass=editChangePassTwo.getText().toString().trim();
        String conFirePass=editChangePassThree.getText().toString().trim();

        if (StringUtil.isEmpty(newPass) || StringUtil.isEmpty(conFirePass)){
            ToastUtil.show(this,R.string.pass_is_null);
        }else {
            if (!newPass.equals(conFirePass)){
                ToastUtil.show(this,R.string.pass_not_same);
            }else {
                isload=true;
                dataSource.updatePass(this,userID,oldPass,conFirePass);
            }
        }
    }


    /**
     * Attaches a watcher that keeps the cursor at the end of the text and caps the field at 16
     * characters.
     */
    public void  setEditTextViewListener(final EditText editText){


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end on every change, so each new character is appended
                // after the existing text.
                editText.setSelection(s.length());
                // For example, pasting 20 characters calls setText with the first 16. That
                // re-enters this watcher with length 16, which moves the cursor to position 16 and
                // does not truncate again.
                if (s.length() > 16) {
                    editText.setText(s.subSequence(0, 16));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reuses the dialog created in onCreate, and builds a new one only if it is null. The title
     * and cancel button are hidden, leaving a single confirm button.
     */
    public void showSuccessDialog(String resultInfo){
        if (customDialog==null){
            customDialog=new CustomDialog(this);
        }
        customDialog.goneTitle();
        customDialog.goneCancel();
        customDialog.setSumbit(getString(R.string.btn_sure));
        customDialog.setSumbitColor("#66cccc");
        customDialog.setContent(resultInfo);
        // On confirm, the login screen is started with "reset_login" set to true. Stored
        // preferences are then cleared, removeALLActivity runs, and this activity finishes. The
        // account and user ID read in onCreate do not survive this step.
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                customDialog.dismiss();
                startActivity(new Intent(ChangeAndSetPassWdActivity.this,PassLoginActivity.class).putExtra("reset_login",true));
                SPUtils.clearSp(ChangeAndSetPassWdActivity.this);
                removeALLActivity();
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Shows only the cancel-side button, relabelled with the confirm text. No click handler is
     * attached here.
     */
    public void showErrorDialog(String resultInfo){
        if (customDialog==null){
            customDialog=new CustomDialog(this);
        }
        customDialog.goneTitle();
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(resultInfo);
        customDialog.show();
    }

    /**
     * Is -1 until the first submit, and stays -1 if the mode string is neither "Y" nor "N". With
     * -1, both callbacks only clear isload and show nothing.
     */
    private int loadType=-1;
    @Override
    public void onNext(boolean result) {
        isload=false;
        if (loadType==0){
            if (result){
                showSuccessDialog(getString(R.string.set_pass_success));
            }else {
                showErrorDialog(getString(R.string.set_pass_error));
            }
        }else if (loadType==1){
            if (result){
                showSuccessDialog(getString(R.string.change_pass_success));
            }else {
                showErrorDialog(getString(R.string.change_pass_error));
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        isload=false;
        if (loadType==0){
            showErrorDialog(getString(R.string.set_pass_error));
        }else if (loadType==1){
            showErrorDialog(getString(R.string.change_pass_error));
        }
    }
}
