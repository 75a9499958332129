/*
 * Holds one home-page ad slot as three plain strings; each getter returns exactly what its setter
 * stored, with no checks.
 */
package com.zk.organ.trunk.entity;

/**
 * 广告位。type 为 "videoCourse" 或 "audioCourse" 时点击打开 courseId 对应的课程。
 */
public class HomeAdItemEntity {

    /**
     * The match is on the exact string, so "VideoCourse" or " videoCourse" does not count as a
     * course ad.
     */
    private String type;
    private String courseId;
    private String fileUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
