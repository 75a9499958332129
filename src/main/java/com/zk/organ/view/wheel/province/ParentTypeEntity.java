/*
 * Plain data holder for a dictionary item as parsed from JSON, with no logic beyond getters and
 * setters. A group's tags sit in dicts.
 */
package com.zk.organ.view.wheel.province;

import com.zk.organ.trunk.entity.HomeEntity;

import java.util.List;

/**
 * 字典项（年级、科目、类型、课程分类、热门地区等）。parentId 为空表示一级分类。
 * dicts 为该分组下的标签；lat、lng 只有地区有；remark 只在本地用来标记选中项。
 */
public class ParentTypeEntity {

    private String id;
    private String name;
    private String value;
    /**
     * When this is set, it holds the id of the parent item.
     */
    private String parentId;
    /**
     * Coordinates are kept as received strings, so a caller that needs numbers must parse them and
     * handle null.
     */
    private String lat;
    private String lng;
    private String remark; // 仅本地使用，选中标记
    /**
     * HomeEntity tags under this group. Nothing here initialises the list, so it stays null when
     * the JSON leaves the field out.
     */
    private List<HomeEntity> dicts;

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<HomeEntity> getDicts() {
        return dicts;
    }

    public void setDicts(List<HomeEntity> dicts) {
        this.dicts = dicts;
    }
}
