/*
 * A province is the top level of the address picker, with its division code and its cities.
 * AssetsSource.getJson fills it from JSON and swaps a null city list for an empty one.
 */
package com.zk.organ.view.wheel.province;

import com.zk.organ.wheel.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份，读自 assets/province.json，作为地址选择器的第一级。
 */
public class ProvinceEntity implements IPickerViewData {

    private String name;
    private String value; // 区划代码
    private List<CityBean> cityList;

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

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getPickerViewText() {
        // Returns the name unchanged, so a province without a name hands null to the picker.
        return name;
    }
}
