/*
 * Serializable holder for an id, a HomeEntity and two int positions, read and written only through
 * plain getters and setters; serializing it fails unless a non-null HomeEntity is serializable
 * too.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 机构主营业务中已选的标签，记录它在分组列表中的位置。
 */
public class ChoosedLabeEntity implements Serializable {

    private String id;
    /**
     * Both positions start at 0 until set, the same values as the first group's first child, so an
     * unset entry cannot be told apart from one there.
     */
    private int parentPosition;
    private int childPosition;
    private HomeEntity homeEntity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public HomeEntity getHomeEntity() {
        return homeEntity;
    }

    public void setHomeEntity(HomeEntity homeEntity) {
        this.homeEntity = homeEntity;
    }
}
