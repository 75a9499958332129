/*
 * Serializable bean for a bound WeChat account: account profile fields (openid, nickname, avatar
 * URL, sex and location) plus the real name and ID card number used for withdrawal. Every value is
 * a string stored and returned as given.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 绑定的微信账号及提现实名信息。isAllOk 为 "Y" 表示信息完整。
 */
public class WeChatUser implements Serializable {

    /**
     * No serialVersionUID is declared, so the serialized form depends on the class shape and
     * changes when fields are added or removed.
     */
    private String openid;
    private String nickname;
    private String headimgurl;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String realName;
    private String idCardNum;
    /**
     * isAllOk is stored as given and is not computed from realName or idCardNum, so it can
     * disagree with them.
     */
    private String isAllOk;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIsAllOk() {
        return isAllOk;
    }

    public void setIsAllOk(String isAllOk) {
        this.isAllOk = isAllOk;
    }
}
