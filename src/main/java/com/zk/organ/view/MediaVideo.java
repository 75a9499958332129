/*
 * Reads one frame of a local video with MediaMetadataRetriever. When the frame's longer side
 * exceeds 512 pixels, it scales the frame down and keeps the aspect ratio.
 */
package com.zk.organ.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import timber.log.Timber;

/**
 * 视频工具：取本地视频的缩略图。
 */
public class MediaVideo {

    /**
     * Longest side of a MINI_KIND thumbnail.
     */
    private static final int MINI_MAX_SIZE = 512;

    /**
     * Static helpers only; no instances.
     */
    private MediaVideo() {
    }

    /**
     * 获取视频缩略图：取系统选出的一帧代表画面。
     *
     * @param filePath 本地视频路径
     * @param kind     MediaStore.Images.Thumbnails.MINI_KIND（最长边 512）；调用方都传 MINI_KIND，其它值同样处理
     * @return 缩略图，无法读取视频时为 null
     */
    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException e) {
            // 文件不存在或不是可识别的视频
            Timber.w(e, "createVideoThumbnail %s", filePath);
        } finally {
            try {
                // Released in finally, so the retriever is freed even when reading fails.
                retriever.release();
            } catch (Exception ignored) {
                // release 失败不影响已取得的帧
            }
        }
        // When no frame was read, null is returned before any scaling.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        // Example: a 1920×1080 frame gives scale 512/1920 ≈ 0.267, so the result is 512×288; a
        // 480×360 frame is returned unscaled.
        if (max > MINI_MAX_SIZE) {
            float scale = (float) MINI_MAX_SIZE / max;
            int w = Math.round(scale * width);
            int h = Math.round(scale * height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap can return the source itself, and recycling that would break the
            // result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
