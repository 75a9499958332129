/*
 * Holds one followed organisation for the focus list as a plain bean, not Serializable. It carries
 * the local checkedStatus flag used in edit mode.
 */
package com.zk.organ.trunk.entity;

/**
 * 我关注的机构。checkedStatus 只在本地用于编辑模式下的勾选。
 */
public class CompanyFocusEntity {

    private String companyId;
    private String name;
    private String logo;
    private String businessScope;
    /**
     * Defaults to false, so every item starts unchecked until setCheckedStatus(true) is called.
     */
    private boolean checkedStatus; // 仅本地使用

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

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    /**
     * The boolean getter uses the get prefix, so code that looks for isCheckedStatus will not find
     * it.
     */
    public boolean getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }
}
