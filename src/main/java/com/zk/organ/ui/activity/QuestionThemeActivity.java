/*
 * Lets the user type a theme and hand it back to the activity that started this one. onCreate sets
 * up the title bar with a visible next button, and onViewClicked either closes on back or returns
 * the non-empty text as a result.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class QuestionThemeActivity extends BaseActivity {

    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_theme_add)
    EditText tvThemeAdd;
    /**
     * Extra key under which the entered theme is put in the result Intent.
     */
    public static final String THEME = "THEME";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_add_theme_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(QuestionThemeActivity.this, R.color.c_e6e6e6);
        tvNext.setVisibility(View.VISIBLE);
        titleInfo.setText(R.string.add_theme_title);
        tvNext.setText(R.string.add_theme);
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                String theme = tvThemeAdd.getText().toString();
                // Empty input shows a toast and returns early, leaving the screen open with no
                // result set.
                if (StringUtil.isEmpty(theme)) {
                    ToastUtil.show(QuestionThemeActivity.this, R.string.theme_toast_no_info);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(THEME, theme);
                // Returns result code 4099 with the theme under THEME. Pressing back via
                // frame_left_back finishes without setting any result.
                setResult(4099, intent);
                finish();
                break;
        }
    }
}
