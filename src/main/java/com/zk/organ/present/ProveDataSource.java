/*
 * Sends share requests through the shared ZKRepositoryDataSource and hands each reply to a
 * listener registered beforehand. The requests cover saving and fetching shares, likes, comments,
 * user search, topics, follows and favourites. Callers get the single instance, register the
 * listener slot they need with its setter, then call a request method. Every request method builds
 * its parameters with RequestBuilder, names a server path, subscribes on the io scheduler and
 * delivers onNext or onError on the Android main thread. A reply for a slot with no listener is
 * dropped, and because slots are shared fields, only the most recently registered listener of each
 * kind hears back.
 */
package com.zk.organ.present;

import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.DraftSizeEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareAttentionEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.ShareUserEntity;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.util.RequestBuilder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ProveDataSourceInterface by turning each call into one repository request; the class
 * keeps no reply data itself, only the listener references below.
 */
public class ProveDataSource implements ProveDataSourceInterface {

    /**
     * Listener slots, one per kind of result. Each starts null and is filled only through its
     * setter. Each is read inside the subscriber when the reply arrives, not when the request
     * starts, so a listener swapped in while a request is in flight receives that request's
     * result.
     */
    private ResultInterface.ProvePresent provePresent;
    private ResultInterface.ShareListPresent shareListResult;
    private ResultInterface.RContentPresenter presenter;
    private ResultInterface.ShareLocalListPresent shareLocalListResult;
    private ResultInterface.ShareSearchListPresent shareSearchListResult;
    private ResultInterface.PraisePresent praiseResult;
    private ResultInterface.CommentInfoPresent commentInfoPresent;
    private ResultInterface.CommentListPresent commentListPresent;
    private ResultInterface.SearchUserListPresent searchUserListResult;
    private ResultInterface.AnswerListSizePresent answerListSizePresent;
    private ResultInterface.ShareAttentionListPresent shareAttentionListResult;
    private ResultInterface.GetAllTopicPresent allTopicResult;
    private ResultInterface.SearchTopicPresent searchTopicResult;
    private ResultInterface.ShareTopicListPresent shareTopicListResult;
    private ResultInterface.ShareAttentionOrDynamicPresent shareAttentionOrDynamicResult;
    private ResultInterface.CollectionSharePresent collectionResult;

    /**
     * Repository that performs the requests; it is taken from its own singleton once, in the
     * constructor, so every call here goes through that same object.
     */
    private ZKRepositoryDataSource dataSource;

