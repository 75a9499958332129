/*
 * One activity entry on a user's page. Every field is an independent String except the picture
 * list, and nothing here ties a field such as answerId or answerText to a particular type value,
 * so readers must check for null. The class is not Serializable, although its FileCloudEntity
 * items are.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

/**
 * 用户主页中的一条动态（提问、回答或分享），type 区分。
 */
public class DynamicEntity {

    private String id;
    /**
     * Compared as a plain string; this class does not define its set of values.
     */
    private String type;
    private String answerId;
    private String title;
    private String displayTime;
    /**
     * left and right are stored as given; this class gives them no meaning.
     */
    private String left;
    private String right;
    private String userName;
    private String answerText;
    private String content;
    /**
     * Kept by reference and null until set; each item is a FileCloudEntity, so each can be passed
     * on individually as Parcelable or Serializable.
     */
    private List<FileCloudEntity> sharePicList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileCloudEntity> getSharePicList() {
        return sharePicList;
    }

    public void setSharePicList(List<FileCloudEntity> sharePicList) {
        this.sharePicList = sharePicList;
    }
}
