/*
 * Describes one child as a Serializable bean with getters and setters. It combines the server
 * fields with the local sel flag used by the avatar grid.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 孩子信息。sel 只在本地用来标记头像网格中的选中项（0 选中，-1 未选中）。
 */
public class ChildEntity implements Serializable {

    private String id;
    private String name;
    private String childrenImg;
    private String childrenSex; // "W" 女 / "M" 男
    /**
     * The birth date is a string; no date parsing happens here.
     */
    private String childrenBirth;
    /**
     * childrenGrade and childrenGradeName are set separately, and this class does not keep them in
     * step.
     */
    private String childrenGrade; // 年级代码
    private String childrenGradeName; // 年级名称
    private String code; // 孩子编码
    /**
     * Serializing the child also writes this list, so UserEntity must be Serializable for the
     * extra to be written.
     */
    private List<UserEntity> userList; // 共同关注该孩子的家长
    /**
     * An int defaults to 0, which under the 0/-1 convention means selected. A new or freshly built
     * entity therefore reads as selected until setSel(-1) is called.
     */
    private int sel; // 仅本地使用，选中状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChildrenImg() {
        return childrenImg;
    }

    public void setChildrenImg(String childrenImg) {
        this.childrenImg = childrenImg;
    }

    public String getChildrenSex() {
        return childrenSex;
    }

    public void setChildrenSex(String childrenSex) {
        this.childrenSex = childrenSex;
    }

    public String getChildrenBirth() {
        return childrenBirth;
    }

    public void setChildrenBirth(String childrenBirth) {
        this.childrenBirth = childrenBirth;
    }

    public String getChildrenGrade() {
        return childrenGrade;
    }

    public void setChildrenGrade(String childrenGrade) {
        this.childrenGrade = childrenGrade;
    }

    public String getChildrenGradeName() {
        return childrenGradeName;
    }

    public void setChildrenGradeName(String childrenGradeName) {
        this.childrenGradeName = childrenGradeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<UserEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<UserEntity> userList) {
        this.userList = userList;
    }

    public int getSel() {
        return sel;
    }

    public void setSel(int sel) {
        this.sel = sel;
    }
}
