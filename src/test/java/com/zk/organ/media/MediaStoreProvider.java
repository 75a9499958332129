package com.zk.organ.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The host's part: the device's media store (the "media" provider behind MediaStore), which the
 * JVM has not. Rows are put in with ContentResolver.insert as the system's media scanner would;
 * external/images/media, external/video/media and external/video/thumbnails are tables of an
 * in-memory database, ".../ID" is one row and its streams are those of its _data file (a gallery
 * app's answer is read, a camera app writes its photo so). "scan_file" (MediaStore.scanFile, which the
 * platform calls for a file:// EXTRA_OUTPUT of an app targeting SDK below 30) enters a picture
 * and answers its Uri.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER, mime_type TEXT)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER, mime_type TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, video_id INTEGER)");
        return true;
    }

    /** {table, row id or null} */
    private static String[] where(Uri uri) {
        List<String> p = uri.getPathSegments();
        String table = p.size() >= 3 && "images".equals(p.get(1)) ? "images"
                : p.size() >= 3 && "video".equals(p.get(1)) ? ("thumbnails".equals(p.get(2)) ? "thumbnails" : "video") : null;
        if (table == null) throw new IllegalArgumentException("unknown media uri " + uri);
        return new String[]{table, p.size() > 3 ? p.get(3) : null};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] w = where(uri);
        if (w[1] != null) {
            selection = "_id=?";
            args = new String[]{w[1]};
        }
        return db.query(w[0], projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(where(uri)[0], null, values));
        final File file = new File(values.getAsString("_data"));
        // the JVM's file descriptors can't pass through ParcelFileDescriptor here, so the resolver
        // is handed the row's streams directly
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        resolver.registerInputStreamSupplier(row, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null; // the provider then answers FileNotFoundException, as for a removed file
            }
        });
        resolver.registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return row;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        ContentValues row = new ContentValues();
        row.put("_data", arg);
        row.put("date_added", System.currentTimeMillis() / 1000);
        row.put("mime_type", "image/png");
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
        return out;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(where(uri)[0], selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(where(uri)[0], values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
