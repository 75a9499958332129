/*
 * Shows a menu after login: one button opens the user center and another the organ screen, and
 * each receives the "UserID" passed in the intent. Leaving through the back frame or the system
 * back button clears the saved "UserID" and "account" before closing, which logs the user out.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.SPUtils;

public class NewLoginActivity extends BaseShowActivity {
    private String userId;
    @BindView(R.id.btn_center)
    TextView btnCenter;
    @BindView(R.id.btn_organ)
    TextView btnOrgan;
    @BindView(R.id.frame_organ_back)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_layout);
        ButterKnife.bind(this);
        // Kept only to forward to the two next screens.
        userId = getIntent().getStringExtra("UserID");

    }

    @OnClick({R.id.btn_center, R.id.btn_organ, R.id.frame_organ_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_center://个人中心
                startActivity(new Intent(this, UserInfoActivity.class).putExtra("UserID", userId));
                break;
            case R.id.btn_organ://机构
                startActivity(new Intent(this, BasicInfoActivity.class).putExtra("UserID", userId));
                break;
            case R.id.frame_organ_back://返回
                // Clears the same values as onBackPressed, so either exit logs out.
                SPUtils.saveSp(this, "UserID", "");
                SPUtils.saveSp(this, "account", "");
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared before calling super, so the saved login is gone by the time the activity
        // finishes.
        SPUtils.saveSp(this, "UserID", "");
        SPUtils.saveSp(this, "account", "");
        super.onBackPressed();
    }
}
