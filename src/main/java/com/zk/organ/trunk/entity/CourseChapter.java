/*
 * Serializable data for one chapter of an online course, combining where to play it, whether it is
 * free or already redeemed, and what it costs. The flags are Integer while isPay is a Y/N String,
 * so each needs its own kind of comparison.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 线上课程的章节。istrailers、isChange 为 1 时可以直接播放。
 */
public class CourseChapter implements Serializable {

    private String id;
    private String courseId;
    private String title;
    private String resource; // 播放地址
    private String fileid; // 点播文件 id
    /**
     * Integer rather than int, so an unset flag stays null; unboxing it, as in istrailers == 1,
     * then throws NullPointerException, while Integer.valueOf(1).equals(istrailers) just returns
     * false.
     */
    private Integer istrailers; // 1 试听
    private Integer isChange; // 1 已兑换
    /**
     * Also nullable, so unboxing an unset integral into an int throws the same way.
     */
    private Integer integral; // 兑换所需学分
    private String isPay; // Y/N
    private String payType;
    /**
     * Milliseconds, so 90000 is 1 minute 30 seconds; divide by 1000 before formatting it as
     * seconds.
     */
    private Integer duration; // 时长（毫秒）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public Integer getIstrailers() {
        return istrailers;
    }

    public void setIstrailers(Integer istrailers) {
        this.istrailers = istrailers;
    }

    public Integer getIsChange() {
        return isChange;
    }

    public void setIsChange(Integer isChange) {
        this.isChange = isChange;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
