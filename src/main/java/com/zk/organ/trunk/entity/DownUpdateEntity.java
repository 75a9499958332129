/*
 * Update notice fields; versionCode is an int so it can be compared numerically with the installed
 * version code.
 */
package com.zk.organ.trunk.entity;

/**
 * 版本更新信息。versionCode 大于当前版本时提示升级。
 */
public class DownUpdateEntity {

    /**
     * Left unset, it is 0, which is never greater than a positive installed version code, so no
     * update is offered. For example, 12 against an installed 11 qualifies, and 11 against 11 does
     * not.
     */
    private int versionCode;
    private String versionName;
    private String url; // 安装包地址
    private String content; // 更新说明

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
