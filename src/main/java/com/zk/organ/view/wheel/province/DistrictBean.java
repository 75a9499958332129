/*
 * A district is the third and last level of the address picker, with only a name and a division
 * code.
 */
package com.zk.organ.view.wheel.province;

import com.zk.organ.wheel.interfaces.IPickerViewData;

/**
 * 区县，地址选择器的第三级。没有区县的城市用一个空的 DistrictBean 占位。
 */
public class DistrictBean implements IPickerViewData {

    private String name;
    private String value; // 区划代码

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

    @Override
    public String getPickerViewText() {
        // A null name shows as an empty string, so the nameless placeholder district gives a blank
        // picker row instead of null.
        return name == null ? "" : name;
    }

    /**
     * CompanyInfoActivity concatenates the picked items directly into the address text.
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
