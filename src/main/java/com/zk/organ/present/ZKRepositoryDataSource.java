/*
 * Turns a shared RequestApi client into one typed method per kind of server response. Every method
 * passes the caller's url and body straight to the client and adds only the type the response
 * should be parsed into. So the url, not the method, picks the endpoint. The returned Observable
 * comes back as the client built it: this class adds no scheduler, retry or error handling, and
 * callers must subscribe and choose threads themselves. Most methods use requestKey with a Gson
 * TypeToken. Booleans, Object bodies and file uploads go through their own client entry points.
 */
package com.zk.organ.present;

import com.google.gson.reflect.TypeToken;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.AboutOurEntity;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.AssessEntity;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.entity.ChildResultAndTimeEntity;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.CompanyBrandEntity;
import com.zk.organ.trunk.entity.CompanyCourseEntity;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CompanyFocusEntity;
import com.zk.organ.trunk.entity.CompanyStateEntity;
import com.zk.organ.trunk.entity.CouponsUseEntity;
import com.zk.organ.trunk.entity.CourseCollectionEntity;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.DownUpdateEntity;
import com.zk.organ.trunk.entity.DraftSizeEntity;
import com.zk.organ.trunk.entity.FansOrAttentionSizeEntity;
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
import com.zk.organ.trunk.entity.MsgNumEntity;
import com.zk.organ.trunk.entity.MsgQuestionEntity;
import com.zk.organ.trunk.entity.MsgSystemEntity;
import com.zk.organ.trunk.entity.MyDynamicEntity;
import com.zk.organ.trunk.entity.NewCommentEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.entity.ParentUniversityHeadEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionSizeEntity;
import com.zk.organ.trunk.entity.QuestionStatusEntity;
import com.zk.organ.trunk.entity.RedeemCourseEntity;
import com.zk.organ.trunk.entity.ReplyMessageEntity;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.trunk.entity.ShareAttentionEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.ShareUserEntity;
import com.zk.organ.trunk.entity.TaskEntity;
import com.zk.organ.trunk.entity.TeacherInfoEntity;
import com.zk.organ.trunk.entity.TermEntity;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.entity.WithdrawRecordEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.view.wheel.province.ParentTypeEntity;
import com.zk.organ.view.wheel.province.SubjectAndTypeEntity;

import java.util.List;

import rx.Observable;

public class ZKRepositoryDataSource {

    /**
     * The single client that every method delegates to. It is fetched once in the constructor, so
     * all requests made through this class share it.
     */
    private final RequestApi client;
    private static ZKRepositoryDataSource instance;

    /**
     * Private, so getInstance is the only way to get an instance. It takes no context, because the
     * client comes from RequestApi's own getInstance.
     */
    private ZKRepositoryDataSource() {
        client = RequestApi.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the null
     * check is its only guard.
     */
    public static ZKRepositoryDataSource getInstance() {
        if (instance == null) {
            instance = new ZKRepositoryDataSource();
        }
        return instance;
    }


    /**
     * Boolean results use requestBooleanKey, which needs no Type argument, unlike the requestKey
     * calls below.
     */
    public Observable<Boolean> doPostBoolean(String url, RequestBuilder body) {
        return client.requestBooleanKey(url, body);
    }

    /**
     * Same requestKey path as the entity methods, with String as the target. The TypeToken here
     * carries no generics, so it names the same type as String.class.
     */
    public Observable<String> doPostString(String url, RequestBuilder body) {

        return client.requestKey(url, body, new TypeToken<String>() {
        }.getType());
    }

    /**
     * Takes any Object as the body instead of a RequestBuilder and routes it to requestObjKey. The
     * Boolean result type is fixed by that client method.
     */
    public Observable<Boolean> doPostBooleanObj(String url, Object body) {
        return client.requestObjKey(url, body);
    }

    /**
     * Passes UserTypeEntity.class directly instead of a TypeToken. That works only because the
     * target is not generic; the List-returning methods need a TypeToken.
     */
    public Observable<UserTypeEntity> userLogin(String url, RequestBuilder body) {
        return client.requestKey(url, body, UserTypeEntity.class);
    }

    /**
     * Sends a list of local file descriptions through the client's updateFile entry rather than
     * requestKey, and types the reply as a List of FileUpdateEntity.
     */
    public Observable<List<FileUpdateEntity>> updateFile(String url, List<LocalFileEntity> list) {
        return client.updateFile(url, list, new TypeToken<List<FileUpdateEntity>>() {
        }.getType());
    }

    /**
     * The anonymous TypeToken subclass records List<ParentTypeEntity> at runtime. A class literal
     * cannot express this because generic type arguments are erased, so the element type would be
     * lost.
     */
    public Observable<List<ParentTypeEntity>> parentEntity(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ParentTypeEntity>>() {
        }.getType());
    }

