/*
 * One follower or followed user, whose follow and read flags use different types: a Y/N String and
 * a nullable Integer.
 */
package com.zk.organ.trunk.entity;

/**
 * 粉丝或关注的用户。
 */
public class FansAndAttentionEntity {

    private String userId;
    private String name;
    private String headImg;
    /**
     * Test with "Y".equals(isAttention) so that a null value reads as not following.
     */
    private String isAttention; // Y/N
    /**
     * Null when unset; unboxing it to int then throws NullPointerException.
     */
    private Integer isRead; // 0 未读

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

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }
}
