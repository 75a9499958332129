/*
 * One browsing-history entry that holds course fields (courseId, title, cover, classType) and
 * organisation fields (companyId, name, logo) side by side. No field records which kind an entry
 * is, so a reader can only tell from which group is filled; a group that is never set stays null,
 * apart from the int classType.
 */
package com.zk.organ.trunk.entity;

/**
 * 浏览历史（课程或机构）。
 */
public class HistoryEntity {

    private String id;
    private String courseId;
    private String title;
    private String cover;
    /**
     * An int, so it reads 0 even for an organisation entry where it was never set.
     */
    private int classType;
    private String companyId;
    private String name;
    private String logo;
    /**
     * Text; no date format is enforced here.
     */
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
