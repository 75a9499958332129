/*
 * Callback that receives three option indices whenever the selection changes.
 */
package com.zk.organ.view.wheel.listener;

/**
 * 滚轮变化监听器
 *
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
