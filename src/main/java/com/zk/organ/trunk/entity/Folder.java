/*
 * Groups FileCloudEntity images under a folder name with a selected flag, and grows its list
 * through addImage.
 */
package com.zk.organ.trunk.entity;

import com.zk.organ.trunk.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：多图Entity
 */
public class Folder implements Serializable {
    private String name;
    private ArrayList<FileCloudEntity> images;
    private boolean selected;

    /**
     * Leaves images null, so getImages returns null until addImage or setImages runs.
     */
    public Folder(String name) {
        this.name = name;
    }

    public Folder(String name, ArrayList<FileCloudEntity> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FileCloudEntity> getImages() {
        return images;
    }


    public void setImages(ArrayList<FileCloudEntity> images) {
        this.images = images;
    }

    /**
     * Skips a null entity or one whose file URL StringUtil treats as empty, then creates the list
     * on first use, so a Folder built with the one-argument constructor can take images without an
     * earlier setImages call; duplicates are not filtered.
     */
    public void addImage(FileCloudEntity fileCloudEntity) {
        if (null == fileCloudEntity || StringUtil.isEmpty(fileCloudEntity.getFileUrl())) {
            return;
        }
        if (images == null) {
            images = new ArrayList<FileCloudEntity>();
        }
        images.add(fileCloudEntity);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
