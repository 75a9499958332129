/*
 * Holds one score record and carries it between screens as a Parcelable. writeToParcel writes the
 * strings, the score as text and the picture list. The protected Parcel constructor reads them
 * back in the same order, and CREATOR rebuilds instances for Android.
 */
package com.zk.organ.trunk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

/**
 * 孩子的一条成绩记录，经 getParcelableExtra("gradeEntity") 传递。
 */
public class ChildGradeEntity implements Parcelable {

    private String id;
    private String scoreDate;
    private String subject;
    private String type;
    private BigDecimal score;
    private List<FileCloudEntity> childrenScorePics;

    /**
     * Builds an empty record whose fields are all null.
     */
    public ChildGradeEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScoreDate() {
        return scoreDate;
    }

    public void setScoreDate(String scoreDate) {
        this.scoreDate = scoreDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public List<FileCloudEntity> getChildrenScorePics() {
        return childrenScorePics;
    }

    public void setChildrenScorePics(List<FileCloudEntity> childrenScorePics) {
        this.childrenScorePics = childrenScorePics;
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
        dest.writeString(this.scoreDate);
        dest.writeString(this.subject);
        dest.writeString(this.type);
        // BigDecimal has no Parcel method, so the score travels as plain text. For example, 95.50
        // is written as "95.50" and read back with the same scale of 2.
        dest.writeString(this.score == null ? null : this.score.toPlainString());
        // A null list is written as a length of -1 and comes back null from createTypedArrayList.
        dest.writeTypedList(this.childrenScorePics);
    }

    protected ChildGradeEntity(Parcel in) {
        this.id = in.readString();
        this.scoreDate = in.readString();
        this.subject = in.readString();
        this.type = in.readString();
        String scoreText = in.readString();
        // A null string marks a missing score, so null survives the round trip instead of failing
        // in the BigDecimal constructor.
        this.score = scoreText == null ? null : new BigDecimal(scoreText);
        // Uses FileCloudEntity.CREATOR to rebuild each picture from the typed list written above.
        this.childrenScorePics = in.createTypedArrayList(FileCloudEntity.CREATOR);
    }

    public static final Creator<ChildGradeEntity> CREATOR = new Creator<ChildGradeEntity>() {
        @Override
        public ChildGradeEntity createFromParcel(Parcel source) {
            return new ChildGradeEntity(source);
        }

        @Override
        public ChildGradeEntity[] newArray(int size) {
            return new ChildGradeEntity[size];
        }
    };
}
