/*
 * Declares the listener pairs through which OrganDataSource reports institution requests, each
 * with an error method taking the request's Throwable and a success method taking its payload.
 */
package com.zk.organ.present;

import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CompanyStateEntity;
import com.zk.organ.trunk.entity.OrganEntity;

public interface OrganResultInterface {
    interface OrganInterface {

        void onError(Throwable throwable);

        /**
         * Takes a primitive boolean, unlike the boxed Boolean callbacks elsewhere, so the value
         * from addCompany is unboxed on the way in.
         */
        void onNext(boolean addCompanyUserBoolean);
    }

    interface CompanyResultInterface {
        void onCompanyError(Throwable throwable);

        void onCompanySuccess(CompanyEntity companyEntity);
    }

    //获取当前机构用户信息
    interface CompanyStateUser {
        void onErrorState(Throwable throwable);

        void onNextState(CompanyStateEntity companyStateEntity);
    }

    //获取机构的状态
    interface CompanyCheckStatus {
        void companyStatusError(Throwable errorStatus);

        /**
         * The status is the raw String from the server, forwarded without change.
         */
        void companyStatus(String companyStatus);
    }

    //获取机构主页
    interface CompanyHome {
        void companyHomeError(Throwable throwable);

        void companyHome(OrganEntity organEntity);
    }

    //获取当前用户的机构用户信息
    interface BusinessUserInfo {
        void businessUserError(Throwable throwable);

        void businessUser(BusinessUser businessUser);
    }

}
