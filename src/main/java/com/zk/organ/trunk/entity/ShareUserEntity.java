/*
 * Bean for one user in search results: profile fields, two counters and a follow flag, all
 * returned exactly as set.
 */
package com.zk.organ.trunk.entity;

/**
 * 搜索到的用户。
 */
public class ShareUserEntity {

    /**
     * userId is the only identifier here, and nothing enforces that it is present.
     */
    private String userId;
    private String name;
    private String headImg;
    /**
     * Both counts are ints that default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int shareNum;
    private int fansNum;
    private String isAttentionUser; // Y/N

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

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getIsAttentionUser() {
        return isAttentionUser;
    }

    public void setIsAttentionUser(String isAttentionUser) {
        this.isAttentionUser = isAttentionUser;
    }
}
