/*
 * Serializable bean holding one user's profile: identity and avatar, contact and birth data, a
 * three-level region kept as name and code pairs, several lately* fields, company data, status
 * flags and a list of children. Every field is a String except the child list, and nothing is
 * converted, validated or derived, so each getter returns exactly what its setter last stored, or
 * null.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息。
 */
public class UserEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes instances serialized before the change fail to deserialize.
     */
    private String userId;
    private String name;
    private String headImg;
    private String sex;
    private String birth;
    private String contactPhone;
    /**
     * hasChild is a string set independently of childrens; the class does not check that the two
     * agree.
     */
    private String hasChild;
    /**
     * Each region level is stored twice, as a display name and a code, with separate setters, so
     * updating one without the other leaves them out of step.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    private String latelyCompanyName;
    private String latelyIsExpect;
    private String latelyTrainingContent;
    private String latelyTrainingExpect;
    private String acceptCode; // 邀请码
    private String companyId;
    private String companyName;
    /**
     * The allowed values of approveStatus, perfectInfo and isSettingPwd are neither defined nor
     * checked in this class.
     */
    private String approveStatus;
    private String perfectInfo;
    private String isSettingPwd;
    /**
     * Serializing a user also serializes this list and each ChildEntity in it; an element that is
     * not Serializable makes writeObject throw NotSerializableException.
     */
    private List<ChildEntity> childrens;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getLatelyCompanyName() {
        return latelyCompanyName;
    }

    public void setLatelyCompanyName(String latelyCompanyName) {
        this.latelyCompanyName = latelyCompanyName;
    }

    public String getLatelyIsExpect() {
        return latelyIsExpect;
    }

    public void setLatelyIsExpect(String latelyIsExpect) {
        this.latelyIsExpect = latelyIsExpect;
    }

    public String getLatelyTrainingContent() {
        return latelyTrainingContent;
    }

    public void setLatelyTrainingContent(String latelyTrainingContent) {
        this.latelyTrainingContent = latelyTrainingContent;
    }

    public String getLatelyTrainingExpect() {
        return latelyTrainingExpect;
    }

    public void setLatelyTrainingExpect(String latelyTrainingExpect) {
        this.latelyTrainingExpect = latelyTrainingExpect;
    }

    public String getAcceptCode() {
        return acceptCode;
    }

    public void setAcceptCode(String acceptCode) {
        this.acceptCode = acceptCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getPerfectInfo() {
        return perfectInfo;
    }

    public void setPerfectInfo(String perfectInfo) {
        this.perfectInfo = perfectInfo;
    }

    public String getIsSettingPwd() {
        return isSettingPwd;
    }

    public void setIsSettingPwd(String isSettingPwd) {
        this.isSettingPwd = isSettingPwd;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this user's children
     * too.
     */
    public List<ChildEntity> getChildrens() {
        return childrens;
    }

    /**
     * Stores the reference passed in without copying it.
     */
    public void setChildrens(List<ChildEntity> childrens) {
        this.childrens = childrens;
    }
}
