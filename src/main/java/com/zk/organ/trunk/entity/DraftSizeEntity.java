/*
 * Holds an int size with a list of ShareEntity entries and a list of AnswerEntity results, using
 * plain accessors. size defaults to 0 when never set while both lists stay null, and nothing
 * checks size against either list's length.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class DraftSizeEntity {
    private int size;
    private List<ShareEntity> draftListResult;
    private List<AnswerEntity> resultList;

    public int getSize() {
        return size;
    }

    public List<ShareEntity> getDraftListResult() {
        return draftListResult;
    }

    public void setDraftListResult(List<ShareEntity> draftListResult) {
        this.draftListResult = draftListResult;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<AnswerEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<AnswerEntity> resultList) {
        this.resultList = resultList;
    }
}
