/*
 * Lets a RecyclerView inside another scroller grow to fit all its items: each constructor turns
 * nested scrolling off, and any height that is not fixed becomes a very large AT_MOST bound before
 * measuring.
 */
package com.zk.organ.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌套在列表或ScrollView中的RecyclerView：纵向高度撑开显示全部条目，自身不再纵向滚动，
 * 也不参与嵌套滚动，滑动交给外层。A horizontal layout manager still scrolls sideways.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
        init();
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A fixed EXACTLY height is kept; only AT_MOST and UNSPECIFIED are widened, so the layout
        // manager measures every item.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
