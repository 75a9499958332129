/*
 * Measures and places children in rows, starting a new row when the next child plus spacing would
 * pass the available width, and can cap the number of rows through getMaxLines. onMeasure and
 * onLayout repeat the same wrap test, so a change to one must be made in both, or children will
 * land outside the measured size. The four layout-param overrides make sure every child carries
 * MarginLayoutParams, which both passes cast to.
 */
package com.zk.organ.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.trunk.util.Dp2PxUtils;

/**
 * 流式布局：子View从左到右排列，一行放不下时换到下一行。
 * Children keep their own size and margins, with {@link #SPACING_DP}dp between neighbours in a
 * row and between rows (the tag views are inflated without a parent, so their own margins are
 * usually lost). Views added without layout params get wrap_content margin params.
 */
public class FlowLayout extends ViewGroup {

    private static final int SPACING_DP = 8;

    private int spacing;

    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converted once, so both passes use the same pixel gap.
        spacing = Dp2PxUtils.dip2px(getContext(), SPACING_DP);
    }

    /**
     * Maximum number of rows laid out, or Integer.MAX_VALUE for no limit. Children that fall on a
     * later row are not shown.
     */
    protected int getMaxLines() {
        // Subclasses override this to cap the rows. With 2, a child that would start a third row
        // is not counted in the height and is laid out with zero size, along with every child
        // after it.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With an UNSPECIFIED width nothing wraps, and all children form one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int maxLines = getMaxLines();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may ask for up to the full width minus padding and its own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0) {
                lines = 1;
            }
            // The lineWidth > 0 check keeps the first child of a row on that row even when it is
            // wider than available, so no empty row is produced. With available 100, spacing 8 and
            // three children 40 wide: 40, then 40 + 8 + 40 = 88 fits, then 88 + 8 + 40 = 136
            // wraps, and the second row starts at 40.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > available) {
                // 换行
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight + spacing;
                lines++;
                // Clearing lineWidth and lineHeight keeps the lines after the loop from adding the
                // row that is not shown.
                if (lines > maxLines) {
                    // The row spacing added above belongs to a row that is not shown.
                    totalHeight -= spacing;
                    lines = maxLines;
                    lineWidth = 0;
                    lineHeight = 0;
                    break;
                }
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Closes the last row, which the loop never closes. With no visible children both are 0
        // and the size is the padding alone.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;

        int width = maxLineWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the parent's size, AT_MOST caps the content size at it, and UNSPECIFIED
        // uses the content size as is.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize
                        : widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize
                        : heightMode == MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrap test as onMeasure, but it is checked against the width actually given to this
        // view.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int maxLines = getMaxLines();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean hideRest = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (hideRest) {
                // Past the last allowed row: keep it out of sight.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x past the left padding means the row already holds a child, which matches the
            // lineWidth > 0 check in onMeasure.
            if (x > getPaddingLeft() && x - getPaddingLeft() + spacing + childWidth > available) {
                lines++;
                if (lines > maxLines) {
                    hideRest = true;
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            } else if (x > getPaddingLeft()) {
                // Spacing goes only between neighbours, never before the first child of a row.
                x += spacing;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without layout params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when present; otherwise only the width and height are kept, with zero
        // margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, addView replaces the params through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }
}