    /**
     * This method and companyEntity differ only in the Type they pass. The compiler cannot catch a
     * caller that pairs a url with the wrong one of the two.
     */
    public Observable<List<CompanyEntity>> companyEntityList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CompanyEntity>>() {
        }.getType());
    }

    /**
     * Single-object counterpart of companyEntityList.
     */
    public Observable<CompanyEntity> companyEntity(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<CompanyEntity>() {
        }.getType());
    }

    /**
     * Parses the reply as one BusinessUser.
     */
    public Observable<BusinessUser> businessUser(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<BusinessUser>() {
        }.getType());
    }

    /**
     * The reply type is OrganEntity, not CompanyEntity, even though the name says company info.
     */
    public Observable<OrganEntity> getCompanyInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<OrganEntity>() {
        }.getType());
    }

    /**
     * List of CompanyCourseEntity, as opposed to the single CourseInfoEntity returned by
     * getCourseInfo.
     */
    public Observable<List<CompanyCourseEntity>> getCompanyCourse(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CompanyCourseEntity>>() {
        }.getType());
    }

    /**
     * Parses a single CompanyBrandEntity.
     */
    public Observable<CompanyBrandEntity> getCompanyBrand(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<CompanyBrandEntity>() {
        }.getType());
    }

    /**
     * Parses a single TeacherInfoEntity.
     */
    public Observable<TeacherInfoEntity> getTeacherInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<TeacherInfoEntity>() {
        }.getType());
    }

    /**
     * Single-object variant. getCourseListInfo uses the same entity wrapped in a List.
     */
    public Observable<CourseInfoEntity> getCourseInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<CourseInfoEntity>() {
        }.getType());
    }

    public Observable<List<CourseInfoEntity>> getCourseListInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CourseInfoEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as CompanyFocusEntity.
     */
    public Observable<List<CompanyFocusEntity>> geFocusList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CompanyFocusEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as TermEntity.
     */
    public Observable<List<TermEntity>> getTermList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<TermEntity>>() {
        }.getType());
    }

    /**
     * getOrderList reuses this same OrderDetailsEntity type for each element.
     */
    public Observable<OrderDetailsEntity> getOrder(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<OrderDetailsEntity>() {
        }.getType());
    }

    /**
     * List form of FreeListenEntity. getFreeListen below returns a single one.
     */
    public Observable<List<FreeListenEntity>> getFreeListenList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<FreeListenEntity>>() {
        }.getType());
    }

    public Observable<FreeListenEntity> getFreeListen(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<FreeListenEntity>() {
        }.getType());
    }

    /**
     * Elements are typed as CourseCollectionEntity.
     */
    public Observable<List<CourseCollectionEntity>> getCourseCollectionList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CourseCollectionEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as CouponsUseEntity.
     */
    public Observable<List<CouponsUseEntity>> getCouponList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CouponsUseEntity>>() {
        }.getType());
    }

    public Observable<List<OrderDetailsEntity>> getOrderList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<OrderDetailsEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as HistoryEntity.
     */
    public Observable<List<HistoryEntity>> getHistoryList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<HistoryEntity>>() {
        }.getType());
    }

    /**
     * Parses as UserEntity, whereas userLogin parses as UserTypeEntity.
     */
    public Observable<UserEntity> getUser(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<UserEntity>() {
        }.getType());
    }

    /**
     * Returns a single HomePointEntity, not a List, despite the method name.
     */
    public Observable<HomePointEntity> getHomeTypeList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<HomePointEntity>() {
        }.getType());
    }

    /**
     * getFindDes below parses one FindEntity; this method parses a List of them.
     */
    public Observable<List<FindEntity>> getFindList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<FindEntity>>() {
        }.getType());
    }

    public Observable<FindEntity> getFindDes(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<FindEntity>() {
        }.getType());
    }

    /**
     * Parses a single CompanyStateEntity.
     */
    public Observable<CompanyStateEntity> getCompanyUserState(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<CompanyStateEntity>() {
        }.getType());
    }

    /**
     * Parses one HomeAdEntity object.
     */
    public Observable<HomeAdEntity> getHomeAd(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<HomeAdEntity>() {
        }.getType());
    }

    /**
     * Single child. getUserAllChild returns ChildEntity items in a List.
     */
    public Observable<ChildEntity> getChild(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<ChildEntity>() {
        }.getType());
    }

    public Observable<List<ChildEntity>> getUserAllChild(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ChildEntity>>() {
        }.getType());
    }

    /**
     * One SubjectAndTypeEntity holds the whole reply.
     */
    public Observable<SubjectAndTypeEntity> getSubjectAndTestTypeData(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<SubjectAndTypeEntity>() {
        }.getType());
    }

    /**
     * Parses a single AssessEntity.
     */
    public Observable<AssessEntity> getAssessEntity(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<AssessEntity>() {
        }.getType());
    }

    /**
     * Elements are typed as ChildGradeEntity.
     */
    public Observable<List<ChildGradeEntity>> childFilterScore(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ChildGradeEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as ResultPhotoEntity.
     */
    public Observable<List<ResultPhotoEntity>> getHarvestData(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ResultPhotoEntity>>() {
        }.getType());
    }

    /**
     * A single ChildResultAndTimeEntity, not a List.
     */
    public Observable<ChildResultAndTimeEntity> getResultPic(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<ChildResultAndTimeEntity>() {
        }.getType());
    }

    /**
     * List form; getQuestionInfo parses one QuestionEntity.
     */
    public Observable<List<QuestionEntity>> getQuestionList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<QuestionEntity>>() {
        }.getType());
    }

    public Observable<QuestionEntity> getQuestionInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<QuestionEntity>() {
        }.getType());
    }

    /**
     * Counts come back as one QuestionSizeEntity object.
     */
    public Observable<QuestionSizeEntity> getQuestionSizeInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<QuestionSizeEntity>() {
        }.getType());
    }

    /**
     * List form; getAnswer parses one AnswerEntity.
     */
    public Observable<List<AnswerEntity>> getAnswerList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<AnswerEntity>>() {
        }.getType());
    }

    public Observable<AnswerEntity> getAnswer(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<AnswerEntity>() {
        }.getType());
    }

    /**
     * Parsed as DraftSizeEntity, the same type getPraiseList uses.
     */
    public Observable<DraftSizeEntity> getAnswerSizeList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<DraftSizeEntity>() {
        }.getType());
    }

    /**
     * List form; saveCommentInfo parses one CommentEntity.
     */
    public Observable<List<CommentEntity>> getCommentList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CommentEntity>>() {
        }.getType());
    }

    /**
     * Although it saves, it returns the reply parsed as a CommentEntity rather than a Boolean.
     */
    public Observable<CommentEntity> saveCommentInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<CommentEntity>() {
        }.getType());
    }


    /**
     * Same MyDynamicEntity type as getUserHomeInfo.
     */
    public Observable<MyDynamicEntity> userDynamicHome(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<MyDynamicEntity>() {
        }.getType());
    }

    /**
     * Shares DraftSizeEntity with getAnswerSizeList, not a List type.
     */
    public Observable<DraftSizeEntity> getPraiseList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<DraftSizeEntity>() {
        }.getType());
    }

    /**
     * Parses a single FansOrAttentionSizeEntity.
     */
    public Observable<FansOrAttentionSizeEntity> getFansOrAttentionList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<FansOrAttentionSizeEntity>() {
        }.getType());
    }


    /**
     * Parses a single QuestionStatusEntity.
     */
    public Observable<QuestionStatusEntity> getQuestionStatus(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<QuestionStatusEntity>() {
        }.getType());
    }

    /**
     * Same String target as doPostString; the two differ only in the url each caller passes.
     */
    public Observable<String> getPraiseStatus(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<String>() {
        }.getType());
    }

    /**
     * Parses one ShareEntity; getShareList wraps the same type in a List.
     */
    public Observable<ShareEntity> doShareInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<ShareEntity>() {
        }.getType());
    }

    public Observable<List<ShareEntity>> getShareList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ShareEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as ShareUserEntity.
     */
    public Observable<List<ShareUserEntity>> searchUserList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ShareUserEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as ShareAttentionEntity.
     */
    public Observable<List<ShareAttentionEntity>> getShareAttentionList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ShareAttentionEntity>>() {
        }.getType());
    }

    /**
     * List form; getOnLineCourse parses one CourseOnlineEntity.
     */
    public Observable<List<CourseOnlineEntity>> getOnLineListCourse(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<CourseOnlineEntity>>() {
        }.getType());
    }

    public Observable<CourseOnlineEntity> getOnLineCourse(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<CourseOnlineEntity>() {
        }.getType());
    }

    /**
     * Parses a single ParentUniversityHeadEntity.
     */
    public Observable<ParentUniversityHeadEntity> getParentUniversityHead(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<ParentUniversityHeadEntity>() {
        }.getType());
    }

    /**
     * Elements are typed as RedeemCourseEntity.
     */
    public Observable<List<RedeemCourseEntity>> getExchangeCourseList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<RedeemCourseEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as MsgQuestionEntity.
     */
    public Observable<List<MsgQuestionEntity>> getMsgQuestionList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<MsgQuestionEntity>>() {
        }.getType());
    }

    /**
     * Same ReplyMessageEntity list type as getPraiseMsgList; the caller's url tells them apart.
     */
    public Observable<List<ReplyMessageEntity>> getReplyMsgList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ReplyMessageEntity>>() {
        }.getType());
    }

    public Observable<List<ReplyMessageEntity>> getPraiseMsgList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ReplyMessageEntity>>() {
        }.getType());
    }

    /**
     * Single form; getDialogueList returns NewCommentEntity items in a List.
     */
    public Observable<NewCommentEntity> getNewComment(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<NewCommentEntity>() {
        }.getType());
    }

    public Observable<List<NewCommentEntity>> getDialogueList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<NewCommentEntity>>() {
        }.getType());
    }

    /**
     * Parses a single TaskEntity.
     */
    public Observable<TaskEntity> getTask(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<TaskEntity>() {
        }.getType());
    }

    /**
     * Parses one MsgNumEntity.
     */
    public Observable<MsgNumEntity> getNumMsg(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<MsgNumEntity>() {
        }.getType());
    }

    /**
     * Elements are typed as MsgSystemEntity.
     */
    public Observable<List<MsgSystemEntity>> getMsgSysList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<MsgSystemEntity>>() {
        }.getType());
    }

    /**
     * integralToCash parses into this same IntegralUserEntity type.
     */
    public Observable<IntegralUserEntity> getIntegralInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<IntegralUserEntity>() {
        }.getType());
    }

    /**
     * Elements are typed as IntegralDetailEntity.
     */
    public Observable<List<IntegralDetailEntity>> getIntegralList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<IntegralDetailEntity>>() {
        }.getType());
    }

    /**
     * Elements are typed as IncomeEntity.
     */
    public Observable<List<IncomeEntity>> getIncomeList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<IncomeEntity>>() {
        }.getType());
    }

    /**
     * Parses a single DownUpdateEntity.
     */
    public Observable<DownUpdateEntity> getVersion(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<DownUpdateEntity>() {
        }.getType());
    }

    /**
     * The reply is read as an IntegralUserEntity, the same type as getIntegralInfo, not as a
     * separate result type.
     */
    public Observable<IntegralUserEntity> integralToCash(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<IntegralUserEntity>() {
        }.getType());
    }

    /**
     * Parses a single AboutOurEntity.
     */
    public Observable<AboutOurEntity> aboutOur(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<AboutOurEntity>() {
        }.getType());
    }

    /**
     * getAllTopic, searchTopic and getShareTopicList all parse into a List of TopicEntity.
     */
    public Observable<List<TopicEntity>> getAllTopic(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<TopicEntity>>() {
        }.getType());
    }

    public Observable<List<TopicEntity>> searchTopic(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<TopicEntity>>() {
        }.getType());
    }

    public Observable<MyDynamicEntity> getUserHomeInfo(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<MyDynamicEntity>() {
        }.getType());
    }

    /**
     * Same List of ShareEntity type as getShareList and getShareAttentionOrDynamic.
     */
    public Observable<List<ShareEntity>> getUserHomeApplaud(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ShareEntity>>() {
        }.getType());
    }

    public Observable<List<TopicEntity>> getShareTopicList(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<TopicEntity>>() {
        }.getType());
    }

    public Observable<List<ShareEntity>> getShareAttentionOrDynamic(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ShareEntity>>() {
        }.getType());
    }

    /**
     * Uses the same ParentTypeEntity list type as parentEntity.
     */
    public Observable<List<ParentTypeEntity>> getDistrictData(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<ParentTypeEntity>>() {
        }.getType());
    }

    /**
     * The TypeToken has no generic arguments, so Double.class would name the same type, and the
     * result arrives boxed as Double.
     */
    public Observable<Double> withdraw(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<Double>() {
        }.getType());
    }

    /**
     * Elements are typed as WithdrawRecordEntity.
     */
    public Observable<List<WithdrawRecordEntity>> withdrawRecord(String url, RequestBuilder body) {
        return client.requestKey(url, body, new TypeToken<List<WithdrawRecordEntity>>() {
        }.getType());
    }
}
