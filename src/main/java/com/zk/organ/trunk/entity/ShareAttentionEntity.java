/*
 * Mutable bean for one entry in the followed-users activity feed. It only stores and returns what
 * it is given, with no derived fields or checks, and every text value, including the display time,
 * stays a string exactly as set.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

/**
 * 关注的人的动态。displyTime 的拼写与服务端字段一致。
 */
public class ShareAttentionEntity {

    /**
     * type is an unconstrained string; nothing in this class limits its values or ties them to the
     * other fields.
     */
    private String type;
    private String headImg;
    private String userName;
    private String content;
    private String displyTime;
    private String left;
    private String right;
    private String title;
    /**
     * Stays null until setSharePicList is called; the list reference is stored as given, so later
     * changes to that list show through the getter.
     */
    private List<FileCloudEntity> sharePicList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplyTime() {
        return displyTime;
    }

    public void setDisplyTime(String displyTime) {
        this.displyTime = displyTime;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FileCloudEntity> getSharePicList() {
        return sharePicList;
    }

    public void setSharePicList(List<FileCloudEntity> sharePicList) {
        this.sharePicList = sharePicList;
    }
}
