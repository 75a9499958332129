/*
 * Holds one reply or like notice: sender, reply names, text, time, two type codes, a read flag
 * and, for shares, a picture list. The class holds data and accessors only.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

/**
 * 回复或点赞消息。isRead 为 0 表示未读，1 表示已读。
 */
public class ReplyMessageEntity {

    private String id;
    private String userId;
    private String headImg;
    private String replyNames;
    private String remark;
    private String displayTime;
    /**
     * type and replyType are separate strings, and neither constrains the other here.
     */
    private String type; // 消息的类型
    private String replyType;
    /**
     * This is an Integer, so an unset flag is null, which is neither 0 nor 1; getIsRead() == 0
     * unboxes it and throws NullPointerException, so use Integer.valueOf(0).equals(isRead)
     * instead.
     */
    private Integer isRead;
    /**
     * Stays null unless set, which the comment ties to share messages, so check it before
     * iterating.
     */
    private List<FileCloudEntity> sharePicList; // 类型是分享时

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getReplyNames() {
        return replyNames;
    }

    public void setReplyNames(String replyNames) {
        this.replyNames = replyNames;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public List<FileCloudEntity> getSharePicList() {
        return sharePicList;
    }

    public void setSharePicList(List<FileCloudEntity> sharePicList) {
        this.sharePicList = sharePicList;
    }
}
