package com.zk.organ.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告轮播ViewPager：startCarouselAD 后每隔 {@link #CAROUSEL_INTERVAL} 毫秒自动翻到下一页。
 * The adapters behind it report a very large count and map positions back with a modulo, so the
 * carousel simply moves on by one page each time.
 */
public class ADViewPager extends ViewPager {

    /**
     * 自动翻页间隔（毫秒）
     */
    private static final long CAROUSEL_INTERVAL = 3000;

    private Handler handler;
    private boolean carouselRunning;

    private final Runnable carouselTask = new Runnable() {
        @Override
        public void run() {
            if (!carouselRunning) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                setCurrentItem(next, true);
            }
            getCarouselHandler().postDelayed(this, CAROUSEL_INTERVAL);
        }
    };

    public ADViewPager(Context context) {
        super(context);
    }

    public ADViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The handler that runs the carousel. Replacing it stops a carousel running on the old one.
     */
    public void setHandler(Handler handler) {
        if (this.handler != null) {
            this.handler.removeCallbacks(carouselTask);
        }
        this.handler = handler;
        if (carouselRunning) {
            getCarouselHandler().postDelayed(carouselTask, CAROUSEL_INTERVAL);
        }
    }

    private Handler getCarouselHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 开始轮播。Calling it again restarts the countdown, so the next page turn comes a full
     * interval later.
     */
    public void startCarouselAD() {
        carouselRunning = true;
        Handler h = getCarouselHandler();
        h.removeCallbacks(carouselTask);
        h.postDelayed(carouselTask, CAROUSEL_INTERVAL);
    }

    /**
     * 停止轮播
     */
    public void stopCarouselAD() {
        carouselRunning = false;
        if (handler != null) {
            handler.removeCallbacks(carouselTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing should keep turning pages of a pager that is no longer on screen.
        if (handler != null) {
            handler.removeCallbacks(carouselTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (carouselRunning) {
            startCarouselAD();
        }
    }
}
