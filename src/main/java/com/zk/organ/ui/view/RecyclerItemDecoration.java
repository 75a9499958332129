package com.zk.organ.ui.view;

import android.support.v7.widget.RecyclerView;

/**
 * 图片网格的间距：spanCount 列之间留 space 像素，从第二行起每行上方也留 space 像素，外边缘不留。
 * The same spacing as {@link GridSpaceItemDecoration}, for a column count the caller gives
 * (it is added before the layout manager is set): with space 16 and three columns the left/right
 * offsets are 0/10, 5/5 and 10/0.
 */
public class RecyclerItemDecoration extends GridSpaceItemDecoration {

    private final int spanCount;

    public RecyclerItemDecoration(int space, int spanCount) {
        super(space);
        this.spanCount = spanCount > 0 ? spanCount : 1;
    }

    @Override
    protected int getSpanCount(RecyclerView parent) {
        return spanCount;
    }
}
