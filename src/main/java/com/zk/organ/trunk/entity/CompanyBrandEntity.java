/*
 * Holds two lists of CompanyHonor records, one under environmental and one under companyHonor,
 * through plain getters and setters with no logic; either list stays null until set.
 */
package com.zk.organ.trunk.entity;

import java.util.List;

public class CompanyBrandEntity {

    private List<CompanyHonor> environmental;
    private List<CompanyHonor> companyHonor;

    public List<CompanyHonor> getEnvironmental() {
        return environmental;
    }

    public void setEnvironmental(List<CompanyHonor> environmental) {
        this.environmental = environmental;
    }


    public List<CompanyHonor> getCompanyHonor() {
        return companyHonor;
    }

    public void setCompanyHonor(List<CompanyHonor> companyHonor) {
        this.companyHonor = companyHonor;
    }


}
