/*
 * Callback that receives a View for the caller to lay out.
 */
package com.zk.organ.view.wheel.listener;

import android.view.View;

/**
 * 自定义布局接口
 */
public interface CustomListener {
    void customLayout(View v);
}
