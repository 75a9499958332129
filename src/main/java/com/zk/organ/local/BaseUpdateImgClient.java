/*
 * Downloads a resource with HTTP GET on a worker thread, holds the whole body in memory, and
 * passes progress, the finished bytes or the error to a single NetHandler through an Android
 * Handler. get starts the thread. The thread writes the shared progress and maxLength fields and
 * posts messages whose what code selects onSuccess, onFailure or OnProgress, and each of those
 * forwards to the listener. setOnNetListener must be called before the first message is handled,
 * because the forwarding methods use mNetHandler without a null check.
 */
package com.zk.organ.local;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class: BaseUpdateImgClient
 * 描   述:下载图片的网络请求
 */
public class BaseUpdateImgClient {
    //请求失败
    private static final int REQ_FAILED = 0;
    //请求成功
    private static final int REQ_SUCCESS = 1;
    //请求中
    private static final int REQ_PROGRESS = 2;

    /**
     * Body size taken from the Content-Length header; HttpURLConnection gives -1 when the server
     * sends none, and that -1 reaches the listener as total.
     */
    private int maxLength;
    /**
     * Running count of bytes read so far; the worker thread writes it and mHandler reads it when
     * it handles a progress message.
     */
    private int progress;



    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object; that thread must have a Looper, and every callback runs on it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REQ_FAILED:
                    if (msg.obj instanceof Exception) {
                        Exception e = (Exception) msg.obj;
                        onFailure(e);
                    }
                    break;
                case REQ_SUCCESS:
                    byte[] bytes = (byte[]) msg.obj;
                    onSuccess(bytes);
                    break;
                case REQ_PROGRESS:
                    // Progress messages carry no payload, so the counters are read only when the
                    // message is handled, and by then the worker may already have read more
                    // chunks.
                    OnProgress(progress, maxLength);
                    break;
            }
        }

    };



    /**
     * Downloads on a new thread and reports back through mHandler. A response code other than 200
     * is reported to onFailure, like any other error.
     */
    public void get(final String path) {

        // Each call starts a new thread, but all calls share one pair of progress and maxLength
        // fields.
        new Thread() {
            public void run() {
                HttpURLConnection httpConn = null;
                InputStream in = null;
                try {
                    //得到请求资源的URL
                    URL url = new URL(path);
                    //得到HttpURLConnection 对象（此时还没建立连接）
                    httpConn = (HttpURLConnection) url.openConnection();
                    //设置http请求的头部
                    httpConn.setRequestProperty("Referer", "www.app.example");
                    //设置以Get方式请求资源
                    httpConn.setRequestMethod("GET");//默认Get方式
                    //设置读取超时
                    httpConn.setReadTimeout(3000);
                    //设置是否可用缓存
                    httpConn.setUseCaches(true);
                    //设置连接超时（3秒）
                    httpConn.setConnectTimeout(3000);
                    if (httpConn.getResponseCode() == 200) {//表示服务器的相应码
                        //获得返回流
                        in = httpConn.getInputStream();
                        //获得大小
                        maxLength = httpConn.getContentLength();
                        //定义数组
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        //定义字节输出流
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        progress = 0;
                        // read returns -1 at end of stream. For example, a 2500-byte body arrives
                        // as 1024, 1024 and 452 bytes, which gives progress values of 1024, 2048
                        // and 2500 and sends three progress messages before the success message.
                        while ((len = in.read(buffer)) > 0) {
                            progress += len;
                            Message msg = new Message();
                            msg.what = REQ_PROGRESS;
                            mHandler.sendMessage(msg);
                            bos.write(buffer, 0, len);
                        }
                        byte[] bytes = bos.toByteArray();
                        Message msg = new Message();
                        msg.obj = bytes;
                        msg.what = REQ_SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        // The second getResponseCode returns the code already read, and the throw
                        // sends this case through the same catch path as any other error.
                        throw new IOException("Response code " + httpConn.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = e;
                    msg.what = REQ_FAILED;
                    mHandler.sendMessage(msg);
                } finally {
                    // Runs after success and failure alike; it closes the stream only if it was
                    // opened, and it always releases a connection that was created.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                }

            }
        }.start();
    }

    public void onSuccess(byte[] buffer) {
        mNetHandler.onSuccess(buffer);
    }

    public void onFailure(Exception e){
        mNetHandler.onFailure(e);
    }

    public void OnProgress(int cur, int total) {
        mNetHandler.onProgess(cur, total);
    }

    /**
     * Callbacks are delivered on the Handler's thread; onProgess receives the bytes read so far
     * and the Content-Length value.
     */
    public interface NetHandler {
        public void onSuccess(byte[] buffer);
        public void onFailure(Exception e);
        public void onProgess(int cur, int total);
    }

    public void setOnNetListener(NetHandler l) {
        mNetHandler = l;
    }

    private  NetHandler mNetHandler;
}
