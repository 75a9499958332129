/*
 * Gives a Fresco image view rounded top corners and square bottom corners by setting rounding on
 * its hierarchy once, at construction, and only when no rounding is present yet.
 */
package com.zk.organ.trunk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 卡片顶部的图片：上方两个角为圆角（{@link #CORNER_RADIUS_DP}dp），下方与卡片文字相接保持直角。
 * Rounding set in XML (fresco:roundedCornerRadius and the like) takes precedence.
 */
public class SimpleDraweeViewRound extends SimpleDraweeView {

    private static final float CORNER_RADIUS_DP = 4f;

    public SimpleDraweeViewRound(Context context) {
        super(context);
        init();
    }

    public SimpleDraweeViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleDraweeViewRound(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without a hierarchy there is nothing to round, so the view is left as built.
        if (!hasHierarchy()) {
            return;
        }
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy.getRoundingParams() != null) {
            return;
        }
        // Converts dp to pixels for this screen, so at density 2.0, 4dp gives 8px. The radii run
        // top-left, top-right, bottom-right, bottom-left, so only the two top corners curve.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                getResources().getDisplayMetrics());
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, 0, 0));
    }
}
