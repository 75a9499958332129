/*
 * Pairs the display name of one organisation course category with its code, as two strings with
 * getters and setters.
 */
package com.zk.organ.trunk.entity;

/**
 * 机构的课程分类（横向标签）。
 */
public class CompanyCourseEntity {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
