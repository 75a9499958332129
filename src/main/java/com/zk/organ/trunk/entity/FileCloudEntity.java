/*
 * One picture or video, either picked on the device (filePath) or stored remotely (fileUrl),
 * together with upload bookkeeping. It has two independent ways to cross component boundaries:
 * Java serialization of all its fields, and a hand-written Parcel format. In the Parcel format,
 * writeToParcel and the Parcel constructor must list the same fields in the same order, and
 * CREATOR ties them together.
 */
package com.zk.organ.trunk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片或视频文件（本地选择的或已上传到云存储的）。fileType 为 "img" 或 "video"。
 * selected、uploadStatus、update 只在本地使用：相册选择状态、上传是否成功、上传进度百分比。
 * It is Parcelable for putParcelableArrayListExtra and Serializable for the "selected_images" bundles and Folder.
 * Because it is both, a single entity passed to putExtra needs a (Parcelable) or (Serializable) cast.
 */
public class FileCloudEntity implements Parcelable, Serializable {

    private String fileUrl;
    private String filePath;
    /**
     * Public, so direct writes and setFileType both change the same value.
     */
    public String fileType; // 部分调用方直接读取该字段
    private String showPicUrl; // 视频封面地址
    private String showPicPath; // 视频封面路径
    private long size;
    private int width;
    private int height;
    private int duration; // 视频时长
    private boolean selected; // 仅本地使用
    private boolean uploadStatus; // 仅本地使用
    private long update; // 仅本地使用，上传进度

    /**
     * Leaves every String null, the numbers 0 and the flags false.
     */
    public FileCloudEntity() {
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    /**
     * Nothing written here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileUrl);
        dest.writeString(this.filePath);
        dest.writeString(this.fileType);
        dest.writeString(this.showPicUrl);
        dest.writeString(this.showPicPath);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.duration);
        // Booleans travel as one byte each, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.uploadStatus ? (byte) 1 : (byte) 0);
        dest.writeLong(this.update);
    }

    /**
     * Reads strings, longs, ints and bytes in exactly the write order. If one side gains a field
     * at a different position, for example a writeInt inserted before size on the writing side
     * only, every later read takes the wrong bytes and the restored values are garbled.
     */
    protected FileCloudEntity(Parcel in) {
        this.fileUrl = in.readString();
        this.filePath = in.readString();
        this.fileType = in.readString();
        this.showPicUrl = in.readString();
        this.showPicPath = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readInt();
        this.selected = in.readByte() != 0;
        this.uploadStatus = in.readByte() != 0;
        this.update = in.readLong();
    }

    /**
     * Android finds this by reflection and requires a public static final field named CREATOR;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<FileCloudEntity> CREATOR = new Creator<FileCloudEntity>() {
        @Override
        public FileCloudEntity createFromParcel(Parcel source) {
            return new FileCloudEntity(source);
        }

        @Override
        public FileCloudEntity[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a typed array of
            // entities is read from a Parcel.
            return new FileCloudEntity[size];
        }
    };
}
