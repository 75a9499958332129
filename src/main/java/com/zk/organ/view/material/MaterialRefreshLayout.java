package com.zk.organ.view.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zk.organ.view.material.listener.MaterialHeadListener;
import com.zk.organ.view.material.listener.MaterialRefreshListener;

import java.lang.reflect.Method;

/**
 * 下拉刷新 / 上拉加载容器，包住一个可滚动的子View（XML中的第一个子View）。
 * <p>
 * Pulling the content down while it is at its top shows a spinner header; letting go past
 * {@link #TRIGGER_DP}dp starts a refresh: the header stays open and
 * {@link MaterialRefreshListener#onRefresh} runs until {@link #finishRefresh()}, which closes it and
 * calls {@link MaterialRefreshListener#onfinish()}. Letting go earlier just closes it.
 * <p>
 * Load-more is offered only when the listener overrides
 * {@link MaterialRefreshListener#onRefreshLoadMore}: reaching the end of the content (by
 * scrolling a RecyclerView to its last row, or by pulling up at the end) shows a spinner footer
 * and calls it, until {@link #finishRefreshLoadMore()}.
 * <p>
 * The header and footer views get the {@link MaterialHeadListener} calls for each stage.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * Finger movement to header movement.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int HEADER_HEIGHT_DP = 60;
    private static final int TRIGGER_DP = 70;
    private static final int MAX_PULL_DP = 140;
    private static final int FOOTER_HEIGHT_DP = 50;
    private static final long ANIMATION_DURATION = 250;

    private MaterialRefreshListener refreshListener;
    private boolean loadMoreSupported;

    private View childView;
    private SpinnerView headerView;
    private SpinnerView footerView;

    private final int touchSlop;
    private final int headerHeight;
    private final int triggerDistance;
    private final int maxPullDistance;
    private final int footerHeight;

    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isBeingDragged;
    private float downY;
    private int currentOffset;
    private ValueAnimator offsetAnimator;

    private final RecyclerView.OnScrollListener endScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                startLoadMore();
            }
        }
    };

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(HEADER_HEIGHT_DP);
        triggerDistance = dp(TRIGGER_DP);
        maxPullDistance = dp(MAX_PULL_DP);
        footerHeight = dp(FOOTER_HEIGHT_DP);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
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
        addView(headerView, headerParams);
        footerView = new SpinnerView(getContext());
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM);
        addView(footerView, footerParams);
        if (childView instanceof RecyclerView) {
            ((RecyclerView) childView).addOnScrollListener(endScrollListener);
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        loadMoreSupported = overridesLoadMore(refreshListener);
    }

    private static boolean overridesLoadMore(MaterialRefreshListener listener) {
        if (listener == null) {
            return false;
        }
        try {
            Method method = listener.getClass().getMethod("onRefreshLoadMore", MaterialRefreshLayout.class);
            return method.getDeclaringClass() != MaterialRefreshListener.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private boolean canChildScrollUp() {
        return childView != null && ViewCompat.canScrollVertically(childView, -1);
    }

    private boolean canChildScrollDown() {
        return childView != null && ViewCompat.canScrollVertically(childView, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || childView == null || isRefreshing || isLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canChildScrollUp()) {
                    isBeingDragged = true;
                    // Start the header from where the finger is now, not from the slop.
                    downY = ev.getY();
                    stopAnimation();
                    headerView.onBegin(this);
                    return true;
                } else if (dy < -touchSlop && !canChildScrollDown()) {
                    startLoadMore();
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
                float progress = (float) currentOffset / triggerDistance;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && currentOffset >= triggerDistance) {
                    headerView.onRelease(this, progress);
                    startRefresh();
                } else {
                    headerView.onRelease(this, progress);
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
        isRefreshing = true;
        headerView.onRefreshing(this);
        animateHeaderTo(headerHeight, new Runnable() {
            @Override
            public void run() {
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
                if (refreshListener != null) {
                    refreshListener.onfinish();
                }
            }
        });
    }

    private void startLoadMore() {
        if (!loadMoreSupported || isLoadingMore || isRefreshing || footerView == null) {
            return;
        }
        isLoadingMore = true;
        setFooterHeight(footerHeight);
        footerView.onBegin(this);
        footerView.onRefreshing(this);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    /**
     * 结束上拉加载：收起底部加载视图
     */
    public void finishRefreshLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isLoadingMore) {
                    return;
                }
                isLoadingMore = false;
                setFooterHeight(0);
                footerView.onComlete(MaterialRefreshLayout.this);
            }
        });
    }

    private void setFooterHeight(int height) {
        LayoutParams params = (LayoutParams) footerView.getLayoutParams();
        params.height = height;
        footerView.setLayoutParams(params);
        if (childView != null) {
            childView.setTranslationY(-height);
        }
    }

    private void setHeaderOffset(int offset) {
        currentOffset = offset;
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
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Header and footer: a spinner that grows in while pulling and spins while loading.
     */
    private static class SpinnerView extends FrameLayout implements MaterialHeadListener {

        private final ProgressBar progressBar;

        SpinnerView(Context context) {
            super(context);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    context.getResources().getDisplayMetrics()));
            addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
            progressBar.setVisibility(INVISIBLE);
        }

        private void setProgress(float progress) {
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
