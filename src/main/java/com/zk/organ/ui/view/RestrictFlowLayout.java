/*
 * Caps how many rows of tags the base flow layout shows: the overridden getMaxLines returns a
 * limit read from XML, or three by default.
 */
package com.zk.organ.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * 限制行数的流式布局（搜索历史、热门搜索等），默认最多显示 {@link #DEFAULT_MAX_LINES} 行，
 * 超出的标签不显示。The limit can be changed from XML with android:maxLines.
 */
public class RestrictFlowLayout extends FlowLayout {

    private static final int DEFAULT_MAX_LINES = 3;

    private int maxLines = DEFAULT_MAX_LINES;

    public RestrictFlowLayout(Context context) {
        super(context);
    }

    public RestrictFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestrictFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the XML constructors read android:maxLines; a missing attribute, zero or a negative
        // value keeps the default.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
            int lines = a.getInt(0, DEFAULT_MAX_LINES);
            // Recycled straight after the single value is read, because TypedArray instances are
            // pooled.
            a.recycle();
            if (lines > 0) {
                maxLines = lines;
            }
        }
    }

    @Override
    protected int getMaxLines() {
        return maxLines;
    }
}
