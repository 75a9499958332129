/*
 * Holds a user's summary values: int counters (available, today, total, maxIntegral, msgNum),
 * display name and head image, ratio and money strings, a BigDecimal withdrawCash, a nested
 * WeChatUser and a grade picture. Every member is a plain getter or setter, so nothing is checked,
 * computed or converted here.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class IntegralUserEntity implements Serializable {
    /**
     * The int counters default to 0 when never set, so a missing value cannot be told apart from a
     * real zero.
     */
    private int available;
    private String headImg;
    private int msgNum;
    private String name;
    private String url;
    /**
     * Ratio and money values stay strings; any arithmetic needs parsing by the caller, which fails
     * on null or non-numeric text.
     */
    private String creditRatio;
    private String money;
    private String moneyRatio;
    private int maxIntegral;
    private int today;
    private int total;
    private String tips;
    private String perfectInfo;
    /**
     * BigDecimal keeps the cash amount exact, unlike float or double; it stays null until set.
     */
    private BigDecimal withdrawCash;
    /**
     * Because this class is Serializable, Java serialization of an instance with a non-null
     * weChatUser only succeeds if WeChatUser is serializable too.
     */
    private WeChatUser weChatUser;
    private String integralGradePic;//用户等级


    public int getMaxIntegral() {
        return maxIntegral;
    }

    public void setMaxIntegral(int maxIntegral) {
        this.maxIntegral = maxIntegral;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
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

    public String getCreditRatio() {
        return creditRatio;
    }

    public void setCreditRatio(String creditRatio) {
        this.creditRatio = creditRatio;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyRatio() {
        return moneyRatio;
    }

    public void setMoneyRatio(String moneyRatio) {
        this.moneyRatio = moneyRatio;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPerfectInfo() {
        return perfectInfo;
    }

    public void setPerfectInfo(String perfectInfo) {
        this.perfectInfo = perfectInfo;
    }

    public BigDecimal getWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(BigDecimal withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public WeChatUser getWeChatUser() {
        return weChatUser;
    }

    public void setWeChatUser(WeChatUser weChatUser) {
        this.weChatUser = weChatUser;
    }

    public String getIntegralGradePic() {
        return integralGradePic;
    }

    public void setIntegralGradePic(String integralGradePic) {
        this.integralGradePic = integralGradePic;
    }
}
