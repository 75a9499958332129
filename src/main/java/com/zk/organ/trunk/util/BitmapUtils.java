/*
 * Screen-size lookups plus a two-stage resource scaler. scaleImg first reads only the image
 * bounds, picks the largest power-of-two subsample under which both sides still reach the target,
 * decodes once with it, then scales exactly to the target size.
 */
package com.zk.organ.trunk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * @类名 图片工具
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display through the Activity's WindowManager, which is why an Activity
        // rather than a plain Context is required.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 把图片资源缩放到指定尺寸。宽或高传 0（或负数）时按原图宽高比由另一边算出；
     * 两边都传 0 时返回原尺寸的图片。资源无法解码时返回 null。
     *
     * @param resId     drawable/mipmap 图片资源
     * @param newWidth  目标宽度（px）
     * @param newHeight 目标高度（px）
     */
    public static Bitmap scaleImg(Context context, int resId, int newWidth, int newHeight) {
        // Decode the bounds first so a large image can be subsampled before the exact scale.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        int targetWidth = newWidth;
        int targetHeight = newHeight;
        if (targetWidth <= 0 && targetHeight <= 0) {
            targetWidth = srcWidth;
            targetHeight = srcHeight;
        } else if (targetHeight <= 0) {
            // Example: a 1000x800 image with width 200 and height 0 gets height
            // round(800*200/1000)=160; Math.max stops a very flat ratio from rounding a side to 0
            // pixels.
            targetHeight = Math.max(1, Math.round((float) srcHeight * targetWidth / srcWidth));
        } else if (targetWidth <= 0) {
            targetWidth = Math.max(1, Math.round((float) srcWidth * targetHeight / srcHeight));
        }

        int sampleSize = 1;
        // Doubles while both halved sides still reach the target: for 1000x800 to 200x160, 2 and 4
        // pass (250x200 still fits), but 8 would give a width of 125, so sampleSize stays 4.
        while (srcWidth / (sampleSize * 2) >= targetWidth && srcHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (source == null) {
            return null;
        }
        if (source.getWidth() == targetWidth && source.getHeight() == targetHeight) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        // createScaledBitmap can return the source itself, and recycling it would then destroy the
        // result, so only a separate source is freed.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
