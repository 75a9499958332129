/*
 * Saves a remote image into a fixed album folder when an item is clicked. onClick stores the URL,
 * starts a worker thread that registers a CDownload listener and starts the download, then shows
 * an indeterminate progress dialog. The listener's callbacks never touch the UI themselves: they
 * post messages to two Handlers. One rewrites the dialog text with the percentage. The other
 * dismisses the dialog and toasts whatever mSaveMessage holds.
 */
package com.zk.organ.local.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zero.cdownload.CDownload;
import com.zero.cdownload.config.CDownloadConfig;
import com.zero.cdownload.config.ConnectConfig;
import com.zero.cdownload.config.ThreadPoolConfig;
import com.zero.cdownload.listener.CDownloadListener;
import com.zk.organ.R;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.listener.OnItemClickListener;

public class DownTipImg implements OnItemClickListener.DownImgClick {
    /**
     * Also passed to the download library as its disk cache path, so downloaded files are written
     * into this folder.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/兜去学";
    private String mUrl; // 下载网址
    private String mSaveMessage; // 保存信息
    private final Context mContext;

    private ProgressDialog mSaveDialog;
    /**
     * Runs on a plain thread started by onClick and reads mUrl when it runs, so the listener is
     * registered under the same URL that start() then uses.
     */
    private Runnable connection = new Runnable() {
        public void run() {
            try {
                CDownload.getInstance().create(mUrl, new CDownloadListener() {
                    @Override
                    public void onPreStart() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onProgress(long total, long downed) {
                        // The division is done in long arithmetic before widening to float: 37 of
                        // 80 bytes gives 3700 / 80 = 46, sent as 46.0.
                        float v = downed * 100 / total;
                        Message message = new Message();
                        message.obj = v;
                        proHandler.sendMessage(message);

                    }

                    @Override
                    public void onComplete(String path) {
                        try {
                            // Asks the media scanner to index the saved file so gallery apps can
                            // see it.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                        } catch (Exception e) {
                            mSaveMessage = "保存失败！";
                            e.printStackTrace();
                        }
                        mSaveMessage = "保存成功！";
                        messageHandler.sendMessage(messageHandler.obtainMessage());
                    }

                    @Override
                    public void onError(String errCode) {
                        mSaveMessage = "保存失败！";
                        messageHandler.sendMessage(messageHandler.obtainMessage());
                    }
                });
                CDownload.getInstance().start(mUrl);
            } catch (Exception e) {
                ToastUtil.show(mContext, "无法链接网络！");
                e.printStackTrace();
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public DownTipImg(Context context) {
        this.mContext = context;
        // init is called on the shared CDownload instance every time this class is constructed,
        // with this folder, the two timeouts and an IO pool of 4 core threads that can grow to
        // 100.
        CDownloadConfig config = CDownloadConfig.build()
                .setDiskCachePath(ALBUM_PATH)
                .setConnectConfig(ConnectConfig.build()
                        .setConnectTimeOut(10_000)
                        .setReadTimeOut(20_000)).setIoThreadPoolConfig(ThreadPoolConfig.build().setCorePoolSize(4).setMaximumPoolSize(100).setKeepAliveTime(60));
        CDownload.getInstance().init(config);
    }

    @Override
    public void onClick(String url) {
        this.mUrl = url;
        // A URL without the HTTP prefix is taken to be an image already on the device, so no
        // thread, download or dialog is started.
        if (!url.startsWith(Constant.HTTP)) {
            ToastUtil.show(mContext, "本地相册已存在");
            return;
        }
        new Thread(connection).start();
        String message = String.format(mContext.getString(R.string.save_progress), "0%");
        mSaveDialog = ProgressDialog.show(mContext, "", message, true);
    }

    /**
     * 显示提示信息
     */
    private Handler messageHandler = new Handler() {
        // Created without a Looper argument, so it is bound to the Looper of the thread that built
        // this object.
        public void handleMessage(Message msg) {
            if (mSaveDialog.isShowing()) {
                mSaveDialog.dismiss();
            }
            ToastUtil.show(mContext, mSaveMessage);
        }
    };

    /**
     * msg.obj carries the Float from onProgress, and its String.valueOf form is what the dialog
     * shows, for example "46.0" followed by "%".
     */
    private Handler proHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            String progress = String.format(mContext.getString(R.string.save_progress), String.valueOf(obj));
            mSaveDialog.setMessage(progress + "%");
        }
    };
}
