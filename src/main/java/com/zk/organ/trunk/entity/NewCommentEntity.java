/*
 * Holds one notice of a new comment or reply: who wrote it, to whom, the text, a like count, and
 * Y/N flags relative to the viewing user. The class holds data only and checks none of the codes.
 */
package com.zk.organ.trunk.entity;

/**
 * 新增的评论或回复消息。conversations：0 没有会话，1 有会话。
 */
public class NewCommentEntity {

    private String id;
    private String parentId; // 会话的父 ID
    private String userId;
    private String name;
    private String headImg;
    private String toUserName;
    private String remark;
    private String displayTime;
    /**
     * The like count is a primitive int and defaults to 0, while conversations is a nullable
     * Integer, so the two unset cases differ: a missing count reads as 0, and a missing
     * conversations value is null.
     */
    private int applaudCount;
    private Integer conversations;
    private String replyType;
    private String answerId;
    private String shareId;
    /**
     * Compare with "Y".equals(isApplaud) so a null flag reads as no instead of throwing.
     */
    private String isApplaud; // Y/N
    private String isSelf; // Y/N

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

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

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * setApplaudCount and setIsApplaud are independent, so a local like toggle needs both calls to
     * keep the count and the flag consistent.
     */
    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    /**
     * Unboxing this into an int throws NullPointerException when it was never set; null-check it
     * first or compare with Integer.valueOf(1).equals(...).
     */
    public Integer getConversations() {
        return conversations;
    }

    public void setConversations(Integer conversations) {
        this.conversations = conversations;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getIsApplaud() {
        return isApplaud;
    }

    public void setIsApplaud(String isApplaud) {
        this.isApplaud = isApplaud;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }
}
