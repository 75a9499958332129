/*
 * Serializable description of a coupon usable at checkout, with both amounts held as BigDecimal so
 * they stay exact decimals.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 下单时可用的优惠券。
 */
public class CouponsUseEntity implements Serializable {

    private String id;
    /**
     * Compare these amounts with compareTo, not equals: new BigDecimal("10.0").equals(new
     * BigDecimal("10.00")) is false because the scales differ, while compareTo returns 0.
     */
    private BigDecimal money; // 优惠金额
    private BigDecimal usedMoney; // 满多少可用
    /**
     * Matched by exact, case-sensitive string comparison.
     */
    private String status; // "used" / "notUsed"
    private String expireTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getUsedMoney() {
        return usedMoney;
    }

    public void setUsedMoney(BigDecimal usedMoney) {
        this.usedMoney = usedMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
