/*
 * Describes one claimable coupon as text fields read straight from its getters; money and
 * isEnabled are the ones whose contents callers interpret.
 */
package com.zk.organ.trunk.entity;

/**
 * 机构可领取的优惠券。
 */
public class CouponsEntity {

    private String id;
    private String name;
    /**
     * Must hold a decimal such as "10.5": null makes Float.parseFloat throw NullPointerException,
     * and non-numeric text makes it throw NumberFormatException.
     */
    private String money; // 面额，调用方用 Float.parseFloat 解析
    private String endDate;
    private String isEnabled; // Y/N，N 表示已领取

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }
}
