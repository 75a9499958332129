/*
 * Collects a real name and an ID number, then moves on to UpdateBusinessLicenseActivity once both
 * pass checks. onCreate binds the views, styles the title bar and caps the ID field's length. A
 * tap on the next button runs checkInfo, which needs both fields non-empty and the number accepted
 * by StringUtil.checkIDNum; otherwise a toast explains why it did not continue.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class WriteIdentityInfoActivity extends BaseActivity {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.tv_write_next)
    TextView tvWriteNext;
    @BindView(R.id.edit_real_name)
    EditText editRealName;
    @BindView(R.id.edit_id_number)
    EditText editIdNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_identity_info_layout);
        ButterKnife.bind(this);
        initView();
        initEdit();
    }

    /**
     * The two edit fields are listed here, but their cases do nothing.
     */
    @OnClick({R.id.frame_left_back, R.id.tv_write_next, R.id.edit_id_number, R.id.edit_real_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_id_number:
                break;
            case R.id.edit_real_name:
                break;
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_write_next:
                //跳转
                checkInfo();
                break;
        }
    }

    private void checkInfo() {
        String realName = editRealName.getText().toString();
        String idNumber = editIdNumber.getText().toString();
        // The empty check comes first, so if either field is empty the "empty" toast shows
        // whatever the ID's validity.
        if (!StringUtil.isEmpty(realName) && !StringUtil.isEmpty(idNumber)) {
            if (StringUtil.checkIDNum(idNumber)) {
                // finish is not called, so this screen stays on the back stack beneath the next
                // one.
                startActivity(new Intent(this, UpdateBusinessLicenseActivity.class));
            } else {
                ToastUtil.show(this, R.string.please_write_sure_id);
            }
        } else {
            ToastUtil.show(this, "信息不能位空");
        }
    }


    private void initView() {
        // The title bar is restyled in code: gray back icon, white background and dark title text.
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setVisibility(View.VISIBLE);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setText(getResources().getString(R.string.write_identity_info));
    }

    private void initEdit() {
        editIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 20 characters gives a length of 20, so setText keeps the first 18. That
                // setText calls onTextChanged again with 18, which no longer exceeds the cap, so
                // the repeat stops there.
                if (s.length() > 18) {
                    editIdNumber.setText(s.subSequence(0, 18));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
