/*
 * Serializable record of one free trial-lesson booking: its state and code, the organisation and
 * course it concerns, where the course takes place, who booked it and when. Every field is a
 * String, so it serializes with no further requirements and accepts any value, including null,
 * without checks.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 免费试听预约。status 为 "cancel"、"done" 等。
 */
public class FreeListenEntity implements Serializable {

    private String id;
    /**
     * Test with "cancel".equals(status)-style comparisons, which are case-sensitive; a value not
     * listed in the class comment simply matches none of them.
     */
    private String status;
    /**
     * Stored separately from id; nothing here relates the two.
     */
    private String orderCode;
    /**
     * The organisation and course fields are independent of any CourseInfoEntity, so updating one
     * object does not change the other.
     */
    private String companyId;
    private String companyName;
    private String companyPhone;
    private String courseId;
    private String courseName;
    private String coursePic;
    private String address;
    /**
     * basics, ageScope and scaleScope are descriptive text carried as-is, like the same-named
     * fields in CourseInfoEntity.
     */
    private String basics;
    private String ageScope;
    private String scaleScope;
    /**
     * Coordinates as text: check for null or empty before parsing, since Double.parseDouble throws
     * on both.
     */
    private String lng;
    private String lat;
    /**
     * Free text; no date format is enforced here.
     */
    private String subscribeDate;
    /**
     * userName and phone are stored as given, with no format check on the phone number.
     */
    private String userName;
    private String phone;
    /**
     * Optional note that stays null when never set.
     */
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBasics() {
        return basics;
    }

    public void setBasics(String basics) {
        this.basics = basics;
    }

    public String getAgeScope() {
        return ageScope;
    }

    public void setAgeScope(String ageScope) {
        this.ageScope = ageScope;
    }

    public String getScaleScope() {
        return scaleScope;
    }

    public void setScaleScope(String scaleScope) {
        this.scaleScope = scaleScope;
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

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
