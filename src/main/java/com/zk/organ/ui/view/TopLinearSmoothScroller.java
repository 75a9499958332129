/*
 * Smooth scroller that, when scrolling vertically to a target item, aligns that item's top with
 * the list's start.
 */
package com.zk.organ.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class TopLinearSmoothScroller extends LinearSmoothScroller {

    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

}
