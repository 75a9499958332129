/*
 * Builds the picker's folder list off the main thread. loadImageForSDCard starts a new thread that
 * fills one MediaItem list from the image query and, when asked, the video query. It then re-sorts
 * the merged list by date added and passes it to splitFolder before invoking the callback.
 * MediaItem is the shared carrier: it pairs each FileCloudEntity with the directory path used for
 * grouping. A query that throws a RuntimeException is logged and keeps what it had read, so the
 * callback still gets a shorter or empty list.
 */
package com.zk.organ.view.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.Folder;
import com.zk.organ.view.MediaVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 读取手机中的图片（和视频）并按所在文件夹分组，供图片选择页使用。
 * <p>
 * Runs on a worker thread and reports on that thread. The first folder holds every file, newest
 * first ("全部图片", or "图片和视频" when videos are included); the others are one per directory,
 * named after it, in the order their newest file appears. Images get fileType "img", videos get
 * "video" with showPicUrl pointing at a local thumbnail (the system's, or one saved to the cache
 * directory).
 */
public class ImageLoadForLocal {

    private ImageLoadForLocal() {
    }

    public interface DataCallback {
        void onSuccess(ArrayList<Folder> folders);
    }

    /**
     * 从SD卡加载图片
     *
     * @param canChooseVideo whether videos are listed too
     */
    public static void loadImageForSDCard(final Context context, final DataCallback callback,
                                          final boolean canChooseVideo) {
        // The thread keeps only the application context, so the calling screen is not held while
        // the queries run. The caller's context is used if that is null.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MediaItem> items = new ArrayList<>();
                queryImages(appContext, items);
                if (canChooseVideo) {
                    queryVideos(appContext, items);
                }
                // Each query is already newest first, but merging images with videos needs a
                // combined sort. Comparing avoids subtracting longs into an int. Collections.sort
                // is stable, so equal dates keep images ahead of videos.
                Collections.sort(items, new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem o1, MediaItem o2) {
                        return o1.dateAdded == o2.dateAdded ? 0 : (o1.dateAdded > o2.dateAdded ? -1 : 1);
                    }
                });
                ArrayList<Folder> folders = splitFolder(items, canChooseVideo);
                if (callback != null) {
                    callback.onSuccess(folders);
                }
            }
        }).start();
    }

    /**
     * Pairs an entity with its grouping key (folderPath), its display name (folderName) and the
     * MediaStore date used for sorting.
     */
    private static class MediaItem {
        FileCloudEntity entity;
        String folderName;
        String folderPath;
        long dateAdded;
    }

    private static void queryImages(Context context, ArrayList<MediaItem> items) {
        ContentResolver resolver = context.getContentResolver();
        // The column indices read below follow this projection order: 0 is the path, 1 the date, 2
        // the MIME type.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // A path can be null or point at a file deleted since indexing; both cases are
                // skipped below.
                String path = cursor.getString(0);
                long date = cursor.getLong(1);
                String mime = cursor.getString(2);
                // GIFs are left out: they are uploaded as still pictures.
                if (path == null || !new File(path).exists() || "image/gif".equals(mime)) {
                    continue;
                }
                FileCloudEntity entity = new FileCloudEntity();
                entity.setFileType("img");
                entity.setFileUrl(path);
                MediaItem item = new MediaItem();
                item.entity = entity;
                item.folderName = getFolderName(path);
                item.folderPath = new File(path).getParent();
                item.dateAdded = date;
                items.add(item);
            }
        } catch (RuntimeException e) {
            // 没有存储权限时 query 会抛出异常
            Timber.w(e, "queryImages");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void queryVideos(Context context, ArrayList<MediaItem> items) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                long date = cursor.getLong(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // A video with no usable thumbnail is left out altogether, so every listed video
                // has showPicUrl set.
                String thumbnail = getVideoThumbnail(context, resolver, id, path);
                if (thumbnail == null) {
                    continue;
                }
                FileCloudEntity entity = new FileCloudEntity();
                entity.setFileType("video");
                entity.setFileUrl(path);
                entity.setShowPicUrl(thumbnail);
                MediaItem item = new MediaItem();
                item.entity = entity;
                item.folderName = getFolderName(path);
                item.folderPath = new File(path).getParent();
                item.dateAdded = date;
                items.add(item);
            }
        } catch (RuntimeException e) {
            // As with images, videos read before the failure stay in the list.
            Timber.w(e, "queryVideos");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The system thumbnail of the video when there is one, else a MINI_KIND frame saved as
     * cache/video_thumb/&lt;id&gt;.jpg (reused on later loads). Null when neither works.
     */
    private static String getVideoThumbnail(Context context, ContentResolver resolver, long videoId, String videoPath) {
        Cursor cursor = null;
        try {
            // Looks up the system thumbnail by video id. A listed thumbnail file that no longer
            // exists falls through to the cache.
            cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA},
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                    new String[]{String.valueOf(videoId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String thumb = cursor.getString(0);
                if (thumb != null && new File(thumb).exists()) {
                    return thumb;
                }
            }
        } catch (RuntimeException e) {
            Timber.w(e, "video thumbnail query");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File dir = new File(context.getCacheDir(), "video_thumb");
        // Named by the MediaStore id, so the same video reuses this file on later loads.
        File file = new File(dir, videoId + ".jpg");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = MediaVideo.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // If the directory cannot be created, no thumbnail is returned and the video is skipped.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Timber.w(e, "save video thumbnail");
            return null;
        } finally {
            // The bitmap is recycled whether or not saving worked; only the file is kept.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // 已写入的内容不受影响
                }
            }
        }
    }

    private static String getFolderName(String path) {
        File parent = new File(path).getParentFile();
        // A path with no parent directory gets an empty folder name.
        return parent != null ? parent.getName() : "";
    }

    /**
     * 按文件夹分组，第一个是全部
     */
    private static ArrayList<Folder> splitFolder(ArrayList<MediaItem> items, boolean withVideo) {
        ArrayList<Folder> folders = new ArrayList<>();
        Folder all = new Folder(withVideo ? "图片和视频" : "全部图片", new ArrayList<FileCloudEntity>());
        folders.add(all);
        // Keyed by directory path, not name, so two directories both named Camera become separate
        // folders with the same title. Insertion order puts the folder with the newest file first.
        // Example: sorted items a/1, b/2, a/3 give all [1,2,3], a [1,3], b [2].
        Map<String, Folder> byName = new LinkedHashMap<>();
        for (MediaItem item : items) {
            // The same entity objects are shared by the first folder and by their own directory's
            // folder.
            all.addImage(item.entity);
            Folder folder = byName.get(item.folderPath);
            if (folder == null) {
                folder = new Folder(item.folderName, new ArrayList<FileCloudEntity>());
                byName.put(item.folderPath, folder);
            }
            folder.addImage(item.entity);
        }
        folders.addAll(byName.values());
        return folders;
    }
}
