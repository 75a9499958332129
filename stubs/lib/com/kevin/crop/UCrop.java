package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the kevin crop library (a uCrop fork, not served by any registry): starts the
 * app's crop screen for a result and reads that result.
 * <p>
 * The crop screen (the activity given to withTargetActivity) receives the extras
 * EXTRA_INPUT_URI and EXTRA_OUTPUT_URI (Uri), EXTRA_ASPECT_RATIO_X / _Y (float, 0 = free) and
 * EXTRA_MAX_SIZE_X / _Y (int, 0 = no limit). It answers RESULT_OK with EXTRA_OUTPUT_URI
 * (see {@link #resultOk(Uri)}) or {@link #RESULT_ERROR} with EXTRA_ERROR
 * (see {@link #resultError(Throwable)}).
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String PREFIX = "com.kevin.crop";
    public static final String EXTRA_INPUT_URI = PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = PREFIX + ".Error";
    public static final String EXTRA_ASPECT_RATIO_X = PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = PREFIX + ".AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = PREFIX + ".MaxSizeY";

    private final Bundle extras = new Bundle();
    private Class<? extends Activity> targetActivity;

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withTargetActivity(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        if (targetActivity == null) {
            throw new IllegalStateException("withTargetActivity must name the crop screen");
        }
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The cropped image's Uri from the crop screen's answer, or null.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Why cropping failed, or null.
     */
    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * The answer a crop screen gives with RESULT_OK.
     */
    public static Intent resultOk(Uri output) {
        return new Intent().putExtra(EXTRA_OUTPUT_URI, output);
    }

    /**
     * The answer a crop screen gives with RESULT_ERROR.
     */
    public static Intent resultError(Throwable error) {
        return new Intent().putExtra(EXTRA_ERROR, error);
    }
}
