package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): no platform app is called.
 * Sign-in (getPlatformInfo) and sign-out (deleteOauth) answer the listener with onStart at once
 * and then, posted to the main thread, with the outcome set by {@link #setOutcome(int)}
 * (success unless a test asks for error or cancel). A successful sign-in hands over the user
 * info map set by {@link #setPlatformInfo(Map)}. ShareAction uses the same outcome.
 */
public class UMShareAPI {

    public static final int OUTCOME_SUCCESS = 0;
    public static final int OUTCOME_ERROR = 1;
    public static final int OUTCOME_CANCEL = 2;

    /** action codes passed to UMAuthListener */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static volatile int sOutcome = OUTCOME_SUCCESS;
    private static volatile Map<String, String> sPlatformInfo;
    private static final Set<SHARE_MEDIA> AUTHORIZED = EnumSet.noneOf(SHARE_MEDIA.class);
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Test hook: OUTCOME_SUCCESS (default), OUTCOME_ERROR or OUTCOME_CANCEL for every later share
     * and sign-in.
     */
    public static void setOutcome(int outcome) {
        sOutcome = outcome;
    }

    static int getOutcome() {
        return sOutcome;
    }

    /**
     * Test hook: the user info a successful sign-in returns; null restores the default.
     */
    public static void setPlatformInfo(Map<String, String> info) {
        sPlatformInfo = info == null ? null : new HashMap<>(info);
    }

    /**
     * The real SDK routes the platform app's answer through here; the stand-in has none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (AUTHORIZED) {
            return AUTHORIZED.contains(platform);
        }
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        auth(platform, ACTION_DELETE, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        auth(platform, ACTION_GET_PROFILE, listener);
    }

    private void auth(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        final int outcome = sOutcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == OUTCOME_ERROR) {
                    if (listener != null) {
                        listener.onError(platform, action, new IllegalStateException("授权失败"));
                    }
                    return;
                }
                if (outcome == OUTCOME_CANCEL) {
                    if (listener != null) {
                        listener.onCancel(platform, action);
                    }
                    return;
                }
                Map<String, String> data = null;
                synchronized (AUTHORIZED) {
                    if (action == ACTION_DELETE) {
                        AUTHORIZED.remove(platform);
                    } else {
                        AUTHORIZED.add(platform);
                        data = platformInfo(platform);
                    }
                }
                if (listener != null) {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }

    private static Map<String, String> platformInfo(SHARE_MEDIA platform) {
        Map<String, String> info = sPlatformInfo;
        if (info != null) {
            return new HashMap<>(info);
        }
        String id = platform.name().toLowerCase();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id + "_uid");
        data.put("openid", id + "_openid");
        data.put("unionid", id + "_unionid");
        data.put("access_token", id + "_access_token");
        data.put("refresh_token", id + "_refresh_token");
        data.put("expires_in", "7200");
        data.put("name", "测试用户");
        data.put("iconurl", "");
        data.put("city", "");
        data.put("province", "");
        data.put("country", "");
        data.put("gender", "男");
        return data;
    }
}
