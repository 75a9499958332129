/*
 * Holds one run of a course: an id plus start and end dates kept as strings, never parsed or
 * checked to see that the start comes before the end.
 */
package com.zk.organ.trunk.entity;

/**
 * 课程的开课期次。
 */
public class TermEntity {

    private String id;
    private String startDate;
    private String endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
