/*
 * Bean for one withdrawal record: amount, creation time and status, returned unchanged.
 */
package com.zk.organ.trunk.entity;

/**
 * 提现记录。
 */
public class WithdrawRecordEntity {

    /**
     * The amount is a binary floating-point double, so a value like 0.1 is held only
     * approximately.
     */
    private double amount;
    private String createDate;
    private String withdrawStatus;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
