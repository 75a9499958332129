/*
 * Supplies the text a picker view shows for one data item.
 */
package com.zk.organ.wheel.interfaces;

/**
 * 接口回调数据
 *
 */
public interface IPickerViewData {
    String getPickerViewText();
}
