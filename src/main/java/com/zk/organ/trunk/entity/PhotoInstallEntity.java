/*
 * Pairs a photo file path string with an Android Uri; the two are set separately and nothing keeps
 * them consistent.
 */
package com.zk.organ.trunk.entity;

import android.net.Uri;

public class PhotoInstallEntity {
    private String photoPath;
    private Uri shootUri;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Uri getShootUri() {
        return shootUri;
    }

    public void setShootUri(Uri shootUri) {
        this.shootUri = shootUri;
    }
}
