package com.zk.organ.trunk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可收起的纵向布局：第一个子View是头部，其后是（通常带标签栏的）ViewPager。
 * Dragging up first scrolls the whole layout until the header is gone (or until the limit set by
 * {@link #setMaxY(int)}), then the current page's list scrolls. Dragging down scrolls the list
 * back to its top first, then brings the header back. The page's list is told by
 * {@link #getHelper()}. Sideways drags, and drags that a child claimed with
 * requestDisallowInterceptTouchEvent, are left to the children.
 */
public class MyScrollableLayout extends LinearLayout {

    private final MyScrollableHelper helper = new MyScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;

    private int maxY = 0;
    /**
     * Set by setMaxY; otherwise the limit follows the header height on every measure.
     */
    private boolean maxYFixed;
    private int currentY;

    private float downX;
    private float downY;
    private float lastY;
    private boolean verticalDrag;
    private boolean horizontalDrag;
    /**
     * Whether the current drag is moving this layout (the children got a cancel).
     */
    private boolean draggingSelf;
    private boolean childDisallowIntercept;
    private int lastScrollerY;

    public MyScrollableLayout(Context context) {
        this(context, null);
    }

    public MyScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public MyScrollableHelper getHelper() {
        return helper;
    }

    /**
     * Limits how far the layout scrolls, for example header height minus a title bar that stays
     * on screen.
     */
    public void setMaxY(int maxY) {
        this.maxY = Math.max(0, maxY);
        this.maxYFixed = true;
        if (currentY > this.maxY) {
            scrollTo(0, this.maxY);
        }
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private boolean isSticked() {
        return currentY >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null && !maxYFixed) {
            measureChildWithMargins(head, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = head.getVisibility() == GONE ? 0 : head.getMeasuredHeight();
        }
        // The part below the header gets the full height of this view, so it fills the screen
        // once the header has scrolled away.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        childDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                verticalDrag = false;
                horizontalDrag = false;
                draggingSelf = false;
                childDisallowIntercept = false;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = lastY - y;
                lastY = y;
                if (!verticalDrag && !horizontalDrag) {
                    float shiftX = Math.abs(x - downX);
                    float shiftY = Math.abs(y - downY);
                    if (shiftY > touchSlop && shiftY > shiftX) {
                        verticalDrag = true;
                    } else if (shiftX > touchSlop && shiftX > shiftY) {
                        horizontalDrag = true;
                    }
                }
                if (verticalDrag && !childDisallowIntercept) {
                    boolean canScrollSelf = (deltaY > 0 && !isSticked())
                            || (deltaY < 0 && currentY > 0 && helper.isTop());
                    if (canScrollSelf) {
                        scrollBy(0, Math.round(deltaY));
                        if (!draggingSelf) {
                            draggingSelf = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        return true;
                    } else if (draggingSelf) {
                        // The header is fully in or out: hand the rest of the drag to the list.
                        draggingSelf = false;
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDraggingSelf = draggingSelf;
                draggingSelf = false;
                int velocityY = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    velocityY = (int) -velocityTracker.getYVelocity();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                if (wasDraggingSelf) {
                    if (Math.abs(velocityY) > minimumVelocity) {
                        lastScrollerY = currentY;
                        scroller.fling(0, currentY, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        postInvalidateOnAnimationCompat();
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void postInvalidateOnAnimationCompat() {
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            if (dy > 0 && isSticked()) {
                // Header gone: the list keeps the rest of the fling.
                int velocity = (int) scroller.getCurrVelocity();
                scroller.forceFinished(true);
                helper.fling(velocity);
                return;
            }
            if (dy < 0 && currentY <= 0) {
                scroller.forceFinished(true);
                return;
            }
            scrollBy(0, dy);
            postInvalidateOnAnimationCompat();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, currentY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y > maxY) {
            y = maxY;
        }
        if (y < 0) {
            y = 0;
        }
        currentY = y;
        super.scrollTo(0, y);
        if (onScrollListener != null) {
            onScrollListener.onScroll(currentY, maxY);
        }
    }

    public interface OnScrollListener {
        /**
         * @param currentY how far the layout is scrolled, 0 to maxY
         * @param maxY     the scroll limit
         */
        void onScroll(int currentY, int maxY);
    }
}
