/*
 * Adapts TextWatcher to ViewListener by forwarding only the during-change callback, with its
 * arguments unchanged.
 */
package com.zk.organ.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.zk.organ.ui.listener.ViewListener;

/**
 * 输入框监听：只把 onTextChanged 转给 ViewListener，其余回调不处理。
 */
public class TextWatcherView implements TextWatcher {

    private final ViewListener listener;

    public TextWatcherView(ViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null listener is allowed and makes every callback a no-op.
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
