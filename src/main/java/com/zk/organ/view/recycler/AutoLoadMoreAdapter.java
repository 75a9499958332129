/*
 * Presents the inner adapter's items at their own positions plus, while enabled, one footer at
 * position innerCount(). View type, id, creation, binding and holder lifecycle calls for the other
 * positions are forwarded to the inner adapter. Loading is driven from two places: binding the
 * footer as a spinner, and forward scrolling. Both post the same Runnable to checkLoadMore, which
 * asks the listener for a page only when the footer is actually visible, the state is LOADING and
 * no request is in flight. mState chooses the footer's look, and mPageComplete tracks the request
 * that the public finish methods end.
 */
package com.zk.organ.view.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zk.organ.R;

import java.util.List;

/**
 * 自动加载更多：包住列表原来的Adapter，在末尾加一个底部加载视图。
 * <p>
 * When the footer comes into view (the list was scrolled to its end) the load listener's
 * {@link OnLoadListener#onLoadMore()} runs; from then until {@link #finishLoading()} the page is
 * "in progress" and {@link #isIngPageComplete()} is false, so repeated scroll events do not ask
 * again. {@link #showLoadComplete()} shows "没有更多了" and stops loading, {@link #showLoadError()}
 * shows "加载失败，点击重试" (tapping it calls {@link OnLoadListener#onRetry()}), and
 * {@link #disable()} removes the footer altogether, for a first page that was already the last.
 * <p>
 * Changes notified on the wrapped adapter are passed on, so either adapter can be notified.
 */
