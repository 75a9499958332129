/*
 * Sends institution requests, such as searching a company by name, registering a user with a
 * company, and loading a company's status, home page or a user's business profile, through the
 * shared ZKRepositoryDataSource. Callers take the single instance from getInstance, register a
 * listener with the matching setter, then call the request; each call runs on an IO thread and its
 * result comes back on the Android main thread. Each request has its own listener slot, checked
 * for null when the reply arrives, so a reply with no listener registered is discarded after
 * DefaultSubscriber handles it.
 */
package com.zk.organ.present;

import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CompanyStateEntity;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.util.RequestBuilder;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganDataSource implements OrganDataSourceInterface {
    /**
     * Made on the first getInstance call and then reused, so every screen shares these listener
     * slots and a later setter call replaces an earlier screen's listener.
     */
    private static OrganDataSource instance;
    private final ZKRepositoryDataSource dataSource;
    /**
     * Receives only the Boolean reply of addCompany; the search by name reports to
     * mCompanyResultInterface instead.
     */
    private OrganResultInterface.OrganInterface mOrganInterface;
    private OrganResultInterface.CompanyResultInterface mCompanyResultInterface;
    private OrganResultInterface.CompanyStateUser mCompanyStateUser;
    private OrganResultInterface.CompanyCheckStatus mCompanyCheckStatus;
    private OrganResultInterface.CompanyHome mCompanyHome;
    private OrganResultInterface.BusinessUserInfo mBusinessUserInfo;

    private OrganDataSource() {
        dataSource = ZKRepositoryDataSource.getInstance();
    }

    public static OrganDataSource getInstance() {
        if (instance == null) {
            instance = new OrganDataSource();
        }
        return instance;
    }

    public void setResult(OrganResultInterface.OrganInterface organInterface) {
        this.mOrganInterface = organInterface;
    }

    /**
     * Registers the listener for companyState results; passing null stops their delivery, since
     * every callback is null-checked.
     */
    public void setCompanyResult(OrganResultInterface.CompanyResultInterface companyResultInterface) {
        this.mCompanyResultInterface = companyResultInterface;
    }

    public void setCompanyStateUserResult(OrganResultInterface.CompanyStateUser stateUser) {
        this.mCompanyStateUser = stateUser;
    }

    public void setCompanyCheckStatusResult(OrganResultInterface.CompanyCheckStatus checkStatus) {
        this.mCompanyCheckStatus = checkStatus;
    }

    public void setCompanyHomeResult(OrganResultInterface.CompanyHome companyHome) {
        this.mCompanyHome = companyHome;
    }

    public void setBusinessUserResult(OrganResultInterface.BusinessUserInfo businessUserInfo) {
        this.mBusinessUserInfo = businessUserInfo;
    }


    /**
     * 搜索机构
     */
    public void companyState(String companyName) {
        // The searched name is sent as the name field, the same field addCompany uses for the
        // user's name.
        RequestBuilder params = RequestBuilder.newBuilder()
                .name(companyName)
                .build();
        // The reply is typed as one CompanyEntity, so the listener gets a single match rather than
        // a list.
        dataSource.companyEntity("company/getCompanyByName", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CompanyEntity>() {
                    // Runs on the main thread because of observeOn, so the listener may update
                    // views directly.
                    @Override
                    public void onNext(CompanyEntity company) {
                        super.onNext(company);
                        if (mCompanyResultInterface != null) {
                            mCompanyResultInterface.onCompanySuccess(company);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyResultInterface != null) {
                            mCompanyResultInterface.onCompanyError(e);
                        }
                    }
                });

    }

    /**
     * 机构入驻
     */
    public void addCompany(String companyId, String companyUserId, String companyUserName,
                           String companyUserImg, String companyPosition) {
        // companyUserId, companyUserName, companyUserImg and companyPosition map to the userId,
        // name, headImg and position fields next to companyId.
        RequestBuilder params = RequestBuilder.newBuilder()
                .companyId(companyId)
                .userId(companyUserId)
                .name(companyUserName)
                .headImg(companyUserImg)
                .position(companyPosition)
                .build();
        // doPostBoolean yields a Boolean, and OrganInterface.onNext takes a primitive boolean, so
        // the value is unboxed when it is passed on.
        dataSource.doPostBoolean("companyUser/saveCompanyUser", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mOrganInterface != null) {
                            mOrganInterface.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mOrganInterface != null) {
                            mOrganInterface.onError(e);
                        }
                    }
                });

    }

    @Override
    public void companyStateUser(String userId) {
        RequestBuilder params = RequestBuilder.newBuilder()
                .userId(userId)
                .build();
        // Looks the company-user record up by the user id alone and passes the resulting
        // CompanyStateEntity to mCompanyStateUser.
        dataSource.getCompanyUserState("companyuser/getbyuserid", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CompanyStateEntity>() {
                    @Override
                    public void onNext(CompanyStateEntity entity) {
                        super.onNext(entity);
                        if (mCompanyStateUser != null) {
                            mCompanyStateUser.onNextState(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyStateUser != null) {
                            mCompanyStateUser.onErrorState(e);
                        }
                    }
                });
    }

    @Override
    public void getCompanyStatus(String companyId) {
        // The company id goes out as the generic id field, as in getCompanyHome.
        RequestBuilder params = RequestBuilder.newBuilder()
                .id(companyId)
                .build();
        // The status comes back as a raw String via doPostString and is forwarded as is; no
        // parsing or mapping to states happens here.
        dataSource.doPostString("company/getCompanyStatus", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<String>() {

                    @Override
                    public void onNext(String status) {
                        super.onNext(status);
                        if (mCompanyCheckStatus != null) {
                            mCompanyCheckStatus.companyStatus(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyCheckStatus != null) {
                            mCompanyCheckStatus.companyStatusError(e);
                        }
                    }
                });
    }

    @Override
    public void getCompanyHome(String companyId) {
        RequestBuilder params = RequestBuilder.newBuilder()
                .id(companyId)
                .build();
        // Loads the company home page as an OrganEntity and reports it to mCompanyHome, whose
        // error callback is called on any failure of the request.
        dataSource.getCompanyInfo("company/getCompanyHome", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrganEntity>() {
                    @Override
                    public void onNext(OrganEntity organEntity) {
                        super.onNext(organEntity);
                        if (mCompanyHome != null) {
                            mCompanyHome.companyHome(organEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyHome != null) {
                            mCompanyHome.companyHomeError(e);
                        }
                    }
                });
    }

    @Override
    public void findBusinessUserInfo(String userId) {
        // Only the user id is sent; the reply is a BusinessUser, handed to mBusinessUserInfo.
        RequestBuilder params = RequestBuilder.newBuilder()
                .userId(userId)
                .build();
        dataSource.businessUser("businessUser/findBusinessUserInfo", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BusinessUser>() {
                    @Override
                    public void onNext(BusinessUser businessUser) {
                        super.onNext(businessUser);
                        if (mBusinessUserInfo != null) {
                            mBusinessUserInfo.businessUser(businessUser);
                        }
                    }

                    // As in every request of this class, the error reaches the listener after
                    // DefaultSubscriber.onError, and only if a listener is set.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBusinessUserInfo != null) {
                            mBusinessUserInfo.businessUserError(e);
                        }
                    }
                });
    }
}
