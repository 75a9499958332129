/*
 * Holds a size value plus two lists, QuestionSearchEntity under searchList and QuestionEntity
 * under resultList, with plain accessors. size is a boxed Integer, so unlike the int in
 * DraftSizeEntity it can be null, and nothing checks it against either list's length.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class QuestionSizeEntity {
    private Integer size;
    private List<QuestionSearchEntity> searchList;
    private List<QuestionEntity> resultList;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public List<QuestionEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<QuestionEntity> resultList) {
        this.resultList = resultList;
    }

    public List<QuestionSearchEntity> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<QuestionSearchEntity> searchList) {
        this.searchList = searchList;
    }


}
