/*
 * Serializable holder of one image URL string, stored and returned unchanged.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 教师的学生荣誉图片。
 */
public class StudentEntity implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
