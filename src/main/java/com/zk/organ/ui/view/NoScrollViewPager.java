package com.zk.organ.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 禁止手势滑动的ViewPager：页面只能由代码（例如标签点击）切换。
 * It is {@link ViewPagerSlide} with swiping left switched off; touches still reach the pages' own
 * views.
 */
public class NoScrollViewPager extends ViewPagerSlide {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
