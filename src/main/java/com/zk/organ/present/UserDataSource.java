/*
 * Connects the app's screens to the backend through one shared instance. Each request method
 * builds a body with RequestBuilder and posts it to a fixed endpoint path through
 * ZKRepositoryDataSource. Every call subscribes on the RxJava io scheduler and delivers on the
 * Android main thread. Methods return nothing; results go to a listener held in one of many
 * single-slot fields, which screens fill through the setters before making the request. Several
 * requests share some slots, so one listener can receive answers from different calls. Most calls
 * forward errors to that listener, but some list and detail calls leave errors to the base
 * subscriber, and a few show a toast instead.
 */
package com.zk.organ.present;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.AboutOurEntity;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.CompanyBrandEntity;
import com.zk.organ.trunk.entity.CompanyCourseEntity;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CompanyFocusEntity;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.entity.CouponsUseEntity;
import com.zk.organ.trunk.entity.CourseCollectionEntity;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.DownUpdateEntity;
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.FindEntity;
import com.zk.organ.trunk.entity.FreeListenEntity;
import com.zk.organ.trunk.entity.HistoryEntity;
import com.zk.organ.trunk.entity.HomeAdEntity;
import com.zk.organ.trunk.entity.HomePointEntity;
import com.zk.organ.trunk.entity.IncomeEntity;
import com.zk.organ.trunk.entity.IntegralDetailEntity;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.entity.MyDynamicEntity;
import com.zk.organ.trunk.entity.NewCommentEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.entity.ParentUniversityHeadEntity;
import com.zk.organ.trunk.entity.RedeemCourseEntity;
import com.zk.organ.trunk.entity.ReplyMessageEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.TaskEntity;
import com.zk.organ.trunk.entity.TeacherInfoEntity;
import com.zk.organ.trunk.entity.TermEntity;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.entity.WithdrawRecordEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ConstactPort;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.math.BigDecimal;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Holds one listener per result kind rather than a list. A setter call replaces whatever listener
 * an earlier screen left in that slot, and setting a slot to null stops later responses from
 * reaching the old listener.
 */
public class UserDataSource implements UserDataSourceInterface {

    /**
     * Obtained once in the constructor from the repository singleton; every request method below
     * goes through it to reach the server.
     */
    private final ZKRepositoryDataSource dataSource;

    /**
     * Filled on the first getInstance call and reused afterwards, so the listener slots below keep
     * their values across screens.
     */
    private static UserDataSource instance = null;

    /**
     * Receives checkCode results, and also setOrganInfo results through the same isCodeResult
     * callback; filled by setResult(RPresenter) or setResultData.
     */
    private ResultInterface.RPresenter mPresenter;

    /**
     * Receives the company search results from queryCompanyList.
     */
    private ResultInterface.CompanyPresenter mCompanyPresenter;

    /**
     * Receives the upload results of updateFile; setResult(UpdateFile), setParentResult and
     * setResultData all write this one slot.
     */
    private ResultInterface.UpdateFile mFileResult;

    /**
     * Shared by getByParent and getHomeAllType, so one listener gets both dictionary lists through
     * byParentResult.
     */
    private ResultInterface.ByParentPresenter mParentResult;

    /**
     * Shared by getUserType and getUserInfo, which both answer with a UserEntity.
     */
    private ResultInterface.UserPresent mUserPresent;

    /**
     * Shared by saveOrgan and queryCompanyInfo, so a saved company and a fetched one arrive
     * through the same companyInfo callback.
     */
    private ResultInterface.CompanyInfoPresent mCompanyInfo;

    /**
     * Receives only successful queryCompanyByAllCourse results; that call never reports its
     * failures here.
     */
    private ResultInterface.CompanyAllCoursePresent mCompanyAllCourse;

    /**
     * Receives only successful queryCompanyBrand results.
     */
    private ResultInterface.CompanyBrandPresent mCompanyBrand;

    /**
     * Receives only successful queryTeacherInfo results.
     */
    private ResultInterface.TeacherPresent mTeacherPresent;

    /**
     * Receives queryCourseInfo results and errors.
     */
    private ResultInterface.CoursePresent mCoursePresent;

    /**
     * Shared by userLogin and setUserInfo, both of which deliver a UserTypeEntity through
     * isLoginResult.
     */
    private ResultInterface.LoginPresenter mLoginResult;

    /**
     * Receives the delHistory Boolean through isDelResult.
     */
    private ResultInterface.RContentPresenter mContentPresenter;

    /**
     * The most widely shared slot. sendVerifyCode, userLogout, setPass, updatePass,
     * addCompanyFocus, removeCompanyFocus, updateListen, setCourseCollection,
     * removeCourseCollection, setAdvice and updateAccount all report their Boolean or error here.
     * A listener can only tell which call answered if it has just one of them in flight.
     */
    private ResultInterface.ResultInfo mResultInfo;

    /**
     * Receives the followed-company pages of companyFocusList.
     */
    private ResultInterface.FocusPresent mFocusPresent;

    /**
     * Receives the coupon claim result of getCoupon.
     */
    private ResultInterface.RPGetCoupon mRPgetCoupon;

    /**
     * Receives only successful getCouponUseList results.
     */
    private ResultInterface.CouponsUsePresent mCouponsUsePresent;

    /**
     * Receives getCourseList pages and errors.
     */
    private ResultInterface.CourseListPresent mCourseListPresent;

    /**
     * Receives only successful termList results.
     */
    private ResultInterface.TermPresent mTermPresent;

    /**
     * Shared by buyCourse, orderDetails and orderOutDetails, all delivering an OrderDetailsEntity
     * through orderInfo.
     */
    private ResultInterface.OrderPresent mOrderPresent;

    /**
     * Receives the home advertisement from getHomeAd.
     */
    private ResultInterface.HomeAdPresent mHomeAdPresent;

    /**
     * Receives collected-course pages from getCourseCollectionList.
     */
    private ResultInterface.CourseCollectionPresent mCourseCollectionPresent;

    /**
     * Receives only successful orderList pages.
     */
    private ResultInterface.OrderDetailsPresent mOrderDetailsPresent;

    /**
     * Receives getHomeInfo data; errors arrive here only when they are TException instances.
     */
    private ResultInterface.HomeTypePresent mHomeTypePresent;

    /**
     * Receives only successful freeListenList pages.
     */
    private ResultInterface.FreeListenListPresent mFreeListenListPresent;

    /**
     * Shared by reservationListen and listenDetails.
     */
    private ResultInterface.FreeListenPresent mFreeListenPresent;

    /**
     * Receives updateOrder results, kept apart from mOrderPresent.
     */
    private ResultInterface.UpdateOrderPresent mUpdateOrderPresent;

    /**
     * Used by onLineCourseList for every courseType other than 0, and for courseType 0 with crowd
     * parent.
     */
    private ResultInterface.OnLineListCoursePresent mOnLineListCoursePresent;

    /**
     * Used by onLineCourseList only when courseType is 0 and crowd is child.
     */
    private ResultInterface.OnLineListAudioPresent mOnLineListAudioPresent;

    /**
     * Receives updateByOrderCode results through aliPayPayInfo and aliPayPayError.
     */
    private ResultInterface.AliPayPresent maliPayPresent;

    /**
     * Shared by historyCourse and historyOrgan; neither forwards its errors here.
     */
    private ResultInterface.HistoryListPresent mHistoryListPresent;

    /**
     * Receives finder list pages from getFindList.
     */
    private ResultInterface.FindListPresent mFindListPresent;

    /**
     * Receives one finder entry from getFinDes.
     */
    private ResultInterface.FindDesPresent mFindDecPresent;

    /**
     * Receives online course details from getOnLineDetailCourse.
     */
    private ResultInterface.CourseOnlinePresent mCourseOnLinePresent;

    /**
     * Receives the getParentUniversityHead result when crowd is parent.
     */
    private ResultInterface.ParentHeadPresent parentHeadResult;

    /**
     * Receives the getParentUniversityHead result when crowd is child.
     */
    private ResultInterface.ChildHeadPresent childHeadResult;

    /**
     * Receives the Boolean from redeemOnlineCourse.
     */
    private ResultInterface.RedeemOnlineCoursePresent redeemOnlineCourseResult;

    /**
     * Receives the Boolean from onlineBrowseHistory.
     */
    private ResultInterface.OnlineBrowseHistory onlineBrowseHistoryResult;

    /**
     * Receives redeemed-course pages from exchangeCourseList.
     */
    private ResultInterface.ExchangeCourseListPresent exchangeCourseListResult;

    /**
     * Receives reply message pages from getReplyMessageList.
     */
    private ResultInterface.ReplyMessageListPresent replyMessageListResult;

    /**
     * Receives praise message pages from getPraiseMessageList.
     */
    private ResultInterface.PraiseMessageListPresent praiseMessageListResult;

    /**
     * Receives the single comment from getNewComment.
     */
    private ResultInterface.NewCommentPresent newCommentResult;

    /**
     * Receives conversation pages from getDialogueList.
     */
    private ResultInterface.DialogueListPresent dialogueListResult;

    /**
     * Receives the TaskEntity from getTaskList.
     */
    private ResultInterface.TaskListPresent taskListResult;

    /**
     * Receives integral detail pages from getIntegralList.
     */
    private ResultInterface.IntegralListPresent mIntegralListPresent;

    /**
     * Receives the IntegralUserEntity from getIntegralInfo.
     */
    private ResultInterface.IntegralInfoPresent integralInfoResult;

    /**
     * Receives the Boolean from saveIntegral.
     */
    private ResultInterface.IntegralSavePresent integralSaveResult;

    /**
     * Receives the income list from getIncome.
     */
    private ResultInterface.IncomePresent mIncomePresentResult;

    /**
     * Receives the update check answer from updateVersion.
     */
    private ResultInterface.DownUpdatePresent mDownUpdatePresent;

