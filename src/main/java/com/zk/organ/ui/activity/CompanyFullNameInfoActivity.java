/*
 * Edit screen for a company's full name, returned to the calling screen. It prefills the field
 * from the "companyName" extra and keeps the text to at most 16 characters. A clear icon is shown
 * only while the field has text. On confirm, a non-empty trimmed name is sent back under result
 * code 20497 with the same extra key. An empty name opens a single-button notice dialog instead.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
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
 * @描述 公司全称输入界面
 */
public class CompanyFullNameInfoActivity extends BaseShowActivity {

    /**
     * Guidance text in two grey tones, rendered through Html.fromHtml in onCreate, with the middle
     * part in the darker shade.
     */
    private static final String htmlStr = "<font color=\"#999999\">公司全称与</font>" +
            "<font color=\"#333333\">营业执照名称/劳动合同名称/公司发票抬头</font>" +
            "<font color=\"#999999\">\"保持一致,提交后不能自己修改\"</font>";

    @BindView(R.id.edit_full_company_name)
    EditText editFullCompanyName;
    @BindView(R.id.iv_company_name_del)
    ImageView ivCompanyNameDel;
    @BindView(R.id.frame_full_name_back)
    FrameLayout tvFullNameLeft;
    @BindView(R.id.tv_full_name_sure)
    TextView tvFullNameSure;
    @BindView(R.id.txt_company_full)
    TextView txtCompanyFull;

    /**
     * Activity 公共生命周期
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_full_name_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        Spanned spanned = Html.fromHtml(htmlStr);
        txtCompanyFull.setText(spanned);
        initData();
        initEvent();
    }

    /**
     * 初始化数据 界面操作自用数据
     */
    private void initData() {
        Intent intent = getIntent();
        String companyName = intent.getStringExtra("companyName");
        // Only a non-empty extra is copied in, so the field keeps its layout hint otherwise.
        if (companyName != null && companyName.length() > 0) {
            editFullCompanyName.setText(companyName);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        editFullCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end after every change, including the shortened text
                // written two steps below.
                editFullCompanyName.setSelection(s.length());
                if (s.length() > 0) {
                    ivCompanyNameDel.setVisibility(View.VISIBLE);
                } else {
                    ivCompanyNameDel.setVisibility(View.GONE);
                }
                // Calling setText re-enters this callback with exactly 16 characters, so the check
                // passes and the recursion stops. For example, pasting 20 characters keeps the
                // first 16.
                if (s.length() > 16) {
                    editFullCompanyName.setText(s.subSequence(0, 16));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.frame_full_name_back, R.id.tv_full_name_sure, R.id.iv_company_name_del, R.id.edit_full_company_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_full_name_back:
                finish();
                break;
            case R.id.tv_full_name_sure:
                // Trimmed first, so a name made only of spaces counts as empty and goes to the
                // dialog branch.
                String fullName = editFullCompanyName.getText().toString().trim();
                if (!StringUtil.isEmpty(fullName)) {
                    // The caller reads the name from the "companyName" extra under this result
                    // code.
                    setResult(20497, new Intent().putExtra("companyName", fullName));
                    finish();
                } else {
                    // The title and submit button are hidden, and the cancel button is relabelled
                    // as the confirm action, so the dialog has one button that only closes it.
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.goneTitle();
                    dialog.goneSumbit();
                    dialog.setCancel(getString(R.string.btn_sure));
                    dialog.setCancelColor("#66cccc");
                    dialog.setContent(getString(R.string.company_name_is_null));
                    dialog.show();
                }
                break;
            case R.id.iv_company_name_del:
                // Clearing fires the text watcher, which hides this delete icon again.
                editFullCompanyName.setText("");
                break;
            case R.id.edit_full_company_name:
                // Tapping the field makes its cursor visible.
                editFullCompanyName.setCursorVisible(true);
                break;
        }
    }

}
