/*
 * Shows a paged list of shared posts fetched from source with the "attention" type for the
 * logged-in user, and manages inline video playback inside that list. Loading starts the first
 * time the fragment is both resumed and visible, and only when the network is available, or on
 * pull-to-refresh. Each success callback either builds a fresh adapter chain for the first page or
 * hands a follow-up page to the existing adapter, then advances offset by limit. The
 * AutoLoadMoreAdapter listener drives paging through showNextData, and netType decides whether
 * video rows are handled by a RecyclerScrollListener or by the child attach listener that tears
 * down a playing video when its row leaves the screen.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ProveDetailListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.recycler.RecyclerScrollListener;
import com.zk.organ.view.recycler.VideoInstall;

import java.util.List;

public class AttentionFragment extends ProveDetailBaseListFragment implements ResultInterface.ShareAttentionOrDynamicPresent, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_no_net_refresh)
    TextView tvNoNetRefresh;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.linear_content_deleted)
    LinearLayout linearContentDeleted;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    private ProgressDialog progressDialog;

    /**
     * Stays true until a success callback arrives, so an error or an offline first visit makes the
     * next visibility event try the first load again.
     */
    private boolean isFirst = true;
    private LinearLayoutManager mLayoutManager;
    private RecyclerScrollListener scrollListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attention_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        screen_w = BitmapUtils.getScreenWidth(getActivity());
        refreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        // Shared video holder, also used by the attach listener, the visibility handling and
        // onDestroyView.
        videoInstall = VideoInstall.getInstance(getContext());
        progressDialog = new ProgressDialog(getContext());
        return view;
    }

    /**
     * Restarts from the first page: offset 0 and isNext false make the success callback replace
     * the adapter rather than pass the page to adapter.setList.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        isNext = false;
        // Registers this fragment as the receiver of the result before the request is made.
        source.setShareAttentionOrDynamicResult(this);
        source.getShareAttentionOrDynamic(loginUserId, loginUserId, "attention", offset, limit);
    }

    /**
     * Requests the current page only when the network is available; otherwise it shows the
     * no-network panel and leaves isFirst set, so a later visibility event retries.
     */
    private void isNotNet() {
        if (NetUtils.isNetworkAvailable(getContext())) {
            llNotNet.setVisibility(View.GONE);
            source.setShareAttentionOrDynamicResult(this);
            source.getShareAttentionOrDynamic(loginUserId, loginUserId, "attention", offset, limit);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the page at the current offset, which the previous success already advanced by
     * limit, and marks it as a follow-up page for the success callback; it relies on the result
     * receiver set by the first-page request.
     */
    private void showNextData() {
        source.getShareAttentionOrDynamic(loginUserId, loginUserId, "attention", offset, limit);
        isNext = true;
    }

    @OnClick(R.id.tv_no_net_refresh)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 用户可见时触发相关方法。
     *
     * @param isVisibleToUser
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        // Single point where onResume, onPause and setUserVisibleHint land; becoming visible loads
        // only while isFirst is true, and becoming hidden stops the video if a player exists.
        if (isVisibleToUser) {
            if (isFirst) {
                isNotNet();
            }
        } else {
            if (videoInstall.getVideoView() != null) {
                videoInstall.getVideoView().stop();
            }
        }
    }


    /**
     * Both refresh indicators are cleared first, so they stop even when the list is null.
     */
    @Override
    public void onShareAttentionOrDynamicSuccess(List<ShareEntity> shareEntityList) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Cleared before the null check, so a null result still counts as the first load having
        // happened.
        isFirst = false;
        if (shareEntityList == null) {
            return;
        }
        // Follow-up page: an empty page ends paging through showLoadComplete and returns before
        // offset moves.
        if (isNext) {
            if (shareEntityList.size() == 0) {
                mAutoLoadMoreAdapter.showLoadComplete();
                return;
            } else {
                adapter.setList(shareEntityList);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        } else {
            // First page: an empty result swaps in the no-content panel; otherwise a new
            // ProveDetailListAdapter wrapped in an AutoLoadMoreAdapter replaces whatever the list
            // showed.
            if (shareEntityList.size() <= 0) {
                linearContent.setVisibility(View.GONE);
                linearNoContent.setVisibility(View.VISIBLE);
                return;
            } else {
                linearContent.setVisibility(View.VISIBLE);
                linearNoContent.setVisibility(View.GONE);
                adapter = new ProveDetailListAdapter(getContext(), shareEntityList);
                adapter.setAttentionType(true);
                adapter.setOnItemInfoListener(itemClick);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), adapter);
                recyclerView.setAdapter(mAutoLoadMoreAdapter);
                // A short first page, e.g. 7 items with limit 10, leaves nothing more to fetch, so
                // load-more is disabled.
                if (shareEntityList.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }
        }
        // netType 0 skips video wiring; 5 or 6 installs a fresh scroll listener after removing the
        // old one so they do not stack, and any other value gives the adapter the play listener
        // and removes the attach listener before re-adding it so it is registered once.
        if (netType != 0) {
            if (netType == 6 || netType == 5) {
                if (scrollListener != null) {
                    recyclerView.removeOnScrollListener(scrollListener);
                }
                scrollListener = new RecyclerScrollListener(getContext(), mLayoutManager, videoInstall);
                recyclerView.addOnScrollListener(scrollListener);
            } else {
                adapter.setListener(listener);
                recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener);
                recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener);
            }
        }

        // With limit 10, offset goes 0, 10, 20 after each successful non-empty page.
        offset = offset + limit;
        mAutoLoadMoreAdapter.finishLoading();
    }

    /**
     * Clears both progress indicators and leaves offset and isNext unchanged; only TException
     * errors reach the user, and code 1004 also reveals the content-deleted panel.
     */
    @Override
    public void onShareAttentionOrDynamicError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
            if (exception.getCode() == 1004) {
                linearContentDeleted.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts inline playback in the clicked row through the shared videoInstall.
     */
    ProveDetailListAdapter.VideoListener listener = new ProveDetailListAdapter.VideoListener() {
        @Override
        public void onPlayClick(View view, FileCloudEntity entity) {
            videoInstall.showVideo(view, entity);
        }
    };

    /**
     * Adapter position of the last row detached while a player existed, or -1 when none is
     * recorded.
     */
    private int videoPosition = -1;
    RecyclerView.OnChildAttachStateChangeListener childAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        /**
         * 滚动回到记录的位置时清除该记录
         *
         * @param view
         */
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (videoPosition == -1) {
                return;
            }
            if (videoPosition == recyclerView.getChildAdapterPosition(view)) {
                videoPosition = -1;
            }
        }

        /**
         * 当离开该位置时需要隐藏视频
         *
         * @param view
         */
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // With no player created yet, no row can hold one, so nothing is recorded or reset.
            if (videoInstall.getVideoView() == null) {
                return;
            }
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
            // Recorded for every detached row, whether or not that row held the player.
            videoPosition = recyclerView.getChildAdapterPosition(view);
            View sdv_video = view.findViewById(R.id.sdv_video);
            // A child inside frame_layout means the player sits in this row, so it is removed,
            // stopped and hidden, and the row falls back to its thumbnail.
            if (frameLayout.getChildCount() > 0) {
                frameLayout.removeAllViews();
                if (videoInstall.getVideoView().isPlaying()) {
                    videoInstall.getVideoView().stop();
                }
                frameLayout.setVisibility(View.GONE);
                // Sized from the entity held by videoInstall, which was showing in this item.
                if (sdv_video != null && videoInstall.getEntity() != null) {
                    setScreen(videoInstall.getEntity(), sdv_video);
                }
            }
            // The thumbnail and play icon are made visible on every detach, not only when a player
            // was removed.
            if (sdv_video != null && sdv_video.getVisibility() != View.VISIBLE) {
                sdv_video.setVisibility(View.VISIBLE);
            }
            View view1 = view.findViewById(R.id.item_image_play);
            if (view1 != null && view1.getVisibility() != View.VISIBLE) {
                view1.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Screen width in pixels, filled in onCreateView and used by setScreen.
     */
    private int screen_w;

    /**
     * Sets the thumbnail to full screen width and picks a height, where w holds the entity's
     * getHeight and h its getWidth. With screen_w 1000 (max 1250): w 800, h 600 gives 1250; equal
     * values give 1000; w 1200, h 1600 gives 1200 / 1.6 = 750; w 400, h 500 gives 400 * 2 = 800; w
     * 600, h 1200 reaches the last branch and keeps 600.
     */
    private void setScreen(FileCloudEntity entity, View sdv_video) {
        int w = entity.getHeight();
        int h = entity.getWidth();
        int max = (int) (screen_w * 1.25);
        ViewGroup.LayoutParams layoutParams = sdv_video.getLayoutParams();
        layoutParams.width = screen_w;
        if (w > h) {
            layoutParams.height = max;
        } else if (w == h) {
            layoutParams.height = screen_w;
        } else if (w >= screen_w) {
            layoutParams.height = (int) (w / ((float) h / (float) screen_w));
        } else if (h < screen_w) {
            layoutParams.height = (int) (w * ((float) screen_w / (float) h));
        } else {
            layoutParams.height = w;
        }
        sdv_video.setLayoutParams(layoutParams);
    }

    /**
     * A retry and a scroll-triggered load both fetch the next page, but only while
     * isIngPageComplete reports true.
     */
    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onLoadMore() {
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page that is also the visible one reacts, so hidden pages stay idle when the
        // host resumes.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the video when the visible page is paused.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored and onResume applies it later; after resume the
        // change is forwarded at once.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the shared player together with the view.
        super.onDestroyView();
        if (videoInstall.getVideoView() != null) {
            videoInstall.getVideoView().stop();
            videoInstall.getVideoView().destroy();
        }
    }

}
