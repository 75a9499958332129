/*
 * Moves a header and the first child together by one pixel offset. Touch handling turns finger
 * travel into that offset, setHeaderOffset applies it as both the header's height and the child's
 * translationY, and animateHeaderTo drives it back to 0 or to the header height. isRefreshing
 * gates the cycle: startRefresh sets it, it blocks new drags, and only finishRefresh clears it.
 * Every offset animation cancels the running animator first, so at most one animator updates
 * currentOffset at a time.
 */
package com.zk.organ.view.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.view.material.listener.MaterialHeadListener;
import com.zk.organ.view.material.listener.MaterialRefreshListener;

/**
 * 下拉刷新容器，包住一个可滚动的子View（XML中的第一个子View）。
 * <p>
 * Pulling the content down while it is at its top shows a spinner header; letting go past
 * {@link #TRIGGER_DP}dp starts a refresh: the header stays open and
 * {@link MaterialRefreshListener#onRefresh} runs until {@link #finishRefresh()}, which closes it and
 * calls {@link MaterialRefreshListener#onfinish()}. Letting go earlier just closes it.
 * <p>
 * There is no load-more: {@link MaterialRefreshListener#onRefreshLoadMore} is never called and
 * {@link #finishRefreshLoadMore()} does nothing.
 * <p>
 * The header view gets the {@link MaterialHeadListener} calls for each stage.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * Finger movement to header movement.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Resting height of the open header during a refresh. It is below TRIGGER_DP, so a release
     * that triggers a refresh settles back up to it.
     */
    private static final int HEADER_HEIGHT_DP = 60;
    private static final int TRIGGER_DP = 70;
    /**
     * Cap on the header offset. With DRAG_RATE 0.5 the finger can travel about twice this far
     * before the header stops growing.
     */
    private static final int MAX_PULL_DP = 140;
    private static final long ANIMATION_DURATION = 250;

    private MaterialRefreshListener refreshListener;

    private View childView;
    private SpinnerView headerView;

    /**
     * The finger must move further down than this before the gesture is taken from the child.
     */
    private final int touchSlop;
    private final int headerHeight;
    private final int triggerDistance;
    private final int maxPullDistance;

    private boolean isRefreshing;
    private boolean isBeingDragged;
    private float downY;
    /**
     * Header offset in pixels as last applied. Animations start from it, and the release decision
     * reads it.
     */
    private int currentOffset;
    /**
     * The running header animation, or null. It is kept so a new drag or a new animation can
     * cancel it.
     */
    private ValueAnimator offsetAnimator;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = Dp2PxUtils.dip2px(context, HEADER_HEIGHT_DP);
        triggerDistance = Dp2PxUtils.dip2px(context, TRIGGER_DP);
        maxPullDistance = Dp2PxUtils.dip2px(context, MAX_PULL_DP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupViews();
    }

    /**
     * Called from both onFinishInflate and onAttachedToWindow, so it works for XML children and
     * for children added in code before attaching. The childView check makes a second call a
     * no-op. With no child yet, nothing is set up and no drag is ever intercepted.
     */
    private void setupViews() {
        if (childView != null) {
            return;
        }
        if (getChildCount() == 0) {
            return;
        }
        childView = getChildAt(0);
        headerView = new SpinnerView(getContext());
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP);
        // Added after the child, so the FrameLayout draws the header on top. It starts at height
        // 0, and only setHeaderOffset opens it.
        addView(headerView, headerParams);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll toward its top. Only when it cannot may a
        // downward pull become a refresh drag.
        return childView != null && ViewCompat.canScrollVertically(childView, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, touches go straight to the child, so a second refresh cannot start
        // before finishRefresh.
        if (!isEnabled() || childView == null || isRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                // Only a downward move larger than the slop, made while the child is at its top,
                // claims the gesture. Returning true routes the rest of the gesture to
                // onTouchEvent.
                if (dy > touchSlop && !canChildScrollUp()) {
                    isBeingDragged = true;
                    // Start the header from where the finger is now, not from the slop.
                    downY = ev.getY();
                    // Cancels a closing animation so it can neither overwrite the dragged offset
                    // nor run its completion afterwards.
                    stopAnimation();
                    headerView.onBegin(this);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Example: with triggerDistance 140px and maxPullDistance 280px, a finger 200px
                // below downY gives offset 100 and progress about 0.71. A finger 700px below is
                // capped at 280, giving progress 2.0, which the header clamps to 1.
                float offset = (ev.getY() - downY) * DRAG_RATE;
                if (offset < 0) {
                    offset = 0;
                }
                if (offset > maxPullDistance) {
                    offset = maxPullDistance;
                }
                setHeaderOffset(Math.round(offset));
                headerView.onPull(this, offset / triggerDistance);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                // The decision uses the last applied offset, not the release position. A cancel
                // always closes the header, even past the trigger; only a real lift at or beyond
                // triggerDistance refreshes.
                float progress = (float) currentOffset / triggerDistance;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && currentOffset >= triggerDistance) {
                    headerView.onRelease(this, progress);
                    startRefresh();
                } else {
                    headerView.onRelease(this, progress);
                    // onComlete runs only when the close animation finishes without being
                    // cancelled, so it cannot hide the spinner of a drag that began mid-close.
                    animateHeaderTo(0, new Runnable() {
                        @Override
                        public void run() {
                            headerView.onComlete(MaterialRefreshLayout.this);
                        }
                    });
                }
                return true;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        // Set before the header settles, so touches are already ignored during the animation.
        isRefreshing = true;
        headerView.onRefreshing(this);
        animateHeaderTo(headerHeight, new Runnable() {
            @Override
            public void run() {
                // onRefresh waits until the header has reached headerHeight. The isRefreshing
                // check skips it if the refresh was already finished by then.
                if (refreshListener != null && isRefreshing) {
                    refreshListener.onRefresh(MaterialRefreshLayout.this);
                }
            }
        });
    }

    /**
     * 结束下拉刷新：收起头部并通知 onfinish
     */
    public void finishRefresh() {
        // Posted, so callers may finish from a load callback running off the main thread; the
        // state change and animation then run on the view's thread. A call while no refresh is
        // running does nothing, so a second call is harmless.
        post(new Runnable() {
            @Override
            public void run() {
                if (!isRefreshing) {
                    return;
                }
                isRefreshing = false;
                animateHeaderTo(0, new Runnable() {
                    @Override
                    public void run() {
                        headerView.onComlete(MaterialRefreshLayout.this);
                    }
                });
                // onfinish is called right away, while the header is still closing.
                if (refreshListener != null) {
                    refreshListener.onfinish();
                }
            }
        });
    }

    /**
     * 结束上拉加载：没有上拉加载，什么都不做（保留给调用方）
     */
    public void finishRefreshLoadMore() {
    }

    private void setHeaderOffset(int offset) {
        currentOffset = offset;
        // Resetting the layout params re-lays out the header on every change. The child is moved
        // by translation only, so its own layout and scroll position stay untouched.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = offset;
        headerView.setLayoutParams(params);
        if (childView != null) {
            childView.setTranslationY(offset);
        }
    }

    private void stopAnimation() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
    }

    private void animateHeaderTo(int target, final Runnable end) {
        stopAnimation();
        // When the offset is already at the target, no animator would run, so the end action is
        // called directly or it would never fire.
        if (currentOffset == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        offsetAnimator = ValueAnimator.ofInt(currentOffset, target);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        offsetAnimator.setInterpolator(new DecelerateInterpolator());
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderOffset((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well. This flag keeps
            // a cancelled animation from running its end action, such as onRefresh or onComlete.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        offsetAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here leaves any pending end action unrun, so no listener is called for a
        // detached layout.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Header: a spinner that grows in while pulling and spins while loading.
     */
    private static class SpinnerView extends FrameLayout implements MaterialHeadListener {

        private final ProgressBar progressBar;

        SpinnerView(Context context) {
            super(context);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            int size = Dp2PxUtils.dip2px(context, 30);
            addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
            progressBar.setVisibility(INVISIBLE);
        }

        private void setProgress(float progress) {
            // Clamped to 0..1, so a pull past the trigger keeps the spinner at full size and
            // opacity: a progress of 1.6 gives 1.
            float p = Math.max(0f, Math.min(1f, progress));
            progressBar.setAlpha(p);
            progressBar.setScaleX(p);
            progressBar.setScaleY(p);
        }

        @Override
        public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
            setProgress(0f);
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        public void onPull(MaterialRefreshLayout materialRefreshLayout, float progress) {
            setProgress(progress);
        }

        @Override
        public void onRelease(MaterialRefreshLayout materialRefreshLayout, float progress) {
            setProgress(progress);
        }

        @Override
        public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
            progressBar.setVisibility(INVISIBLE);
            setProgress(0f);
        }

        @Override
        public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
            setProgress(1f);
            progressBar.setVisibility(VISIBLE);
        }
    }
}
