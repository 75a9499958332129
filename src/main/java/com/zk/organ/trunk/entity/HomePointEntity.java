/*
 * Pairs a list of HomeEntity under dictList with a list of CourseOnlineEntity under courseList;
 * plain accessors only, and either list stays null until set.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class HomePointEntity {
    private List<HomeEntity> dictList;
    private List<CourseOnlineEntity> courseList;

    public List<HomeEntity> getDictList() {
        return dictList;
    }

    public void setDictList(List<HomeEntity> dictList) {
        this.dictList = dictList;
    }

    public List<CourseOnlineEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseOnlineEntity> courseList) {
        this.courseList = courseList;
    }
}
