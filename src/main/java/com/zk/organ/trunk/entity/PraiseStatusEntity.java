/*
 * Wraps one string flag, isApplaud, with a getter and setter; its values are not interpreted here.
 */
package com.zk.organ.trunk.entity;

/**
 * 描述：点赞状态
 */
public class PraiseStatusEntity {
    private String isApplaud;

    public String getIsApplaud() {
        return isApplaud;
    }

    public void setIsApplaud(String isApplaud) {
        this.isApplaud = isApplaud;
    }
}
