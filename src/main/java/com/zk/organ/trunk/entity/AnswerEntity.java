/*
 * Carries one answer between the list, draft, like-list and detail screens as a plain Serializable
 * bean. Every field is read and written through its getter and setter, and the class has no logic
 * of its own. Flags such as status, isSelf and isApplaud are kept as strings rather than booleans.
 * The two lists hold the images placed in the body and the pictures of a shared item.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 回答（问答模块）。也用于草稿列表和点赞列表：点赞列表里 type 区分回答与分享，分享时读 content 和 sharePicList。
 * AnswerAddEditActivity and AnswerDetailsFragment receive it through getSerializableExtra/getSerializable.
 */
public class AnswerEntity implements Serializable {

    /**
     * Identifies the answer itself; questionId points at the question it answers.
     */
    private String id;
    private String questionId;
    private String title; // 问题标题
    private String content; // 回答内容（带图片占位的富文本正文）
    private String text; // 纯文本摘要，用于列表和分享描述
    private String status; // "Y" 表示草稿
    private String type; // 点赞列表中的类型
    private String userId;
    private String name;
    private String url; // 头像
    private String replyDate; // 编辑时间
    /**
     * Separate from replyDate; neither value is parsed or formatted in this class.
     */
    private String displayTime;
    private String isSelf; // Y/N
    private String isApplaud; // Y/N
    private String isAttentionUser; // Y/N
    /**
     * The counts are primitives, so they read 0 when never set, while every String and List field
     * stays null until it is set.
     */
    private int applaudCount;
    private int commentCount;
    /**
     * Serializing the entity writes both lists, so their element types and list implementations
     * must also be Serializable, or writing the extra throws NotSerializableException.
     */
    private List<QuestionRemarkImgEntity> list; // 正文中的图片及其位置
    private List<FileCloudEntity> sharePicList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getIsApplaud() {
        return isApplaud;
    }

    public void setIsApplaud(String isApplaud) {
        this.isApplaud = isApplaud;
    }

    public String getIsAttentionUser() {
        return isAttentionUser;
    }

    public void setIsAttentionUser(String isAttentionUser) {
        this.isAttentionUser = isAttentionUser;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    /**
     * Setting a count does not touch isApplaud; the two are updated separately.
     */
    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<QuestionRemarkImgEntity> getList() {
        return list;
    }

    public void setList(List<QuestionRemarkImgEntity> list) {
        this.list = list;
    }

    public List<FileCloudEntity> getSharePicList() {
        return sharePicList;
    }

    public void setSharePicList(List<FileCloudEntity> sharePicList) {
        this.sharePicList = sharePicList;
    }
}
