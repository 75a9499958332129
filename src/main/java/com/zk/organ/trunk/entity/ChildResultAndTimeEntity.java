package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ChildResultAndTimeEntity implements Serializable {
    private List<ChildResultEntity> list;

    private Map<String, String[]> dates;

    public Map<String, String[]> getDates() {
        return dates;
    }

    public void setDates(Map<String, String[]> dates) {
        this.dates = dates;
    }

    public List<ChildResultEntity> getList() {
        return list;
    }

    public void setList(List<ChildResultEntity> list) {
        this.list = list;
    }
}
