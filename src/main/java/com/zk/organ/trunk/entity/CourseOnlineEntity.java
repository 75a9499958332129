/*
 * Serializable online course with its price, purchase state, media type and chapters. Its flags
 * use three conventions (an int classType, a "Y"/"N" isPay and a "1"/"0" isCollect), so each must
 * be tested its own way.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 线上课程。classType：0 视频，1 音频。isCollect 为 "1" 表示已收藏。
 */
public class CourseOnlineEntity implements Serializable {

    private String id;
    private String title;
    private String author;
    private String cover;
    private BigDecimal price;
    /**
     * Text, unlike CourseChapter.duration, which is an Integer in milliseconds.
     */
    private String chapterDuration;
    /**
     * chapterCount is a separate int and is not derived from chapterList, so the two can disagree;
     * use chapterList.size() when the loaded chapters matter.
     */
    private int chapterCount;
    private String payType;
    private String isPay; // Y/N
    /**
     * An unset int is 0, which reads as video.
     */
    private int classType;
    /**
     * Test with "1".equals(isCollect); a "Y" here would read as not collected.
     */
    private String isCollect; // "1" / "0"
    /**
     * Held by reference; serializing the course serializes each CourseChapter in the list, which
     * CourseChapter supports by implementing Serializable.
     */
    private List<CourseChapter> chapterList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getChapterDuration() {
        return chapterDuration;
    }

    public void setChapterDuration(String chapterDuration) {
        this.chapterDuration = chapterDuration;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public List<CourseChapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<CourseChapter> chapterList) {
        this.chapterList = chapterList;
    }
}
