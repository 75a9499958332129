/*
 * Asks for the phone-state permission on API 23 and later, and checks the grant results that come
 * back through the Activity's onRequestPermissionsResult. The request code links the two steps:
 * requestReadPhoneState sends it, and the receiving Activity must match it before it calls
 * allGranted.
 */
package com.zk.organ.trunk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * @类名 权限检查
 * @描述 申请读取手机状态权限（获取设备 imei 号）。申请结果回到 Activity.onRequestPermissionsResult，
 * 请求码为 0x3001（12289），BaseActivity 与 WelcomeActivity 按这个请求码处理。
 */
public class PermissionChecker {

    /**
     * 读取手机状态权限的请求码
     */
    private static final int REQUEST_READ_PHONE_STATE = 0x3001;

    private static PermissionChecker instance;

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /**
     * 6.0 及以上且尚未授权时弹出系统授权框；已授权或 6.0 以下不做任何事
     */
    public static void requestReadPhoneState(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The request is only made while the permission is missing, so an app that already has it
        // gets no onRequestPermissionsResult callback at all.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
    }

    /**
     * 授权结果非空且每一项都已授权
     */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // The length is checked after the loop so that an empty array returns false instead of
        // true; the system delivers an empty array when a request is interrupted.
        return grantResults.length > 0;
    }
}
