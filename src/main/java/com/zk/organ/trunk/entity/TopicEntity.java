/*
 * Topic bean that can nest, since a topic may carry a list of child topics of its own type, and
 * the whole tree can be passed as a Parcelable. writeToParcel and the Parcel constructor must stay
 * in step field by field, and CREATOR rebuilds each node, children included, through that
 * constructor. The two-argument constructor builds a bare topic from a name and the new-topic flag
 * alone.
 */
package com.zk.organ.trunk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 话题。一级话题的 shareTagList 为它下面的话题；isNewTag 为 "Y" 表示用户新建的话题。
 */
public class TopicEntity implements Parcelable {

    private String name;
    private String value;
    private String showpic;
    private int readnum;
    private int sharenum;
    private String isNewTag;
    private List<TopicEntity> shareTagList;

    public TopicEntity() {
    }

    /**
     * Leaves value, showpic and the child list null and both counters at 0.
     */
    public TopicEntity(String name, String isNewTag) {
        this.name = name;
        this.isNewTag = isNewTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShowpic() {
        return showpic;
    }

    public void setShowpic(String showpic) {
        this.showpic = showpic;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public int getSharenum() {
        return sharenum;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public String getIsNewTag() {
        return isNewTag;
    }

    public void setIsNewTag(String isNewTag) {
        this.isNewTag = isNewTag;
    }

    public List<TopicEntity> getShareTagList() {
        return shareTagList;
    }

    public void setShareTagList(List<TopicEntity> shareTagList) {
        this.shareTagList = shareTagList;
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
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.showpic);
        dest.writeInt(this.readnum);
        dest.writeInt(this.sharenum);
        dest.writeString(this.isNewTag);
        // writeTypedList calls writeToParcel on each child, so nested topics are written
        // recursively; a null list is written as a marker and comes back as null.
        dest.writeTypedList(this.shareTagList);
    }

    /**
     * Reads in the order writeToParcel writes; a new field must go in at the same position in
     * both, or every later field is read from the wrong bytes.
     */
    protected TopicEntity(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.showpic = in.readString();
        this.readnum = in.readInt();
        this.sharenum = in.readInt();
        this.isNewTag = in.readString();
        this.shareTagList = in.createTypedArrayList(TopicEntity.CREATOR);
    }

    public static final Creator<TopicEntity> CREATOR = new Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            // Only allocates slots for the Parcel framework to fill; each entry starts null.
            return new TopicEntity[size];
        }
    };
}
