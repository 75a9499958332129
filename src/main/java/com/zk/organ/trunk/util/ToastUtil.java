/*
 * Shows toasts from any thread while keeping at most one on screen. Every public overload ends in
 * show(Context, String, int), which runs showToast directly on the main thread or posts it through
 * MAIN_HANDLER. showToast cancels the Toast held in sToast before it makes and stores the new one,
 * so the field is only ever touched on the main thread. Resource ids are turned into text first,
 * falling back to the number itself.
 */
package com.zk.organ.trunk.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * @类名 吐司工具
 * @描述 全局只保留一个 Toast，新的提示会先取消正在显示的那个，连续提示不会排队。
 * 可以在任意线程调用，非主线程时切到主线程显示。
 */
public class ToastUtil {

    private static Toast sToast;
    /**
     * Bound to the main Looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /**
     * 短时间显示文字
     */
    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示字符串资源；id 不是字符串资源（例如地图接口返回的错误码）时直接显示该数字
     */
    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        String message;
        try {
            message = context.getString(resId);
        } catch (Resources.NotFoundException e) {
            // e.g. an id with no matching resource, such as 1802, is shown as the text "1802".
            message = String.valueOf(resId);
        }
        show(context, message, duration);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(final Context context, final String message, final int duration) {
        if (context == null) {
            return;
        }
        // A background thread without a Looper gets null from myLooper, so it takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, message, duration);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, message, duration);
                }
            });
        }
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String message, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used so that the static field does not hold on to the
        // caller's Activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }
}
