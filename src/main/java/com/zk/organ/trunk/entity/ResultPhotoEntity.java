/*
 * Serializable holder of nine strings describing one result category and its images; there is no
 * logic, and no field is required.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 成果分类（课堂笔记、其他成果）。
 */
public class ResultPhotoEntity implements Serializable {

    private String name;
    /**
     * englishName is a second label alongside name, and either may be null.
     */
    private String englishName;
    private String childrenId;
    /**
     * harvestType and value are both codes stored as given, and nothing here maps one to the
     * other.
     */
    private String harvestType;
    private String value; // 分类值
    /**
     * picUrl, path and url are three separate locations; none is derived from another, so set each
     * one explicitly.
     */
    private String picUrl;
    private String path;
    /**
     * fileType is kept as text and is not checked against path or url.
     */
    private String fileType;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getHarvestType() {
        return harvestType;
    }

    public void setHarvestType(String harvestType) {
        this.harvestType = harvestType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