public class AutoLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer view type is set far from small type numbers. The inner adapter must not use this
     * value, or its holders would be created as footers.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1024;

    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_COMPLETE = 2;

    private final Context mContext;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private OnLoadListener mOnLoadListener;
    /**
     * Set while attached and null otherwise; a null value stops every load check.
     */
    private RecyclerView mRecyclerView;

    /**
     * Whether the footer is shown at all; {@link #disable()} clears it.
     */
    private boolean mEnabled = true;
    private int mState = STATE_LOADING;
    /**
     * False from a load-more request until {@link #finishLoading()} or an error.
     */
    private boolean mPageComplete = true;

    /**
     * One shared instance, so removeCallbacks can drop a pending check before a new one is posted,
     * keeping at most one check queued.
     */
    private final Runnable mCheckLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    @SuppressWarnings("rawtypes")
    public AutoLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        this.mContext = context;
        this.mInnerAdapter = adapter;
        // The footer sits after all inner items, so inner positions equal outer ones and ranges
        // pass through unchanged. A move is turned into a full refresh.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    /**
     * 本页是否加载完成（没有正在进行的加载请求）
     */
    public boolean isIngPageComplete() {
        return mPageComplete;
    }

    /**
     * 一页加载完成：可以继续加载下一页
     */
    public void finishLoading() {
        mPageComplete = true;
        // A COMPLETE footer is left alone. Coming from ERROR, the footer is rebound as a spinner,
        // which queues a new check; coming from LOADING nothing is redrawn, so the next check
        // waits for a scroll or a rebind.
        if (mState != STATE_COMPLETE) {
            setState(STATE_LOADING);
        }
    }

    /**
     * 全部加载完成：显示"没有更多了"，不再加载
     */
    public void showLoadComplete() {
        mPageComplete = true;
        setState(STATE_COMPLETE);
    }

    /**
     * 加载失败：显示"点击重试"
     */
    public void showLoadError() {
        mPageComplete = true;
        setState(STATE_ERROR);
    }

    /**
     * 关闭加载更多（去掉底部视图）
     */
    public void disable() {
        if (!mEnabled) {
            return;
        }
        mEnabled = false;
        // Adding or removing the footer changes the item count by one, so a full change is
        // notified.
        notifyDataSetChanged();
    }

    private void setState(int state) {
        // An unchanged state skips the notify, so repeated calls cause no rebinds.
        if (mState == state) {
            return;
        }
        mState = state;
        if (mEnabled) {
            // Only the last position, the footer, is redrawn. When the adapter is disabled there
            // is no footer to notify.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int innerCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooter(int position) {
        // Example: 20 inner items with the footer enabled give 21 items, with the footer at
        // position 20. When disabled, no position is a footer.
        return mEnabled && position == innerCount();
    }

    @Override
    public int getItemCount() {
        return innerCount() + (mEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return mInnerAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.load_more_footer_layout, parent, false);
            return new FooterHolder(view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer binding is decided by holder class rather than position, so a footer holder is
        // never handed to the inner adapter.
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
    }

    private void bindFooter(FooterHolder holder) {
        switch (mState) {
            case STATE_ERROR:
                holder.progressBar.setVisibility(View.GONE);
                holder.tvLoad.setText(R.string.view_load_more_error);
                // A fresh listener is set on each bind, replacing whatever the recycled holder
                // carried.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching back to LOADING rebinds the footer, which queues a load check.
                        // mPageComplete is already false when that check runs, so onRetry alone
                        // asks for the page and onLoadMore is not also called.
                        setState(STATE_LOADING);
                        if (mOnLoadListener != null) {
                            mOnLoadListener.onRetry();
                            mPageComplete = false;
                        }
                    }
                });
                break;
            case STATE_COMPLETE:
                holder.progressBar.setVisibility(View.GONE);
                holder.tvLoad.setText(R.string.view_load_more_complete);
                // The listener and clickability are reset because this holder may have been bound
                // as the error footer before.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                break;
            default:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.tvLoad.setText(R.string.view_load_more_loading);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                // The footer is on screen: the list has reached its end. Posted so the listener
                // never runs in the middle of a layout pass.
                if (mRecyclerView != null) {
                    mRecyclerView.removeCallbacks(mCheckLoadMore);
                    mRecyclerView.post(mCheckLoadMore);
                }
                break;
        }
    }

    private void checkLoadMore() {
        // Each guard blocks a pointless or duplicate request: no footer, footer not spinning, a
        // request already in flight, no listener, detached, or the footer scrolled away while the
        // check was queued.
        if (!mEnabled || mState != STATE_LOADING || !mPageComplete || mOnLoadListener == null
                || mRecyclerView == null || !isFooterVisible()) {
            return;
        }
        mOnLoadListener.onLoadMore();
        // Set after the call. The listener ends the request with finishLoading, showLoadComplete
        // or showLoadError.
        mPageComplete = false;
    }

    private boolean isFooterVisible() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        int footer = getItemCount() - 1;
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= footer;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            // One last-visible position per span. The footer counts as visible if any span reaches
            // it.
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int position : last) {
                if (position >= footer) {
                    return true;
                }
            }
            return false;
        }
        // With any other layout manager the footer is treated as visible, so every queued check
        // that passes the other guards requests a page.
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(mScrollListener);
        // The span lookup is wrapped only if a GridLayoutManager is already set when the adapter
        // is attached. The footer then spans the full row, while other positions keep their
        // original sizes, or 1 with no original lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return original != null ? original.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
        // Dropping the pending check keeps it from running for a list this adapter has left.
        recyclerView.removeCallbacks(mCheckLoadMore);
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
        // The reference is cleared only if it points to this list, in case the adapter has since
        // been attached to another one.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so the footer is made full-width through its
            // layout params each time it appears.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        mInnerAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Footer holders are never passed to the inner adapter, which did not create them.
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only forward scrolling, down or right, queues a check; scrolling back toward the
            // start never loads.
            if (dy > 0 || dx > 0) {
                recyclerView.removeCallbacks(mCheckLoadMore);
                recyclerView.post(mCheckLoadMore);
            }
        }
    };

    static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView tvLoad;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_load_more);
            tvLoad = (TextView) itemView.findViewById(R.id.tv_load_more);
        }
    }

    public interface OnLoadListener {
        /**
         * 点击"加载失败，点击重试"
         */
        void onRetry();

        /**
         * 滑到底部，加载下一页
         */
        void onLoadMore();
    }
}
