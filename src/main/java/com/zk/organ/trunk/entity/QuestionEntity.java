/*
 * Serializable question record: title, plain and rich descriptions, topics, an inline image list,
 * two counts, and Y/N flags for the viewing user. The image elements are QuestionRemarkImgEntity,
 * which is itself Serializable, so the element type does not block serialization. The class has
 * only accessors.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问题（问答模块）。list 为描述中的图片及其位置。
 */
public class QuestionEntity implements Serializable {

    private String id;
    private String userId;
    private String title;
    /**
     * text and remark are set separately, and changing one does not update the other.
     */
    private String text; // 纯文本描述
    private String remark; // 描述（带图片占位）
    private String displayTime;
    /**
     * getTopics returns the stored array itself, not a copy, so writing into it changes this
     * question; it stays null until set.
     */
    private String[] topics; // 话题
    /**
     * The list stays null until set, so check it before iterating.
     */
    private List<QuestionRemarkImgEntity> list;
    /**
     * These are primitive ints, so counts that are never set read as 0 rather than null.
     */
    private int attentionNum;
    private int answerNum;
    private String showPicPath;
    /**
     * Compare with "Y".equals(isAnswer) so a null value reads as not answered.
     */
    private String isAnswer; // Y 已回答 N 未回答
    /**
     * Stored on its own; the class does not keep it consistent with isAnswer.
     */
    private String isAnswerId; // 自己的回答 id
    private String isAttention; // Y/N
    private String isSelf; // Y/N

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

    public String[] getTopics() {
        return topics;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    public List<QuestionRemarkImgEntity> getList() {
        return list;
    }

    public void setList(List<QuestionRemarkImgEntity> list) {
        this.list = list;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getIsAnswerId() {
        return isAnswerId;
    }

    public void setIsAnswerId(String isAnswerId) {
        this.isAnswerId = isAnswerId;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }
}
