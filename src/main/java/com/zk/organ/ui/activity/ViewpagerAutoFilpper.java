/*
 * Advances a ViewPager one page every three seconds, wrapping from the last adapter item back to
 * the first, and keeps a row of indicator dots in step with the selected page. A Runnable posted
 * to a Handler reschedules itself after each step. Attaching the pager to a window restarts the
 * timer and detaching stops it. setLayout must supply the dots before any page is selected,
 * because onPageSelected indexes into that list.
 */
package com.zk.organ.ui.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 
 * @ClassName: ViewpagerAutoFilpper
 * @Description: viewpager自动滚动
 *
 */
public class ViewpagerAutoFilpper implements ViewPager.OnPageChangeListener {
    private static final long DEFAULT_FLIP_INTERVAL = TimeUnit.SECONDS.toMillis(3);
    /**
     * Last selected pager position; starts at 0, matching the first dot that setLayout selects.
     */
    private int mCurrPageIndex;
    private final AutoScrollTask mAutoScrollTask;
    private ViewPager mViewPager;
    private Handler mHandler;
    private List<ImageView> dots = new ArrayList<>();


    private ViewpagerAutoFilpper(ViewPager pager) {
        mViewPager = pager;
        // Bound to the constructing thread's Looper, so construction must happen on a Looper
        // thread, normally the UI thread.
        mHandler = new Handler();
        mViewPager.addOnPageChangeListener(this);
        mAutoScrollTask = new AutoScrollTask();
        mAutoScrollTask.start();
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mAutoScrollTask.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mAutoScrollTask.stop();
            }
        });
    }

    public static ViewpagerAutoFilpper newInstance(ViewPager pager) {
        return new ViewpagerAutoFilpper(pager);
    }

    public void setLayout(List<ImageView> dots) {
        this.dots=dots;
        dots.get(0).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo lets a pager with more pages than dots reuse them: with 3 dots, position 4
        // lights dot 1.
        dots.get(mCurrPageIndex%dots.size()).setSelected(false);
        mCurrPageIndex = position;
        dots.get(mCurrPageIndex % dots.size()).setSelected(true);
    }


    private class AutoScrollTask implements Runnable {
        public void start() {
            // Removing any pending post first keeps at most one run queued, so repeated start
            // calls do not make flipping faster.
            stop();
            mHandler.postDelayed(this, DEFAULT_FLIP_INTERVAL);
        }

        @Override
        public void run() {
            int index = mViewPager.getCurrentItem();
            // Example: with 5 items, index 4 goes to 0 and index 2 goes to 3.
            if (index == mViewPager.getAdapter().getCount() - 1) {
                index = 0;
            } else {
                index++;
            }
            mViewPager.setCurrentItem(index);
            start();
        }

        public void stop() {
            mHandler.removeCallbacks(this);
        }
    }
}
