/*
 * Lists the institution requests that OrganDataSource carries out; none returns a value, so each
 * result reaches the caller only through a listener set on the implementation.
 */
package com.zk.organ.present;

public interface OrganDataSourceInterface {
    //搜索机构
    void companyState(String companyName);

    //机构入驻
    void addCompany(String companyId, String companyUserId, String companyUserName,
                    String companyUserImg, String companyPosition);

    //获取当前机构用户信息
    void companyStateUser(String userId);

    //获取机构的状态
    void getCompanyStatus(String companyId);

    //获取机构主页
    void getCompanyHome(String companyId);

    //获取当前用户的机构用户信息
    void findBusinessUserInfo(String userId);
}
