package com.zk.organ.view.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊（封面流）效果：当前页正常大小，两侧的页面缩小、向中间靠拢，
 * 中间一页画在最上面。Use it with a pager that does not clip its children, so the neighbours show.
 */
public class CoverTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_MIN = 0.3f;
    private static final float SCALE_MAX = 1f;

    private final float scale;
    private final float pagerMargin;

    /**
     * @param scale       how much a page shrinks per page away from the centre: 0.3 makes the
     *                    direct neighbours 70% high; 0 turns scaling off
     * @param pagerMargin how far, in pixels, a neighbour is pulled towards the centre per page
     *                    away; 0 leaves the pages where the pager put them
     * @param spaceValue  not used (the caller passes 0)
     * @param rotationY   not used (the caller passes 0)
     */
    public CoverTransformer(float scale, float pagerMargin, float spaceValue, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.abs(position);
        if (scale != 0f) {
            float realScale = clamp(1 - distance * scale, SCALE_MIN, SCALE_MAX);
            page.setScaleX(realScale);
            page.setScaleY(realScale);
        }
        if (pagerMargin != 0f) {
            // Towards the centre: a page on the right (position > 0) moves left and vice versa.
            page.setTranslationX(-position * pagerMargin);
        }
        // The nearer the centre, the higher it is drawn, so the current page covers its
        // neighbours.
        ViewCompat.setTranslationZ(page, -distance);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
