/*
 * Holds a question's status: attention and answer flags and an answer id as strings, plus an int
 * answerNum. The string flags are not interpreted here and can be null, while answerNum defaults
 * to 0 when never set, so a missing count reads as zero.
 */
package com.zk.organ.trunk.entity;

public class QuestionStatusEntity {
    private String isAttentionQuestion;
    private String isAnswer;
    private String answerId;
    private int answerNum;

    public String getIsAttentionQuestion() {
        return isAttentionQuestion;
    }

    public void setIsAttentionQuestion(String isAttentionQuestion) {
        this.isAttentionQuestion = isAttentionQuestion;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }
}
