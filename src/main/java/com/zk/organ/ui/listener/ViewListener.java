/*
 * Callback for text edits with the same parameters as TextWatcher.onTextChanged, plus a nested
 * fling-gesture callback.
 */
package com.zk.organ.ui.listener;

import android.view.MotionEvent;

public interface ViewListener {

    void onTextChanged(CharSequence s, int start, int before, int count);

    /**
     * Same signature as GestureDetector's onFling, so the boolean result says whether the fling
     * was consumed.
     */
    interface GestureListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
