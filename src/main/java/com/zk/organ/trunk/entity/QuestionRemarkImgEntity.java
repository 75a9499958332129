/*
 * Marks one image span inside rich text, with two paths and an orientation code; nothing here
 * keeps the indices in order or within the text.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 富文本中的一张图片：它在正文中占据 [startIndex, endIndex) 这段字符。
 * proportion 为 0 表示竖图，其他值表示横图。fileUrl 为本地路径或网络地址，filePath 为云存储路径。
 */
public class QuestionRemarkImgEntity implements Serializable {

    private int startIndex;
    /**
     * The end is exclusive: startIndex 10 and endIndex 11 cover the single character at index 10,
     * and the span length is endIndex - startIndex.
     */
    private int endIndex;
    private String fileUrl;
    private String filePath;
    /**
     * Any non-zero value, positive or negative, counts as landscape.
     */
    private int proportion;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }
}
