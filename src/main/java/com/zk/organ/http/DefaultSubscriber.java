package com.zk.organ.http;

import rx.Subscriber;

import timber.log.Timber;

/**
 * @类名 默认订阅者
 * @描述 三个回调都有默认实现，调用方只覆盖需要的 onNext/onError（通常先调用 super）。
 * 默认的 onError 只记录日志，不会抛出，所以未覆盖 onError 的请求失败时不会导致崩溃。
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag("DefaultSubscriber").e(e, "request error");
    }

    @Override
    public void onNext(T t) {
    }
}
