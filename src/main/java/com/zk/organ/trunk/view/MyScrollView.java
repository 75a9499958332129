package com.zk.organ.trunk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带滚动监听和"吸顶"回调的ScrollView。
 * The pages using it put a header above a list whose height is the screen minus the title bar.
 * When the scroll view reaches its bottom the list fills the screen, so the header counts as
 * fixed: {@link OnFixHeadListener#onFix()} runs and the list may take over scrolling. Leaving the
 * bottom again runs {@link OnFixHeadListener#onReset()}. Each runs once per change of state, never
 * twice in a row.
 */
public class MyScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private OnFixHeadListener fixHeadListener;
    /**
     * Whether the last check found the view scrolled to its bottom.
     */
    private boolean fixed;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Replacing the listener keeps the current state, so a page that sets it again after each
     * load does not get a second onFix.
     */
    public void setFixHeadListener(OnFixHeadListener fixHeadListener) {
        this.fixHeadListener = fixHeadListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        checkFixHead();
    }

    private void checkFixHead() {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // One pixel of slack, since the last scroll position can fall just short of the end.
        boolean atBottom = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom()
                >= child.getMeasuredHeight() - 1;
        if (atBottom == fixed) {
            return;
        }
        fixed = atBottom;
        if (fixHeadListener != null) {
            if (atBottom) {
                fixHeadListener.onFix();
            } else {
                fixHeadListener.onReset();
            }
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * 吸顶状态监听
     */
    public interface OnFixHeadListener {
        /**
         * 滑到底部，头部固定：内部列表接管滚动
         */
        void onFix();

        /**
         * 离开底部，恢复正常状态
         */
        void onReset();
    }
}
