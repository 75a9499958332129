/*
 * One favourited course with a local checkbox flag; unlike several sibling entities it is neither
 * Serializable nor Parcelable, so it cannot travel as an Intent extra.
 */
package com.zk.organ.trunk.entity;

/**
 * 我收藏的课程。courseType 为 0 是线下课程，否则是线上课程，classType 交给 OnLineDetailActivity。
 */
public class CourseCollectionEntity {

    private String courseId;
    /**
     * An int defaults to 0, so an instance whose courseType was never set reads as an offline
     * course.
     */
    private int courseType;
    private int classType;
    private String title;
    private String cover;
    /**
     * Defaults to false; the getter is named getCheckedStatus rather than isCheckedStatus.
     */
    private boolean checkedStatus; // 仅本地使用

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }
}
