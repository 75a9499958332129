/*
 * Process-wide client bound to BASE_URL. The private constructor builds the Retrofit client once,
 * and each request method logs its parameters as JSON and delegates to BaseClient. requestKey and
 * updateFile also convert the reply's data into the caller's type.
 */
package com.zk.organ.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.RequestBuilder;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class RequestApi extends BaseClient {

    public static final String BASE_URL = "https://api.app.example/";
    public static final String SHARE_URL = "https://api.app.example/";
    public static final String REFERER_COS_IMG = "www.app.example";

    public static final String TAG = RequestApi.class.getSimpleName();
    /**
     * Created on the first getInstance call; ZkApplication calls setContext on it during startup.
     */
    private static RequestApi INSTANCE;

    private RequestApi() {
        initHttp(BASE_URL);
    }

    public static RequestApi getInstance() {
        return INSTANCE == null ? INSTANCE = new RequestApi() : INSTANCE;
    }

    public void setContext(Context context) {
        setBaseContext(context);
    }

    /**
     * Maps each emitted reply through ResultHttp.getData. Because doPost emits only code 0
     * replies, the TException caught here comes from a null data field, and in that case the
     * stream emits null instead of failing.
     */
    public <T> Observable<T> requestKey(@NonNull final String bodyType, RequestBuilder builder, @Nullable final Type type) {
        Timber.tag(TAG).v("Rookie  request url %s , param %s", bodyType, new Gson().toJson(builder));
        Observable<T> result = doPost(bodyType, builder).map(new Func1<ResultHttp, T>() {
            @Override
            public T call(ResultHttp resultHttp) {
                if (null == resultHttp) return null;
                try {
                    T data = resultHttp.getData(bodyType, type);
                    return data;
                } catch (TException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        return result;
    }	
	
	 /**
	  * No mapping: the Boolean stream from doPostBoolean is returned as is.
	  */
	 public Observable<Boolean> requestBooleanKey(@NonNull final String bodyType, RequestBuilder builder) {
        Timber.tag(TAG).v("Rookie  request url %s , param %s", bodyType, new Gson().toJson(builder));
        Observable<Boolean> result = doPostBoolean(bodyType, builder);
        return result;
    }
	
	public Observable<Boolean> requestObjKey(@NonNull final String bodyType, Object builder) {
        Timber.tag(TAG).v("Rookie  request url %s , param %s", bodyType, new Gson().toJson(builder));
        Observable<Boolean> result = doPostBooleanObj(bodyType, builder);
        return result;
    }

    /**
     * Applies the same data mapping as requestKey to the multipart upload; uploadFiles emits only
     * when msg is non-empty, so an empty msg gives completion with no item.
     */
    public <T> Observable<T> updateFile(@NonNull final String bodyType, List<LocalFileEntity> files, @Nullable final Type type) {
        Observable<T> result = uploadFiles(bodyType, files).map(new Func1<ResultHttp, T>() {
            @Override
            public T call(ResultHttp resultHttp) {
                if (null == resultHttp) return null;
                try {
                    T data = resultHttp.getData(bodyType, type);
                    return data;
                } catch (TException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        return result;
    }

}
