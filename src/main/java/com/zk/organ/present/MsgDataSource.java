/*
 * Sends message-centre requests for question answers, read marks, unread counts and system
 * messages through the shared ZKRepositoryDataSource, and hands each result to a listener the
 * screen has registered. The single instance is reached through getInstance; callers set a
 * listener with the matching setter and then call a request method. Each request builds its
 * parameters with RequestBuilder, runs on an RxJava IO thread, and calls back on the Android main
 * thread through a DefaultSubscriber whose onNext or onError forwards to that listener if one is
 * set.
 */
package com.zk.organ.present;

import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.MsgNumEntity;
import com.zk.organ.trunk.entity.MsgQuestionEntity;
import com.zk.organ.trunk.entity.MsgSystemEntity;
import com.zk.organ.trunk.util.RequestBuilder;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgDataSource implements MsgDataSourceInterface {
    /**
     * Created on the first getInstance call and kept in this static field afterwards, so listeners
     * set on it stay until they are replaced.
     */
    private static MsgDataSource instance;
    private final ZKRepositoryDataSource dataSource;
    /**
     * One listener slot per result kind; each setter replaces the previous listener, and a result
     * arriving while its slot is null is dropped after DefaultSubscriber has seen it.
     */
    private ResultInterface.MsgQuestionListPresent msgQuestionListPresent;
    /**
     * Despite the field name, this slot holds a StringPresent and is fed the raw String reply of
     * isRead.
     */
    private ResultInterface.StringPresent mBooleanPresent;
    private ResultInterface.MsgNumPresent mMsgNumPresent;
    private ResultInterface.MsgSystemPresent mMsgSysEntity;

    private MsgDataSource() {
        dataSource = ZKRepositoryDataSource.getInstance();
    }

    public static MsgDataSource getInstance() {
        if (instance == null) {
            instance = new MsgDataSource();
        }
        return instance;
    }

    /**
     * Also receives the answers of getAddMsgQuestionList, since both question requests report to
     * this same slot.
     */
    public void setMsgQuestionPresent(ResultInterface.MsgQuestionListPresent present) {
        this.msgQuestionListPresent = present;
    }

    public void setStringPresent(ResultInterface.StringPresent present) {
        this.mBooleanPresent = present;
    }

    public void setMsgNumPresent(ResultInterface.MsgNumPresent mMsgNumPresent) {
        this.mMsgNumPresent = mMsgNumPresent;
    }

    public void setMsgSysPresent(ResultInterface.MsgSystemPresent mMsgSysEntity) {
        this.mMsgSysEntity = mMsgSysEntity;
    }

    @Override
    public void getMsgQuestionList(String userId, final Integer start, final Integer pageSize) {
        // start and pageSize go out unchanged as offset and limit, so start 20 and pageSize 10
        // send offset 20 and limit 10.
        RequestBuilder params = RequestBuilder.newBuilder()
                .userId(userId)
                .offset(start)
                .limit(pageSize)
                .build();
        dataSource.getMsgQuestionList("message/message/listAnswer", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<MsgQuestionEntity>>() {

                    @Override
                    public void onNext(List<MsgQuestionEntity> beanList) {
                        // The base DefaultSubscriber handling runs first; the listener is then
                        // called only if one is registered when the reply arrives, not when the
                        // request started.
                        super.onNext(beanList);
                        if(msgQuestionListPresent != null){
                            msgQuestionListPresent.onMsgQuestionListSuccess(beanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(msgQuestionListPresent != null){
                            msgQuestionListPresent.onMsgQuestionListError(e);
                        }
                    }
                });

    }

    @Override
    public void getAddMsgQuestionList(String userId, String questionId,Integer questionType, final Integer start, final Integer pageSize) {
        RequestBuilder params = RequestBuilder.newBuilder()
                .userId(userId)
                .id(questionId)
                .questionType(questionType)
                .offset(start)
                .limit(pageSize)
                .build();
        // Same answer list as getMsgQuestionList but from the newListAnswer path, with the
        // question id and type added; its results reach the same msgQuestionListPresent, so a
        // listener cannot tell which of the two requests produced a list.
        dataSource.getMsgQuestionList("message/message/newListAnswer", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<MsgQuestionEntity>>() {

                    @Override
                    public void onNext(List<MsgQuestionEntity> beanList) {
                        super.onNext(beanList);
                        if(msgQuestionListPresent != null){
                            msgQuestionListPresent.onMsgQuestionListSuccess(beanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(msgQuestionListPresent != null){
                            msgQuestionListPresent.onMsgQuestionListError(e);
                        }
                    }
                });

    }

    @Override
    public void isRead(String userId, String type, String typeId) {
        // The type and typeId arguments are sent as the type and typeId fields; the interface
        // calls them question and questionId.
        RequestBuilder params = RequestBuilder.newBuilder()
                .userId(userId)
                .type(type)
                .typeId(typeId)
                .build();
        dataSource.doPostString("message/message/isRead", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<String>() {

                    @Override
                    public void onNext(String beanList) {
                        super.onNext(beanList);
                        if(mBooleanPresent != null){
                            mBooleanPresent.onStringSuccess(beanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mBooleanPresent != null){
                            mBooleanPresent.onStringError(e);
                        }
                    }
                });
    }

    @Override
    public void getNuMsgNumber(String userId) {
        RequestBuilder params = RequestBuilder.newBuilder().userId(userId).build();

        // Delivers a single MsgNumEntity, not a list, to mMsgNumPresent.
        dataSource.getNumMsg("message/message/getMessageNum", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<MsgNumEntity>() {

                    @Override
                    public void onNext(MsgNumEntity entity) {
                        super.onNext(entity);
                        if(mMsgNumPresent != null){
                            mMsgNumPresent.onMsgNumSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mMsgNumPresent != null){
                            mMsgNumPresent.onMsgNumError(e);
                        }
                    }
                });
    }

    @Override
    public void getSystemList(String userId, final Integer start, final Integer pageSize) {
        RequestBuilder params = RequestBuilder.newBuilder()
                .userId(userId)
                .offset(start)
                .limit(pageSize)
                .build();
        // System messages use the same offset and limit paging as the answer list but come from
        // the message/system path and report to mMsgSysEntity.
        dataSource.getMsgSysList("message/system/getSysMessageList", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<MsgSystemEntity>>() {

                    @Override
                    public void onNext(List<MsgSystemEntity> beanList) {
                        super.onNext(beanList);
                        if(mMsgSysEntity != null){
                            mMsgSysEntity.onMsgSystemSuccess(beanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mMsgSysEntity != null){
                            mMsgSysEntity.onMsgSystemError(e);
                        }
                    }
                });

    }
}
