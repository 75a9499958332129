/*
 * Holds institution details as received: identity, location, description, counts and Y/N flags as
 * strings, plus lists of images, teachers and coupons. The class has only accessors, so all
 * parsing and checking falls to callers.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

/**
 * 机构详情。
 */
public class OrganEntity {

    private String id;
    private String name;
    /**
     * Coordinates are strings; Double.parseDouble throws NumberFormatException on empty text and
     * NullPointerException on null, so check them before converting.
     */
    private String lng;
    private String lat;
    /**
     * The lists stay null until set, and each getter returns the stored list itself, so changes
     * made through it show up in this object.
     */
    private List<String> carouselList; // 轮播图
    /**
     * The date is kept as the supplied string; parse it before doing any date arithmetic.
     */
    private String foundDate;
    private String businessScope;
    private String description;
    private String address;
    /**
     * The counts are text and are shown as given; parse them before doing arithmetic.
     */
    private String teacherNum;
    private String studentNum;
    private String phone;
    /**
     * Compare with "Y".equals(...) so a null flag reads as no.
     */
    private String isContract; // Y/N
    private String isAttention; // Y/N
    /**
     * Only checkSuccess is documented; "checkSuccess".equals(status) avoids a throw when status is
     * null.
     */
    private String status; // 认证状态：checkSuccess 已认证
    private List<TeacherInfoEntity> teacherList;
    private List<CouponsEntity> couponList;

    public String getStatus() {
        return status;
    }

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

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public List<String> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<String> carouselList) {
        this.carouselList = carouselList;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getIsContract() {
        return isContract;
    }

    public void setIsContract(String isContract) {
        this.isContract = isContract;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public List<TeacherInfoEntity> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherInfoEntity> teacherList) {
        this.teacherList = teacherList;
    }

    public List<CouponsEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsEntity> couponList) {
        this.couponList = couponList;
    }
}
