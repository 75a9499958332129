/*
 * Groups the task screen's data: one banner picture reference plus three TaskListEntity lists,
 * split into novice, daily and other tasks. Only getters and setters, no logic. Each list stays
 * null until it is set, so callers need to check before iterating.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class TaskEntity {

    private String bannerPic; // 图片
    private List<TaskListEntity> noviceList; // 新手任务
    private List<TaskListEntity> everyDayList; // 每日任务
    private List<TaskListEntity> otherList; // 其它任务
    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public List<TaskListEntity> getNoviceList() {
        return noviceList;
    }

    public void setNoviceList(List<TaskListEntity> noviceList) {
        this.noviceList = noviceList;
    }

    public List<TaskListEntity> getEveryDayList() {
        return everyDayList;
    }

    public void setEveryDayList(List<TaskListEntity> everyDayList) {
        this.everyDayList = everyDayList;
    }

    public List<TaskListEntity> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<TaskListEntity> otherList) {
        this.otherList = otherList;
    }

}
