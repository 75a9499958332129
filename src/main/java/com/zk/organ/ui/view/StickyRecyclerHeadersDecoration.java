/*
 * Reserves space above the first row of each header group and paints the headers over the list,
 * pinning the header of the top-most visible group. getItemOffsets and onDrawOver both use
 * hasNewHeader to find group starts, and getHeader to get a measured header view whose height sets
 * both the gap and the drawing offset. The cache is keyed by header id, so after a data change
 * invalidateHeaders must run before headers are bound again.
 */
package com.zk.organ.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.ui.adapte.StickyRecyclerHeadersAdapter;

/**
 * 分组悬停头部（纵向列表）：每组第一项上方留出头部的位置并画出头部；
 * 列表顶部始终显示当前分组的头部，下一组的头部到达时把它顶上去。
 * Rows whose header id is negative have no header. Header views are built once per header id
 * and cached until {@link #invalidateHeaders()}.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Keyed by header id, not position, so two groups that share an id reuse one view, bound for
     * whichever position asked first.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> headerCache = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Drops the cached header views, so the next draw binds them again from the adapter. Call it
     * whenever the data changes.
     */
    public void invalidateHeaders() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        // Stale positions, negative ids and rows that do not start a group get no gap.
        if (!isValid(position) || !hasNewHeader(position)) {
            return;
        }
        outRect.top = getHeader(parent, position).itemView.getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0 || adapter.getItemCount() == 0) {
            return;
        }
        int parentTop = parent.getPaddingTop();
        // Long.MIN_VALUE means no header has been drawn yet in this pass; it cannot match a real
        // id, because negative ids are skipped.
        long previousHeaderId = Long.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isValid(position)) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // Consecutive children of the same group are skipped, so each group's header is drawn
            // once, from its first visible row.
            if (headerId < 0 || headerId == previousHeaderId) {
                continue;
            }
            boolean firstDrawn = previousHeaderId == Long.MIN_VALUE;
            previousHeaderId = headerId;
            View header = getHeader(parent, position).itemView;
            int headerHeight = header.getHeight();
            int top = child.getTop() - headerHeight + Math.round(child.getTranslationY());
            if (firstDrawn) {
                // The top-most group keeps its header pinned to the top...
                top = Math.max(parentTop, top);
                // ...until the next group's header pushes it out.
                int nextTop = findNextHeaderTop(parent, i + 1, headerId);
                // Example: header 40 high, parentTop 0, top row at -100 gives -140, pinned to 0;
                // when the next header's top reaches 25, top becomes 25 - 40 = -15, and the header
                // slides up.
                if (nextTop != Integer.MIN_VALUE && nextTop - headerHeight < top) {
                    top = nextTop - headerHeight;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Top edge of the first header below the child at {@code from} that differs from
     * {@code currentId}, or Integer.MIN_VALUE when none is on screen.
     */
    private int findNextHeaderTop(RecyclerView parent, int from, long currentId) {
        // Only a row that starts a group and has a different id counts, so the remaining rows of
        // the current group are passed over.
        for (int j = from; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(next);
            if (!isValid(position)) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            if (id >= 0 && id != currentId && hasNewHeader(position)) {
                int height = getHeader(parent, position).itemView.getHeight();
                return next.getTop() - height + Math.round(next.getTranslationY());
            }
        }
        return Integer.MIN_VALUE;
    }

    private boolean isValid(int position) {
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount();
    }

    private boolean hasNewHeader(int position) {
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        // With a non-negative id, position 0 always starts a group; any later row starts one when
        // its id differs from the row above.
        return position == 0 || adapter.getHeaderId(position - 1) != headerId;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // A header without layout params gets match_parent width and wrap_content height, so
            // getChildMeasureSpec below has sizes to resolve.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // The width follows the list's inner width, but is unbounded while the list has no
            // width yet; the height is always unspecified, so the header takes its natural height.
            int widthSpec = width > 0
                    ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Layout at the origin gives itemView the height that getItemOffsets reads and the
            // frame that onDrawOver translates.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(headerId, holder);
        }
        return holder;
    }
}
