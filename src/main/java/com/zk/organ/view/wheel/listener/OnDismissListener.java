/*
 * Single callback that receives the dismissed item as an Object.
 */
package com.zk.organ.view.wheel.listener;

/**
 * 关闭监听
 */
public interface OnDismissListener {
    public void onDismiss(Object o);
}
