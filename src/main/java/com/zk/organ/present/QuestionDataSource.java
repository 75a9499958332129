/*
 * Connects the view layer to the shared repository for questions, answers, comments, praise and
 * follows. Each request method builds its parameters with RequestBuilder and passes an endpoint
 * path to the matching ZKRepositoryDataSource call. The subscription runs on the IO scheduler, and
 * results are delivered on the Android main thread. Views register one callback per result kind
 * through the setters, and each response goes to whatever callback that field holds when it
 * arrives; it is dropped if the field is null. The class is a lazily created singleton, so all
 * screens share these callback fields, and a setter call replaces whatever another screen
 * registered before.
 */
package com.zk.organ.present;

import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.DraftSizeEntity;
import com.zk.organ.trunk.entity.FansOrAttentionSizeEntity;
import com.zk.organ.trunk.entity.MyDynamicEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.entity.QuestionSizeEntity;
import com.zk.organ.trunk.entity.QuestionStatusEntity;
import com.zk.organ.trunk.util.RequestBuilder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问诊interface控制器
 */
public class QuestionDataSource implements QuestionDataSourceInterface {

    /**
     * The single shared instance, created by getInstance on first use and null until then.
     */
    private static QuestionDataSource instance;

    /**
     * Repository behind every request in this class. It is fetched once in the constructor and
     * never reassigned, so all calls go through the same ZKRepositoryDataSource object.
     */
    private final ZKRepositoryDataSource dataSource;

    /**
     * Fallback receiver for getQuestionList. It is used when the type is not hot, new or
     * attention, or when the callback for that type is unset. Like every callback field here, it
     * starts null and is read only at the moment a response or error arrives, not when the request
     * is made.
     */
    private ResultInterface.QuestionPresent questionResult;

    /**
     * Receives question lists only for type hot. When it is null, hot results fall through to
     * questionResult.
     */
    private ResultInterface.QuestionHotPresent questionHotResult;

    /**
     * Written by setAnswerListSizeResult and read only by getAnswerSizeList.
     */
    private ResultInterface.AnswerListSizePresent answerListSizeResult;

    /**
     * Shared by saveEditAnswer and getAnswerInfo, so one callback receives both saved answers and
     * fetched answer details through the same methods.
     */
    private ResultInterface.AnswerPresent answerPresent;

    /**
     * Receives question lists only for type new. When it is null, those lists go to questionResult
     * instead.
     */
    private ResultInterface.QuestionNewPresent questionNewResult;

    /**
     * Receives question lists only for type attention. When it is null, those lists go to
     * questionResult instead.
     */
    private ResultInterface.QuestionFocusPresent questionFocusResult;

    /**
     * Shared by getFocusQuestion, getQuestionSizeList and getQuestionSearchSizeList. All three
     * report through the same success and error methods, so a view that issues more than one of
     * these requests cannot tell the replies apart from the callback alone.
     */
    private ResultInterface.QuestionFocusSizePresent questionFocusSizeResult;

    /**
     * Receives both question details fetched by getQuestionInfo and the entity returned after
     * saveEditQuestion.
     */
    private ResultInterface.QuestionInfoPresent questionInfoResult;

    /**
     * Read only by getAnswerList.
     */
    private ResultInterface.AnswerListPresent answerListResult;

    /**
     * Receives the Boolean replies of both attentionQuestion and removeAttentionQuestion through
     * the same methods.
     */
    private ResultInterface.AttentionQuestionPresent attentionQuestionResult;

    /**
     * Receives the Boolean replies of both praise and removePraise through the same methods.
     */
    private ResultInterface.PraisePresent praiseResult;

    /**
     * Read only by deleteQuestion.
     */
    private ResultInterface.DeleteQuestionPresent deleteQuestionResult;

    /**
     * Read only by getCommentList.
     */
    private ResultInterface.CommentListPresent commentListResult;

