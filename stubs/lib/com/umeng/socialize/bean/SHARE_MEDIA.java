package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): the share platforms the app
 * names (WeChat friend, WeChat moments, Sina Weibo, QQ).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
