/*
 * Serializable detail of one offline course: the course itself, its organisation's contact data,
 * its location, schedule text and a list of teachers. The scalar fields are plain Strings or
 * BigDecimal values with no checks, and the object holds the teacher list by reference.
 * Serializing the course also serializes teacherList, which works only if the list and each
 * TeacherInfoEntity in it are serializable.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 线下课程详情。
 */
public class CourseInfoEntity implements Serializable {

    private String id;
    private String name;
    /**
     * companyId, companyName and companyPhone are stored independently, so changing the id does
     * not refresh the name or phone.
     */
    private String companyId;
    private String companyName;
    private String companyPhone;
    private String ageScope;
    private String basics;
    private String scaleScope;
    private String coursePic;
    /**
     * Both amounts are BigDecimal, so compare them with compareTo because equals also compares
     * scale; either may be null if never set. How discount relates to price is not defined here.
     */
    private BigDecimal discount;
    private BigDecimal price;
    /**
     * Coordinates are text and need parsing, for example with Double.parseDouble, before use;
     * check for null or empty first, or the parse throws.
     */
    private String lng;
    private String lat;
    private String courseSite;
    /**
     * "Y".equals(isCollection) is the null-safe way to test this; anything other than an exact "Y"
     * then reads as not collected.
     */
    private String isCollection; // Y/N
    /**
     * The dates and the time description are free text; no format is checked, and nothing checks
     * that startDate comes before endDate.
     */
    private String startDate;
    private String endDate;
    private String courseTimeDescription;
    private String brightPoints;
    private String target;
    private String content;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through getTeacherList; the field stays null until set.
     */
    private List<TeacherInfoEntity> teacherList;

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

    public String getAgeScope() {
        return ageScope;
    }

    public void setAgeScope(String ageScope) {
        this.ageScope = ageScope;
    }

    public String getBasics() {
        return basics;
    }

    public void setBasics(String basics) {
        this.basics = basics;
    }

    public String getScaleScope() {
        return scaleScope;
    }

    public void setScaleScope(String scaleScope) {
        this.scaleScope = scaleScope;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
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

    public String getCourseSite() {
        return courseSite;
    }

    public void setCourseSite(String courseSite) {
        this.courseSite = courseSite;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCourseTimeDescription() {
        return courseTimeDescription;
    }

    public void setCourseTimeDescription(String courseTimeDescription) {
        this.courseTimeDescription = courseTimeDescription;
    }

    public String getBrightPoints() {
        return brightPoints;
    }

    public void setBrightPoints(String brightPoints) {
        this.brightPoints = brightPoints;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TeacherInfoEntity> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherInfoEntity> teacherList) {
        this.teacherList = teacherList;
    }
}
