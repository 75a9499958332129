package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): hands out the application
 * context. UMShareAPI.get records it; before that the running application is looked up.
 */
public class ContextUtil {

    private static Context sContext;

    public static synchronized void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application: stays null
            }
        }
        return sContext;
    }
}
