/*
 * Splash screen that waits a fixed delay and then routes to the guide, company or home screen.
 * onCreate makes the window fullscreen, requests the phone-state permission and, when a network is
 * available, fetches home info through UserDataSource. homeInfo (with non-null data) and homeError
 * each start loadMain; without a network, loadMain starts at once. Push registration happens
 * immediately below API 23 and otherwise only after the permission result grants phone-state
 * access.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.push.PushRegister;
import com.zk.organ.trunk.entity.HomePointEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.local.HomeTypeSource;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.PermissionChecker;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;

import timber.log.Timber;

public class WelcomeActivity extends BaseActivity implements ResultInterface.HomeTypePresent {
    private UserDataSource source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // requestWindowFeature is called before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PermissionChecker.getInstance();
        PermissionChecker.requestReadPhoneState(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome_activity);
        // Without a network no home request is made, so navigation is started directly here
        // instead of from homeInfo or homeError.
        if (NetUtils.isNetworkAvailable(this)) {
            source = UserDataSource.getInstance();
            // The listener is registered before the request so that the response can reach
            // homeInfo or homeError.
            source.seHomeTypeResult(this);
            source.getHomeInfo();
        } else {
            ToastUtil.show(WelcomeActivity.this, getResources().getString(R.string.no_network));
            loadMain();
        }
        //低于23的系统无需运行时权限，直接注册推送
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.register(new PushRegister(WelcomeActivity.this));
        }
    }

    private void loadMain() {
        // Runs on a background thread so that the three-second sleep does not block the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    //判断是否是第一次开启应用
                    boolean isFirstOpen = SPUtils.getSpBoolean(WelcomeActivity.this, "sp_welcome_first", false);
                    // 如果是第一次启动，则先进入功能引导页
                    if (!isFirstOpen) {
                        // The flag defaults to false, so a first launch, or one with cleared
                        // preferences, goes to SplashActivity.
                        Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
                        startActivity(intent);
                    } else {
                        String userType = SPUtils.getSp(WelcomeActivity.this, "USER_TYPE");
                        // A stored user type of "B" goes to CompanyStatueActivity. Any other type
                        // goes to HomeActivity only if isAccount returns true; otherwise the
                        // activity just closes.
                        if (userType.equals("B")) {
                            Intent myIntent = new Intent(WelcomeActivity.this, CompanyStatueActivity.class);
                            startActivity(myIntent);
                        } else {
                            if (isAccount()) {
                                Intent myIntent = new Intent(WelcomeActivity.this, HomeActivity.class);
                                startActivity(myIntent);
                            } else {
                                finish();
                                return;
                            }
                        }
                    }
                    // Reached after either starting branch; the branch with no target finishes
                    // earlier and returns.
                    finish();
                } catch (Exception e) {
                    // Any exception during the delay or routing is only printed, and no navigation
                    // or finish follows.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void homeInfo(HomePointEntity data) {
        // A null entity neither stores the home type nor calls loadMain.
        if (data != null) {
            HomeTypeSource.getInstance().setHomeType(data);
            loadMain();
        }
    }

    @Override
    public void homeError(TException e) {
        // A failed request still goes on to navigation, only without storing home data.
        loadMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 12289:
                // Registration goes ahead only when the first result is granted and the permission
                // check agrees, since getDeviceId needs READ_PHONE_STATE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                    String device_id = tm.getDeviceId();
                    Timber.d("WElcomeActivity", "-------> IMEI:" + device_id);
                    //注册
                    PushAgent mPushAgent = PushAgent.getInstance(this);
                    mPushAgent.register(new PushRegister(this));
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
