package com.zk.organ.video.videoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.ugc.TXUGCBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 短视频模块的公共环境：保存应用 Context，并给录制、裁剪生成的文件分配路径。
 */
public class ModelFlv {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * 短视频 SDK 的 Licence 是否校验通过（ZkApplication 中 TXUGCBase.setLicence 设置）：
     * 未通过时 TXUGCBase.getLicenceInfo 为空，录制、裁剪都会被 SDK 拒绝，页面应先提示并退出。
     */
    public static boolean isLicenceValid() {
        return sContext != null && !TextUtils.isEmpty(TXUGCBase.getInstance().getLicenceInfo(sContext));
    }

    /**
     * 视频文件的输出路径：应用缓存目录下 video/时间戳.mp4
     */
    public static String getVideoOutputPath() {
        return new File(getVideoDir(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /**
     * 封面图的输出路径：应用缓存目录下 video/时间戳.jpg
     */
    public static String getCoverOutputPath() {
        return new File(getVideoDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 把封面图以 JPEG（质量 85）保存到 {@link #getCoverOutputPath()}
     *
     * @return 保存的路径；bitmap 为 null 或保存失败时返回 null
     */
    public static String saveCover(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String coverPath = getCoverOutputPath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(coverPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return coverPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 毫秒显示为 分:秒（mm:ss）
     */
    public static String formatTime(long milliSecond) {
        long second = milliSecond / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }

    private static File getVideoDir() {
        File root = null;
        if (sContext != null) {
            root = sContext.getExternalCacheDir();
            if (root == null) {
                root = sContext.getCacheDir();
            }
        }
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(root, "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
