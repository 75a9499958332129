/*
 * Pairs a list of HomeAdItemEntity under adList with a list of CourseOnlineEntity under
 * courseList, the same item types HomeAdEntity and HomePointEntity use; plain accessors only.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class ParentUniversityHeadEntity {
    private List<HomeAdItemEntity> adList;
    private List<CourseOnlineEntity> courseList;

    public List<CourseOnlineEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseOnlineEntity> courseList) {
        this.courseList = courseList;
    }

    public List<HomeAdItemEntity> getAdList() {
        return adList;
    }

    public void setAdList(List<HomeAdItemEntity> adList) {
        this.adList = adList;
    }
}
