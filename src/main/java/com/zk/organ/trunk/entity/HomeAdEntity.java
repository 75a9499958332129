/*
 * Holds two lists of HomeAdItemEntity, top and middle, with plain accessors; the fields are
 * package-private and each list is null until set.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class HomeAdEntity {
    List<HomeAdItemEntity> top;
    List<HomeAdItemEntity> middle;


    public List<HomeAdItemEntity> getTop() {
        return top;
    }

    public void setTop(List<HomeAdItemEntity> top) {
        this.top = top;
    }

    public List<HomeAdItemEntity> getMiddle() {
        return middle;
    }

    public void setMiddle(List<HomeAdItemEntity> middle) {
        this.middle = middle;
    }
}
