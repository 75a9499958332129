/*
 * Holds one entry of the organisation list as a Serializable bean. It has string fields plus an
 * int star grade, and no logic beyond getters and setters.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 机构列表项。
 */
public class CompanyEntity implements Serializable {

    private String id;
    private String name;
    private String displayName;
    private String logo;
    private String businessScope;
    /**
     * The distance is kept as a string, so no unit or number conversion happens here.
     */
    private String distance;
    /**
     * A grade that was never set reads 0, the lowest value of the range. setGrade does not clamp,
     * so values outside 0 to 5 are stored unchanged.
     */
    private int grade; // 星级，0 到 5
    /**
     * The three features are separate fields rather than a list, so each one is read and set on
     * its own, and any of them may be null.
     */
    private String featureone;
    private String featuretwo;
    private String featurethree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getFeatureone() {
        return featureone;
    }

    public void setFeatureone(String featureone) {
        this.featureone = featureone;
    }

    public String getFeaturetwo() {
        return featuretwo;
    }

    public void setFeaturetwo(String featuretwo) {
        this.featuretwo = featuretwo;
    }

    public String getFeaturethree() {
        return featurethree;
    }

    public void setFeaturethree(String featurethree) {
        this.featurethree = featurethree;
    }
}
