package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): keeps the platform keys the app
 * configures at start-up. Nothing is sent anywhere; getConfig lets a test read them back.
 */
public class PlatformConfig {

    private static final Map<String, String[]> CONFIGS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        put("weixin", appId, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        put("qq", appId, appKey);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("sina", appKey, appSecret, redirectUrl);
    }

    /**
     * The values given for a platform ("weixin", "qq", "sina"), or null if it was never set.
     */
    public static synchronized String[] getConfig(String platform) {
        String[] values = CONFIGS.get(platform);
        return values == null ? null : values.clone();
    }

    private static synchronized void put(String platform, String... values) {
        CONFIGS.put(platform, values);
    }
}
