package com.zk.organ.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

/**
 * 图片网格用的GridLayoutManager。The grids it serves (photo pickers and result pictures) change
 * their lists in place while items are added, removed or uploaded; a layout pass that meets an
 * adapter out of step with its last notification is logged and skipped instead of crashing
 * ("Inconsistency detected"). The next notify lays the grid out again.
 */
public class GridLayoutViewManager extends GridLayoutManager {

    public GridLayoutViewManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "GridLayoutViewManager layout skipped");
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Predictive animations replay old positions, which is exactly what goes wrong when the
        // list was changed in place.
        return false;
    }
}
