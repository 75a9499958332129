/*
 * Holds one question search hit: title, text, author name, display time and two counts, with no
 * logic.
 */
package com.zk.organ.trunk.entity;

/**
 * 问答搜索结果。
 */
public class QuestionSearchEntity {

    /**
     * questionId is the only identifier here; there is no separate id field.
     */
    private String questionId;
    private String title;
    private String text;
    /**
     * Only a display name is carried, with no user id, so a hit cannot link to a profile from this
     * class alone.
     */
    private String name;
    /**
     * The time is a string, so results cannot be re-sorted by time without parsing.
     */
    private String displayTime;
    /**
     * These are primitive ints, so counts default to 0 when never set and cannot be null.
     */
    private int applaudCount;
    private int commentCount;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
