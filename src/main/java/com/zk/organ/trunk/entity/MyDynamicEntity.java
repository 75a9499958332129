/*
 * Holds a user's profile header and their list of posts in one object, plus a self flag that the
 * client sets itself rather than receiving. Counters arrive as strings and attention as Y/N, and
 * the class does no conversion, so callers parse these when needed. The class does not implement
 * Serializable, so it cannot be put into a Bundle as a Serializable as it stands.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

/**
 * 用户主页信息及其动态。self 只在本地标记是否是自己的主页。
 */
public class MyDynamicEntity {

    private String userId;
    private String userName;
    private String headImg;
    /**
     * The three counts are strings; Integer.parseInt on any of them throws on null or on
     * non-numeric text such as "1.2k".
     */
    private String attentionNum;
    private String fansNum;
    private String applaudNum;
    private String gradeUrl;
    private String isAttentionUser; // Y/N
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<DynamicEntity> dynamic;
    private boolean self; // 仅本地使用

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getApplaudNum() {
        return applaudNum;
    }

    public void setApplaudNum(String applaudNum) {
        this.applaudNum = applaudNum;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getIsAttentionUser() {
        return isAttentionUser;
    }

    public void setIsAttentionUser(String isAttentionUser) {
        this.isAttentionUser = isAttentionUser;
    }

    public List<DynamicEntity> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DynamicEntity> dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
