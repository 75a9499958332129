/*
 * Carries one shared post (author details, text, category, counts, viewer-relative flags, media
 * and comments) and passes it between Android components as a Parcelable. Plain getters and
 * setters hold the state. writeToParcel flattens the fields into a Parcel, and the protected
 * Parcel constructor, reached through CREATOR, reads them back. A Parcel has no field names, so
 * writes and reads must keep the same order and types. A new field needs a write and a matching
 * read at the same position in both.
 */
package com.zk.organ.trunk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @类名 分享数据
 */
public class ShareEntity implements Parcelable {
    /**
     * Author and post text fields are all strings, so createDate and displayTime keep whatever
     * text form they were given.
     */
    private String userId;
    private String name;
    private String headImg;
    private String classify;
    private String content;
    /**
     * Counters are primitive ints, so an unset count reads as 0 rather than null, and they travel
     * with writeInt rather than writeString.
     */
    private int applaudNum;
    private int commentNum;
    private int collectionNum;
    private String createDate;
    private String displayTime;
    private String id;
    private String status;

    private String showPicUrl;
    private String showPicPath;
    private String distance;
    /**
     * The is-prefixed flags are strings rather than booleans, so callers compare their text, and a
     * null flag comes back from the parcel as null.
     */
    private String isApplaud;
    private String isSelf;
    private String isAttentionUser;
    private String isCollection;
    private String fileType;
    private String classifyTwo;
    private String gradeUrl;

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getIsSelf() {
        return isSelf;
    }
    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }
    public String getIsAttentionUser() {
        return isAttentionUser;
    }
    public void setIsAttentionUser(String isAttentionUser) {
        this.isAttentionUser = isAttentionUser;
    }
    /**
     * Comments attached to the post. When parceled, each element goes through CommentEntity's own
     * parceling and is rebuilt with CommentEntity.CREATOR, so that type has to remain Parcelable.
     */
    private List<CommentEntity> shareCommentList;
    public List<CommentEntity> getShareCommentList() {
        return shareCommentList;
    }

    public void setShareCommentList(List<CommentEntity> shareCommentList) {
        this.shareCommentList = shareCommentList;
    }

    public String getClassify() {
        return classify;
    }
    public void setClassify(String classify) {
        this.classify = classify;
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
    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getApplaudNum() {
        return applaudNum;
    }
    public void setApplaudNum(int applaudNum) {
        this.applaudNum = applaudNum;
    }
    public int getCommentNum() {
        return commentNum;
    }
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public List<FileCloudEntity> getSharePicList() {
        return sharePicList;
    }
    public void setSharePicList(List<FileCloudEntity> sharePicList) {
        this.sharePicList = sharePicList;
    }
    /**
     * Media items for the post, parceled like the comments but through FileCloudEntity.CREATOR. A
     * null list is written as a -1 count and read back as null, not as an empty list.
     */
    private List<FileCloudEntity> sharePicList;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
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
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsApplaud() {
        return isApplaud;
    }

    public void setIsApplaud(String isApplaud) {
        this.isApplaud = isApplaud;
    }

    public String getFileType() {
        return fileType;
    }
    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    /**
     * Declared late but written right after the two lists. Parcel order, not declaration order, is
     * what write and read must agree on.
     */
    private int width;
    private int height;

    public int getCollectionNum() {
        return collectionNum;
    }
    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getClassifyTwo() {
        return classifyTwo;
    }

    public void setClassifyTwo(String classifyTwo) {
        this.classifyTwo = classifyTwo;
    }

    /**
     * Empty instance for code that fills the fields through setters, separate from the Parcel
     * constructor.
     */
    public ShareEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: id and status, then user and text fields, the three
        // counts, the string flags, both lists, width and height, and last classifyTwo and
        // gradeUrl. The constructor must read in exactly this sequence.
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.headImg);
        dest.writeString(this.classify);
        dest.writeString(this.content);
        dest.writeInt(this.applaudNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.collectionNum);
        dest.writeString(this.createDate);
        dest.writeString(this.displayTime);
        dest.writeString(this.showPicUrl);
        dest.writeString(this.showPicPath);
        dest.writeString(this.distance);
        dest.writeString(this.isApplaud);
        dest.writeString(this.isSelf);
        dest.writeString(this.isAttentionUser);
        dest.writeString(this.isCollection);
        dest.writeString(this.fileType);
        dest.writeTypedList(this.sharePicList);
        dest.writeTypedList(this.shareCommentList);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.classifyTwo);
        dest.writeString(this.gradeUrl);
    }

    /**
     * Each read consumes the next value. One missing or reordered read shifts every later field,
     * and reading an int where a string was written corrupts the rest.
     */
    protected ShareEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.headImg = in.readString();
        this.classify = in.readString();
        this.content = in.readString();
        this.applaudNum = in.readInt();
        this.commentNum = in.readInt();
        this.collectionNum = in.readInt();
        this.createDate = in.readString();
        this.displayTime = in.readString();
        this.showPicUrl = in.readString();
        this.showPicPath = in.readString();
        this.distance = in.readString();
        this.isApplaud = in.readString();
        this.isSelf = in.readString();
        this.isAttentionUser = in.readString();
        this.isCollection = in.readString();
        this.fileType = in.readString();
        // createTypedArrayList builds a fresh ArrayList whatever List type was set before
        // parceling, or returns null when the written count was -1.
        this.sharePicList = in.createTypedArrayList(FileCloudEntity.CREATOR);
        this.shareCommentList = in.createTypedArrayList(CommentEntity.CREATOR);
        this.width = in.readInt();
        this.height = in.readInt();
        this.classifyTwo = in.readString();
        this.gradeUrl = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a ShareEntity,
     * including one nested in another Parcelable's typed list.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
