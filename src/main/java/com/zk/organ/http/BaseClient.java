/*
 * Builds the Retrofit ServiceApi and turns each call into an RxJava 1 Observable that executes
 * synchronously on the io scheduler. initHttp picks a plain or TLS OkHttp client by the URL scheme
 * and must run before any request, and setBaseContext must supply the context used to read the
 * stored session_id. A bodyType string such as "a/b/c" is split into path segments that choose
 * among the one-, two- and three-segment ServiceApi endpoints. A reply is emitted only after an
 * HTTP success, a non-null body and a reply code of 0; the other checked outcomes reach onError.
 */
package com.zk.organ.http;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BaseClient {

    private static final String TAG = BaseClient.class.getSimpleName();
    /**
     * Null until initHttp runs; every request method dereferences it.
     */
    private ServiceApi serviceApi = null;
    /**
     * Used only to read session_id from SharedPreferences on each request; set through
     * setBaseContext.
     */
    private Context mContext;

    public void initHttp(String url) {
        // The choice is a plain prefix test: a URL starting with "https" gets the client that uses
        // the system trust store, and anything else gets the plain client.
        OkHttpClient client = url.startsWith("https") ? initHttps() : initHttp();
        // Retrofit asks converter factories in the order they are added, so
        // NullOnEmptyConverterFactory is consulted for each body before Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        serviceApi = retrofit.create(ServiceApi.class);
    }

    public void setBaseContext(Context baseContext) {
        mContext = baseContext;
    }

    /**
     * Plain client: one logging interceptor plus 30-second connect, read and write timeouts.
     */
    private OkHttpClient initHttp() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                String retrofitBackStr = message;
                // Reached only when the interceptor level is raised above NONE.
                Log.i(TAG, "retrofitBack = " + retrofitBackStr);
            }
        });
        // NONE level keeps headers and bodies of requests and responses out of the device log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
        return builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * TLS client that trusts the platform's default CA store; it returns null when any of the
     * three checked exceptions occurs while building the SSL context.
     */
    private OkHttpClient initHttps() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                String retrofitBackStr = message;
                Log.i(TAG, "retrofitBack = " + retrofitBackStr);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager is taken as the X509 one, and the same instance is handed to
            // OkHttp below.
            X509TrustManager xtm = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            TrustManager[] xtmArray = new TrustManager[]{xtm};

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, xtmArray, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // OkHttp takes the trust manager alongside the socket factory so that it verifies and
            // cleans certificate chains with the same trust store.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, xtm)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(interceptor);


            return builder.build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Emits the parsed reply once and completes when the HTTP status is 2xx and the reply code is
     * 0. A non-2xx status or an empty body fails with a TException that carries the HTTP code. A
     * reply code other than 0 fails with a TException that carries the server code and msg. An
     * IOException is passed on unchanged. The call blocks, which is why it runs on subscribeOn(io).
     */
    public Observable<ResultHttp> doPost(@Nullable final String bodyType, @Nullable final RequestBuilder builder) {
        return Observable.create(new Observable.OnSubscribe<ResultHttp>() {
            @Override
            public void call(Subscriber<? super ResultHttp> subscriber) {
                // Skips the network call entirely if the subscriber unsubscribed before this ran.
                if (subscriber.isUnsubscribed()) return;
                try {
                    // Blocking execute; a transport IOException falls through to the catch below.
                    Response<ResultHttp> response = setSplits(bodyType, builder);
                    if (response.isSuccessful() && response.body() != null) {
                        ResultHttp result = response.body();
                        Timber.i("BodyType=" + bodyType + ",its response : " + result);
                        if (result.isResultSuccess()) {
                            try {
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                // If a downstream onNext throws, the error is reported as a
                                // TException with the reply code, which is 0 on this path, and the
                                // thrown message.
                                subscriber.onError(new TException(result.getCode(), bodyType, e.getMessage()));
                            }
                        } else {
                            subscriber.onError(new TException(result.getCode(), bodyType, result.getMessage()));
                        }

                    } else {
                        // For example, a 500 reply, or a 200 reply with an empty body, ends here
                        // with the HTTP status code and its reason phrase.
                        subscriber.onError(new TException(response.code(), bodyType, response.message()));
                    }
                } catch (IOException e) {
                    Timber.tag(TAG).e("Rookie URL(%s) e %s", bodyType, e.toString());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Like doPost, but emits true instead of the reply, and only when msg is non-empty:
     * {code:0,msg:"ok"} gives true and then completion, while {code:0,msg:""} completes with no
     * item. It never emits false; failures arrive through onError.
     */
    public Observable<Boolean> doPostBoolean(@Nullable final String bodyType, @Nullable final RequestBuilder builder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                try {
                    Response<ResultHttp> response = setSplits(bodyType, builder);
                    if (response.isSuccessful() && response.body() != null) {
                        ResultHttp result = response.body();
                        Timber.i("BodyType=" + bodyType + ",its response : " + result);
                        if (result.isResultSuccess()) {
                            try {
                                if (!StringUtil.isEmpty(result.getMessage())) {
                                    subscriber.onNext(true);
                                }
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(new TException(result.getCode(), bodyType, e.getMessage()));
                            }
                        } else {
                            subscriber.onError(new TException(result.getCode(), bodyType, result.getMessage()));
                        }

                    } else {
                        subscriber.onError(new TException(response.code(), bodyType, response.message()));
                    }
                } catch (IOException e) {
                    Timber.tag(TAG).e("Rookie URL(%s) e %s", bodyType, e.toString());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as doPostBoolean, but the body is any object, and the request goes through the Obj
     * endpoints of ServiceApi via setObjSplits.
     */
    public Observable<Boolean> doPostBooleanObj(@Nullable final String bodyType, @Nullable final Object builder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                try {
                    Response<ResultHttp> response = setObjSplits(bodyType, builder);
                    if (response.isSuccessful() && response.body() != null) {
                        ResultHttp result = response.body();
                        Timber.i("BodyType=" + bodyType + ",its response : " + result);
                        if (result.isResultSuccess()) {
                            try {
                                if (!StringUtil.isEmpty(result.getMessage())) {
                                    subscriber.onNext(true);
                                }
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(new TException(result.getCode(), bodyType, e.getMessage()));
                            }
                        } else {
                            subscriber.onError(new TException(result.getCode(), bodyType, result.getMessage()));
                        }

                    } else {
                        subscriber.onError(new TException(response.code(), bodyType, response.message()));
                    }
                } catch (IOException e) {
                    Timber.tag(TAG).e("Rookie URL(%s) e %s", bodyType, e.toString());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Reads the session id fresh on each call, so a new login takes effect on the next request,
     * then routes by segment count: "user" goes to post, "user/info" to postNext("user","info"),
     * and "user/info/edit" to postFinal with three segments. With any other segment count the
     * method returns null.
     */
    private Response<ResultHttp> setSplits(@Nullable final String bodyType, @Nullable final RequestBuilder builder) throws IOException {
        Response<ResultHttp> response = null;
        String session = SPUtils.getSp(mContext, "session_id");
        if (bodyType.contains("/")) {
            String[] childs = bodyType.split("/");
            if (childs.length == 2) {
                response = serviceApi.postNext(childs[0], childs[1], session, builder).execute();
            } else if (childs.length == 3) {
                response = serviceApi.postFinal(childs[0], childs[1], childs[2], session, builder).execute();
            }
        } else {
            response = serviceApi.post(bodyType, session, builder).execute();
        }
        return response;
    }

    /**
     * Mirrors setSplits for an arbitrary object body, using postObj, postObjNext and postObjFinal.
     */
    private Response<ResultHttp> setObjSplits(@Nullable final String bodyType, @Nullable final Object builder) throws IOException {
        Response<ResultHttp> response = null;
        String session = SPUtils.getSp(mContext, "session_id");
        if (bodyType.contains("/")) {
            String[] childs = bodyType.split("/");
            if (childs.length == 2) {
                response = serviceApi.postObjNext(childs[0], childs[1], session, builder).execute();
            } else if (childs.length == 3) {
                response = serviceApi.postObjFinal(childs[0], childs[1], childs[2], session, builder).execute();
            }
        } else {
            response = serviceApi.postObj(bodyType, session, builder).execute();
        }
        return response;
    }

    /**
     * 上传文件
     *
     * @param bodyType
     * @param files    要上传的文件
     * @return
     */
    public Observable<ResultHttp> uploadFiles(@Nullable final String bodyType, @Nullable final List<LocalFileEntity> files) {
        // Builds one multipart form per call. Each entry adds a "file" part named after its file,
        // followed by a "type" part with the entry's type, so each file's parts stay paired in
        // list order. A null or empty list leaves the form empty; OkHttp's build then throws
        // IllegalStateException, which the catch below passes to onError.
        return Observable.create(new Observable.OnSubscribe<ResultHttp>() {
            @Override
            public void call(Subscriber<? super ResultHttp> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                try {
                    MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
                    requestBodyBuilder.setType(MultipartBody.FORM);// 加入文件
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            File itemFile = files.get(i).getFile();
                            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), itemFile);
                            requestBodyBuilder.addFormDataPart("file", itemFile.getName(), fileRequestBody);
                            requestBodyBuilder.addPart(
                                    Headers.of("Content-Disposition", "form-data; name=type"),
                                    RequestBody.create(null, files.get(i).getType()));
                        }
                    }
                    // Only a three-segment bodyType is sent, and unlike setSplits no session id is
                    // passed.
                    String[] childs = bodyType.split("/");
                    if (childs.length == 3) {
                        Response<ResultHttp> response = serviceApi.uploadFile(childs[0], childs[1], childs[2], requestBodyBuilder.build()).execute();
                        if (response.isSuccessful() && response.body() != null) {
                            ResultHttp result = response.body();
                            Timber.i("BodyType=" + bodyType + ",its response : " + result);
                            if (result.isResultSuccess()) {
                                try {
                                    // As in doPostBoolean, the reply is emitted only when msg is
                                    // non-empty; otherwise the stream completes with no item.
                                    if (!StringUtil.isEmpty(result.getMessage())) {
                                        subscriber.onNext(result);
                                    }
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    subscriber.onError(new TException(result.getCode(), bodyType, e.getMessage()));
                                }
                            } else {
                                subscriber.onError(new TException(result.getCode(), bodyType, result.getMessage()));
                            }
                        } else {
                            subscriber.onError(new TException(response.code(), bodyType, response.message()));
                        }
                    }

                } catch (Exception e) {
                    // The catch takes any Exception, so file and body-building errors also reach
                    // onError, not just IOException.
                    Timber.tag(TAG).e("Rookie URL(%s) e %s", "", e.toString());
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }
}
