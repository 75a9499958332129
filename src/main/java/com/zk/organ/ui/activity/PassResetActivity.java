/*
 * Shows the end of password recovery, reached from PassCodeActivity after a successful reset; its
 * one button opens PassLoginActivity and closes this screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;

public class PassResetActivity extends BaseActivity {

    @BindView(R.id.btn_first)
    Button btnFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pass_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_ffffff);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_first)
    public void onViewClicked() {
        // Finishing here keeps this screen out of the back stack once the user goes to log in.
        startActivity(new Intent(this, PassLoginActivity.class));
        finish();
    }
}
