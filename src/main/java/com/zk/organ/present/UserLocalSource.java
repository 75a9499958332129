/*
 * Keeps buffered entries in a local store and loads them back for a presenter. saveValue looks up
 * rows matching the "type" and "name" values of its ContentValues and then either inserts or
 * updates, so saving the same pair again does not add a row. getAllList loads every row of one
 * type and passes the list to the presenter registered through setResult. Both queries run on the
 * io scheduler and deliver to the Android main thread, and the callbacks of both read the
 * Subscription field that getAllList sets.
 */
package com.zk.organ.present;

import android.content.ContentValues;
import android.content.Context;

import com.zk.organ.R;
import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.local.BufferLocalData;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserLocalSource {
    /**
     * Single shared instance. Only the context passed on the first getInstance call is used to
     * reach the data source; contexts passed on later calls are ignored.
     */
    private static UserLocalSource instance;
    private final BufferLocalData dataSource;
    /**
     * Receiver for getAllList results. Only one is held, so each setResult call replaces the
     * previous one, and while it is null getAllList drops its list.
     */
    private ResultInterface.BufferPresenter presenter;
    /**
     * Set only by getAllList. The callbacks in saveValue read this same field rather than a
     * subscription of their own.
     */
    Subscription subscription;

    private UserLocalSource(Context context) {
        dataSource = BufferLocalData.getInstance(context);
    }

    public static UserLocalSource getInstance(Context context) {
        if (instance == null) {
            instance = new UserLocalSource(context);
        }
        return instance;
    }


    public void setResult(ResultInterface.BufferPresenter presenter) {
        this.presenter = presenter;
    }


    public int clear() {
        return dataSource.clear();
    }


    /**
     * Returns the delDB count unchanged after logging it.
     */
    public int delBuffer(String id) {
        int del = dataSource.delDB(id);
        Timber.i("del数据库：" + del);
        return del;
    }


    /**
     * Runs the type and name lookup first, so the write below depends on how many rows already
     * match that pair.
     */
    public void saveValue(final Context context, final ContentValues contentValues) {

        dataSource.getListType_Name(contentValues.getAsString("type"),
                contentValues.getAsString("name"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<BufferEntity>>() {
                    @Override
                    public void onNext(List<BufferEntity> list) {
                        super.onNext(list);
                        // A size of 0 saves the ContentValues as a new row. A size of exactly 1
                        // updates that row by its id, so id 7 becomes update("7"). A size of 2 or
                        // more writes nothing, and a null list skips every step.
                        if (list != null) {
                            int size = list.size();
                            if (size <= 0) {
                                // save runs inside onNext on the main thread, because observeOn
                                // moved delivery there; only the lookup ran on io.
                                boolean save = dataSource.save(contentValues);
                                Timber.i("插入数据库成功：" + save);

                            } else if (size == 1) {
                                String id = String.valueOf(list.get(0).id());
                                int update = dataSource.update(id);
                                Timber.i("更新数据库：" + update);
                            }
                            if (subscription != null && subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // A failed lookup shows the load-failed toast using the context given to
                        // saveValue, which is why that parameter is final.
                        ToastUtil.show(context, R.string.auto_loadmore_load_failed);
                        if (subscription != null && subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                });

    }


    public void getAllList(String type) {
        // The Subscription is kept in the field so that both callbacks below can reach it.
        subscription = dataSource.getAllList(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<BufferEntity>>() {
                    @Override
                    public void onNext(List<BufferEntity> list) {
                        super.onNext(list);
                        Timber.i("=====" + list.size());
                        // With no presenter registered, the loaded list is logged and then
                        // dropped.
                        if (presenter != null) {
                            presenter.bufferList(list);
                        }
                        if (subscription != null && subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (subscription != null && subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                });
    }

    public void delData() {
        dataSource.delDB();
    }

    /**
     * Converts the id to the string form that update takes, the same conversion saveValue applies
     * to a matched row's id.
     */
    public void update(long id) {
        dataSource.update(String.valueOf(id));
    }
}
