/*
 * Holds the picture and video addresses for the about-us page as two plain string fields with
 * getters and setters.
 */
package com.zk.organ.trunk.entity;

/**
 * 关于我们
 */
public class AboutOurEntity {

    private String picUrl;
    private String videoUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
