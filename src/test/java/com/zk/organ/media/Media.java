package com.zk.organ.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zk.organ.Screens;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The media tests' device: a media store, a storage card and the photo permissions (the host's part); the steps they share. */
abstract class Media extends Screens {
    static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        // every screen asks for the phone state first; the user allowed it before
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // the device's storage card is in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The next screen started for a result (the permission prompt, which has no component, skipped), or null. */
    static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        while (started != null && started.intent.getComponent() == null
                && started.intent.getAction() != null && started.intent.getAction().contains("REQUEST_PERMISSIONS")) {
            started = shadowOf(from).getNextStartedActivityForResult();
        }
        return started;
    }

    /** A PNG of that size, as a photo on the device. */
    static File png(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The camera app's part: the photo written to the EXTRA_OUTPUT it was given; the file it landed in. */
    File shoot(Intent camera) throws IOException {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (android.database.Cursor c = app.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /** Puts a picture into the device's media store, as the media scanner does; its content Uri. */
    Uri addImage(String folder, String name, long dateAdded) throws IOException {
        File file = png(new File(Environment.getExternalStoragePublicDirectory(folder), name), 120, 80, Color.BLUE);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Puts a recorded video with its system thumbnail into the media store; the video file. */
    File addVideo(String name, long dateAdded) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File video = new File(dir, name);
        dir.mkdirs();
        java.nio.file.Files.write(video.toPath(), ("video " + name).getBytes());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        row.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        ContentValues thumb = new ContentValues();
        thumb.put(MediaStore.Video.Thumbnails.DATA, png(new File(dir, ".thumbnails/" + name + ".png"), 96, 96, Color.RED).getPath());
        thumb.put(MediaStore.Video.Thumbnails.VIDEO_ID, Long.parseLong(uri.getLastPathSegment()));
        app.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumb);
        return video;
    }

    /** Whether the cloud store holds an object under that key prefix with exactly these bytes. */
    boolean stored(String keyPrefix, File file) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        for (java.util.Map.Entry<String, byte[]> e : server.cosObjects().entrySet()) {
            if (e.getKey().startsWith(keyPrefix) && java.util.Arrays.equals(bytes, e.getValue())) return true;
        }
        return false;
    }
}