    /**
     * Receives the CommentEntity that saveCommentInfo gets back from comment/comment.
     */
    private ResultInterface.CommentInfoPresent commentInfoResult;

    /**
     * Read only by attentionUser, whatever flag value that call was given.
     */
    private ResultInterface.AttentionUserPresent attentionUserResult;

    /**
     * Read only by removeAnswer.
     */
    private ResultInterface.RemoveAnswerPresent removeAnswerResult;

    /**
     * Read only by removeComment.
     */
    private ResultInterface.RemoveCommentPresent removeCommentResult;

    /**
     * Read only by getAnswerUserHome, which hands it a MyDynamicEntity.
     */
    private ResultInterface.AnswerUserHomePresent answerUserHomeResult;

    /**
     * Read only by getPraiseList, which hands it a DraftSizeEntity.
     */
    private ResultInterface.PraiseListPresent praiseListResult;

    /**
     * Read only by getFansOrAttentionList.
     */
    private ResultInterface.FansOrAttentionPresent fansOrAttentionResult;

    /**
     * Read only by getQuestionStatus.
     */
    private ResultInterface.QuestionStatusPresent questionStatusResult;

    /**
     * Holds a StringPresent, so getPraiseStatus passes the raw string reply through without
     * converting it to an entity.
     */
    private ResultInterface.StringPresent praiseStatusResult;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Callback fields set through one reference are therefore visible to every other caller.
     */
    public static QuestionDataSource getInstance() {
        if (instance == null) {
            instance = new QuestionDataSource();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance. The repository is bound here once, before
     * any request method can run.
     */
    private QuestionDataSource() {
        dataSource = ZKRepositoryDataSource.getInstance();
    }

    /**
     * 问诊列表返回值
     *
     * @param presentResult view层实现回调
     */
    public void setQuestionResult(ResultInterface.QuestionPresent presentResult) {
        questionResult = presentResult;
    }

    /**
     * 热门问诊返回值
     *
     * @param presentResult view层实现回调
     */
    public void setQuestionHotResult(
            ResultInterface.QuestionHotPresent presentResult) {
        questionHotResult = presentResult;
    }

    /**
     * 获取用户回答的数量列表
     *
     * @param presentResult view层实现回调
     */
    public void setAnswerListSizeResult(
            ResultInterface.AnswerListSizePresent presentResult) {
        answerListSizeResult = presentResult;
    }

    /**
     * Registers the callback used by both saveEditAnswer and getAnswerInfo. Passing null makes
     * both discard their replies and errors.
     */
    public void setAnswerResult(ResultInterface.AnswerPresent presentResult) {
        answerPresent = presentResult;
    }

    /**
     * 最新问诊返回值
     *
     * @param presentResult view层实现回调
     */
    public void setQuestionNewResult(
            ResultInterface.QuestionNewPresent presentResult) {
        questionNewResult = presentResult;
    }

    /**
     * 关注问诊返回值
     *
     * @param presentResult view层实现回调
     */
    public void setQuestionFocusResult(
            ResultInterface.QuestionFocusPresent presentResult) {
        questionFocusResult = presentResult;
    }

    /**
     * 关注用户的问诊数量返回值
     *
     * @param presentResult view层实现回调
     */
    public void setQuestionFocusSizeResult(
            ResultInterface.QuestionFocusSizePresent presentResult) {
        questionFocusSizeResult = presentResult;
    }

    /**
     * 根据ID获取问诊详情返回值
     *
     * @param presentResult view层实现回调
     */
    public void setQuestionInfoResult(
            ResultInterface.QuestionInfoPresent presentResult) {
        questionInfoResult = presentResult;
    }

    /**
     * 获取问诊的回答列表返回值
     *
     * @param presentResult view层实现回调
     */
    public void setAnswerListResult(
            ResultInterface.AnswerListPresent presentResult) {
        answerListResult = presentResult;
    }

    /**
     * 关注问诊返回值
     *
     * @param presentResult view层实现回调
     */
    public void setAttentionQuestionResult(
            ResultInterface.AttentionQuestionPresent presentResult) {
        attentionQuestionResult = presentResult;
    }

    /**
     * 点赞返回值
     *
     * @param presentResult view层实现回调
     */
    public void setPraiseResult(ResultInterface.PraisePresent presentResult) {
        praiseResult = presentResult;
    }

    /**
     * 删除问诊返回值
     *
     * @param presentResult view层实现回调
     */
    public void setDeleteQuestionResult(
            ResultInterface.DeleteQuestionPresent presentResult) {
        deleteQuestionResult = presentResult;
    }

    /**
     * 获取评论列表返回值
     *
     * @param presentResult view层实现回调
     */
    public void setCommentListResult(
            ResultInterface.CommentListPresent presentResult) {
        commentListResult = presentResult;
    }

    /**
     * 保存评论返回值
     *
     * @param presentResult view层实现回调
     */
    public void setCommentInfoResult(
            ResultInterface.CommentInfoPresent presentResult) {
        commentInfoResult = presentResult;
    }

    /**
     * 关注用户返回值
     *
     * @param presentResult view层实现回调
     */
    public void setAttentionUserResult(
            ResultInterface.AttentionUserPresent presentResult) {
        attentionUserResult = presentResult;
    }

    /**
     * 移除回答返回值
     *
     * @param presentResult view层实现回调
     */
    public void setRemoveAnswerResult(
            ResultInterface.RemoveAnswerPresent presentResult) {
        removeAnswerResult = presentResult;
    }

    /**
     * 移除评论
     *
     * @param presentResult view层实现回调
     */
    public void setRemoveCommentResult(
            ResultInterface.RemoveCommentPresent presentResult) {
        removeCommentResult = presentResult;
    }

    /**
     * 用户动态主页返回值
     *
     * @param presentResult view层实现回调
     */
    public void setAnswerUserHomeResult(
            ResultInterface.AnswerUserHomePresent presentResult) {
        answerUserHomeResult = presentResult;
    }

    /**
     * 获取所有收到的赞
     *
     * @param presentResult view层实现回调
     */
    public void setPraiseListResult(
            ResultInterface.PraiseListPresent presentResult) {
        praiseListResult = presentResult;
    }

    /**
     * 关注粉丝列表
     *
     * @param presentResult view层实现回调
     */
    public void setFansOrAttentionResult(
            ResultInterface.FansOrAttentionPresent presentResult) {
        fansOrAttentionResult = presentResult;
    }

    /**
     * Registers the callback for getQuestionStatus. Passing null makes its replies and errors go
     * nowhere beyond the base subscriber handling.
     */
    public void setQuestionStatusResult(
            ResultInterface.QuestionStatusPresent presentResult) {
        questionStatusResult = presentResult;
    }

    /**
     * 获取赞的状态
     *
     * @param presentResult view层实现回调
     */
    public void setPraiseStatusResult(ResultInterface.StringPresent presentResult) {
        praiseStatusResult = presentResult;
    }

    /**
     * Fetches one page of questions from questions/list, filtered by type and title and paged by
     * offset and limit, then routes the list by type. The work is subscribed on the IO scheduler
     * and delivered on the main thread, so callbacks may update views directly.
     */
    @Override
    public void getQuestionList(String type, String title, Integer offset, Integer limit) {
        // The endpoint path string is the only thing that selects the server call. The same
        // repository method shape, a path plus a built request, is used by every method in this
        // class.
        dataSource.getQuestionList(
                "questions/list",
                RequestBuilder.newBuilder()
                        .type(type)
                        .title(title)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<QuestionEntity>>() {
                    @Override
                    public void onNext(List<QuestionEntity> entities) {
                        // The base handling runs before the dispatch. Example: type "hot" with
                        // questionHotResult set reaches only onQuestionHotSuccess. Type "hot" with
                        // it unset, or any other type such as "all", reaches onQuestionSuccess,
                        // and if questionResult is also null the list is dropped. type.equals is
                        // called on the captured argument, so a null type throws
                        // NullPointerException here when the reply arrives, not when the request
                        // is issued.
                        super.onNext(entities);
                        // Falls through to the general callback when the type-specific one is missing
                        if (type.equals("hot") && questionHotResult != null) {
                            questionHotResult.onQuestionHotSuccess(entities);
                        } else if (type.equals("new") && questionNewResult != null) {
                            questionNewResult.onQuestionNewSuccess(entities);
                        } else if (type.equals("attention") && questionFocusResult != null) {
                            questionFocusResult.onQuestionFocusSuccess(entities);
                        } else if (questionResult != null) {
                            questionResult.onQuestionSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors follow the same routing as successes, so a view that receives a
                        // type's lists also receives its failures. An unset type-specific callback
                        // hands the error to questionResult, just as it does for data.
                        if (type.equals("hot") && questionHotResult != null) {
                            questionHotResult.onQuestionHotError(e);
                        } else if (type.equals("new") && questionNewResult != null) {
                            questionNewResult.onQuestionNewError(e);
                        } else if (type.equals("attention") && questionFocusResult != null) {
                            questionFocusResult.onQuestionFocusError(e);
                        } else if (questionResult != null) {
                            questionResult.onQuestionError(e);
                        }
                    }
                });
    }

    /**
     * Requests one page of the questions followed by userId from questions/listByUserAttetion. The
     * reply is a QuestionSizeEntity rather than a bare list, and it is reported through
     * questionFocusSizeResult.
     */
    @Override
    public void getFocusQuestion(String userId, Integer offset, Integer limit) {
        dataSource.getQuestionSizeInfo(
                "questions/listByUserAttetion",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<QuestionSizeEntity>() {
                    @Override
                    public void onNext(QuestionSizeEntity entities) {
                        super.onNext(entities);
                        // A null callback drops the entity. Nothing is stored for a callback
                        // registered later, so the view must register before the reply can arrive.
                        if (questionFocusSizeResult != null) {
                            questionFocusSizeResult.onQuestionSizeSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (questionFocusSizeResult != null) {
                            questionFocusSizeResult.onQuestionSizeError(e);
                        }
                    }
                });
    }

    /**
     * Same flow as getFocusQuestion, but against questions/listByUserId, and with primitive offset
     * and limit so neither can be null. The reply lands in the same callback as the
     * followed-questions request.
     */
    @Override
    public void getQuestionSizeList(String userId, int offset, int limit) {
        dataSource.getQuestionSizeInfo(
                "questions/listByUserId",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<QuestionSizeEntity>() {
                    @Override
                    public void onNext(QuestionSizeEntity entities) {
                        // Unlike getFocusQuestion, this onNext hands the entity straight to the
                        // callback without calling super.onNext first.
                        if (questionFocusSizeResult != null) {
                            questionFocusSizeResult.onQuestionSizeSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (questionFocusSizeResult != null) {
                            questionFocusSizeResult.onQuestionSizeError(e);
                        }
                    }
                });
    }

    /**
     * Searches questions by title through questions/search, with the same paging and the same
     * callback as the two methods above. No user id is sent.
     */
    @Override
    public void getQuestionSearchSizeList(String title, int offset, int limit) {
        dataSource.getQuestionSizeInfo(
                "questions/search",
                RequestBuilder.newBuilder()
                        .title(title)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<QuestionSizeEntity>() {
                    @Override
                    public void onNext(QuestionSizeEntity entities) {
                        // Like getQuestionSizeList, this goes to the callback without a
                        // super.onNext call. A search reply and a per-user list reply both arrive
                        // as onQuestionSizeSuccess.
                        if (questionFocusSizeResult != null) {
                            questionFocusSizeResult.onQuestionSizeSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (questionFocusSizeResult != null) {
                            questionFocusSizeResult.onQuestionSizeError(e);
                        }
                    }
                });
    }

    /**
     * Asks answer/judgeAnswer about questionId on behalf of loginUserId, and passes the resulting
     * QuestionStatusEntity to questionStatusResult.
     */
    @Override
    public void getQuestionStatus(String loginUserId, String questionId) {
        dataSource.getQuestionStatus(
                "answer/judgeAnswer",
                RequestBuilder.newBuilder()
                        .loginUserId(loginUserId)
                        .questionId(questionId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<QuestionStatusEntity>() {
                    @Override
                    public void onNext(QuestionStatusEntity entities) {
                        if (questionStatusResult != null) {
                            questionStatusResult.onQuestionStatusSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (questionStatusResult != null) {
                            questionStatusResult.onQuestionStatusError(e);
                        }
                    }
                });
    }

    /**
     * Asks applaud/judgeIsApplaud about the item typeId for loginUserId. The reply is a plain
     * string, passed unchanged to praiseStatusResult, so the view decides how to read it.
     */
    @Override
    public void getPraiseStatus(String loginUserId, String typeId) {
        dataSource.getPraiseStatus(
                "applaud/judgeIsApplaud",
                RequestBuilder.newBuilder()
                        .loginUserId(loginUserId)
                        .typeId(typeId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String entities) {
                        if (praiseStatusResult != null) {
                            praiseStatusResult.onStringSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (praiseStatusResult != null) {
                            praiseStatusResult.onStringError(e);
                        }
                    }
                });
    }

    /**
     * Loads one question by id from questions/getQuestionInfo, sending userId with it. The entity
     * goes to questionInfoResult, the same callback that saveEditQuestion uses.
     */
    @Override
    public void getQuestionInfo(String id, String userId) {
        dataSource.getQuestionInfo(
                "questions/getQuestionInfo",
                RequestBuilder.newBuilder()
                        .id(id)
                        .userId(userId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<QuestionEntity>() {
                    @Override
                    public void onNext(QuestionEntity entities) {
                        super.onNext(entities);
                        if (questionInfoResult != null) {
                            questionInfoResult.onQuestionInfoSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (questionInfoResult != null) {
                            questionInfoResult.onQuestionInfoError(e);
                        }
                    }
                });
    }

    /**
     * Loads one page of answers for questionId from answer/list. type, userId and id are forwarded
     * unchanged as request fields, and the list goes to answerListResult.
     */
    @Override
    public void getAnswerList(String questionId, String type, String userId, String id, int offset, int limit) {
        dataSource.getAnswerList(
                "answer/list",
                RequestBuilder.newBuilder()
                        .questionId(questionId)
                        .id(id)
                        .type(type)
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<AnswerEntity>>() {
                    @Override
                    public void onNext(List<AnswerEntity> entities) {
                        // The whole page is handed over as received. An empty list still reaches
                        // onAnswerListSuccess, so the view has to treat an empty page as the end
                        // of paging itself.
                        super.onNext(entities);
                        if (answerListResult != null) {
                            answerListResult.onAnswerListSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (answerListResult != null) {
                            answerListResult.onAnswerListError(e);
                        }
                    }
                });
    }

    /**
     * Follows a question by posting userId and questionId to attention/question. The Boolean reply
     * goes to attentionQuestionResult.
     */
    @Override
    public void attentionQuestion(String userId, String questionId) {
        dataSource.doPostBoolean(
                "attention/question",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .questionId(questionId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (attentionQuestionResult != null) {
                            attentionQuestionResult.onAttentionQuestionSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (attentionQuestionResult != null) {
                            attentionQuestionResult.onAttentionQuestionError(e);
                        }
                    }
                });
    }

    /**
     * Unfollows through attention/questionEsc, and reports through the same callback and the same
     * success method as attentionQuestion. The view must remember which action it sent in order to
     * read the Boolean correctly.
     */
    @Override
    public void removeAttentionQuestion(String userId, String questionId) {
        dataSource.doPostBoolean(
                "attention/questionEsc",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .questionId(questionId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (attentionQuestionResult != null) {
                            attentionQuestionResult.onAttentionQuestionSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (attentionQuestionResult != null) {
                            attentionQuestionResult.onAttentionQuestionError(e);
                        }
                    }
                });
    }

    /**
     * Posts a praise to applaud/save for the item typeId of kind type. Unlike removePraise, it
     * also sends questionId. Both methods report through praiseResult.
     */
    @Override
    public void praise(String userId, String type, String typeId, String questionId) {
        dataSource.doPostBoolean(
                "applaud/save",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .type(type)
                        .typeId(typeId)
                        .questionId(questionId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (praiseResult != null) {
                            praiseResult.onPraiseSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (praiseResult != null) {
                            praiseResult.onPraiseError(e);
                        }
                    }
                });
    }

    /**
     * Withdraws a praise through applaud/remove using only userId, type and typeId. The Boolean
     * reply reaches onPraiseSuccess, the same method praise uses, so a true value alone does not
     * show which action succeeded.
     */
    @Override
    public void removePraise(String userId, String type, String typeId) {
        dataSource.doPostBoolean(
                "applaud/remove",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .type(type)
                        .typeId(typeId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (praiseResult != null) {
                            praiseResult.onPraiseSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (praiseResult != null) {
                            praiseResult.onPraiseError(e);
                        }
                    }
                });
    }

    /**
     * Saves a new or edited question to questions/question, sending the text fields, the topics
     * array and the image list in one request. It reuses the repository's getQuestionInfo call
     * because the reply is also a QuestionEntity, so the saved question reaches questionInfoResult
     * the same way a fetched one does.
     */
    @Override
    public void saveEditQuestion(String id, String userId, String remark, String text, String title, String[] topics, List<QuestionRemarkImgEntity> remarkImgs) {
        dataSource.getQuestionInfo(
                "questions/question",
                RequestBuilder.newBuilder()
                        .id(id)
                        .userId(userId)
                        .remark(remark)
                        .text(text)
                        .title(title)
                        .topics(topics)
                        .list(remarkImgs)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<QuestionEntity>() {
                    @Override
                    public void onNext(QuestionEntity entities) {
                        // A screen that registered questionInfoResult to show details will also
                        // receive this save reply. Both arrive through onQuestionInfoSuccess.
                        super.onNext(entities);
                        if (questionInfoResult != null) {
                            questionInfoResult.onQuestionInfoSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (questionInfoResult != null) {
                            questionInfoResult.onQuestionInfoError(e);
                        }
                    }
                });
    }

    /**
     * Deletes the question with this id through questions/delete and passes the Boolean reply to
     * deleteQuestionResult.
     */
    @Override
    public void deleteQuestion(String id) {
        dataSource.doPostBoolean(
                "questions/delete",
                RequestBuilder.newBuilder()
                        .id(id)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (deleteQuestionResult != null) {
                            deleteQuestionResult.onDeleteQuestionSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (deleteQuestionResult != null) {
                            deleteQuestionResult.onDeleteQuestionError(e);
                        }
                    }
                });
    }

    /**
     * Loads one page of comments under parentId from comment/list. flag and userId are forwarded
     * unchanged, and the list goes to commentListResult.
     */
    @Override
    public void getCommentList(String parentId, String flag, String userId, int offset, int limit) {
        dataSource.getCommentList(
                "comment/list",
                RequestBuilder.newBuilder()
                        .parentId(parentId)
                        .flag(flag)
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CommentEntity>>() {
                    @Override
                    public void onNext(List<CommentEntity> entities) {
                        super.onNext(entities);
                        if (commentListResult != null) {
                            commentListResult.onCommentListSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (commentListResult != null) {
                            commentListResult.onCommentListError(e);
                        }
                    }
                });
    }

    /**
     * Saves an answer to answer/answer with its content, status, text and image list, all in one
     * request. The returned AnswerEntity goes to answerPresent, the callback shared with
     * getAnswerInfo.
     */
    @Override
    public void saveEditAnswer(String id, String userId, String questionId, String content, String status, String text, List<QuestionRemarkImgEntity> remarkImgs) {
        dataSource.getAnswer(
                "answer/answer",
                RequestBuilder.newBuilder()
                        .id(id)
                        .userId(userId)
                        .questionId(questionId)
                        .content(content)
                        .status(status)
                        .text(text)
                        .list(remarkImgs)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<AnswerEntity>() {
                    @Override
                    public void onNext(AnswerEntity entities) {
                        super.onNext(entities);
                        // Because answerPresent also serves getAnswerInfo, a save reply and a
                        // fetch reply are indistinguishable here. A screen issuing both must track
                        // which one it is waiting for.
                        if (answerPresent != null) {
                            answerPresent.onAnswerSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (answerPresent != null) {
                            answerPresent.onAnswerError(e);
                        }
                    }
                });
    }

    /**
     * Removes answer id of questionId through answer/remove and reports the Boolean reply to
     * removeAnswerResult.
     */
    @Override
    public void removeAnswer(String questionId, String id) {
        dataSource.doPostBoolean(
                "answer/remove",
                RequestBuilder.newBuilder()
                        .questionId(questionId)
                        .id(id)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (removeAnswerResult != null) {
                            removeAnswerResult.onRemoveAnswerSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (removeAnswerResult != null) {
                            removeAnswerResult.onRemoveAnswerError(e);
                        }
                    }
                });
    }

    /**
     * Loads one answer by id from answer/getAnswerInfo, sending userId with it. It uses the same
     * repository call and the same callback as saveEditAnswer.
     */
    @Override
    public void getAnswerInfo(String id, String userId) {
        dataSource.getAnswer(
                "answer/getAnswerInfo",
                RequestBuilder.newBuilder()
                        .id(id)
                        .userId(userId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<AnswerEntity>() {
                    @Override
                    public void onNext(AnswerEntity entities) {
                        super.onNext(entities);
                        if (answerPresent != null) {
                            answerPresent.onAnswerSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (answerPresent != null) {
                            answerPresent.onAnswerError(e);
                        }
                    }
                });

    }

    /**
     * Posts a comment to comment/comment, including parentId and the user it replies to, by both
     * id and name. The stored CommentEntity goes to commentInfoResult.
     */
    @Override
    public void saveCommentInfo(String id, String parentId, String userId, String remark, String toUserId, String toUserName) {
        dataSource.saveCommentInfo(
                "comment/comment",
                RequestBuilder.newBuilder()
                        .id(id)
                        .parentId(parentId)
                        .userId(userId)
                        .remark(remark)
                        .toUserId(toUserId)
                        .toUserName(toUserName)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CommentEntity>() {
                    @Override
                    public void onNext(CommentEntity entities) {
                        super.onNext(entities);
                        if (commentInfoResult != null) {
                            commentInfoResult.onCommentInfoSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (commentInfoResult != null) {
                            commentInfoResult.onCommentInfoError(e);
                        }
                    }
                });
    }

    /**
     * Removes comment id through comment/remove, forwarding type unchanged. The Boolean reply goes
     * to removeCommentResult.
     */
    @Override
    public void removeComment(String id, String type) {
        dataSource.doPostBoolean(
                "comment/remove",
                RequestBuilder.newBuilder()
                        .id(id)
                        .type(type)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (removeCommentResult != null) {
                            removeCommentResult.onRemoveCommentSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (removeCommentResult != null) {
                            removeCommentResult.onRemoveCommentError(e);
                        }
                    }
                });
    }

    /**
     * Posts userId and otherUserId to attention/user, with flag forwarded unchanged. Every flag
     * value reports through attentionUserResult with the same methods.
     */
    @Override
    public void attentionUser(String userId, String otherUserId, String flag) {
        dataSource.doPostBoolean(
                "attention/user",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .otherUserId(otherUserId)
                        .flag(flag)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean entities) {
                        super.onNext(entities);
                        if (attentionUserResult != null) {
                            attentionUserResult.onAttentionUserSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (attentionUserResult != null) {
                            attentionUserResult.onAttentionUserError(e);
                        }
                    }
                });
    }

    /**
     * Loads one page of the dynamic home of userId from user/dynamicHome, sending loginUserId with
     * it. The resulting MyDynamicEntity goes to answerUserHomeResult.
     */
    @Override
    public void getAnswerUserHome(String userId, String loginUserId, int offset, int limit) {
        dataSource.userDynamicHome(
                "user/dynamicHome",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .loginUserId(loginUserId)
                        .limit(limit)
                        .offset(offset)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<MyDynamicEntity>() {
                    @Override
                    public void onNext(MyDynamicEntity entities) {
                        super.onNext(entities);
                        if (answerUserHomeResult != null) {
                            answerUserHomeResult.onAnswerUserHomeSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (answerUserHomeResult != null) {
                            answerUserHomeResult.onAnswerUserHomeError(e);
                        }
                    }
                });
    }

    /**
     * Loads one page of the answers of userId, filtered by status, from answer/listByUserId. The
     * reply is a DraftSizeEntity and goes to answerListSizeResult.
     */
    @Override
    public void getAnswerSizeList(String userId, String status, int offset, int limit) {
        dataSource.getAnswerSizeList(
                "answer/listByUserId",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .status(status)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<DraftSizeEntity>() {
                    @Override
                    public void onNext(DraftSizeEntity entities) {
                        super.onNext(entities);
                        if (answerListSizeResult != null) {
                            answerListSizeResult.onAnswerListSizeSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (answerListSizeResult != null) {
                            answerListSizeResult.onAnswerListSizeError(e);
                        }
                    }
                });
    }

    /**
     * Loads one page for userId from answer/listByApplaud. The reply is also a DraftSizeEntity,
     * but it goes to praiseListResult rather than answerListSizeResult, so the two pages never
     * share a callback.
     */
    @Override
    public void getPraiseList(String userId, int offset, int limit) {
        dataSource.getPraiseList(
                "answer/listByApplaud",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<DraftSizeEntity>() {
                    @Override
                    public void onNext(DraftSizeEntity entities) {
                        super.onNext(entities);
                        if (praiseListResult != null) {
                            praiseListResult.onPraiseListSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (praiseListResult != null) {
                            praiseListResult.onPraiseListError(e);
                        }
                    }
                });
    }

    /**
     * Loads one page from attention/listUserAttention for userId, with loginUserId and type
     * forwarded unchanged. The FansOrAttentionSizeEntity goes to fansOrAttentionResult.
     */
    @Override
    public void getFansOrAttentionList(String userId, String loginUserId, String type, int offset, int limit) {
        dataSource.getFansOrAttentionList(
                "attention/listUserAttention",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .loginUserId(loginUserId)
                        .type(type)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<FansOrAttentionSizeEntity>() {
                    @Override
                    public void onNext(FansOrAttentionSizeEntity entities) {
                        super.onNext(entities);
                        if (fansOrAttentionResult != null) {
                            fansOrAttentionResult.onFansOrAttentionSuccess(entities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in every request here, the base onError runs before the callback.
                        // With fansOrAttentionResult null, the base handling is the only reaction
                        // to the failure.
                        super.onError(e);
                        if (fansOrAttentionResult != null) {
                            fansOrAttentionResult.onFansOrAttentionError(e);
                        }
                    }
                });
    }
}
