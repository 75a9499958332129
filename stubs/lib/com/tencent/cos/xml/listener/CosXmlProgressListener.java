package com.tencent.cos.xml.listener;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): upload progress, bytes sent so
 * far and the file's size. Called on the upload's background thread.
 */
public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