    /**
     * Lazily created single instance; listeners registered on it stay referenced here until a
     * setter replaces them, for example with null.
     */
    private static ProveDataSource instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private ProveDataSource() {
        dataSource = ZKRepositoryDataSource.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so listener
     * registrations made by one caller are seen by every other caller.
     */
    public static ProveDataSource getInstance() {
        if (instance == null) {
            instance = new ProveDataSource();
        }
        return instance;
    }

    /**
     * Both addEditProve and getProveInfo deliver to this listener through the same onProveSuccess
     * and onProveError, so it cannot tell a save reply from a detail reply by callback alone;
     * passing null stops delivery.
     */
    public void setResultParent(ResultInterface.ProvePresent provePresent) {
        this.provePresent = provePresent;
    }

    /**
     * Fallback listener for getProveList and the only listener for getListByShareId.
     */
    public void setShareListResult(ResultInterface.ShareListPresent shareListResult) {
        this.shareListResult = shareListResult;
    }

    /**
     * Receives delete outcomes from both removeCommentOrReply and removeShare via isDelResult and
     * isDelError.
     */
    public void setSharePresent(ResultInterface.RContentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Used by getProveList only when classify is "nearby"; if unset, nearby results fall through
     * to the share-list listener.
     */
    public void setShareLocalListResult(ResultInterface.ShareLocalListPresent shareLocalListResult) {
        this.shareLocalListResult = shareLocalListResult;
    }

    /**
     * Used by getProveList only when classify is "search"; if unset, search results fall through
     * to the later branches.
     */
    public void setShareSearchListResult(ResultInterface.ShareSearchListPresent shareSearchListResult) {
        this.shareSearchListResult = shareSearchListResult;
    }

    public void setCommentInfoPresent(ResultInterface.CommentInfoPresent commentInfoPresent) {
        this.commentInfoPresent = commentInfoPresent;
    }

    public void setCommentListPresent(ResultInterface.CommentListPresent commentListPresent) {
        this.commentListPresent = commentListPresent;
    }

    public void setPraiseResult(ResultInterface.PraisePresent praiseResult) {
        this.praiseResult = praiseResult;
    }

    public void setSearchUserListResult(ResultInterface.SearchUserListPresent searchUserListResult) {
        this.searchUserListResult = searchUserListResult;
    }

    public void setShareAttentionListResult(ResultInterface.ShareAttentionListPresent shareAttentionListResult) {
        this.shareAttentionListResult = shareAttentionListResult;
    }

    /**
     * Receives the DraftSizeEntity from getProveDraftList through onAnswerListSizeSuccess or
     * onAnswerListSizeError.
     */
    public void setAnswerListSizePresentResult(ResultInterface.AnswerListSizePresent answerListSizePresent) {
        this.answerListSizePresent = answerListSizePresent;
    }

    public void setAllTopicResult(ResultInterface.GetAllTopicPresent allTopicResult) {
        this.allTopicResult = allTopicResult;
    }

    public void setSearchTopicResult(ResultInterface.SearchTopicPresent searchTopicResult) {
        this.searchTopicResult = searchTopicResult;
    }

    public void setCollectionResult(ResultInterface.CollectionSharePresent collectionResult) {
        this.collectionResult = collectionResult;
    }

    public void setShareTopicListResult(ResultInterface.ShareTopicListPresent shareTopicListResult) {
        this.shareTopicListResult = shareTopicListResult;
    }

    public void setShareAttentionOrDynamicResult(ResultInterface.ShareAttentionOrDynamicPresent shareAttentionOrDynamicResult) {
        this.shareAttentionOrDynamicResult = shareAttentionOrDynamicResult;
    }

    /**
     * Saves a share through share/save and reports the returned ShareEntity to provePresent; id,
     * status, both classify values, the tag flag and the picture list all travel in the one
     * request body.
     */
    @Override
    public void addEditProve(String id, String userId, String content, String classify, String lng, String lat, String status,List<FileCloudEntity> sharePicList,String classifyTwo,String isNewTag) {
        // subscribeOn moves the subscription to the Observable from doShareInfo onto the io
        // scheduler wherever it sits in the chain, and observeOn moves onNext and onError onto the
        // Android main thread so listeners may touch views. The Subscription that subscribe
        // returns is not kept, so the request cannot be cancelled from this class.
        dataSource.doShareInfo("share/save",
                RequestBuilder.newBuilder()
                        .id(id)
                        .userId(userId)
                        .content(content)
                        .classify(classify)
                        .lng(lng)
                        .lat(lat)
                        .status(status)
                        .classifyTwo(classifyTwo)
                        .isNewTag(isNewTag)
                        .sharePicList(sharePicList)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ShareEntity>() {
                    // The base subscriber's onNext runs first, then the result goes to whichever
                    // listener is registered at this moment, if any.
                    @Override
                    public void onNext(ShareEntity shareEntity) {
                        super.onNext(shareEntity);
                        if (provePresent != null) {
                            provePresent.onProveSuccess(shareEntity);
                        }
                    }

                    // Errors take the same route as results: base handling first, then
                    // onProveError on the current listener, if one is set.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (provePresent != null) {
                            provePresent.onProveError(e);
                        }
                    }
                });
    }

