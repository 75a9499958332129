/*
 * Mutable, serializable record of an organisation's profile in which every field is a String with
 * a plain getter and setter. Because of that, the whole object serializes with no extra work, and
 * different screens can fill it in stages before it is sent. Nothing validates or converts values,
 * so empty strings, null and malformed numbers all pass through unchanged.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 机构信息，CompanyInfoActivity 和 CompanyInfoNextActivity 之间经 Intent 传递，保存时整体发送给服务端。
 */
public class CompanyUser implements Serializable {

    private String name;
    private String displayName;
    /**
     * Kept as text; no date format is imposed here, so whoever fills it and whoever reads it must
     * agree on one.
     */
    private String foundDate; // 成立日期
    private String road; // 街道信息
    private String landmarkName; // 商圈
    private String provinceName;
    /**
     * Each region level carries a display name and a code in separate fields, and setting one
     * never updates the other, so a caller changing the region must set both to keep them
     * matching.
     */
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    private String address;
    /**
     * Coordinates are Strings, so any arithmetic or map use needs parsing first, and null or ""
     * must be handled before that.
     */
    private String lat;
    private String lng;
    private String businessScope; // 主营业务
    /**
     * Counts are kept as text too, so "12" and "twelve" are both accepted and numeric checks
     * belong to the caller.
     */
    private String teacherNum;
    private String studentNum;
    /**
     * Stored as given, with no format check.
     */
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(String teacherNum) {
        this.teacherNum = teacherNum;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
