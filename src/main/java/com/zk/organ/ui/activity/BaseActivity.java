/*
 * Base screen for activities such as BasePhotoActivity. On creation it tints the status bar, asks
 * for phone-state permission and registers itself in the activity list kept by ZkApplication.
 * onResume and onPause report page visits to Umeng analytics under one shared tag. isNet and
 * isAccount are guards that callers check before acting: each returns false after showing a
 * no-network dialog or opening CodeLoginActivity, and the remove methods pass activities back to
 * the application to close.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;

import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.ZkApplication;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.PermissionChecker;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private ZkApplication application;
    /**
     * Every subclass uses this same tag, so Umeng records them all under one page name.
     */
    private static final String TAG = "BaseActivity";
    /**
     * Stays null until isAccount finds no stored user id; removeListActivity passes it to the
     * application and resets it to null.
     */
    private List<Activity> classList = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtil.setWindowStatusBarColor(this, R.color.c_00cccc);
        /*****用于获取设备imei号*****/
        PermissionChecker.getInstance();
        PermissionChecker.requestReadPhoneState(this);
        // application must be set before addActivity runs. removeActivity and removeListActivity
        // use it without a null check, so they are only valid after onCreate.
        if (application == null) {
            application = (ZkApplication) getApplication();
        }
        addActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras when the activity
        // is reused.
        setIntent(intent);
    }

    private void addActivity() {
        application.addActivity_(this);
        // classList is null on a fresh instance, so normally only the application's list receives
        // this activity.
        if (classList != null) {
            classList.add(this);
        }
    }

    public void removeActivity(Activity what) {
        application.removeActivity_(what);
    }

    public void removeALLActivity() {
        if (application != null) {
            application.removeALLActivity_();
        }
    }

    public void removeListActivity() {
        application.removeListActivity_(classList);
        classList = null;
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

    public boolean isAccount() {
        // An empty or missing UserID preference counts as logged out. The caller gets false and
        // should stop, because the login screen has been started on top.
        if (StringUtil.isEmpty(SPUtils.getSp(this, "UserID"))) {
            classList = new ArrayList<Activity>();
            startActivity(new Intent(this, CodeLoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for code 0x3001 are handled here; every other code falls through to the
        // superclass.
        switch (requestCode) {
            /*****请求权限*****/
            case 0x3001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // getDeviceId requires READ_PHONE_STATE, so the permission is checked again
                    // before the TelephonyManager call.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                    tm.getDeviceId();
                } else {
                    ToastUtil.show(this, getString(R.string.permission_deny));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
