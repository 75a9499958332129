package com.zero.cdownload.listener;

/**
 * Stand-in for the CDownload library (not served by any registry): callbacks of one download,
 * called on the download's background thread. onProgress comes only when the server sent the
 * length (total > 0).
 */
public interface CDownloadListener {

    void onPreStart();

    void onCancel();

    void onProgress(long total, long downed);

    void onComplete(String path);

    void onError(String errCode);
}
