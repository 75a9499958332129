/*
 * A city, the second level of the address picker, holding its own districts. The picker shows it
 * through getPickerViewText, and the address text uses its toString.
 */
package com.zk.organ.view.wheel.province;

import com.zk.organ.wheel.interfaces.IPickerViewData;

import java.util.List;

/**
 * 城市，地址选择器的第二级。
 */
public class CityBean implements IPickerViewData {

    private String name;
    private String value; // 区划代码
    /**
     * Unlike a province's city list, AssetsSource leaves this as parsed, so it stays null when the
     * JSON has no district entry.
     */
    private List<DistrictBean> district;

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

    public List<DistrictBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistrictBean> district) {
        this.district = district;
    }

    @Override
    public String getPickerViewText() {
        // Returns the name as is, null included, while toString maps null to an empty string.
        return name;
    }

    /**
     * CompanyInfoActivity concatenates the picked items directly into the address text.
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
