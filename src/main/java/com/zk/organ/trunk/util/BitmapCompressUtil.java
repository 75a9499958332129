/*
 * Decodes an image file scaled down to about a hundred pixels tall. It reads only the size first,
 * then decodes the pixels with a sample factor.
 */
package com.zk.organ.trunk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 描述:图片压缩
 */
public class BitmapCompressUtil {
    private static BitmapFactory.Options options;

    public static Bitmap getBitmapCompress(String path) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;//只解码边界
        // With inJustDecodeBounds set, this call fills outHeight and outWidth and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);

        // For example, a 1000-pixel-tall image gives 10, and an image under 100 pixels gives 0,
        // which is raised to 1 below.
        int sampleSize = (int) (options.outHeight / 100f);

        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;

        options.inJustDecodeBounds = false;
        Bitmap outBitmap = null;
        outBitmap = BitmapFactory.decodeFile(path, options);
        return outBitmap;
    }
}
