/*
 * Holds one comment or reply and carries it between screens as a Parcelable, nested replies
 * included. writeToParcel writes the strings, then the two counts, then the reply list, and the
 * protected Parcel constructor reads them back in exactly that order. Because commentList holds
 * CommentEntity objects, the typed list write and read call back into this same class for every
 * reply, so a whole reply tree crosses in one parcel.
 */
package com.zk.organ.trunk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论或回复。commentList 为该评论下的回复。
 * Only Parcelable: ShareEntity parcels lists of it, and being both Parcelable and Serializable would make
 * putExtra(String, CommentEntity) ambiguous.
 */
public class CommentEntity implements Parcelable {

    private String id;
    private String parentId;
    private String userId;
    private String name;
    private String url; // 头像
    private String remark; // 评论内容
    private String displayTime;
    private String commentDate;
    private String toUserName; // 被回复人
    private String isApplaud; // Y/N
    private String isSelf; // Y/N
    private int applaudCount;
    /**
     * replyCount is its own number and is not derived from the size of commentList, so the two can
     * differ.
     */
    private int replyCount;
    private List<CommentEntity> commentList;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public CommentEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getIsApplaud() {
        return isApplaud;
    }

    public void setIsApplaud(String isApplaud) {
        this.isApplaud = isApplaud;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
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
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.remark);
        dest.writeString(this.displayTime);
        dest.writeString(this.commentDate);
        dest.writeString(this.toUserName);
        dest.writeString(this.isApplaud);
        dest.writeString(this.isSelf);
        // The ints follow all eleven strings. The constructor must read them with readInt at the
        // same point, or every later value is read from the wrong place.
        dest.writeInt(this.applaudCount);
        dest.writeInt(this.replyCount);
        // Each reply goes through its own writeToParcel, so replies of replies are written too. A
        // null list is written as -1 and read back as null.
        dest.writeTypedList(this.commentList);
    }

    /**
     * Fields are read in the order writeToParcel writes them, and a null written by writeString
     * comes back as null for any missing string.
     */
    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.parentId = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.remark = in.readString();
        this.displayTime = in.readString();
        this.commentDate = in.readString();
        this.toUserName = in.readString();
        this.isApplaud = in.readString();
        this.isSelf = in.readString();
        this.applaudCount = in.readInt();
        this.replyCount = in.readInt();
        // The static CREATOR is referenced here to rebuild the replies. It is initialised when the
        // class loads, so it is ready before any Parcel is read.
        this.commentList = in.createTypedArrayList(CommentEntity.CREATOR);
    }

    /**
     * Android uses this static field to recreate comments and comment arrays from a Parcel, both
     * for a single extra and for lists written with writeTypedList.
     */
    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
