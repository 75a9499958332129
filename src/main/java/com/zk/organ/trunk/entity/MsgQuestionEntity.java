/*
 * Holds one message-list item about a question: ids of the question, answer and user, title and
 * text, poster name and head image, display and reply times, reply names, applaud and comment
 * counts, and read, multi and type flags. It is a plain holder with getters and setters; no value
 * is derived or checked.
 */
package com.zk.organ.trunk.entity;

public class MsgQuestionEntity {

    /**
     * Counts and flags are boxed Integer, so each can be null when absent; unboxing to int without
     * a null check throws NullPointerException.
     */
    private Integer applaudCount;
    private String answerId;
    /**
     * displayTime and replyDate are kept as strings and never parsed here, so their format is
     * whatever the source supplied.
     */
    private String displayTime;
    private Integer commentCount;
    private String headImg;
    private String id;
    private Integer isMulti;
    /**
     * Compare isRead, isMulti and questionType with equals or after unboxing, because == between
     * two Integer objects compares references.
     */
    private Integer isRead;
    private Integer questionType;
    private String replyDate;
    /**
     * replyNames is a single string, not a list; any splitting into names is left to the caller.
     */
    private String replyNames;
    private String title;
    private String name;
    private String text;
    private String userId;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(Integer applaudCount) {
        this.applaudCount = applaudCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(Integer isMulti) {
        this.isMulti = isMulti;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyNames() {
        return replyNames;
    }

    public void setReplyNames(String replyNames) {
        this.replyNames = replyNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