    /**
     * Fetches a page of shares from share/listByClassify; offset and limit page the list, and
     * classify both goes to the server and picks which listener receives the reply.
     */
    @Override
    public void getProveList(final String classify, String loginUserId, String lng, String lat, String content, int offset, int limit, String tag) {
        dataSource.getShareList("share/listByClassify",
                RequestBuilder.newBuilder()
                        .classify(classify)
                        .loginUserId(loginUserId)
                        .lng(lng)
                        .lat(lat)
                        .content(content)
                        .offset(offset)
                        .limit(limit)
                        .tag(tag)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ShareEntity>>() {
                    // classify is declared final because this anonymous subscriber captures it and
                    // reads it only when the reply arrives.
                    @Override
                    public void onNext(List<ShareEntity> shareEntities) {
                        super.onNext(shareEntities);
                        // Routing tests the search slot, then the nearby slot, then the general
                        // list. Example: classify "search" with no search listener fails the first
                        // test, then fails "nearby".equals("search"), and lands in
                        // shareListResult. A null classify matches neither literal, since equals
                        // is called on the constant, and also goes to shareListResult.
                        if (shareSearchListResult != null && "search".equals(classify)) {
                            shareSearchListResult.onShareSearchListSuccess(shareEntities);
                        } else if (shareLocalListResult != null && "nearby".equals(classify)) {
                            shareLocalListResult.onShareLocalListSuccess(shareEntities);
                        } else if (shareListResult != null) {
                            shareListResult.onShareListSuccess(shareEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors use exactly the same tests as results, so for a given classify
                        // and set of listeners, success and failure reach the same listener.
                        if (shareSearchListResult != null && "search".equals(classify)) {
                            shareSearchListResult.onShareSearchListError(e);
                        } else if (shareLocalListResult != null && "nearby".equals(classify)) {
                            shareLocalListResult.onShareLocalListError(e);
                        } else if (shareListResult != null) {
                            shareListResult.onShareListError(e);
                        }
                    }
                });

    }

    /**
     * Posts to share/applaud/save and reports the server's Boolean to praiseResult; flag is sent
     * unchanged, and this class does not interpret the Boolean it passes on.
     */
    @Override
    public void praise(String userId, String type, String typeId, String flag) {
        dataSource.doPostBoolean("share/applaud/save",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .type(type)
                        .typeId(typeId)
                        .flag(flag)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (praiseResult != null) {
                            praiseResult.onPraiseSuccess(aBoolean);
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
     * Loads one share's detail from share/getShareInfo with the same doShareInfo call and the same
     * provePresent callbacks as addEditProve, so a listener waiting on a save also receives any
     * detail reply that arrives.
     */
    @Override
    public void getProveInfo(String id, String loginUserId) {
        dataSource.doShareInfo("share/getShareInfo",
                RequestBuilder.newBuilder()
                        .id(id)
                        .loginUserId(loginUserId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ShareEntity>() {
                    @Override
                    public void onNext(ShareEntity shareEntity) {
                        super.onNext(shareEntity);
                        if (provePresent != null) {
                            provePresent.onProveSuccess(shareEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (provePresent != null) {
                            provePresent.onProveError(e);
                        }
                    }
                });
    }

    /**
     * Saves a comment under parentId through share/comment/save, sending toUserId and toUserName
     * with it, and passes the CommentEntity the server returns to commentInfoPresent.
     */
    @Override
    public void saveShareComment(String userId, String parentId, String remark, String toUserId, String toUserName) {
        dataSource.saveCommentInfo("share/comment/save",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .parentId(parentId)
                        .remark(remark)
                        .toUserId(toUserId)
                        .toUserName(toUserName)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<CommentEntity>() {
                    @Override
                    public void onNext(CommentEntity commentEntity) {
                        super.onNext(commentEntity);
                        if (commentInfoPresent != null) {
                            commentInfoPresent.onCommentInfoSuccess(commentEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (commentInfoPresent != null) {
                            commentInfoPresent.onCommentInfoError(e);
                        }
                    }
                });
    }

    /**
     * Requests one page of comments under parentId from share/comment/list; flag and sort are sent
     * as given, and the list goes to commentListPresent as received, with no merging into earlier
     * pages.
     */
    @Override
    public void shareCommentList(String loginUserId, String parentId, String flag, String sort, int offset, int limit) {
        dataSource.getCommentList("share/comment/list",
                RequestBuilder.newBuilder()
                        .loginUserId(loginUserId)
                        .parentId(parentId)
                        .flag(flag)
                        .sort(sort)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CommentEntity>>() {
                    @Override
                    public void onNext(List<CommentEntity> commentEntities) {
                        super.onNext(commentEntities);
                        if (commentListPresent != null) {
                            commentListPresent.onCommentListSuccess(commentEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (commentListPresent != null) {
                            commentListPresent.onCommentListError(e);
                        }
                    }
                });
    }

    /**
     * Searches users through share/listByUserName, paged by offset and limit; the interface names
     * this first parameter content, but here it is sent as the name field.
     */
    @Override
    public void searchUserList(String name, String loginUserId, int offset, int limit) {
        dataSource.searchUserList("share/listByUserName",
                RequestBuilder.newBuilder()
                        .name(name)
                        .loginUserId(loginUserId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ShareUserEntity>>() {
                    @Override
                    public void onNext(List<ShareUserEntity> shareUserEntities) {
                        super.onNext(shareUserEntities);
                        if (searchUserListResult != null) {
                            searchUserListResult.onSearchUserListSuccess(shareUserEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (searchUserListResult != null) {
                            searchUserListResult.onSearchUserListError(e);
                        }
                    }
                });
    }

    /**
     * Fetches a user's shares from share/listByUserId through the repository's getPraiseList call,
     * whose reply is a single DraftSizeEntity rather than a list, and forwards it to
     * answerListSizePresent.
     */
    @Override
    public void getProveDraftList(String userId, int offset, int limit) {
        dataSource.getPraiseList("share/listByUserId",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<DraftSizeEntity>() {
                    @Override
                    public void onNext(DraftSizeEntity sizeEntity) {
                        super.onNext(sizeEntity);
                        if (answerListSizePresent != null) {
                            answerListSizePresent.onAnswerListSizeSuccess(sizeEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (answerListSizePresent != null) {
                            answerListSizePresent.onAnswerListSizeError(e);
                        }
                    }
                });
    }

    /**
     * Removes a comment or reply by id via share/comment/remove; the Boolean goes to
     * presenter.isDelResult, the same callback removeShare uses, so a listener that issues both
     * cannot tell them apart by callback.
     */
    @Override
    public void removeCommentOrReply(String id) {
        dataSource.doPostBoolean("share/comment/remove",
                RequestBuilder.newBuilder()
                        .id(id)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (presenter != null) {
                            presenter.isDelResult(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (presenter != null) {
                            presenter.isDelError(e);
                        }
                    }
                });
    }

    /**
     * Removes a share by id via share/remove, reporting through the same delete callbacks as
     * removeCommentOrReply.
     */
    @Override
    public void removeShare(String id) {
        dataSource.doPostBoolean("share/remove",
                RequestBuilder.newBuilder()
                        .id(id)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (presenter != null) {
                            presenter.isDelResult(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (presenter != null) {
                            presenter.isDelError(e);
                        }
                    }
                });
    }

    /**
     * Fetches a page of ShareAttentionEntity records for userId from user/listByAttentinUser, the
     * one path here outside the share/ prefix, and forwards them to shareAttentionListResult.
     */
    @Override
    public void getShareAttentionList(String userId, int offset, int limit) {
        dataSource.getShareAttentionList("user/listByAttentinUser",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ShareAttentionEntity>>() {
                    @Override
                    public void onNext(List<ShareAttentionEntity> shareAttentionEntities) {
                        super.onNext(shareAttentionEntities);
                        if (shareAttentionListResult != null) {
                            shareAttentionListResult.onShareAttentionListSuccess(shareAttentionEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (shareAttentionListResult != null) {
                            shareAttentionListResult.onShareAttentionListError(e);
                        }
                    }
                });
    }

    /**
     * Fetches shares from share/listByShareId, sending lng and lat with id and type; unlike
     * getProveList it does no classify routing and always reports to shareListResult, so the two
     * methods share that listener.
     */
    @Override
    public void getListByShareId(String id, String loginUserId, String userId, String type, String lng, String lat,int offset, int limit) {
        dataSource.getShareList("share/listByShareId",
                RequestBuilder.newBuilder()
                        .id(id)
                        .loginUserId(loginUserId)
                        .type(type)
                        .userId(userId)
                        .lng(lng)
                        .lat(lat)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ShareEntity>>() {
                    @Override
                    public void onNext(List<ShareEntity> shareEntities) {
                        super.onNext(shareEntities);
                        if (shareListResult != null) {
                            shareListResult.onShareListSuccess(shareEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (shareListResult != null) {
                            shareListResult.onShareListError(e);
                        }
                    }
                });
    }

    /**
     * Requests share/tag/getAllHotTag with an empty RequestBuilder body and forwards the
     * TopicEntity list to allTopicResult.
     */
    @Override
    public void getAllTopic() {
        dataSource.getAllTopic("share/tag/getAllHotTag",
                RequestBuilder.newBuilder()
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<TopicEntity>>() {
                    @Override
                    public void onNext(List<TopicEntity> topicEntities) {
                        super.onNext(topicEntities);
                        if (allTopicResult != null) {
                            allTopicResult.onAllTopicSuccess(topicEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (allTopicResult != null) {
                            allTopicResult.onAllTopicError(e);
                        }
                    }
                });
    }

    /**
     * Looks up tags through share/tag/list by any mix of id, name, parentId and type, each passed
     * as given, and forwards the list to searchTopicResult.
     */
    @Override
    public void searchTopicList(String id, String name, String parentId, String type) {
        dataSource.searchTopic("share/tag/list",
                RequestBuilder.newBuilder()
                        .id(id)
                        .name(name)
                        .parentId(parentId)
                        .type(type)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<TopicEntity>>() {
                    @Override
                    public void onNext(List<TopicEntity> topicEntities) {
                        super.onNext(topicEntities);
                        if (searchTopicResult != null) {
                            searchTopicResult.onSearchTopicSuccess(topicEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (searchTopicResult != null) {
                            searchTopicResult.onSearchTopicError(e);
                        }
                    }
                });
    }

    /**
     * Requests share/tag/classifyList with no parameters; it yields TopicEntity lists like
     * getAllTopic, but through getShareTopicList and its own listener slot, so the two replies
     * never mix.
     */
    @Override
    public void getShareTopicList() {
        dataSource.getShareTopicList("share/tag/classifyList",
                RequestBuilder.newBuilder()
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<TopicEntity>>() {
                    @Override
                    public void onNext(List<TopicEntity> topicEntities) {
                        super.onNext(topicEntities);
                        if (shareTopicListResult != null) {
                            shareTopicListResult.onShareTopicListSuccess(topicEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (shareTopicListResult != null) {
                            shareTopicListResult.onShareTopicListError(e);
                        }
                    }
                });
    }

    /**
     * Fetches a page of shares for userId as seen by loginUserId from
     * share/listAttentionOrDynamicByUserId; type is sent unchanged, and the list goes to
     * shareAttentionOrDynamicResult.
     */
    @Override
    public void getShareAttentionOrDynamic(String loginUserId, String userId, String type, int offset, int limit) {
        dataSource.getShareAttentionOrDynamic("share/listAttentionOrDynamicByUserId",
                RequestBuilder.newBuilder()
                        .loginUserId(loginUserId)
                        .userId(userId)
                        .type(type)
                        .offset(offset)
                        .limit(limit)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ShareEntity>>() {
                    @Override
                    public void onNext(List<ShareEntity> shareEntities) {
                        super.onNext(shareEntities);
                        if (shareAttentionOrDynamicResult != null) {
                            shareAttentionOrDynamicResult.onShareAttentionOrDynamicSuccess(shareEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (shareAttentionOrDynamicResult != null) {
                            shareAttentionOrDynamicResult.onShareAttentionOrDynamicError(e);
                        }
                    }
                });
    }

    /**
     * Posts shareId, type and userId to share/collection/collection and passes the Boolean reply
     * to collectionResult; errors arrive through onCollectionShareError on the main thread.
     */
    @Override
    public void collection(String shareId, String type, String userId) {
        dataSource.doPostBoolean("share/collection/collection",
                RequestBuilder.newBuilder()
                        .shareId(shareId)
                        .type(type)
                        .userId(userId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (collectionResult != null) {
                            collectionResult.onCollectionShareSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (collectionResult != null) {
                            collectionResult.onCollectionShareError(e);
                        }
                    }
                });
    }
}
