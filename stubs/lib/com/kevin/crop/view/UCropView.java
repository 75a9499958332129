/*
 * Decodes an image, draws it scaled to fit the view and dims everything outside a crop frame; the
 * frame is kept in bitmap pixels and mapped to the screen through displayScale. setUp reads the
 * extras that UCrop put in the intent, and each new image or aspect ratio resets the frame to the
 * largest centred frame of that ratio. Decoding halves the image until no side is over 2048 pixels
 * and, for file Uris, turns it upright by its EXIF orientation; for example, a 4000x3000 photo
 * decodes at 2000x1500, and a ratio of 1 then gives a 1500x1500 frame starting at x = 250.
 * Dragging moves the frame and pinching resizes it; both keep the frame inside the image, and a
 * frame with a side under 32 pixels is refused. cropAndSaveImage cuts the frame, shrinks it to fit
 * the maximum result size, writes it to the output Uri and reports success or failure to the
 * callback before it returns.
 */
package com.kevin.crop.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the kevin crop library (a uCrop fork, not served by any registry): shows an image
 * with a crop frame of the wanted aspect ratio over it. Drag moves the frame, pinch resizes it.
 * cropAndSaveImage cuts the framed part, scales it down to the maximum result size and writes it
 * (Bitmap.compress: PNG for a .png target, WEBP for .webp, JPEG otherwise) to the output Uri.
 * <p>
 * For a crop screen started by UCrop: {@code setUp(getIntent())}, then on save
 * {@code cropAndSaveImage(callback)} and answer with UCrop.resultOk / UCrop.resultError.
 */
public class UCropView extends View {

    /**
     * Outcome of cropAndSaveImage, called on the calling thread.
     */
    public interface CropCallback {
        void onCropSuccess(Uri outputUri);

        void onCropFailure(Throwable t);
    }

    private static final int MAX_DECODE_SIZE = 2048;
    private static final float MIN_FRAME = 32f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private Throwable loadError;
    private Uri outputUri;
    private float aspectRatio;
    private int maxResultWidth;
    private int maxResultHeight;
    /** crop frame in bitmap pixels */
    private final RectF frame = new RectF();
    private float lastX;
    private float lastY;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFrame(1f / detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Reads what UCrop put in the crop screen's intent: image, output, aspect ratio and maximum
     * size.
     */
    public void setUp(Intent intent) {
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        setTargetAspectRatio(x > 0 && y > 0 ? x / y : 0f);
        setMaxResultSize(intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        setImageUri(input);
    }

    /**
     * Width / height of the frame; 0 or less means the whole image.
     */
    public void setTargetAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        resetFrame();
    }

    /**
     * Largest result in pixels; 0 means no limit.
     */
    public void setMaxResultSize(int width, int height) {
        this.maxResultWidth = width;
        this.maxResultHeight = height;
    }

    public void setImageUri(Uri uri) {
        bitmap = null;
        loadError = null;
        try {
            if (uri == null) {
                throw new FileNotFoundException("没有要裁剪的图片");
            }
            bitmap = decode(uri);
        } catch (Exception e) {
            loadError = e;
        }
        resetFrame();
    }

    /**
     * The image shown, or null when it could not be loaded.
     */
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * The framed part at result size, or null without an image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height())));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        float scale = 1f;
        if (maxResultWidth > 0 && width > maxResultWidth) {
            scale = Math.min(scale, maxResultWidth / (float) width);
        }
        if (maxResultHeight > 0 && height > maxResultHeight) {
            scale = Math.min(scale, maxResultHeight / (float) height);
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    /**
     * Crops to the output Uri from setUp.
     */
    public void cropAndSaveImage(CropCallback callback) {
        cropAndSaveImage(outputUri, callback);
    }

    public void cropAndSaveImage(Uri output, CropCallback callback) {
        try {
            if (bitmap == null) {
                throw loadError != null ? loadError : new IllegalStateException("没有要裁剪的图片");
            }
            if (output == null) {
                throw new IllegalStateException("没有裁剪结果的保存位置");
            }
            Bitmap cropped = getCroppedBitmap();
            OutputStream out = openOutput(output);
            try {
                String name = output.getLastPathSegment() == null ? "" : output.getLastPathSegment().toLowerCase();
                Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                        : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
                if (!cropped.compress(format, 90, out)) {
                    throw new IOException("图片保存失败");
                }
            } finally {
                out.close();
            }
            if (callback != null) {
                callback.onCropSuccess(output);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onCropFailure(t);
            }
        }
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }

    private InputStream openInput(Uri uri) throws IOException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = openInput(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > MAX_DECODE_SIZE
                || bounds.outHeight / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        in = openInput(uri);
        try {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (decoded == null) {
            throw new IOException("无法读取图片: " + uri);
        }
        int degrees = exifRotation(uri);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        return decoded;
    }

    /** rotation stored in a camera photo's EXIF data (file Uris only) */
    private static int exifRotation(Uri uri) {
        if (uri.getScheme() != null && !ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** the largest frame of the aspect ratio, centred */
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
        } else {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float w = bw;
            float h = bh;
            if (aspectRatio > 0) {
                if (bw / bh > aspectRatio) {
                    w = bh * aspectRatio;
                } else {
                    h = bw / aspectRatio;
                }
            }
            frame.set((bw - w) / 2f, (bh - h) / 2f, (bw + w) / 2f, (bh + h) / 2f);
        }
        invalidate();
    }

    private void scaleFrame(float factor) {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        float w = frame.width() * factor;
        float h = frame.height() * factor;
        float fit = Math.min(bitmap.getWidth() / w, bitmap.getHeight() / h);
        if (fit < 1f) {
            w *= fit;
            h *= fit;
        }
        if (w < MIN_FRAME || h < MIN_FRAME) {
            return;
        }
        float cx = frame.centerX();
        float cy = frame.centerY();
        frame.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        moveFrame(0, 0);
    }

    /** moves the frame by bitmap pixels, kept inside the image */
    private void moveFrame(float dx, float dy) {
        float x = Math.max(0, Math.min(bitmap.getWidth() - frame.width(), frame.left + dx));
        float y = Math.max(0, Math.min(bitmap.getHeight() - frame.height(), frame.top + dy));
        frame.offsetTo(x, y);
        invalidate();
    }

    private float displayScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float scale = displayScale();
                    moveFrame((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float scale = displayScale();
        float left = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2f;
        RectF image = new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);
        RectF shown = new RectF(left + frame.left * scale, top + frame.top * scale,
                left + frame.right * scale, top + frame.bottom * scale);
        canvas.drawRect(image.left, image.top, image.right, shown.top, dimPaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, dimPaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, dimPaint);
        canvas.drawRect(shown, framePaint);
    }
}
