/*
 * Carries one record tied to a child (type, date, classification and its name, remark, creation
 * date, public flag) plus a list of FileCloudEntity pictures. It can move between Android
 * components as a Parcelable or be stored through Java serialization. The Parcel constructor and
 * writeToParcel must walk the fields in the same order, and CREATOR is what the platform calls to
 * rebuild instances.
 */
package com.zk.organ.trunk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ChildResultEntity implements Parcelable, Serializable {
    private String id;
    private String childrenId;
    private String harvestType;
    private String harvestDate;
    private String classification;
    private String isOpen;//是否公开


    private String classificationName;
    private String remark;
    private String createDate;

    private List<FileCloudEntity> childrenHarvestPics;


    /**
     * Reads each value back in exactly the order writeToParcel wrote it. A Parcel has no field
     * names, so adding, removing or reordering a field on one side alone shifts every later read
     * onto the wrong value.
     */
    protected ChildResultEntity(Parcel in) {
        id = in.readString();
        childrenId = in.readString();
        harvestType = in.readString();
        harvestDate = in.readString();
        classification = in.readString();
        classificationName = in.readString();
        remark = in.readString();
        createDate = in.readString();
        // isOpen is read ninth, after createDate, matching its write position rather than its
        // place in the field list.
        isOpen = in.readString();
        // Rebuilds the picture list with FileCloudEntity.CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        childrenHarvestPics = in.createTypedArrayList(FileCloudEntity.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getHarvestType() {
        return harvestType;
    }

    public void setHarvestType(String harvestType) {
        this.harvestType = harvestType;
    }

    public String getHarvestDate() {
        return harvestDate;
    }

    public void setHarvestDate(String harvestDate) {
        this.harvestDate = harvestDate;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<FileCloudEntity> getChildrenHarvestPics() {
        return childrenHarvestPics;
    }

    public void setChildrenHarvestPics(List<FileCloudEntity> childrenHarvestPics) {
        this.childrenHarvestPics = childrenHarvestPics;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(childrenId);
        dest.writeString(harvestType);
        dest.writeString(harvestDate);
        dest.writeString(classification);
        dest.writeString(classificationName);
        dest.writeString(remark);
        dest.writeString(createDate);
        dest.writeString(isOpen);
        dest.writeTypedList(childrenHarvestPics);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Static factory the Parcelable framework looks up to recreate single instances and arrays
     * from a Parcel.
     */
    public static final Creator<ChildResultEntity> CREATOR = new Creator<ChildResultEntity>() {
        @Override
        public ChildResultEntity createFromParcel(Parcel in) {
            return new ChildResultEntity(in);
        }

        @Override
        public ChildResultEntity[] newArray(int size) {
            return new ChildResultEntity[size];
        }
    };
}
