/*
 * Edits a free-text position name of at most 16 characters and returns it to the calling screen.
 * initData fills the field from the "otherPost" extra. initEvent adds a watcher that toggles the
 * clear icon and cuts overlong text. The confirm click either shows a notice for blank input or
 * returns the trimmed text with result code 20496.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.StringUtil;

/**
 * 其他职位展示编辑页面
 */
public class OtherPositionActivity extends BaseShowActivity {
    @BindView(R.id.other_position_back)
    FrameLayout otherPositionBack;
    @BindView(R.id.edit_other_position_del)
    ImageView editOtherPositionDel;
    @BindView(R.id.edit_other_position)
    EditText editOtherPosition;
    @BindView(R.id.txt_other_position_sure)
    TextView txtOtherPositionSure;
    /**
     * Created in onCreate; the confirm branch still creates it if it is null.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_position_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        // Created before initData and initEvent, so a dialog is ready before any click can arrive.
        customDialog=new CustomDialog(this);
        initData();
        initEvent();
    }

    private void initData() {
        String otherPost = getIntent().getStringExtra("otherPost");
        // A null or empty extra leaves the field blank.
        if (otherPost != null && otherPost.length() > 0) {
            editOtherPosition.setText(otherPost);
        }
    }

    private void initEvent() {
        editOtherPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end after every change, including text set by code such
                // as the cut below.
                editOtherPosition.setSelection(s.length());
                // The clear icon is visible only while the field holds at least one character.
                if (s.length() > 0) {
                    //有输入内容，显示删除图标
                    editOtherPositionDel.setVisibility(View.VISIBLE);
                } else {
                    editOtherPositionDel.setVisibility(View.GONE);
                }
                //限制字数
                if (s.length() > 16) {
                    // Cutting to 16 characters calls setText, which re-enters this method with the
                    // shorter text. For example, pasting 20 characters leaves the first 16 with
                    // the cursor at 16.
                    editOtherPosition.setText(s.subSequence(0, 16));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.other_position_back, R.id.edit_other_position_del, R.id.edit_other_position,R.id.txt_other_position_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.other_position_back:
                finish();
                break;
            case R.id.edit_other_position_del:
                // Clearing the field fires the watcher, which then hides the clear icon.
                editOtherPosition.setText("");
                break;
            case R.id.edit_other_position:
                // Tapping the field makes the cursor visible again.
                editOtherPosition.setCursorVisible(true);
                break;
            case R.id.txt_other_position_sure:
                // Input is trimmed before the check, so whitespace-only input counts as empty and
                // shows the notice.
                String otherPosition = editOtherPosition.getText().toString().trim();
                if (StringUtil.isEmpty(otherPosition)) {
                    if (customDialog==null){
                        customDialog = new CustomDialog(this);
                    }
                    customDialog.goneTitle();
                    customDialog.goneSumbit();
                    customDialog.setCancel(getString(R.string.btn_sure));
                    // The notice shows only the post_is_null text and a cancel button carrying the
                    // confirm label in #66cccc.
                    customDialog.setCancelColor("#66cccc");
                    customDialog.setContent(getString(R.string.post_is_null));
                    customDialog.show();
                } else {
                    Intent intent = new Intent();
                    // Returns the trimmed text under the key "post" with result code 20496, then
                    // closes.
                    intent.putExtra("post", otherPosition);
                    setResult(20496, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