    /**
     * Receives the Boolean from saveAuthUser.
     */
    private ResultInterface.SaveAuthUserPresent saveAuthUserResult;

    /**
     * Receives the IntegralUserEntity returned by integralToCash.
     */
    private ResultInterface.IntegralToCashPresent integralToCashResult;

    /**
     * Receives the content loaded by aboutOur.
     */
    private ResultInterface.AboutOurPresent aboutOurResult;

    /**
     * Receives the Boolean from scorePresented.
     */
    private ResultInterface.ScorePresentedPresent scorePresentedResult;

    /**
     * Receives the MyDynamicEntity from getUserHomeInfo.
     */
    private ResultInterface.UserHomeInfoPresent userHomeInfoResult;

    /**
     * Used by getUserHomeApplaud only when its type argument is applaud.
     */
    private ResultInterface.UserHomeApplaudPresent userHomeApplaudResult;

    /**
     * Used by getUserHomeApplaud only when its type argument is collection.
     */
    private ResultInterface.UserHomeCollectPresent userHomeCollectResult;

    /**
     * Typed from OrganResultInterface, unlike the other slots; receives the string that
     * getUserVideo fetches.
     */
    private OrganResultInterface.CompanyCheckStatus mCompanyCheckStatus;

    /**
     * Receives the district entries from getDistrictData.
     */
    private ResultInterface.GetDistrictDataPresent getDistrictDataResult;
    /**
     * Receives the withdrawal records from withdrawRecord.
     */
    private ResultInterface.WithdrawRecordPresent withdrawRecordResult;
    /**
     * Receives the Double answer from withdraw.
     */
    private ResultInterface.WithdrawPresent withdrawResult;

    /**
     * The setResult overloads are chosen at compile time from the argument's listener type, so
     * each one fills a different slot; passing null clears that slot.
     */
    public void setResult(ResultInterface.CompanyBrandPresent result) {
        mCompanyBrand = result;
    }

    /**
     * Registers the listener used by withdraw; replaces any earlier one.
     */
    public void setWithdrawResult(ResultInterface.WithdrawPresent result) {
        withdrawResult = result;
    }

    /**
     * Registers the listener used by withdrawRecord.
     */
    public void setWithdrawRecordResult(ResultInterface.WithdrawRecordPresent result) {
        withdrawRecordResult = result;
    }

    public void setResult(ResultInterface.FindListPresent result) {
        mFindListPresent = result;
    }

    public void setResult(ResultInterface.FindDesPresent result) {
        mFindDecPresent = result;
    }

    /**
     * Fills the slot that both saveOrgan and queryCompanyInfo report to.
     */
    public void setResult(ResultInterface.CompanyInfoPresent result) {
        mCompanyInfo = result;
    }

    public void setResult(ResultInterface.CompanyAllCoursePresent result) {
        mCompanyAllCourse = result;
    }

    /**
     * Must be called before userLogin's response arrives, because userLogin calls this listener
     * directly.
     */
    public void setResult(ResultInterface.LoginPresenter result) {
        mLoginResult = result;
    }

    /**
     * One of three setters that write mFileResult.
     */
    public void setResult(ResultInterface.UpdateFile result) {
        mFileResult = result;
    }

    public void setResult(ResultInterface.RPresenter result) {
        mPresenter = result;
    }

    /**
     * Fills the shared Boolean slot used by many calls.
     */
    public void setResult(ResultInterface.ResultInfo result) {
        mResultInfo = result;
    }

    public void setResult(ResultInterface.CourseListPresent result) {
        mCourseListPresent = result;
    }

    public void setResult(ResultInterface.RContentPresenter result) {
        mContentPresenter = result;
    }

    public void setResult(ResultInterface.FocusPresent result) {
        mFocusPresent = result;
    }

    /**
     * Registers the listener for getCoupon.
     */
    public void setRPGetCoupon(ResultInterface.RPGetCoupon result) {
        mRPgetCoupon = result;
    }

    public void setCouponsUseResult(ResultInterface.CouponsUsePresent result) {
        mCouponsUsePresent = result;
    }

    public void setTermResult(ResultInterface.TermPresent result) {
        mTermPresent = result;
    }

    public void setHomeAdResult(ResultInterface.HomeAdPresent result) {
        mHomeAdPresent = result;
    }

    public void setCourseCollectionResult(ResultInterface.CourseCollectionPresent result) {
        mCourseCollectionPresent = result;
    }

    /**
     * Registers the course listener that onLineCourseList uses for most courseType and crowd
     * combinations.
     */
    public void setResultCoursePresent(ResultInterface.OnLineListCoursePresent result) {
        mOnLineListCoursePresent = result;
    }

    public void setOrderDetailsResult(ResultInterface.OrderDetailsPresent result) {
        mOrderDetailsPresent = result;
    }

    public void setOrderResult(ResultInterface.OrderPresent result) {
        mOrderPresent = result;
    }

    public void setAliPayPresent(ResultInterface.AliPayPresent result) {
        maliPayPresent = result;
    }

    public void setUpdateOrderResult(ResultInterface.UpdateOrderPresent result) {
        mUpdateOrderPresent = result;
    }

    public void setFreeListenListResult(ResultInterface.FreeListenListPresent result) {
        mFreeListenListPresent = result;
    }

    public void setFreeListenResult(ResultInterface.FreeListenPresent result) {
        mFreeListenPresent = result;
    }

    /**
     * Registers the getHomeInfo listener.
     */
    public void seHomeTypeResult(ResultInterface.HomeTypePresent result) {
        mHomeTypePresent = result;
    }

    /**
     * Fills the slot shared by getUserType and getUserInfo.
     */
    public void setUserResult(ResultInterface.UserPresent result) {
        mUserPresent = result;
    }

    public void setHistoryListResult(ResultInterface.HistoryListPresent result) {
        mHistoryListPresent = result;
    }

    public void setTeacherInfo(ResultInterface.TeacherPresent result) {
        mTeacherPresent = result;
    }

    public void setCourseInfo(ResultInterface.CoursePresent result) {
        mCoursePresent = result;
    }

    /**
     * Writes mFileResult, the same slot as setResult(UpdateFile), and not mParentResult;
     * setResultParent is the setter that fills mParentResult.
     */
    public void setParentResult(ResultInterface.UpdateFile result) {
        mFileResult = result;
    }

    public void setCompanyResult(ResultInterface.CompanyPresenter result) {
        mCompanyPresenter = result;
    }

    /**
     * Fills the slot that getByParent and getHomeAllType both report to.
     */
    public void setResultParent(ResultInterface.ByParentPresenter result) {
        mParentResult = result;
    }

    /**
     * Fills the upload slot and the RPresenter slot in one call, for a screen that uploads files
     * and also waits on checkCode or setOrganInfo.
     */
    public void setResultData(ResultInterface.UpdateFile result, ResultInterface.RPresenter resultP) {
        mFileResult = result;
        mPresenter = resultP;
    }

    /**
     * Registers the listener for getOnLineDetailCourse.
     */
    public void setOnLineResult(ResultInterface.CourseOnlinePresent result) {
        mCourseOnLinePresent = result;
    }

    /**
     * Registers the listener for getParentUniversityHead with crowd parent.
     */
    public void setParentHeadResult(ResultInterface.ParentHeadPresent result) {
        parentHeadResult = result;
    }

    /**
     * Registers the listener for getParentUniversityHead with crowd child.
     */
    public void setChildHeadResult(ResultInterface.ChildHeadPresent result) {
        childHeadResult = result;
    }

    /**
     * Registers the listener that onLineCourseList uses for courseType 0 with crowd child.
     */
    public void setOnLineListAudioPresent(ResultInterface.OnLineListAudioPresent result) {
        mOnLineListAudioPresent = result;
    }

    public void setRedeemOnlineCourseResult(ResultInterface.RedeemOnlineCoursePresent result) {
        redeemOnlineCourseResult = result;
    }

    public void setOnlineBrowseHistoryResult(ResultInterface.OnlineBrowseHistory result) {
        onlineBrowseHistoryResult = result;
    }

    public void setExchangeCourseListResult(ResultInterface.ExchangeCourseListPresent result) {
        exchangeCourseListResult = result;
    }

    public void setReplyMessageListResult(ResultInterface.ReplyMessageListPresent result) {
        replyMessageListResult = result;
    }

    public void setPraiseMessageListResult(ResultInterface.PraiseMessageListPresent result) {
        praiseMessageListResult = result;
    }

    public void setNewCommentResult(ResultInterface.NewCommentPresent result) {
        newCommentResult = result;
    }

    public void setDialogueListResult(ResultInterface.DialogueListPresent result) {
        dialogueListResult = result;
    }

    public void setTaskListResult(ResultInterface.TaskListPresent result) {
        taskListResult = result;
    }

    public void setIntegralListResult(ResultInterface.IntegralListPresent result) {
        mIntegralListPresent = result;
    }

    public void setIntegralInfoResult(ResultInterface.IntegralInfoPresent result){
        integralInfoResult = result;
    }

    public void setIntegralSaveResult(ResultInterface.IntegralSavePresent result){
        integralSaveResult = result;
    }

    public void setIncomePresentResult(ResultInterface.IncomePresent result){
        mIncomePresentResult = result;
    }

    public void setDownUpdatePresentResult(ResultInterface.DownUpdatePresent result){
        mDownUpdatePresent = result;
    }

    public void setSaveAuthUserResult(ResultInterface.SaveAuthUserPresent result){
        saveAuthUserResult = result;
    }

    public void setIntegralToCashResult(ResultInterface.IntegralToCashPresent result){
        integralToCashResult = result;
    }

    public void setAboutOurResult(ResultInterface.AboutOurPresent result) {
        aboutOurResult = result;
    }

