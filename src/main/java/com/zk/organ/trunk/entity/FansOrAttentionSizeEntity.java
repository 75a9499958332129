/*
 * Pairs a count with a list of users; size is not derived from resultList, so it can differ from
 * resultList.size(), and the list is null until set.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

/**
 * 粉丝或关注列表，size 为总数。
 */
public class FansOrAttentionSizeEntity {

    private int size;
    private List<FansAndAttentionEntity> resultList;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<FansAndAttentionEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<FansAndAttentionEntity> resultList) {
        this.resultList = resultList;
    }
}
