/*
 * A RecyclerView for horizontal lists inside a vertical scroller. It claims each gesture on
 * touch-down and gives it back to the parent once the finger has moved mostly vertically. The work
 * happens in dispatchTouchEvent, before the list's own handling, using the start point saved on
 * ACTION_DOWN and the system touch slop.
 */
package com.zk.organ.trunk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在纵向滚动容器（MyScrollableLayout 等）里的横向列表：手指按下时先不让父容器拦截，
 * 横向拖动交给本列表；一旦判断为纵向拖动，再把事件交还父容器，让页面上下滚动。
 */
public class InterceptRecycler extends RecyclerView {

    private float startX;
    private float startY;
    /**
     * Minimum movement in pixels before a drag counts as vertical; ViewConfiguration scales it to
     * the screen density.
     */
    private final int touchSlop;

    public InterceptRecycler(Context context) {
        this(context, null);
    }

    public InterceptRecycler(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptRecycler(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                if (getParent() != null) {
                    // Blocks the parent from intercepting until a vertical drag is detected.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the previous event, so they
                // add up over the gesture. e.g. with a slop of 16, a move of 30 down and 10 across
                // releases the parent, while 30 across and 20 down keeps the list in control.
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                if (dy > touchSlop && dy > dx && getParent() != null) {
                    // 纵向滑动，交给父容器
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Cleared at the end of the gesture so the parent is not left blocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Every event is still passed on, so the list scrolls and handles clicks as usual; only
        // the parent's intercepting changes.
        return super.dispatchTouchEvent(ev);
    }
}