    public void setScorePresentedResult(ResultInterface.ScorePresentedPresent result) {
        scorePresentedResult = result;
    }

    public void setUserHomeInfoResult(ResultInterface.UserHomeInfoPresent result) {
        userHomeInfoResult = result;
    }

    /**
     * Registers the listener for getUserHomeApplaud with type applaud.
     */
    public void setUserHomeApplaudResult(ResultInterface.UserHomeApplaudPresent result) {
        userHomeApplaudResult = result;
    }

    /**
     * Registers the listener for getUserHomeApplaud with type collection.
     */
    public void setUserHomeCollectResult(ResultInterface.UserHomeCollectPresent result) {
        userHomeCollectResult = result;
    }

    /**
     * Takes an OrganResultInterface listener; getUserVideo reports to it.
     */
    public void setCompanyCheckStatusResult(OrganResultInterface.CompanyCheckStatus result){
        mCompanyCheckStatus = result;
    }

    public void setGetDistrictDataResult(ResultInterface.GetDistrictDataPresent result) {
        getDistrictDataResult = result;
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one set of listener slots.
     */
    public static UserDataSource getInstance() {
        if (instance == null) {
            instance = new UserDataSource();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; the repository reference taken here is
     * used by all request methods.
     */
    private UserDataSource() {
        dataSource = ZKRepositoryDataSource.getInstance();

    }

    /**
     * Posts phone and smsType to common/sms/sendVerifyCode. The Boolean goes to the shared
     * mResultInfo slot, so the listener cannot tell this answer apart from other Boolean calls
     * that are in flight at the same time.
     */
    @Override
    public void sendVerifyCode(String phone, String smsType) {
        // subscribeOn(io) runs the network call off the main thread wherever it sits in the chain,
        // and observeOn(mainThread) runs onNext and onError on the UI thread, so listeners may
        // touch views directly; every method below uses the same pair.
        dataSource.doPostBoolean("common/sms/sendVerifyCode", RequestBuilder.newBuilder()
                .phone(phone)
                .smsType(smsType)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Every callback in this class runs the base DefaultSubscriber handling
                        // first and only then notifies the listener.
                        super.onNext(aBoolean);
                        // With no listener registered the answer is dropped, though the request
                        // has still been sent.
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Checks an SMS code for phone and smsType at common/sms/checkVerifyCode. A result goes to
     * mPresenter.isCodeResult. Failures never reach mPresenter; the only user feedback is a toast
     * on the given context.
     */
    @Override
    public void checkCode(Context context, String phone, String smsCode, String smsType) {

        dataSource.doPostBoolean("common/sms/checkVerifyCode", RequestBuilder.newBuilder()
                .phone(phone)
                .smsCode(smsCode)
                .smsType(smsType)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean s) {
                        super.onNext(s);
                        if (mPresenter != null) {
                            mPresenter.isCodeResult(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a TException gets a toast, showing its own message; any other error
                        // type ends after the base handling with nothing shown.
                        if (e instanceof TException) {
                            TException e1 = (TException) e;
                            // The subscriber keeps the context until the request ends, and the
                            // toast uses it at that point.
                            ToastUtil.show(context, e1.getMessage());
                        }
                    }
                });
    }

    /**
     * Logs in with phone, password and smsCode, adding the device token stored in preferences and
     * the fixed deviceType android. The UserTypeEntity answer goes to mLoginResult, while errors
     * become toasts here and are never passed to the listener.
     */
    @Override
    public void userLogin(String phone, String password, String smsCode, Context context) {
        // Read from shared preferences under the key token_device before the request is built, on
        // the calling thread.
        String token = SPUtils.getSp(context, "token_device");
        dataSource.userLogin("login", RequestBuilder.newBuilder()
                .phone(phone)
                .password(password)
                .smsCode(smsCode)
                .deviceType("android")
                .deviceToken(token)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<UserTypeEntity>() {
                    @Override
                    public void onNext(UserTypeEntity entity) {
                        super.onNext(entity);
                        // This call has no null guard, so a login listener must be registered
                        // through setResult(LoginPresenter) before the response arrives.
                        mLoginResult.isLoginResult(entity);
                        // The Umeng analytics sign-in is recorded only when the answer and its
                        // nested user are both present, and it uses the entity's own id rather
                        // than the nested user's.
                        if(entity != null && entity.getUser() != null){
                            MobclickAgent.onProfileSignIn(entity.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A TException shows its server message; any other failure shows the
                        // string resource net_no_sumbit_content.
                        if (e instanceof TException) {
                            TException e1 = (TException) e;
                            ToastUtil.show(context, e1.getMessage());
                        } else {
                            ToastUtil.show(context, R.string.net_no_sumbit_content);
                        }
                    }
                });
    }

    /**
     * Posts an empty body to logout; the context argument is not used.
     */
    @Override
    public void userLogout(Context context) {
        dataSource.doPostBoolean("logout", RequestBuilder.newBuilder()
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entity) {
                        // On a result the listener is told first, and then the analytics profile
                        // is signed off whatever the Boolean says. On error the sign-off is
                        // skipped, so the analytics profile stays signed in.
                        super.onNext(entity);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(entity);
                        }
                        MobclickAgent.onProfileSignOff();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Resets the password for a phone at resetPwd. The context argument is unused, and the Boolean
     * or error goes to mResultInfo.
     */
    @Override
    public void setPass(Context context, String phone, String password) {
        dataSource.doPostBoolean("resetPwd", RequestBuilder.newBuilder()
                .phone(phone)
                .password(password)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Changes the password at user/changePwd, sending userId under the id key together with the
     * current password and newPassword; results use mResultInfo.
     */
    @Override
    public void updatePass(Context context, String userId, String password, String newPass) {
        dataSource.doPostBoolean("user/changePwd", RequestBuilder.newBuilder()
                .id(userId)
                .password(password)
                .newPassword(newPass)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Saves the customer profile at customerUser/save. The twenty parameters go out as one body,
     * with phone under contactPhone and childrens as a list. The call goes through
     * dataSource.userLogin, so the answer is a UserTypeEntity and reaches the same mLoginResult
     * slot as userLogin.
     */
    @Override
    public void setUserInfo(String userId, String acceptCode, String name, String headImg, String hasChild, String provinceName,
                            String provinceCode, String cityName, String cityCode, String districtName, String districtCode,
                            String road, String phone, String latelyCompanyName, String latelyTrainingContent, String latelyIsExpect,
                            String latelyTrainingExpect, String sex, String birth, List<ChildEntity> childrens) {
        dataSource.userLogin("customerUser/save", RequestBuilder.newBuilder()
                .userId(userId)
                .acceptCode(acceptCode)
                .name(name)
                .headImg(headImg)
                .hasChild(hasChild)
                .provinceName(provinceName)
                .provinceCode(provinceCode)
                .cityName(cityName)
                .cityCode(cityCode)
                .districtName(districtName)
                .districtCode(districtCode)
                .road(road)
                .contactPhone(phone)
                .latelyCompanyName(latelyCompanyName)
                .latelyTrainingContent(latelyTrainingContent)
                .latelyIsExpect(latelyIsExpect)
                .latelyTrainingExpect(latelyTrainingExpect)
                .sex(sex)
                .birth(birth)
                .childrens(childrens)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<UserTypeEntity>() {
                    // A screen that listens for both login and profile saving gets both through
                    // isLoginResult, so it must know which request it made to read the answer.
                    @Override
                    public void onNext(UserTypeEntity s) {
                        super.onNext(s);
                        if (mLoginResult != null) {
                            mLoginResult.isLoginResult(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mLoginResult != null) {
                            mLoginResult.isLoginResultError(e);
                        }
                    }
                });
    }

    /**
     * Saves business-user details at businessUser/save. A result is reported through
     * mPresenter.isCodeResult, the same callback checkCode uses.
     */
    @Override
    public void setOrganInfo(String userId, String name, String headImg, String cardNo, String position, String companyName) {
        dataSource.doPostBoolean("businessUser/save", RequestBuilder.newBuilder()
                .userId(userId)
                .name(name)
                .headImg(headImg)
                .cardNo(cardNo)
                .position(position)
                .companyName(companyName)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mPresenter != null) {
                            mPresenter.isCodeResult(aBoolean);
                        }
                    }

                    // Failures stop after the base handling; mPresenter is not told, so a waiting
                    // screen gets no callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Saves a company at company/save, with the business user and the company sent as two nested
     * objects in one body. The returned OrganEntity goes to mCompanyInfo through the same
     * callbacks as queryCompanyInfo.
     */
    @Override
    public void saveOrgan(CompanyUser companyUser, BusinessUser businessUser) {
        dataSource.getCompanyInfo("company/save", RequestBuilder.newBuilder()
                .businessUser(businessUser)
                .company(companyUser)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrganEntity>() {
                    @Override
                    public void onNext(OrganEntity organEntity) {
                        super.onNext(organEntity);
                        if (mCompanyInfo != null) {
                            mCompanyInfo.companyInfo(organEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyInfo != null) {
                            mCompanyInfo.companyError(e);
                        }
                    }
                });
    }

    /**
     * Uploads local files to common/sysFile/upload in one request; the list is passed straight to
     * the repository, not through RequestBuilder. The returned upload descriptors arrive as a list
     * and go to mFileResult.
     */
    @Override
    public void updateFile(List<LocalFileEntity> localFile) {
        dataSource.updateFile("common/sysFile/upload", localFile)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<FileUpdateEntity>>() {
                    @Override
                    public void onNext(List<FileUpdateEntity> fileUpdateEntities) {
                        super.onNext(fileUpdateEntities);
                        if (mFileResult != null) {
                            // The log line is inside the null check, so nothing is logged when no
                            // listener is registered.
                            Timber.i("==========" + fileUpdateEntities);
                            mFileResult.fileResult(fileUpdateEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mFileResult != null) {
                            mFileResult.fileResultError(e);
                        }
                    }
                });
    }

    /**
     * Loads dictionary entries for a type under parentId from common/dict/listByParentId.
     * getHomeAllType reports to the same mParentResult slot, so the listener receives both lists
     * through byParentResult.
     */
    @Override
    public void getByParent(String parentId, String type) {
        dataSource.parentEntity("common/dict/listByParentId", RequestBuilder.newBuilder()
                .type(type)
                .parentId(parentId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ParentTypeEntity>>() {
                    @Override
                    public void onNext(List<ParentTypeEntity> parentTypeEntities) {
                        super.onNext(parentTypeEntities);
                        if (mParentResult != null) {
                            mParentResult.byParentResult(parentTypeEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mParentResult != null) {
                            mParentResult.byParentResultError(e);
                        }
                    }
                });
    }

    /**
     * Switches the user's type at user/changeUserType, sending userId under id and type under
     * indexUserType. The UserEntity answer goes to mUserPresent, which getUserInfo also fills.
     */
    @Override
    public void getUserType(String userId, String type) {
        dataSource.getUser("user/changeUserType", RequestBuilder.newBuilder()
                .id(userId)
                .indexUserType(type)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<UserEntity>() {
                    @Override
                    public void onNext(UserEntity entity) {
                        super.onNext(entity);
                        if (mUserPresent != null) {
                            mUserPresent.user(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mUserPresent != null) {
                            mUserPresent.userError(e);
                        }
                    }
                });
    }

    /**
     * Searches companies at company/search by name, lng and lat, priceScope, two classification
     * levels, landmarkName, searchType and districtCode, one page at a time through offset and
     * limit. The list or error goes to mCompanyPresenter.
     */
    @Override
    public void queryCompanyList(String lng, String lat, String name, String priceScope, String courseClassificationOne,
                                 String courseClassificationTwo, String landmarkName, String searchType, String districtCode, Integer offset,
                                 Integer limit) {
        dataSource.companyEntityList("company/search", RequestBuilder.newBuilder()
                .name(name)
                .lng(lng)
                .lat(lat)
                .priceScope(priceScope)
                .courseClassificationOne(courseClassificationOne)
                .courseClassificationTwo(courseClassificationTwo)
                .landmarkName(landmarkName)
                .searchType(searchType)
                .districtCode(districtCode)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CompanyEntity>>() {
                    @Override
                    public void onNext(List<CompanyEntity> companyEntities) {
                        super.onNext(companyEntities);
                        if (mCompanyPresenter != null) {
                            mCompanyPresenter.companyResult(companyEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyPresenter != null) {
                            mCompanyPresenter.companyError(e);
                        }
                    }
                });
    }

    /**
     * Fetches one company by id, sending currentUserId under the userId key; results go to
     * mCompanyInfo, the slot saveOrgan also uses.
     */
    @Override
    public void queryCompanyInfo(String id, String currentUserId) {
        dataSource.getCompanyInfo("company/getCompanyInfo", RequestBuilder.newBuilder()
                .id(id)
                .userId(currentUserId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrganEntity>() {
                    @Override
                    public void onNext(OrganEntity organEntity) {
                        super.onNext(organEntity);
                        if (mCompanyInfo != null) {
                            mCompanyInfo.companyInfo(organEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyInfo != null) {
                            mCompanyInfo.companyError(e);
                        }
                    }
                });
    }

    /**
     * Fetches a company's course types, sending companyId under the id key to
     * company/getCourseTypeByCompanyId.
     */
    @Override
    public void queryCompanyByAllCourse(String companyId) {
        dataSource.getCompanyCourse("company/getCourseTypeByCompanyId", RequestBuilder.newBuilder()
                .id(companyId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CompanyCourseEntity>>() {
                    @Override
                    public void onNext(List<CompanyCourseEntity> companyCourseEntities) {
                        super.onNext(companyCourseEntities);
                        if (mCompanyAllCourse != null) {
                            mCompanyAllCourse.companyCourse(companyCourseEntities);
                        }
                    }

                    // Errors end here after the base handling; mCompanyAllCourse is never told, so
                    // a waiting screen gets no failure callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches a company's brand details, sending companyId under the id key to
     * company/getCompanyBrand.
     */
    @Override
    public void queryCompanyBrand(String companyId) {
        dataSource.getCompanyBrand("company/getCompanyBrand", RequestBuilder.newBuilder()
                .id(companyId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CompanyBrandEntity>() {
                    @Override
                    public void onNext(CompanyBrandEntity companyBrandEntity) {
                        super.onNext(companyBrandEntity);
                        if (mCompanyBrand != null) {
                            mCompanyBrand.companyBrand(companyBrandEntity);
                        }
                    }

                    // As with the course types, a failure is not passed to mCompanyBrand.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches teacher details from teacher/getTeacherInfo, sending teacherId under the userId key.
     */
    @Override
    public void queryTeacherInfo(String teacherId) {
        dataSource.getTeacherInfo("teacher/getTeacherInfo", RequestBuilder.newBuilder()
                .userId(teacherId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<TeacherInfoEntity>() {
                    @Override
                    public void onNext(TeacherInfoEntity teacherInfoEntity) {
                        super.onNext(teacherInfoEntity);
                        if (mTeacherPresent != null) {
                            mTeacherPresent.teacherInfo(teacherInfoEntity);
                        }
                    }

                    // Failures end after the base handling; mTeacherPresent gets no error
                    // callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Fetches one course by id for userId from course/getCourseInfo; mCoursePresent receives
     * either courseInfo or courseError.
     */
    @Override
    public void queryCourseInfo(String userId, String id) {
        dataSource.getCourseInfo("course/getCourseInfo", RequestBuilder.newBuilder()
                .userId(userId)
                .id(id)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CourseInfoEntity>() {
                    @Override
                    public void onNext(CourseInfoEntity courseInfoEntity) {
                        super.onNext(courseInfoEntity);
                        if (mCoursePresent != null) {
                            mCoursePresent.courseInfo(courseInfoEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCoursePresent != null) {
                            mCoursePresent.courseError(e);
                        }
                    }
                });
    }

    /**
     * Claims a coupon at userCoupon/gainCoupon for the user and company. The Boolean goes to
     * getCoupon on mRPgetCoupon and errors go to getCouponError.
     */
    @Override
    public void getCoupon(String couponId, String userId, String companyId) {
        dataSource.doPostBoolean("userCoupon/gainCoupon", RequestBuilder.newBuilder()
                .userId(userId)
                .companyId(companyId)
                .couponId(couponId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mRPgetCoupon != null) {
                            mRPgetCoupon.getCoupon(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRPgetCoupon != null) {
                            mRPgetCoupon.getCouponError(e);
                        }
                    }
                });

    }

    /**
     * Lists the user's coupons filtered by status from userCoupon/getUserCouponList. No offset or
     * limit is sent, so the whole filtered list comes back in one answer.
     */
    @Override
    public void getCouponUseList(String userId, String status) {
        dataSource.getCouponList("userCoupon/getUserCouponList", RequestBuilder.newBuilder()
                .userId(userId)
                .status(status)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CouponsUseEntity>>() {
                    @Override
                    public void onNext(List<CouponsUseEntity> couponsUseEntities) {
                        super.onNext(couponsUseEntities);
                        if (mCouponsUsePresent != null) {
                            mCouponsUsePresent.couponsUseInfo(couponsUseEntities);
                        }
                    }

                    // Errors end after the base handling and are not passed to mCouponsUsePresent.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Follows a company at userMyAttention/save, sending id under companyId along with
     * companyName; the Boolean goes to the shared mResultInfo slot.
     */
    @Override
    public void addCompanyFocus(String userId, String id, String companyName) {
        dataSource.doPostBoolean("userMyAttention/save", RequestBuilder.newBuilder()
                .userId(userId)
                .companyId(id)
                .companyName(companyName)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Unfollows a company, sending id under companyId. The path is all lower case,
     * usermyattention/remove, unlike the save and list paths of the same feature.
     */
    @Override
    public void removeCompanyFocus(String userId, String id) {
        dataSource.doPostBoolean("usermyattention/remove", RequestBuilder.newBuilder()
                .userId(userId)
                .companyId(id)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Pages followed companies from userMyAttention/list by offset and limit; mFocusPresent gets
     * focusInfo or focusInfoError.
     */
    @Override
    public void companyFocusList(String userId, Integer offset, Integer limit) {
        dataSource.geFocusList("userMyAttention/list", RequestBuilder.newBuilder()
                .userId(userId)
                .limit(limit)
                .offset(offset)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CompanyFocusEntity>>() {
                    @Override
                    public void onNext(List<CompanyFocusEntity> companyFocusEntities) {
                        super.onNext(companyFocusEntities);
                        if (mFocusPresent != null) {
                            mFocusPresent.focusInfo(companyFocusEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mFocusPresent != null) {
                            mFocusPresent.focusInfoError(e);
                        }
                    }
                });
    }

    /**
     * Lists the terms of a course, sending id under courseId to courseTerm/list.
     */
    @Override
    public void termList(String id) {
        dataSource.getTermList("courseTerm/list", RequestBuilder.newBuilder()
                .courseId(id)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<TermEntity>>() {
                    @Override
                    public void onNext(List<TermEntity> termEntities) {
                        super.onNext(termEntities);
                        if (mTermPresent != null) {
                            mTermPresent.termInfo(termEntities);
                        }
                    }

                    // Failures stop here; mTermPresent gets no error callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Places a course order at order/buyCourseNew with orderCode, the buyer's details, the course
     * and courseTermId, courseType, orderVolume, payType and userCouponId. The created
     * OrderDetailsEntity goes to mOrderPresent, which orderDetails and orderOutDetails also use,
     * so one listener sees all three answers through orderInfo and orderError.
     */
    @Override
    public void buyCourse(String orderCode, String userId, String userName, String phone, String courseId, String courseTermId,
                          Integer courseType, Integer orderVolume, String payType, String userCouponId) {
        dataSource.getOrder("order/buyCourseNew", RequestBuilder.newBuilder()
                .orderCode(orderCode)
                .userId(userId)
                .userName(userName)
                .phone(phone)
                .courseTermId(courseTermId)
                .courseId(courseId)
                .courseType(courseType)
                .userCouponId(userCouponId)
                .orderVolume(orderVolume)
                .payType(payType)
                .phone(phone)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrderDetailsEntity>() {
                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        super.onNext(orderDetailsEntity);
                        if (mOrderPresent != null) {
                            mOrderPresent.orderInfo(orderDetailsEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mOrderPresent != null) {
                            mOrderPresent.orderError(e);
                        }
                    }
                });
    }

    /**
     * Updates an order found by orderCode at order/update, sending orderStatus, payType,
     * confirmClassDate, outTradeOrder and failMsg. The answer goes to mUpdateOrderPresent, not to
     * the mOrderPresent slot used by the other order calls.
     */
    @Override
    public void updateOrder(String orderStatus, String orderCode, String payType, String confirmClassDate,
                            String outTradeOrder, String failMsg) {
        dataSource.getOrder("order/update", RequestBuilder.newBuilder()
                .orderStatus(orderStatus)
                .orderCode(orderCode)
                .payType(payType)
                .confirmClassDate(confirmClassDate)
                .outTradeOrder(outTradeOrder)
                .failMsg(failMsg)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrderDetailsEntity>() {
                    @Override
                    public void onNext(OrderDetailsEntity entity) {
                        super.onNext(entity);
                        if (mUpdateOrderPresent != null) {
                            mUpdateOrderPresent.updateOrderInfo(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mUpdateOrderPresent != null) {
                            mUpdateOrderPresent.updateOrderError(e);
                        }
                    }
                });
    }

    /**
     * Pages the user's free-listen bookings from userMySubscribe/list, filtered by status.
     */
    @Override
    public void freeListenList(String userId, String status, Integer offset, Integer limit) {
        dataSource.getFreeListenList("userMySubscribe/list", RequestBuilder.newBuilder()
                .userId(userId)
                .status(status)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<FreeListenEntity>>() {
                    @Override
                    public void onNext(List<FreeListenEntity> freeListenEntities) {
                        super.onNext(freeListenEntities);
                        if (mFreeListenListPresent != null) {
                            mFreeListenListPresent.freeListenListInfo(freeListenEntities);
                        }
                    }

                    // Failures end after the base handling; mFreeListenListPresent is not told.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Books a free listen at userMySubscribe/save with the course, the company, the user's name
     * and phone, subscribeDate and remark. The saved booking goes to mFreeListenPresent, the slot
     * listenDetails also uses.
     */
    @Override
    public void reservationListen(String userId, String courseId, String courseName, String companyId,
                                  String companyName, String userName, String phone, String subscribeDate, String remark) {
        dataSource.getFreeListen("userMySubscribe/save", RequestBuilder.newBuilder()
                .userId(userId)
                .courseId(courseId)
                .courseName(courseName)
                .companyId(companyId)
                .companyName(companyName)
                .userName(userName)
                .phone(phone)
                .subscribeDate(subscribeDate)
                .remark(remark)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<FreeListenEntity>() {
                    @Override
                    public void onNext(FreeListenEntity s) {
                        super.onNext(s);
                        if (mFreeListenPresent != null) {
                            mFreeListenPresent.freeListenInfo(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mFreeListenPresent != null) {
                            mFreeListenPresent.freeListenError(e);
                        }
                    }
                });
    }

    /**
     * Changes a booking's status at userMySubscribe/updateStatus by id; the Boolean uses the
     * shared mResultInfo slot.
     */
    @Override
    public void updateListen(String id, String status) {
        dataSource.doPostBoolean("userMySubscribe/updateStatus", RequestBuilder.newBuilder()
                .id(id)
                .status(status)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);
                        }
                    }
                });
    }

    /**
     * Loads one booking, sending listenId under id, from userMySubscribe/getSubscribeInfo. The
     * answer reuses mFreeListenPresent, so a loaded booking and a new one reach the listener the
     * same way.
     */
    @Override
    public void listenDetails(String listenId) {
        dataSource.getFreeListen("userMySubscribe/getSubscribeInfo", RequestBuilder.newBuilder()
                .id(listenId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<FreeListenEntity>() {
                    @Override
                    public void onNext(FreeListenEntity freeListenEntity) {
                        super.onNext(freeListenEntity);
                        if (mFreeListenPresent != null) {
                            mFreeListenPresent.freeListenInfo(freeListenEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mFreeListenPresent != null) {
                            mFreeListenPresent.freeListenError(e);
                        }
                    }
                });
    }

    /**
     * Adds a course to the user's collection at userMyCollection/save, renaming fields on the way:
     * name is sent as courseName, type as courseType and videoType as classType. Success or
     * failure goes to mResultInfo.
     */
    @Override
    public void setCourseCollection(String userId, String courseId, String name, Integer type, Integer videoType) {
        dataSource.doPostBoolean("userMyCollection/save", RequestBuilder.newBuilder()
                .userId(userId)
                .courseId(courseId)
                .courseName(name)
                .courseType(type)
                .classType(videoType)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);

                        }
                    }
                });

    }

    /**
     * Pages collected courses from userMyCollection/list by offset and limit;
     * mCourseCollectionPresent receives the list or the error.
     */
    @Override
    public void getCourseCollectionList(String userId, Integer offset, Integer limit) {
        dataSource.getCourseCollectionList("userMyCollection/list", RequestBuilder.newBuilder()
                .userId(userId).offset(offset).limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CourseCollectionEntity>>() {
                    @Override
                    public void onNext(List<CourseCollectionEntity> courseCollectionEntities) {
                        super.onNext(courseCollectionEntities);
                        if (mCourseCollectionPresent != null) {
                            mCourseCollectionPresent.courseCollectionInfo(courseCollectionEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCourseCollectionPresent != null) {
                            mCourseCollectionPresent.courseCollectionInfoError(e);
                        }
                    }
                });
    }

    /**
     * Removes a collected course by userId and courseId; the Boolean or error goes to mResultInfo,
     * the same slot setCourseCollection uses.
     */
    @Override
    public void removeCourseCollection(String userId, String courseId) {
        dataSource.doPostBoolean("userMyCollection/remove", RequestBuilder.newBuilder()
                .userId(userId)
                .courseId(courseId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);

                        }
                    }
                });
    }

    /**
     * Pages the user's orders from order/list, filtered by orderStatus.
     */
    @Override
    public void orderList(String userId, String orderStatus, Integer offset, Integer limit) {
        dataSource.getOrderList("order/list", RequestBuilder.newBuilder()
                .userId(userId)
                .orderStatus(orderStatus)
                .offset(offset).limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<OrderDetailsEntity>>() {
                    @Override
                    public void onNext(List<OrderDetailsEntity> orderDetailsEntities) {
                        super.onNext(orderDetailsEntities);
                        if (mOrderDetailsPresent != null) {
                            mOrderDetailsPresent.orderDetailsInfo(orderDetailsEntities);
                        }
                    }

                    // Failures stop here; mOrderDetailsPresent gets no error callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads one order by orderCode and outTradeOrder from order/getOrderInfo; the answer reaches
     * mOrderPresent just as buyCourse's does.
     */
    @Override
    public void orderDetails(String orderCode, String outTradeOrder) {
        dataSource.getOrder("order/getOrderInfo", RequestBuilder.newBuilder()
                .orderCode(orderCode)
                .outTradeOrder(outTradeOrder)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrderDetailsEntity>() {
                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        super.onNext(orderDetailsEntity);
                        if (mOrderPresent != null) {
                            mOrderPresent.orderInfo(orderDetailsEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mOrderPresent != null) {
                            mOrderPresent.orderError(e);
                        }
                    }
                });
    }

    /**
     * Updates an order located by outTradeOrder, setting orderStatus and payType, at
     * order/updateByOutTradeOrder; the returned order also goes to mOrderPresent.
     */
    @Override
    public void orderOutDetails(String outTradeOrder, String orderStatus, String payType) {
        dataSource.getOrder("order/updateByOutTradeOrder", RequestBuilder.newBuilder()
                .outTradeOrder(outTradeOrder)
                .orderStatus(orderStatus)
                .payType(payType)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrderDetailsEntity>() {
                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        super.onNext(orderDetailsEntity);
                        if (mOrderPresent != null) {
                            mOrderPresent.orderInfo(orderDetailsEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mOrderPresent != null) {
                            mOrderPresent.orderError(e);
                        }
                    }
                });
    }

    /**
     * Does the same kind of update keyed by orderCode at order/updateByOrderCode, but reports to
     * maliPayPresent through aliPayPayInfo and aliPayPayError instead of mOrderPresent.
     */
    @Override
    public void updateByOrderCode(String orderCode, String orderStatus, String payType) {
        dataSource.getOrder("order/updateByOrderCode", RequestBuilder.newBuilder()
                .orderCode(orderCode)
                .orderStatus(orderStatus)
                .payType(payType)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<OrderDetailsEntity>() {
                    @Override
                    public void onNext(OrderDetailsEntity orderDetailsEntity) {
                        super.onNext(orderDetailsEntity);
                        if (maliPayPresent != null) {
                            maliPayPresent.aliPayPayInfo(orderDetailsEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (maliPayPresent != null) {
                            maliPayPresent.aliPayPayError(e);
                        }
                    }
                });
    }

    /**
     * Pages course browse history from userBrowseHistory/listByCourse by offset and limit.
     */
    @Override
    public void historyCourse(String userId, Integer offset, Integer limit) {
        dataSource.getHistoryList("userBrowseHistory/listByCourse", RequestBuilder.newBuilder()
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<HistoryEntity>>() {
                    @Override
                    public void onNext(List<HistoryEntity> historyEntities) {
                        super.onNext(historyEntities);
                        if (mHistoryListPresent != null) {
                            mHistoryListPresent.historyListInfo(historyEntities);
                        }
                    }

                    // Failures end after the base handling; mHistoryListPresent is not told.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Pages company browse history from userBrowseHistory/listByCompany into the same
     * mHistoryListPresent slot as historyCourse, so the callback alone does not show which list
     * arrived. Failures are not forwarded.
     */
    @Override
    public void historyOrgan(String userId, Integer offset, Integer limit) {
        dataSource.getHistoryList("userBrowseHistory/listByCompany", RequestBuilder.newBuilder()
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<HistoryEntity>>() {
                    @Override
                    public void onNext(List<HistoryEntity> historyEntities) {
                        super.onNext(historyEntities);
                        if (mHistoryListPresent != null) {
                            mHistoryListPresent.historyListInfo(historyEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Deletes several history entries in one call. The ids array itself is the body, posted
     * through doPostBooleanObj instead of a RequestBuilder body.
     */
    @Override
    public void delHistory(String[] ids) {

        dataSource.doPostBooleanObj("userBrowseHistory/batchRemove", ids)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entity) {
                        super.onNext(entity);
                        // Only successes reach mContentPresenter.isDelResult; a failed delete
                        // produces no callback.
                        if (mContentPresenter != null) {
                            mContentPresenter.isDelResult(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the customer profile from customerUser/findCustomerUserInfo; the UserEntity goes to
     * mUserPresent, shared with getUserType.
     */
    @Override
    public void getUserInfo(String userId) {
        dataSource.getUser("customerUser/findCustomerUserInfo", RequestBuilder.newBuilder()
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<UserEntity>() {
                    @Override
                    public void onNext(UserEntity entity) {
                        super.onNext(entity);
                        if (mUserPresent != null) {
                            mUserPresent.user(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mUserPresent != null) {
                            mUserPresent.userError(e);
                        }
                    }
                });

    }

    /**
     * Submits feedback content with phone and userId at userFeedback/save; the Boolean goes to
     * mResultInfo.
     */
    @Override
    public void setAdvice(String userId, String phone, String content) {
        dataSource.doPostBoolean("userFeedback/save", RequestBuilder.newBuilder()
                .userId(userId)
                .phone(phone)
                .content(content)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);

                        }
                    }
                });
    }

    /**
     * Changes the account phone at user/changePhone, sending userId under id together with smsCode
     * and phone; results use mResultInfo.
     */
    @Override
    public void updateAccount(String userId, String smsCode, String phone) {
        dataSource.doPostBoolean("user/changePhone", RequestBuilder.newBuilder()
                .id(userId)
                .smsCode(smsCode)
                .phone(phone)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (mResultInfo != null) {
                            mResultInfo.onNext(aBoolean);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mResultInfo != null) {
                            mResultInfo.onError(e);

                        }
                    }
                });

    }

    /**
     * Loads the home page data from course/home with an empty body into mHomeTypePresent.
     */
    @Override
    public void getHomeInfo() {
        dataSource.getHomeTypeList("course/home", RequestBuilder.newBuilder().build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<HomePointEntity>() {
                    @Override
                    public void onNext(HomePointEntity homePointEntity) {
                        super.onNext(homePointEntity);
                        if (mHomeTypePresent != null) {
                            mHomeTypePresent.homeInfo(homePointEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a TException is forwarded, cast so that homeError receives the
                        // typed exception; any other failure stops at the base handling.
                        if (e instanceof TException) {
                            TException typeEntity = (TException) e;
                            if (mHomeTypePresent != null) {
                                mHomeTypePresent.homeError(typeEntity);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the full course classification from common/dict/listCourseClassify with an empty body.
     * Results land in mParentResult like those of getByParent, and failures are not forwarded.
     */
    @Override
    public void getHomeAllType() {
        dataSource.parentEntity("common/dict/listCourseClassify", RequestBuilder.newBuilder().build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ParentTypeEntity>>() {
                    @Override
                    public void onNext(List<ParentTypeEntity> parentTypeEntities) {
                        super.onNext(parentTypeEntities);
                        if (mParentResult != null) {
                            mParentResult.byParentResult(parentTypeEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Pages courses from course/list, filtered by companyId, courseClassificationTwo and showHome;
     * the limtit argument is the page size, sent under the limit key. mCourseListPresent gets
     * courseInfo or onError.
     */
    @Override
    public void getCourseList(String companyId, String courseClassificationTwo, String showHome, Integer offset, Integer limtit) {
        dataSource.getCourseListInfo("course/list", RequestBuilder.newBuilder()
                .companyId(companyId)
                .courseClassificationTwo(courseClassificationTwo)
                .showHome(showHome)
                .offset(offset)
                .limit(limtit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CourseInfoEntity>>() {
                    @Override
                    public void onNext(List<CourseInfoEntity> courseInfoEntities) {
                        super.onNext(courseInfoEntities);
                        if (mCourseListPresent != null) {
                            mCourseListPresent.courseInfo(courseInfoEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCourseListPresent != null) {
                            mCourseListPresent.onError(e);
                        }
                    }
                });

    }

    /**
     * Loads one finder entry by id from finder/getFinderInfo; mFindDecPresent gets findDesInfo or
     * findDesError.
     */
    @Override
    public void getFinDes(String id) {
        dataSource.getFindDes("finder/getFinderInfo", RequestBuilder.newBuilder()
                .id(id)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<FindEntity>() {
                    @Override
                    public void onNext(FindEntity findEntity) {
                        super.onNext(findEntity);
                        if (mFindDecPresent != null) {
                            mFindDecPresent.findDesInfo(findEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mFindDecPresent != null) {
                            mFindDecPresent.findDesError(e);
                        }
                    }
                });
    }

    /**
     * Pages finder entries from finder/list filtered by isChoice; mFindListPresent gets the list
     * or the error.
     */
    @Override
    public void getFindList(String isChoice, Integer offset, Integer limit) {
        dataSource.getFindList("finder/list", RequestBuilder.newBuilder()
                .isChoice(isChoice)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<FindEntity>>() {
                    @Override
                    public void onNext(List<FindEntity> findEntities) {
                        super.onNext(findEntities);
                        if (mFindListPresent != null) {
                            mFindListPresent.findListInfo(findEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mFindListPresent != null) {
                            mFindListPresent.findListError(e);
                        }
                    }
                });
    }


    /**
     * Loads the home advertisement from ad/homeAd with an empty body into mHomeAdPresent.
     */
    @Override
    public void getHomeAd() {
        dataSource.getHomeAd("ad/homeAd", RequestBuilder.newBuilder().build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<HomeAdEntity>() {
                    @Override
                    public void onNext(HomeAdEntity s) {
                        super.onNext(s);
                        if (mHomeAdPresent != null) {
                            mHomeAdPresent.homeAdInfo(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mHomeAdPresent != null) {
                            mHomeAdPresent.homeAdError(e);
                        }
                    }
                });
    }

    /**
     * Pages online courses from onlinecourse/list by courseType, classType, crowd and showHome,
     * then chooses the listener from courseType and crowd. Both values are captured by the
     * callbacks when the request starts, so later changes by the caller cannot change the routing.
     */
    @Override
    public void onLineCourseList(int courseType, int classType,String crowd,final String showHome, Integer offset, Integer limit) {
        dataSource.getOnLineListCourse("onlinecourse/list", RequestBuilder.newBuilder()
                .courseType(courseType)
                .classType(classType)
                .crowd(crowd)
                .showHome(showHome)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CourseOnlineEntity>>() {
                    @Override
                    public void onNext(List<CourseOnlineEntity> courseOnlineEntities) {
                        super.onNext(courseOnlineEntities);

                        // With courseType 0, crowd parent goes to the course listener, crowd child
                        // to the audio listener, and any other crowd to nobody. Every other
                        // courseType goes to the course listener whatever the crowd. For example,
                        // courseType 0 with crowd child calls onLineListAudioSuccess, while
                        // courseType 2 with crowd child calls onLineListSuccess.
                        if (courseType == 0){
                            // If crowd is parent but the course listener is null, the child test
                            // below also fails, so the list is dropped rather than sent to the
                            // audio listener.
                            if (mOnLineListCoursePresent != null && "parent".equals(crowd)){
                                mOnLineListCoursePresent.onLineListSuccess(courseOnlineEntities);
                            }else if (mOnLineListAudioPresent != null && "child".equals(crowd)){
                                mOnLineListAudioPresent.onLineListAudioSuccess(courseOnlineEntities);
                            }
                        }else if (1 == courseType){
                            if (mOnLineListCoursePresent != null){
                                mOnLineListCoursePresent.onLineListSuccess(courseOnlineEntities);
                            }
                        }else {
                            if (mOnLineListCoursePresent != null){
                                mOnLineListCoursePresent.onLineListSuccess(courseOnlineEntities);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Errors follow exactly the same routing as successes, going to
                        // onLineListError or onLineListAudioError.
                        if (courseType == 0){
                            if (mOnLineListCoursePresent != null && "parent".equals(crowd)){
                                mOnLineListCoursePresent.onLineListError(e);
                            }else if (mOnLineListAudioPresent != null && "child".equals(crowd)){
                                mOnLineListAudioPresent.onLineListAudioError(e);
                            }
                        }else if (1 == courseType){
                            if (mOnLineListCoursePresent != null){
                                mOnLineListCoursePresent.onLineListError(e);
                            }
                        }else{
                            if (mOnLineListCoursePresent != null){
                                mOnLineListCoursePresent.onLineListError(e);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the online-course home header from onlinecourse/newHome for a crowd. Crowd parent
     * routes to parentHeadResult and crowd child to childHeadResult; any other value, including
     * null, reaches neither.
     */
    @Override
    public void getParentUniversityHead(final String crowd) {
        dataSource.getParentUniversityHead("onlinecourse/newHome", RequestBuilder.newBuilder()
                .crowd(crowd)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ParentUniversityHeadEntity>() {
                    @Override
                    public void onNext(ParentUniversityHeadEntity parentUniversityHeadEntity) {
                        super.onNext(parentUniversityHeadEntity);
                        if (parentHeadResult != null && "parent".equals(crowd)){
                            parentHeadResult.onParentHeadSuccess(parentUniversityHeadEntity);
                        }else if (childHeadResult != null && "child".equals(crowd)){
                            childHeadResult.onChildHeadSuccess(parentUniversityHeadEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Errors use the same crowd routing as successes.
                        if (parentHeadResult != null && "parent".equals(crowd)){
                            parentHeadResult.onParentHeadError(e);
                        }else if (childHeadResult != null && "child".equals(crowd)){
                            childHeadResult.onChildHeadError(e);
                        }

                    }
                });
    }

    /**
     * Loads one online course by courseId for userId from onlinecourse/detail, also sending
     * versionCode; mCourseOnLinePresent gets the detail or the error.
     */
    @Override
    public void getOnLineDetailCourse(String courseId, String userId, int versionCode) {

        dataSource.getOnLineCourse("onlinecourse/detail", RequestBuilder.newBuilder()
                .courseId(courseId)
                .userId(userId)
                .versionCode(versionCode)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CourseOnlineEntity>() {
                    @Override
                    public void onNext(CourseOnlineEntity courseOnlineEntity) {
                        super.onNext(courseOnlineEntity);
                        if (mCourseOnLinePresent != null) {
                            mCourseOnLinePresent.courseOnlineInfo(courseOnlineEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCourseOnLinePresent != null) {
                            mCourseOnLinePresent.courseOnlineError(e);
                        }
                    }
                });
    }

    /**
     * Redeems a chapter at redeem/redeem, sending isPayForAllChapter under the chapter key. The
     * Boolean goes to OnRedeemOnlineCourseSuccess and failures go to onRedeemOnlineCourseError.
     */
    @Override
    public void redeemOnlineCourse(String chapterId, String userId, int isPayForAllChapter) {
        dataSource.doPostBoolean("redeem/redeem", RequestBuilder.newBuilder()
                .chapterId(chapterId)
                .userId(userId)
                .chapter(isPayForAllChapter)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (redeemOnlineCourseResult != null){
                            redeemOnlineCourseResult.OnRedeemOnlineCourseSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (redeemOnlineCourseResult != null){
                            redeemOnlineCourseResult.onRedeemOnlineCourseError(e);
                        }
                    }
                });
    }

    /**
     * Records chapter playback at userBrowseHistory/playChapter with chapterId, courseId and
     * userId, and isPayForAllChapter under chapter; onlineBrowseHistoryResult gets the Boolean or
     * the error.
     */
    @Override
    public void onlineBrowseHistory(String chapterId, String courseId, String userId, int isPayForAllChapter) {
        dataSource.doPostBoolean("userBrowseHistory/playChapter", RequestBuilder.newBuilder()
                .chapterId(chapterId)
                .courseId(courseId)
                .userId(userId)
                .chapter(isPayForAllChapter)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (onlineBrowseHistoryResult != null){
                            onlineBrowseHistoryResult.onlineBrowseHistorySuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onlineBrowseHistoryResult != null){
                            onlineBrowseHistoryResult.onlineBrowseHistoryError(e);
                        }
                    }
                });
    }

    /**
     * Pages redeemed courses from redeem/list. offset and limit are primitive ints here, so a page
     * value can never be null, unlike the Integer paging used elsewhere.
     */
    @Override
    public void exchangeCourseList(String userId, int offset, int limit) {
        dataSource.getExchangeCourseList("redeem/list", RequestBuilder.newBuilder()
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<RedeemCourseEntity>>() {
                    @Override
                    public void onNext(List<RedeemCourseEntity> redeemCourseEntities) {
                        super.onNext(redeemCourseEntities);
                        if (exchangeCourseListResult != null){
                            exchangeCourseListResult.onExchangeCourseListSuccess(redeemCourseEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (exchangeCourseListResult != null){
                            exchangeCourseListResult.onExchangeCourseListError(e);
                        }
                    }
                });
    }

    /**
     * Pages reply messages from message/message/listReply into replyMessageListResult.
     */
    @Override
    public void getReplyMessageList(String userId, int offset, int limit) {
        dataSource.getReplyMsgList("message/message/listReply", RequestBuilder.newBuilder()
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ReplyMessageEntity>>() {
                    @Override
                    public void onNext(List<ReplyMessageEntity> replyMessageEntities) {
                        super.onNext(replyMessageEntities);
                        if (replyMessageListResult != null){
                            replyMessageListResult.onReplyMsgListSuccess(replyMessageEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (replyMessageListResult != null){
                            replyMessageListResult.onReplyMsgListError(e);
                        }
                    }
                });
    }

    /**
     * Pages praise messages from message/applaud/getApplaudList. They share the ReplyMessageEntity
     * type with replies but use their own listener slot.
     */
    @Override
    public void getPraiseMessageList(String userId, int offset, int limit) {
        dataSource.getPraiseMsgList("message/applaud/getApplaudList", RequestBuilder.newBuilder()
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ReplyMessageEntity>>() {
                    @Override
                    public void onNext(List<ReplyMessageEntity> replyMessageEntities) {
                        super.onNext(replyMessageEntities);
                        if (praiseMessageListResult != null){
                            praiseMessageListResult.onPraiseMsgListSuccess(replyMessageEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (praiseMessageListResult != null){
                            praiseMessageListResult.onPraiseMsgListError(e);
                        }
                    }
                });
    }

    /**
     * Loads the newest reply for a message and replyType from message/message/newReply and passes
     * the single NewCommentEntity to newCommentResult.
     */
    @Override
    public void getNewComment(String messageId, String replyType, String userId) {
        // messageId is sent as id.
        dataSource.getNewComment("message/message/newReply", RequestBuilder.newBuilder()
                .id(messageId)
                .replyType(replyType)
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<NewCommentEntity>() {
                    @Override
                    public void onNext(NewCommentEntity newCommentEntity) {
                        super.onNext(newCommentEntity);
                        if (newCommentResult != null){
                            newCommentResult.onNewCommentSuccess(newCommentEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (newCommentResult != null){
                            newCommentResult.onNewCommentError(e);
                        }
                    }
                });
    }

    /**
     * Pages one reply conversation between userId and toUserId from
     * message/message/replyConversations. Its entries are NewCommentEntity objects, the same type
     * getNewComment returns one at a time.
     */
    @Override
    public void getDialogueList(String messageId, String replyType, String userId, String toUserId, int offset, int limit) {
        // Here messageId is sent as parentId, not as id like in getNewComment.
        dataSource.getDialogueList("message/message/replyConversations", RequestBuilder.newBuilder()
                .parentId(messageId)
                .replyType(replyType)
                .toUserId(toUserId)
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<NewCommentEntity>>() {
                    @Override
                    public void onNext(List<NewCommentEntity> newCommentEntities) {
                        super.onNext(newCommentEntities);
                        if (dialogueListResult != null){
                            dialogueListResult.onDialogueListSuccess(newCommentEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (dialogueListResult != null){
                            dialogueListResult.onDialogueListError(e);
                        }
                    }
                });
    }

    /**
     * Loads the user's task data from task/list; the answer is a single TaskEntity, passed to
     * onTaskListSuccess.
     */
    @Override
    public void getTaskList(String userId) {
        dataSource.getTask("task/list", RequestBuilder.newBuilder()
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<TaskEntity>() {
                    @Override
                    public void onNext(TaskEntity taskEntity) {
                        super.onNext(taskEntity);
                        if (taskListResult != null){
                            taskListResult.onTaskListSuccess(taskEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (taskListResult != null){
                            taskListResult.onTaskListError(e);
                        }
                    }
                });
    }

    /**
     * Pages integral detail records from integral/detail/listByUserId; success goes to
     * onTIntegralListSuccess and failure to onIntegralListError.
     */
    @Override
    public void getIntegralList(String userId, int offset, int limit) {
        dataSource.getIntegralList("integral/detail/listByUserId", RequestBuilder.newBuilder()
                .userId(userId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<IntegralDetailEntity>>() {
                    @Override
                    public void onNext(List<IntegralDetailEntity> integralDetailEntities) {
                        super.onNext(integralDetailEntities);
                        if (mIntegralListPresent != null){
                            mIntegralListPresent.onTIntegralListSuccess(integralDetailEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mIntegralListPresent != null){
                            mIntegralListPresent.onIntegralListError(e);
                        }
                    }
                });
    }

    /**
     * Loads the user's IntegralUserEntity from customerUser/myInfoCustom into integralInfoResult.
     */
    @Override
    public void getIntegralInfo(String userId) {
        dataSource.getIntegralInfo("customerUser/myInfoCustom", RequestBuilder.newBuilder()
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<IntegralUserEntity>() {
                    @Override
                    public void onNext(IntegralUserEntity integralUserEntity) {
                        super.onNext(integralUserEntity);
                        if (integralInfoResult != null){
                            integralInfoResult.onIntegralInfoSuccess(integralUserEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (integralInfoResult != null){
                            integralInfoResult.onIntegralInfoError(e);
                        }
                    }
                });
    }

    /**
     * Saves an integral record at integral/detail/save, sending task under the taskSign key;
     * integralSaveResult gets the Boolean or the error.
     */
    @Override
    public void saveIntegral(String task, String userId) {
        dataSource.doPostBoolean("integral/detail/save", RequestBuilder.newBuilder()
                .taskSign(task)
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (integralSaveResult != null){
                            integralSaveResult.onIntegralSaveSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (integralSaveResult != null){
                            integralSaveResult.onIntegralSaveError(e);
                        }
                    }
                });
    }

    /**
     * Loads the share income list from integral/shareIncome into mIncomePresentResult.
     */
    @Override
    public void getIncome(String userId) {
        dataSource.getIncomeList("integral/shareIncome", RequestBuilder.newBuilder()
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<IncomeEntity>>() {
                    @Override
                    public void onNext(List<IncomeEntity> incomeEntities) {
                        super.onNext(incomeEntities);

                        if (mIncomePresentResult != null){
                            mIncomePresentResult.onIncomeSuccess(incomeEntities);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (mIncomePresentResult != null){
                            mIncomePresentResult.onIncomeError(e);
                        }
                    }
                });
    }

    /**
     * Sends versionCode to common/update/checkUpdate; the DownUpdateEntity answer goes to
     * mDownUpdatePresent.
     */
    @Override
    public void updateVersion(int versionCode) {
        dataSource.getVersion("common/update/checkUpdate", RequestBuilder.newBuilder()
                .versionCode(versionCode)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<DownUpdateEntity>() {
                    @Override
                    public void onNext(DownUpdateEntity downUpdateEntity) {
                        super.onNext(downUpdateEntity);
                        if (mDownUpdatePresent != null){
                            mDownUpdatePresent.onDownUpdateSuccess(downUpdateEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mDownUpdatePresent != null){
                            mDownUpdatePresent.onDownUpdateError(e);
                        }
                    }
                });
    }

    /**
     * Posts a BigDecimal cash amount with userId to integral/redeemCash. The answer is an
     * IntegralUserEntity, the same type getIntegralInfo returns, and it goes to
     * integralToCashResult.
     */
    @Override
    public void integralToCash(BigDecimal cash, String userId) {
        dataSource.integralToCash("integral/redeemCash", RequestBuilder.newBuilder()
                .cash(cash)
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<IntegralUserEntity>() {
                    @Override
                    public void onNext(IntegralUserEntity integralUserEntity) {
                        super.onNext(integralUserEntity);
                        if (integralToCashResult != null){
                            integralToCashResult.onIntegralToCashSuccess(integralUserEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (integralToCashResult != null){
                            integralToCashResult.onIntegralToCashError(e);
                        }
                    }
                });
    }

    /**
     * Loads the content of common/about/media with an empty body into aboutOurResult.
     */
    @Override
    public void aboutOur() {
        dataSource.aboutOur("common/about/media", RequestBuilder.newBuilder()
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<AboutOurEntity>() {
                    @Override
                    public void onNext(AboutOurEntity aboutOurEntity) {
                        super.onNext(aboutOurEntity);

                        if (aboutOurResult != null){
                            aboutOurResult.aboutOurSuccess(aboutOurEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (aboutOurResult != null){
                            aboutOurResult.aboutOurError(e);
                        }
                    }
                });
    }

    /**
     * Takes its endpoint from ConstactPort.SCORE_PRESENTED instead of a literal path. The userId
     * argument is sent as loginUserId and currentUserId as userId, so key names and parameter
     * names are crossed; point is sent as num.
     */
    @Override
    public void scorePresented(String userId, int point, String currentUserId) {
        dataSource.doPostBoolean(ConstactPort.SCORE_PRESENTED, RequestBuilder.newBuilder()
                .loginUserId(userId)
                .num(point)
                .userId(currentUserId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);

                        if (scorePresentedResult != null){
                            scorePresentedResult.onScorePresentedSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (scorePresentedResult != null){
                            scorePresentedResult.onScorePresentedError(e);
                        }
                    }
                });
    }

    /**
     * Loads a user's dynamic data from user/dynamicData with the same crossing: userId goes out as
     * loginUserId and currentUserId as userId.
     */
    @Override
    public void getUserHomeInfo(String userId, String currentUserId) {

        dataSource.getUserHomeInfo("user/dynamicData", RequestBuilder.newBuilder()
                .loginUserId(userId)
                .userId(currentUserId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<MyDynamicEntity>() {
                    @Override
                    public void onNext(MyDynamicEntity myDynamicEntity) {
                        super.onNext(myDynamicEntity);

                        if (userHomeInfoResult != null){
                            userHomeInfoResult.onUserHomeInfoSuccess(myDynamicEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (userHomeInfoResult != null){
                            userHomeInfoResult.onUserHomeInfoError(e);
                        }
                    }
                });
    }

    /**
     * Pages share entries from share/applaud/listByUserId for the list chosen by type, crossing
     * userId and currentUserId as getUserHomeInfo does. type is final so the callbacks can read
     * it.
     */
    @Override
    public void getUserHomeApplaud(String userId, String currentUserId, final String type, int offset, int limit) {
        dataSource.getUserHomeApplaud("share/applaud/listByUserId", RequestBuilder.newBuilder()
                .loginUserId(userId)
                .type(type)
                .userId(currentUserId)
                .offset(offset)
                .limit(limit)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ShareEntity>>() {
                    @Override
                    public void onNext(List<ShareEntity> shareEntities) {
                        super.onNext(shareEntities);

                        // type selects the listener: applaud goes to userHomeApplaudResult and
                        // collection to userHomeCollectResult. Any other value, including null,
                        // reaches neither, although the request was still sent.
                        if ("applaud".equals(type)){

                            if (userHomeApplaudResult != null){
                                userHomeApplaudResult.onUserHomeApplaudSuccess(shareEntities);
                            }

                        }else if ("collection".equals(type)){
                            if (userHomeCollectResult != null){
                                userHomeCollectResult.onUserHomeCollectSuccess(shareEntities);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors use the same type routing as successes.
                        if ("applaud".equals(type)){
                            if (userHomeApplaudResult != null){
                                userHomeApplaudResult.onUserHomeApplaudError(e);
                            }
                        }else if ("collection".equals(type)){
                            if (userHomeCollectResult != null){
                                userHomeCollectResult.onUserHomeCollectError(e);
                            }
                        }
                    }
                });
    }

    /**
     * Saves city, country, province, headimgurl, nickname, openid, sex, idCardNum and realName for
     * userId at auth/saveAuthUser; saveAuthUserResult gets the Boolean or the error.
     */
    @Override
    public void saveAuthUser(String city, String country, String province, String headimgurl,
                             String nickname, String openid, String sex, String idCardNum, String realName, String userId) {

        dataSource.doPostBoolean("auth/saveAuthUser", RequestBuilder.newBuilder()
                .userId(userId)
                .city(city)
                .country(country)
                .province(province)
                .headimgurl(headimgurl)
                .nickname(nickname)
                .openid(openid)
                .sex(sex)
                .idCardNum(idCardNum)
                .realName(realName)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);

                        if (saveAuthUserResult != null){
                            saveAuthUserResult.saveAuthUserSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (saveAuthUserResult != null){
                            saveAuthUserResult.saveAuthUserError(e);
                        }
                    }
                });
    }

    /**
     * Fetches a single string from common/dict/getVedioPublishDuration through doPostString. The
     * string goes to companyStatus on mCompanyCheckStatus, the OrganResultInterface listener, not
     * to a ResultInterface slot.
     */
    @Override
    public void getUserVideo(String userId) {
        dataSource.doPostString("common/dict/getVedioPublishDuration", RequestBuilder.newBuilder()
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (mCompanyCheckStatus != null){
                            mCompanyCheckStatus.companyStatus(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCompanyCheckStatus != null){
                            mCompanyCheckStatus.companyStatusError(e);
                        }
                    }
                });
    }

    /**
     * Sends value to common/dict/getDistrictData and passes the returned ParentTypeEntity entries,
     * the same type the dictionary calls use, to getDistrictDataResult.
     */
    @Override
    public void getDistrictData(String value) {
        dataSource.getDistrictData("common/dict/getDistrictData", RequestBuilder.newBuilder()
                .value(value)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ParentTypeEntity>>() {
                    @Override
                    public void onNext(List<ParentTypeEntity> s) {
                        super.onNext(s);
                        if (getDistrictDataResult != null) {
                            getDistrictDataResult.onGetDistrictDataSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getDistrictDataResult != null) {
                            getDistrictDataResult.onGetDistrictDataError(e);
                        }
                    }
                });
    }

    /**
     * Requests a withdrawal of a Double amount for userId at withdraw/withdraw; the answer is
     * itself a Double, handed to onWithdrawSuccess.
     */
    @Override
    public void withdraw(Double amount, String userId) {
        dataSource.withdraw("withdraw/withdraw", RequestBuilder.newBuilder()
                .amount(amount)
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Double>() {
                    @Override
                    public void onNext(Double s) {
                        super.onNext(s);
                        if (withdrawResult != null) {
                            withdrawResult.onWithdrawSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (withdrawResult != null) {
                            withdrawResult.onWithdrawError(e);
                        }

                    }
                });
    }

    /**
     * Lists the user's withdrawal records from withdraw/getWithdrawList. No offset or limit is
     * sent, so the whole list arrives in one answer to withdrawRecordResult.
     */
    @Override
    public void withdrawRecord(String userId) {
        dataSource.withdrawRecord("withdraw/getWithdrawList", RequestBuilder.newBuilder()
                .userId(userId)
                .build())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<WithdrawRecordEntity>>() {
                    @Override
                    public void onNext(List<WithdrawRecordEntity> withdrawRecordEntities) {
                        super.onNext(withdrawRecordEntities);
                        if (withdrawRecordResult != null) {
                            withdrawRecordResult.onWithdrawRecordSuccess(withdrawRecordEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (withdrawRecordResult != null) {
                            withdrawRecordResult.onWithdrawRecordError(e);
                        }
                    }
                });
    }

}
