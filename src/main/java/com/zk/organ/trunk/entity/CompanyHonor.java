/*
 * Plain holder that pairs one picture address with its caption; both fields are Strings that
 * accept any value, including null.
 */
package com.zk.organ.trunk.entity;

/**
 * 机构荣誉或环境图片。
 */
public class CompanyHonor {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
