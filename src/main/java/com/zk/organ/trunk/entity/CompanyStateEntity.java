/*
 * Holds a certification status as free text next to an address string; nothing here limits which
 * status values appear, so callers must compare them as plain strings.
 */
package com.zk.organ.trunk.entity;

/**
 * 机构认证状态。
 */
public class CompanyStateEntity {

    private String status;
    private String url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
