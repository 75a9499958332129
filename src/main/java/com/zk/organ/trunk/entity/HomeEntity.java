/*
 * Serializable holder for a home-page category or business tag: six strings as supplied plus a
 * local selection flag, with nothing beyond getters and setters. No serialVersionUID is declared,
 * so adding, removing or retyping a field changes the computed one, and copies written before the
 * change no longer read back.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 首页分类或主营业务标签。selected 只在本地用于标签选择。
 */
public class HomeEntity implements Serializable {

    private String id;
    private String name;
    private String url;
    private String value;
    private String parentId;
    private String sourceId;
    /**
     * The field is not transient, so Java serialization carries the selection along with the
     * object; a new instance starts at false.
     */
    private boolean selected; // 仅本地使用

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * The accessor is getSelected, not isSelected, so code that looks for the usual boolean naming
     * will not find it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
