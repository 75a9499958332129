/*
 * Converts dip values to pixels using the display density.
 */
package com.zk.organ.trunk.util;

import android.content.Context;

/**
 * @类名 尺寸转换
 */
public class Dp2PxUtils {

    private Dp2PxUtils() {
    }

    /**
     * dip 转 px，四舍五入
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.75, 10dp gives 27.5+0.5=28.0, which the cast truncates to 28.
        return (int) (dipValue * scale + 0.5f);
    }
}
