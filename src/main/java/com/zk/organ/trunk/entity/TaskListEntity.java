/*
 * Bean for one credit task: the text shown, the progress counters, the completion flag and the
 * reward, all set and read back as given with no logic between them.
 */
package com.zk.organ.trunk.entity;

/**
 * 学分任务。cStatus 为 "Y" 表示已完成，cNum 为已完成次数，num 为总次数，value 为奖励学分。
 */
public class TaskListEntity {

    private String title;
    private String remark;
    private int value;
    private int num;
    /**
     * Progress is not derived here: a task done twice out of three holds cNum 2 and num 3, and
     * cStatus is set on its own, so the class does not keep them consistent.
     */
    private int cNum;
    private String cStatus;
    private String sign;
    private String btnText;
    private String classify;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * The accessor keeps the field's lowercase first letter (getcNum rather than getCNum), and
     * getcStatus does the same.
     */
    public int getcNum() {
        return cNum;
    }

    public void setcNum(int cNum) {
        this.cNum = cNum;
    }

    public String getcStatus() {
        return cStatus;
    }

    public void setcStatus(String cStatus) {
        this.cStatus = cStatus;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }
}
