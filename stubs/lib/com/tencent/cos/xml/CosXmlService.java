/*
 * Uploads and deletes objects with plain HTTP PUT and DELETE against the address held by the
 * zk.server system property, running each request on a shared daemon thread pool and calling the
 * listeners from that thread. A missing source file, no server set or an I/O error reaches onFail
 * as the client exception, and a non-2xx answer reaches it as the service exception.
 */
package com.tencent.cos.xml;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): a small object store client
 * that talks to the backend stand-in instead of Tencent Cloud.
 * <p>
 * Server: the system property "zk.server"
 * (e.g. http://127.0.0.1:8080/), read at each call. Object URL:
 * SERVER + "cos/" + (bucket, or "default" when null) + "/" + object key.
 * putObjectAsync PUTs the file's bytes there, deleteObjectAsync sends DELETE (a missing object
 * counts as deleted). Progress and result listeners are called on a background thread, as the
 * real SDK does. The result's accessUrl is the object URL without its scheme.
 */
public class CosXmlService {

    private static final String TAG = "CosXmlService";
    private static final int BUFFER_SIZE = 8 * 1024;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cos-stub-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final CosXmlServiceConfig config;

    /**
     * The context and credential provider are ignored and no request is signed, unlike the real
     * SDK, which signs each request with credentials from the provider.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
    }

    /**
     * The server in use now ("zk.server"), or null when none is set.
     */
    public static String getServer() {
        String server = System.getProperty("zk.server");
        return server == null || server.isEmpty() ? null : server;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverSuccess(request, listener, put(request));
                } catch (CosXmlClientException e) {
                    deliverFail(request, listener, e, null);
                } catch (CosXmlServiceException e) {
                    deliverFail(request, listener, null, e);
                }
            }
        });
    }

    public void deleteObjectAsync(final DeleteObjectRequest request, final CosXmlResultListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverSuccess(request, listener, delete(request));
                } catch (CosXmlClientException e) {
                    deliverFail(request, listener, e, null);
                } catch (CosXmlServiceException e) {
                    deliverFail(request, listener, null, e);
                }
            }
        });
    }

    private CosXmlResult put(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        String srcPath = request.getSrcPath();
        File file = srcPath == null ? null : new File(srcPath);
        if (file == null || !file.isFile()) {
            throw new CosXmlClientException("上传文件不存在: " + srcPath);
        }
        String objectUrl = objectUrl(request);
        long total = file.length();
        CosXmlProgressListener progress = request.getProgressListener();
        HttpURLConnection conn = null;
        try {
            conn = open(objectUrl, "PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            conn.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = conn.getOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(sent, total);
                    }
                }
                out.flush();
                out.close();
            } finally {
                in.close();
            }
            return answer(conn, objectUrl);
        } catch (IOException e) {
            throw new CosXmlClientException("上传失败: " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private CosXmlResult delete(DeleteObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        String objectUrl = objectUrl(request);
        HttpURLConnection conn = null;
        try {
            conn = open(objectUrl, "DELETE");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                // COS answers a delete of a missing object with success
                return new CosXmlResult(HttpURLConnection.HTTP_NO_CONTENT, "No Content", stripScheme(objectUrl));
            }
            return answer(conn, objectUrl);
        } catch (IOException e) {
            throw new CosXmlClientException("删除失败: " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String objectUrl, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(objectUrl).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15_000);
        conn.setReadTimeout(60_000);
        conn.setUseCaches(false);
        return conn;
    }

    private static CosXmlResult answer(HttpURLConnection conn, String objectUrl)
            throws IOException, CosXmlServiceException {
        int code = conn.getResponseCode();
        String message = conn.getResponseMessage();
        if (code < 200 || code >= 300) {
            throw new CosXmlServiceException(code, code + " " + message + " " + readError(conn));
        }
        return new CosXmlResult(code, message, stripScheme(objectUrl));
    }

    private static String readError(HttpURLConnection conn) {
        InputStream err = conn.getErrorStream();
        if (err == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        try {
            while ((n = err.read(buffer)) != -1 && bos.size() < 4096) {
                bos.write(buffer, 0, n);
            }
            err.close();
            return bos.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static String objectUrl(CosXmlRequest request) throws CosXmlClientException {
        String url = request.getUrl();
        if (url == null) {
            throw new CosXmlClientException("未设置存储服务地址 (zk.server)");
        }
        return url;
    }

    private static String stripScheme(String url) {
        int i = url.indexOf("://");
        return i < 0 ? url : url.substring(i + 3);
    }

    private void deliverSuccess(CosXmlRequest request, CosXmlResultListener listener, CosXmlResult result) {
        if (config != null && config.isDebuggable()) {
            Log.d(TAG, "success " + request.getPath() + " -> " + result.accessUrl);
        }
        if (listener != null) {
            listener.onSuccess(request, result);
        }
    }

    private void deliverFail(CosXmlRequest request, CosXmlResultListener listener,
                             CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (config != null && config.isDebuggable()) {
            Log.d(TAG, "failed " + request.getPath() + ": "
                    + (clientException != null ? clientException : serviceException));
        }
        if (listener != null) {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
