/*
 * Callback that receives three selected option indices and a View.
 */
package com.zk.organ.view.wheel.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
