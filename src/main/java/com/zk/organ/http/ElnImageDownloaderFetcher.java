/*
 * Downloads images for Fresco's network stage with OkHttp. Fresco calls createFetchState for each
 * request and then fetch, which builds a GET request, registers a cancellation hook on the
 * producer context and enqueues the call asynchronously. OkHttp's callbacks report back through
 * the NetworkFetcher.Callback. A successful response hands over the body stream and its length.
 * HTTP errors, a missing body, exceptions thrown while handing over the body, and transport
 * failures all go through handleException, which reports a cancellation instead when the call was
 * cancelled.
 */
package com.zk.organ.http;

import android.net.Uri;
import android.os.Looper;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @类名 Fresco 网络图片下载
 * @描述 用 OkHttp 3 下载图片，每个请求都带上 Referer 请求头（RequestApi.REFERER_COS_IMG），
 * 图片存储开启了防盗链，不带 Referer 的请求会被拒绝。在 ZkApplication 中通过
 * ImagePipelineConfig.Builder.setNetworkFetcher 设置。
 */
public class ElnImageDownloaderFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * Built once in the constructor and used for every fetch, so all downloads from one fetcher
     * share its connection pool and timeouts.
     */
    private final OkHttpClient mOkHttpClient;
    /**
     * Cancelling an OkHttp call may touch the socket, so it is never done on the main thread.
     */
    private final Executor mCancellationExecutor;

    public ElnImageDownloaderFetcher() {
        // Connect and read operations each time out after 30 seconds.
        this(new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build());
    }

    private ElnImageDownloaderFetcher(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        // A single background thread, so cancellations coming from the main thread run one after
        // another in the order they were requested.
        mCancellationExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
        final Uri uri = fetchState.getUri();
        final Request request;
        try {
            // noStore asks that the response not be kept in any HTTP cache.
            request = new Request.Builder()
                    .cacheControl(new CacheControl.Builder().noStore().build())
                    .url(uri.toString())
                    .header("Referer", RequestApi.REFERER_COS_IMG)
                    .get()
                    .build();
        } catch (Exception e) {
            // e.g. a local path or a malformed address that OkHttp cannot parse
            callback.onFailure(e);
            return;
        }
        final Call call = mOkHttpClient.newCall(request);

        // Fresco calls this when the image request is cancelled. If the call is cancelled before a
        // response arrives, OkHttp reports it through onFailure, and handleException turns that
        // into a cancellation.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // Off the main thread, the call is cancelled in place.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    call.cancel();
                } else {
                    mCancellationExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            call.cancel();
                        }
                    });
                }
            }
        });

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody body = response.body();
                try {
                    // A non-2xx status such as 404 is reported as an IOException that carries the
                    // response description.
                    if (!response.isSuccessful()) {
                        handleException(call, new IOException("Unexpected HTTP code " + response), callback);
                        return;
                    }
                    if (body == null) {
                        handleException(call, new IOException("Empty response body " + response), callback);
                        return;
                    }
                    long contentLength = body.contentLength();
                    // An unknown length comes back as -1 and is passed on as 0.
                    if (contentLength < 0) {
                        contentLength = 0;
                    }
                    callback.onResponse(body.byteStream(), (int) contentLength);
                } catch (Exception e) {
                    handleException(call, e, callback);
                } finally {
                    // The body is closed on every path once callback.onResponse has returned,
                    // error codes included, so the connection is released.
                    if (body != null) {
                        try {
                            body.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleException(call, e, callback);
            }
        });
    }

    /**
     * A cancelled call is reported as a cancellation, not as a failure.
     */
    private void handleException(Call call, Exception e, NetworkFetcher.Callback callback) {
        if (call.isCanceled()) {
            callback.onCancellation();
        } else {
            callback.onFailure(e);
        }
    }
}
