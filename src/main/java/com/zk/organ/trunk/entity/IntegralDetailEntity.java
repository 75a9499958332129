/*
 * Holds one row of the credit history as three display strings, shown as given with no parsing.
 */
package com.zk.organ.trunk.entity;

/**
 * 学分明细。
 */
public class IntegralDetailEntity {

    private String displayTime;
    private String title;
    /**
     * The value is text that includes its sign, so totals need parsing first;
     * Integer.parseInt("+5") gives 5, and null or empty text throws.
     */
    private String value; // 显示用的分值，例如 "+5"

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
