/*
 * Reads and writes strings, booleans and ints under keys the caller gives, all in one private
 * preferences file. The file is always opened through the application context, so any Context
 * reaches the same file. Writes go through apply, which updates memory at once and saves to disk
 * in the background; only clearSp commits synchronously and reports whether it worked.
 */
package com.zk.organ.trunk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @类名 本地存储
 * @描述 对 SharedPreferences 的封装，所有值存在同一个文件中（登录信息、定位、未读消息数等）。
 */
public class SPUtils {

    /**
     * 存储文件名
     */
    private static final String SP_NAME = "zk_organ_sp";
    /**
     * 未读推送消息数（int），收到推送加一，点击通知减一
     */
    public static final String UNREAD = "unread_msg_count";

    private SPUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     */
    public static void saveSp(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 读取字符串，未保存过（或保存的是 null）时返回 ""，调用方可以直接 equals
     */
    public static String getSp(Context context, String key) {
        String value = getPreferences(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void saveSpBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSpBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void saveSpInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getSpInt(Context context, String key, int defValue) {
        // If the key was stored earlier with another type, such as a string, getInt throws
        // ClassCastException instead of returning defValue.
        return getPreferences(context).getInt(key, defValue);
    }

    /**
     * 清空全部数据（退出登录时调用），同步提交，返回是否写入成功
     */
    public static boolean clearSp(Context context) {
        // commit blocks the calling thread until the file is written. The clear removes every key
        // in the file, UNREAD included, not only the login data.
        return getPreferences(context).edit().clear().commit();
    }
}
