package com.zk.organ.wheel.interfaces;

/**
 * 当item被选中后的接口回调
 *
 */
public interface OnItemSelectedListener {
    /**index选中项的索引*/
    void onItemSelected(int index);
}
