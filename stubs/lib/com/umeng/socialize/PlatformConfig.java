package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): takes the platform keys the app
 * configures at start-up. Nothing here reaches a platform, so they are not kept.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
