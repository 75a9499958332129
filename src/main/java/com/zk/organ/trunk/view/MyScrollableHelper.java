package com.zk.organ.trunk.view;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * MyScrollableLayout 的助手：记录当前页面中可滚动的View（通常是ViewPager当前页的列表），
 * 判断它是否已滚到顶部，并在头部收起后把剩余的惯性交给它。
 */
public class MyScrollableHelper {

    /**
     * Implemented by each page (fragment) whose list should scroll under the header.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.currentScrollableContainer = scrollableContainer;
    }

    /**
     * For a page that is a single scrollable view rather than a container.
     */
    public void setCurrentScrollableContainer(final View scrollableView) {
        this.currentScrollableContainer = new ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return scrollableView;
            }
        };
    }

    private View getScrollableView() {
        return currentScrollableContainer == null ? null : currentScrollableContainer.getScrollableView();
    }

    /**
     * Whether the current scrollable view shows its very top. With no view, or one that is not
     * laid out, this is true, so the header can always be pulled back down.
     */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return true;
        }
        return !ViewCompat.canScrollVertically(view, -1);
    }

    /**
     * Passes a fling on to the current scrollable view.
     *
     * @param velocityY pixels per second, positive to move its content up
     */
    public void fling(int velocityY) {
        View view = getScrollableView();
        if (view == null) {
            return;
        }
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        } else if (view instanceof AbsListView && Build.VERSION.SDK_INT >= 21) {
            ((AbsListView) view).fling(velocityY);
        }
    }
}
