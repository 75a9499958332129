/*
 * Reports each scroll-position change of a vertical ScrollView to one registered listener. It
 * passes the view itself with the new and previous offsets, so a caller can react to how far the
 * content has moved.
 */
package com.zk.organ.trunk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView（用于根据滚动距离改变标题栏）。
 */
public class ScrollListenerScrollView extends ScrollView {

    /**
     * Holds at most one listener: setting another replaces it, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener;

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The superclass runs first, and with no listener set the view behaves as a plain
        // ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollListenerScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
