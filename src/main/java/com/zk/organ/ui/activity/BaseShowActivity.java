/*
 * Alternate base activity that registers itself with the LoginAndRegisterActivityManager singleton
 * instead of the application, so its screens can be finished together through removeALLActivity.
 * It repeats BaseActivity's Umeng page tracking, network dialog and login check, but makes no
 * permission request and sets no status-bar tint.
 */
package com.zk.organ.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;

public class BaseShowActivity extends AppCompatActivity {

    /**
     * Fetched in onCreate. The remove methods use it without a null check, so they are only valid
     * after onCreate has run.
     */
    private LoginAndRegisterActivityManager activityManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityManager == null) {
            activityManager = LoginAndRegisterActivityManager.getManager();
        }
        addActivity();
    }

    private void addActivity() {
        activityManager.addActivity(this);
    }

    public void removeALLActivity() {
        activityManager.finishAllActivity();
    }

    public void removeActivity(Activity what) {
        activityManager.finishActivity(what);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page tag is the fixed string BaseShowActivity, shared by every subclass.
        MobclickAgent.onPageStart("BaseShowActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseShowActivity");
        MobclickAgent.onPause(this);
    }

    public boolean isNet() {
        if (NetUtils.isNetworkAvailable(this)) {
            return true;
        } else {
            CustomDialog dialog = new CustomDialog(this);
            dialog.goneSumbit();
            dialog.setTitle(getString(R.string.dialog_title_info));
            dialog.setContent(getString(R.string.net_no_sumbit_content));
            dialog.setCancelColor("#66cccc");
            dialog.setCancel(getString(R.string.ok));
            dialog.show();
            return false;
        }
    }

    /**
     * Unlike BaseActivity's version, this only opens CodeLoginActivity and keeps no list of
     * activities; false means no UserID is stored.
     */
    public boolean isAccount() {
        if (StringUtil.isEmpty(SPUtils.getSp(this, "UserID"))) {
            startActivity(new Intent(this, CodeLoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
