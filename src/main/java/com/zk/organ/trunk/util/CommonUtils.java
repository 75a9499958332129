/*
 * Thin wrappers: dp2px delegates to Dp2PxUtils, and getScreenHeight reads display metrics from a
 * Context's resources instead of through an Activity's window manager as BitmapUtils does.
 */
package com.zk.organ.trunk.util;

import android.content.Context;

/**
 * @类名 通用工具
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        return Dp2PxUtils.dip2px(context, dpValue);
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
