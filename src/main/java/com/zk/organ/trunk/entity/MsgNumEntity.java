/*
 * Holds five message counters, allNum, replyNum, appluadNum, attentionNum and systemNum, as boxed
 * Integer with plain accessors. Each can be null when not set, so callers unboxing them need a
 * null check; allNum is stored as given, not summed from the others.
 */
package com.zk.organ.trunk.entity;

public class MsgNumEntity {

    private Integer allNum;
    private Integer replyNum;
    private Integer appluadNum;
    private Integer attentionNum;
    private Integer systemNum;

    public Integer getAllNum() {
        return allNum;
    }

    public void setAllNum(Integer allNum) {
        this.allNum = allNum;
    }

    public Integer getAppluadNum() {
        return appluadNum;
    }

    public void setAppluadNum(Integer appluadNum) {
        this.appluadNum = appluadNum;
    }

    public Integer getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(Integer attentionNum) {
        this.attentionNum = attentionNum;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }

    public Integer getSystemNum() {
        return systemNum;
    }

    public void setSystemNum(Integer systemNum) {
        this.systemNum = systemNum;
    }
}
