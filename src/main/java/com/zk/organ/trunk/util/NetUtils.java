/*
 * Classifies the active network connection into one int code, using ConnectivityManager and, for
 * mobile links, the TelephonyManager subtype. Both public methods go through getActiveNetworkInfo,
 * which returns null for a null context or a missing service, and that null is reported as no
 * network.
 */
package com.zk.organ.trunk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * @类名 网络状态
 */
public class NetUtils {

    /**
     * getNetworkType 的返回值。0 表示无网络；5、6 为 WiFi/有线，列表在这两种网络下滑动自动播放视频，
     * 移动网络下只在点击时播放。
     */
    private static final int NETWORK_NONE = 0;
    /**
     * The codes are private, so callers outside this class compare the raw ints that
     * getNetworkType returns.
     */
    private static final int NETWORK_MOBILE = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_WIFI = 5;
    private static final int NETWORK_ETHERNET = 6;

    private NetUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有可用（已连接）的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型，取值见 NETWORK_* 常量
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not yet connected also counts as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are split by radio subtype: LTE gives 4, and the listed 3G and 2G
                // families give 3 and 2.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NETWORK_4G;
                    // Any subtype not listed, including unknown or newer radio types, falls back
                    // to the generic mobile code 1.
                    default:
                        return NETWORK_MOBILE;
                }
            // Any other connection type, such as Bluetooth or VPN, is also reported as mobile (1),
            // so 1 does not guarantee a cellular link.
            default:
                return NETWORK_MOBILE;
        }
    }
}
