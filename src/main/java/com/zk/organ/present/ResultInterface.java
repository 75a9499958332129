/*
 * Gathers the callback contracts, one nested interface per operation, through which an outcome is
 * handed to whoever implements it. Most pair a success method with an error method taking a
 * Throwable. The success method carries a boolean, a String, a Double, one entity or a list of
 * entities. A few declare only the success method, and one takes a TException for errors. No state
 * is held and no call order is fixed; which method fires, and how often, is decided by the code
 * that invokes them. Because most method names differ between interfaces, one class can implement
 * several and still tell the deliveries apart, while matching signatures collapse into a single
 * method.
 */
package com.zk.organ.present;

import com.zk.organ.trunk.entity.AboutOurEntity;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.CompanyBrandEntity;
import com.zk.organ.trunk.entity.CompanyCourseEntity;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CompanyFocusEntity;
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
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.List;

/**
 * Declares no methods of its own and only groups the nested interfaces. Those are implicitly
 * public and static, so they are named as ResultInterface.X and implemented without implementing
 * the outer type.
 */
public interface ResultInterface {
    /**
     * The boolean reports the outcome of the delete separately from the exception path, so a false
     * result reaches isDelResult and not isDelError.
     */
    interface RContentPresenter {
       void isDelResult(boolean result);
       void isDelError(Throwable throwable);
    }

    /**
     * Has no failure method, so an implementer hears of a failed check only through the boolean,
     * if the caller maps the failure to false.
     */
    interface RPresenter {
        void isCodeResult(boolean result);
    }

    /**
     * Has the same yes/no-plus-failure shape as RPGetCoupon and ResultInfo. Its method names
     * differ from theirs, so one class can implement all three and keep each result separate.
     */
    interface BooleanPresenter {
        void isResult(boolean result);

        void isFail(Throwable throwable);
    }

    interface RPGetCoupon {
        void getCoupon(boolean result);

        void getCouponError(Throwable throwable);
    }

