/*
 * Holds the organisation user's profile fields as a Serializable bean, so that one screen can fill
 * it and pass it on through Intent extras. The class has only getters and setters.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 机构用户的个人信息，BasicInfoActivity 填写后经 Intent 传到 CompanyInfoActivity、CompanyInfoNextActivity。
 */
public class BusinessUser implements Serializable {

    /**
     * All six fields are Strings, so default serialization covers them.
     */
    private String userId;
    private String name;
    /**
     * The head image is kept as a string value; nothing here loads or checks it.
     */
    private String headImg;
    private String position; // 职务
    private String companyName; // 机构全称
    private String displayName; // 机构简称

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
