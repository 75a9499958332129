/*
 * Serializable record of one redeemed chapter: names, cover, duration, position, media type and
 * pay type, with accessors only.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 已兑换的课程章节。chapter 为章节在课程中的位置，classType：0 视频，1 音频。
 */
public class RedeemCourseEntity implements Serializable {

    private String courseId;
    private String courseName;
    private String chapterName;
    private String cover;
    /**
     * Duration is kept as text; convert it before summing or comparing.
     */
    private String duration;
    /**
     * This is a primitive int, so an unset chapter reads as 0.
     */
    private int chapter;
    /**
     * An unset classType also reads as 0, which counts as video under the rule above; values other
     * than 0 and 1 are stored as given.
     */
    private int classType;
    /**
     * payType is a free string, and no values are defined in this class.
     */
    private String payType;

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

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
