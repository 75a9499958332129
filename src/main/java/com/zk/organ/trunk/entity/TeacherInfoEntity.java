/*
 * Holds a teacher profile: name, avatar, user id, free-text sections such as teaching age,
 * background, experience, honours and teaching concept, plus a list of student honours. It
 * implements Serializable so a whole profile can be written out, for example into an Intent or
 * Bundle. Java serialization walks the fields, so every StudentEntity in studentHonorList has to
 * be serializable too, or writing a non-empty list throws NotSerializableException.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.util.List;

public class TeacherInfoEntity implements Serializable {
    private String name;
    private String headImg;
    private String userId;
    /**
     * Kept as a string, so any numeric use of it needs parsing by the caller.
     */
    private String teachingAge; // 教龄
    private String cardinalDirection; // 基本定状
    private String educationBackground; //教育背景
    private String personalExperience; //个人经历
    private String personalHonor; //个人荣誉
    private String teachingConcept; //教学理念
    /**
     * May be null when unset; serialization writes a null field as null.
     */
    private List<StudentEntity> studentHonorList;

    public String getTeachingAge() {
        return teachingAge;
    }

    public void setTeachingAge(String teachingAge) {
        this.teachingAge = teachingAge;
    }

    public String getCardinalDirection() {
        return cardinalDirection;
    }

    public void setCardinalDirection(String cardinalDirection) {
        this.cardinalDirection = cardinalDirection;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public String getPersonalExperience() {
        return personalExperience;
    }

    public void setPersonalExperience(String personalExperience) {
        this.personalExperience = personalExperience;
    }

    public String getPersonalHonor() {
        return personalHonor;
    }

    public void setPersonalHonor(String personalHonor) {
        this.personalHonor = personalHonor;
    }

    public String getTeachingConcept() {
        return teachingConcept;
    }

    public void setTeachingConcept(String teachingConcept) {
        this.teachingConcept = teachingConcept;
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

    public List<StudentEntity> getStudentHonorList() {
        return studentHonorList;
    }

    public void setStudentHonorList(List<StudentEntity> studentHonorList) {
        this.studentHonorList = studentHonorList;
    }
}