    /**
     * onError(Throwable) has exactly the signature of CourseListPresent.onError. A class
     * implementing both has one method answering both, and cannot tell which source failed without
     * extra state of its own.
     */
    interface ResultInfo {
        void onNext(boolean result);
        void onError(Throwable throwable);
    }
    /**
     * Success carries a UserTypeEntity rather than a boolean, so the implementer gets the returned
     * user-type data directly.
     */
    interface LoginPresenter {
        void isLoginResult(UserTypeEntity result);
        void isLoginResultError(Throwable throwable);
    }
    interface UpdateFile{
        void fileResult(List<FileUpdateEntity> list);
        void fileResultError(Throwable throwable);
    }
    /**
     * Delivers the same ParentTypeEntity type, taken from the view wheel package, as
     * GetDistrictDataPresent.onGetDistrictDataSuccess, so both can feed the same list consumer.
     */
    interface ByParentPresenter{
        void byParentResult(List<ParentTypeEntity> list);
        void byParentResultError(Throwable throwable);
    }
    /**
     * companyError(Throwable) matches CompanyInfoPresent.companyError exactly. A class
     * implementing both gets one companyError for the two sources, and the parameter name does not
     * matter to the match.
     */
    interface CompanyPresenter{
        void companyResult(List<CompanyEntity> list);
        void companyError(Throwable t);
    }
    /**
     * Has no error method, so a failure has no channel through this interface; the implementer
     * sees only successful lists.
     */
    interface BufferPresenter{
        void bufferList(List<BufferEntity> bufferEntityList);
    }
    interface CompanyInfoPresent {
        void  companyInfo(OrganEntity organEntity);
        void  companyError(Throwable throwable);
    }
    /**
     * This interface and the two after it declare exactly one abstract method each. Each is
     * therefore a functional interface and can be supplied as a lambda or a method reference.
     */
    interface CompanyAllCoursePresent {
        void  companyCourse(List<CompanyCourseEntity> list);
    }
    interface CompanyBrandPresent {
        void  companyBrand(CompanyBrandEntity companyBrandEntity);
    }
    interface TeacherPresent {
        void  teacherInfo(TeacherInfoEntity teacherInfoEntity);
    }
    /**
     * courseInfo here takes a single CourseInfoEntity, while CourseListPresent.courseInfo takes a
     * List of them. A class implementing both holds two overloads, and a call with a bare null on
     * that class does not compile because it is ambiguous.
     */
    interface CoursePresent {
        void  courseInfo(CourseInfoEntity courseInfoEntity);
        void  courseError(Throwable throwable);
    }
    interface CourseOnlinePresent {
        void  courseOnlineInfo(CourseOnlineEntity courseOnlineEntity);
        void  courseOnlineError(Throwable throwable);
    }
    interface CourseListPresent {
        void  courseInfo(List<CourseInfoEntity> list);
        void  onError(Throwable throwable);
    }
    interface FocusPresent {
        void  focusInfo(List<CompanyFocusEntity> list);
        void focusInfoError(Throwable throwable);
    }
    interface TermPresent {
        void  termInfo(List<TermEntity> list);
    }
    /**
     * OrderPresent, AliPayPresent and UpdateOrderPresent all deliver one OrderDetailsEntity under
     * distinct method names. One class can therefore implement all three and still know which
     * operation produced the order.
     */
    interface OrderPresent {
        void  orderInfo(OrderDetailsEntity orderDetailsEntity);
        void orderError(Throwable throwable);
    }
    interface  AliPayPresent {
        void aliPayPayInfo(OrderDetailsEntity orderDetailsEntity);
        void aliPayPayError(Throwable throwable);
    }
    interface UpdateOrderPresent {
        void updateOrderInfo(OrderDetailsEntity orderDetailsEntity);
        void updateOrderError(Throwable throwable);
    }
    /**
     * Delivers a list and has no error method, unlike FreeListenPresent below, which delivers a
     * single entity and does report failures.
     */
    interface FreeListenListPresent {
        void freeListenListInfo(List<FreeListenEntity> list);
    }
    interface FreeListenPresent {
        void freeListenInfo(FreeListenEntity freeListenEntity);
        void freeListenError(Throwable throwable);
    }
    interface CourseCollectionPresent {
        void courseCollectionInfo(List<CourseCollectionEntity> list);
        void courseCollectionInfoError(Throwable throwable);
    }
    /**
     * This interface and the next two carry only a list callback, so a failed load is invisible to
     * their implementers.
     */
    interface CouponsUsePresent {
        void couponsUseInfo(List<CouponsUseEntity> list);
    }
    interface OrderDetailsPresent {
        void orderDetailsInfo(List<OrderDetailsEntity> list);
    }
    interface HistoryListPresent {
        void historyListInfo(List<HistoryEntity> list);
    }
    interface UserPresent {
        void  user(UserEntity userEntity);
        void  userError(Throwable throwable);
    }
    /**
     * Unlike the rest, the error parameter is a TException. Only that type can be passed here, so
     * an arbitrary Throwable must be converted before this callback can receive it.
     */
    interface HomeTypePresent {
        void  homeInfo(HomePointEntity homePointEntity);
        void  homeError(TException throwable);
    }
    interface FindListPresent {
        void  findListInfo(List<FindEntity> list);
        void findListError(Throwable throwable);
    }
    interface FindDesPresent {
        void  findDesInfo(FindEntity findEntity);
        void findDesError(Throwable throwable);
    }
    interface HomeAdPresent {
        void  homeAdInfo(HomeAdEntity homeAdEntity);
        void homeAdError(Throwable throwable);

    }
    /**
     * Both this interface and OnLineListAudioPresent deliver List<CourseOnlineEntity>. Only the
     * method name tells an implementer of both which list arrived.
     */
    interface OnLineListCoursePresent {
        void  onLineListSuccess(List<CourseOnlineEntity> list);
        void onLineListError(Throwable throwable);
    }
    interface OnLineListAudioPresent {
        void  onLineListAudioSuccess(List<CourseOnlineEntity> list);
        void onLineListAudioError(Throwable throwable);
    }
    /**
     * QuestionPresent, QuestionHotPresent, QuestionNewPresent and QuestionFocusPresent all deliver
     * List<QuestionEntity>. Their distinct method names let one class route each list to its own
     * view.
     */
    interface QuestionPresent {
        void  onQuestionSuccess(List<QuestionEntity> list);
        void onQuestionError(Throwable throwable);
    }
    /**
     * Delivers a QuestionSizeEntity, whatever the parameter is called. AnswerSizePresent,
     * AnswerListSizePresent and PraiseListPresent instead deliver DraftSizeEntity.
     */
    interface QuestionFocusSizePresent {
        void  onQuestionSizeSuccess(QuestionSizeEntity draftSizeEntity);
        void onQuestionSizeError(Throwable throwable);
    }
    interface AnswerSizePresent {
        void  onAnswerSizeSuccess(DraftSizeEntity draftSizeEntity);
        void onAnswerSizeError(Throwable throwable);
    }
    interface QuestionHotPresent {
        void  onQuestionHotSuccess(List<QuestionEntity> list);
        void onQuestionHotError(Throwable throwable);
    }
    interface QuestionNewPresent {
        void  onQuestionNewSuccess(List<QuestionEntity> list);
        void onQuestionNewError(Throwable throwable);
    }
    interface QuestionFocusPresent {
        void  onQuestionFocusSuccess(List<QuestionEntity> list);
        void onQuestionFocusError(Throwable throwable);
    }
    interface QuestionInfoPresent {
        void  onQuestionInfoSuccess(QuestionEntity questionEntity);
        void onQuestionInfoError(Throwable throwable);
    }
    interface AnswerListPresent {
        void  onAnswerListSuccess(List<AnswerEntity> list);
        void onAnswerListError(Throwable throwable);
    }
    interface AnswerListSizePresent {
        void  onAnswerListSizeSuccess(DraftSizeEntity draftSizeEntity);
        void onAnswerListSizeError(Throwable throwable);
    }
    interface AnswerPresent {
        void  onAnswerSuccess(AnswerEntity answerEntity);
        void onAnswerError(Throwable throwable);
    }
    /**
     * This interface and the following boolean-result interfaces report only success or failure of
     * an action, with no returned data. Any updated state must be fetched through another
     * interface.
     */
    interface AttentionQuestionPresent {
        void  onAttentionQuestionSuccess(boolean result);
        void onAttentionQuestionError(Throwable throwable);
    }
    interface PraisePresent {
        void  onPraiseSuccess(boolean result);
        void onPraiseError(Throwable throwable);
    }
    interface CollectionSharePresent {
        void  onCollectionShareSuccess(boolean result);
        void onCollectionShareError(Throwable throwable);
    }
    interface DeleteQuestionPresent {
        void  onDeleteQuestionSuccess(boolean result);
        void onDeleteQuestionError(Throwable throwable);
    }
    interface CommentListPresent {
        void  onCommentListSuccess(List<CommentEntity> list);
        void onCommentListError(Throwable throwable);
    }
    interface CommentInfoPresent {
        void  onCommentInfoSuccess(CommentEntity commentEntity);
        void onCommentInfoError(Throwable throwable);
    }
    interface AttentionUserPresent {
        void  onAttentionUserSuccess(boolean result);
        void onAttentionUserError(Throwable throwable);
    }
    interface RemoveAnswerPresent {
        void  onRemoveAnswerSuccess(boolean result);
        void onRemoveAnswerError(Throwable throwable);
    }
    interface RemoveCommentPresent {
        void  onRemoveCommentSuccess(boolean result);
        void onRemoveCommentError(Throwable throwable);
    }
    /**
     * Delivers the same MyDynamicEntity as UserHomeInfoPresent.onUserHomeInfoSuccess, so both can
     * fill the same user-home display.
     */
    interface AnswerUserHomePresent {
        void  onAnswerUserHomeSuccess(MyDynamicEntity myDynamicEntity);
        void onAnswerUserHomeError(Throwable throwable);
    }
    interface PraiseListPresent {
        void  onPraiseListSuccess(DraftSizeEntity draftSizeEntity);
        void onPraiseListError(Throwable throwable);
    }
    interface FansOrAttentionPresent {
        void  onFansOrAttentionSuccess(FansOrAttentionSizeEntity fansOrAttentionSizeEntity);
        void onFansOrAttentionError(Throwable throwable);
    }
    interface QuestionStatusPresent {
        void  onQuestionStatusSuccess(QuestionStatusEntity questionStatusEntity);
        void onQuestionStatusError(Throwable throwable);
    }
    /**
     * Passes a raw String; any parsing or meaning of that text is left to the implementer.
     */
    interface StringPresent {
        void  onStringSuccess(String result);
        void onStringError(Throwable throwable);
    }
    /**
     * Hands over a single ShareEntity. The share list, local list, search list, applaud, collect
     * and attention-or-dynamic interfaces all hand over List<ShareEntity>.
     */
    interface ProvePresent {
        void  onProveSuccess(ShareEntity shareEntity);
        void onProveError(Throwable throwable);
    }
    interface ShareListPresent {
        void  onShareListSuccess(List<ShareEntity> shareEntityList);
        void onShareListError(Throwable throwable);
    }
    interface ShareLocalListPresent {
        void  onShareLocalListSuccess(List<ShareEntity> shareEntityList);
        void onShareLocalListError(Throwable throwable);
    }
    interface ShareSearchListPresent {
        void  onShareSearchListSuccess(List<ShareEntity> shareEntityList);
        void onShareSearchListError(Throwable throwable);
    }
    interface SearchUserListPresent {
        void  onSearchUserListSuccess(List<ShareUserEntity> shareUserEntityList);
        void onSearchUserListError(Throwable throwable);
    }
    interface ShareAttentionListPresent {
        void  onShareAttentionListSuccess(List<ShareAttentionEntity> shareAttentionEntityList);
        void onShareAttentionListError(Throwable throwable);
    }
    /**
     * ParentHeadPresent and ChildHeadPresent carry the same ParentUniversityHeadEntity type. The
     * method name is the only thing separating the two sources for an implementer of both.
     */
    interface ParentHeadPresent {
        void  onParentHeadSuccess(ParentUniversityHeadEntity parentUniversityHeadEntity);
        void onParentHeadError(Throwable throwable);
    }
    interface ChildHeadPresent {
        void  onChildHeadSuccess(ParentUniversityHeadEntity parentUniversityHeadEntity);
        void onChildHeadError(Throwable throwable);
    }
    interface RedeemOnlineCoursePresent {
        void  OnRedeemOnlineCourseSuccess(boolean result);
        void onRedeemOnlineCourseError(Throwable throwable);
    }
    interface OnlineBrowseHistory {
        void  onlineBrowseHistorySuccess(boolean result);
        void onlineBrowseHistoryError(Throwable throwable);
    }
    interface ExchangeCourseListPresent {
        void  onExchangeCourseListSuccess(List<RedeemCourseEntity> list);
        void onExchangeCourseListError(Throwable throwable);
    }
    interface MsgQuestionListPresent {
        void  onMsgQuestionListSuccess(List<MsgQuestionEntity> list);
        void onMsgQuestionListError(Throwable throwable);
    }
    /**
     * Replies and praise messages share ReplyMessageEntity. ReplyMessageListPresent and
     * PraiseMessageListPresent differ only in method names.
     */
    interface ReplyMessageListPresent {
        void  onReplyMsgListSuccess(List<ReplyMessageEntity> list);
        void onReplyMsgListError(Throwable throwable);
    }
    interface PraiseMessageListPresent {
        void  onPraiseMsgListSuccess(List<ReplyMessageEntity> list);
        void onPraiseMsgListError(Throwable throwable);
    }
    /**
     * Delivers one NewCommentEntity. DialogueListPresent below delivers a list of the same type
     * for a conversation.
     */
    interface NewCommentPresent {
        void  onNewCommentSuccess(NewCommentEntity newCommentEntity);
        void onNewCommentError(Throwable throwable);
    }
    interface DialogueListPresent {
        void  onDialogueListSuccess(List<NewCommentEntity> list);
        void onDialogueListError(Throwable throwable);
    }
    interface MsgNumPresent {
        void  onMsgNumSuccess(MsgNumEntity msgNumEntity);
        void onMsgNumError(Throwable throwable);
    }
    interface MsgSystemPresent {
        void  onMsgSystemSuccess(List<MsgSystemEntity> list);
        void onMsgSystemError(Throwable throwable);
    }
    /**
     * Despite the list wording, success carries a single TaskEntity, not a List.
     */
    interface TaskListPresent {
        void  onTaskListSuccess(TaskEntity taskEntity);
        void onTaskListError(Throwable throwable);
    }
    interface IntegralListPresent {
        void  onTIntegralListSuccess(List<IntegralDetailEntity> list);
        void onIntegralListError(Throwable throwable);
    }
    /**
     * IntegralInfoPresent and IntegralToCashPresent both deliver an IntegralUserEntity. This lets
     * a conversion result refresh the same display as a plain info query.
     */
    interface IntegralInfoPresent {
        void  onIntegralInfoSuccess(IntegralUserEntity integralUserEntity);
        void onIntegralInfoError(Throwable throwable);
    }
    interface IntegralSavePresent {
        void  onIntegralSaveSuccess(boolean result);
        void onIntegralSaveError(Throwable throwable);
    }
    interface IncomePresent {
        void  onIncomeSuccess(List<IncomeEntity> list);
        void onIncomeError(Throwable throwable);
    }
    interface SaveAuthUserPresent {
        void  saveAuthUserSuccess(boolean result);
        void saveAuthUserError(Throwable throwable);
    }
    interface DownUpdatePresent {
        void  onDownUpdateSuccess(DownUpdateEntity downUpdateEntity);
        void onDownUpdateError(Throwable throwable);
    }
    interface IntegralToCashPresent {
        void  onIntegralToCashSuccess(IntegralUserEntity IntegralUserEntity);
        void onIntegralToCashError(Throwable throwable);
    }
    interface AboutOurPresent {
        void  aboutOurSuccess(AboutOurEntity aboutOurEntity);
        void aboutOurError(Throwable throwable);
    }
    interface ScorePresentedPresent {
        void  onScorePresentedSuccess(boolean result);
        void onScorePresentedError(Throwable throwable);
    }
    interface GetAllTopicPresent {
        void  onAllTopicSuccess(List<TopicEntity> list);
        void onAllTopicError(Throwable throwable);
    }
    interface SearchTopicPresent {
        void  onSearchTopicSuccess(List<TopicEntity> list);
        void onSearchTopicError(Throwable throwable);
    }
    interface UserHomeInfoPresent {
        void  onUserHomeInfoSuccess(MyDynamicEntity myDynamicEntity);
        void onUserHomeInfoError(Throwable throwable);
    }
    interface UserHomeApplaudPresent {
        void  onUserHomeApplaudSuccess(List<ShareEntity> list);
        void onUserHomeApplaudError(Throwable throwable);
    }
    interface UserHomeCollectPresent {
        void  onUserHomeCollectSuccess(List<ShareEntity> list);
        void onUserHomeCollectError(Throwable throwable);
    }
    interface ShareTopicListPresent {
        void  onShareTopicListSuccess(List<TopicEntity> list);
        void onShareTopicListError(Throwable throwable);
    }
    interface ShareAttentionOrDynamicPresent {
        void  onShareAttentionOrDynamicSuccess(List<ShareEntity> list);
        void onShareAttentionOrDynamicError(Throwable throwable);
    }
    /**
     * The error parameter is named Throwable, the same as its type. Inside an implementation that
     * keeps the name, the name refers to the parameter, so the type has to be qualified as
     * java.lang.Throwable there.
     */
    interface GetDistrictDataPresent {
        void onGetDistrictDataSuccess(List<ParentTypeEntity> districtInfoList);
        void onGetDistrictDataError(Throwable Throwable);
    }
    /**
     * The amount arrives as a boxed Double, whose type admits null. Unboxing it into a double
     * without a check would throw NullPointerException if null is passed.
     */
    interface WithdrawPresent {
        void  onWithdrawSuccess(Double answerEntity);
        void onWithdrawError(Throwable throwable);
    }
    /**
     * Delivers the full list of WithdrawRecordEntity at once; there is no separate error-free
     * variant, so failures arrive through onWithdrawRecordError.
     */
    interface  WithdrawRecordPresent {
        void  onWithdrawRecordSuccess(List<WithdrawRecordEntity> list);
        void onWithdrawRecordError(Throwable throwable);
    }
}
