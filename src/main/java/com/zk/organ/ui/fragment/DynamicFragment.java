/*
 * Shows one user's "dynamic" feed in a paged RecyclerView and manages inline video playback for
 * its rows. The first load runs once the fragment is both resumed and visible. It resets offset,
 * asks the inherited data source for a page, and gets the answer through
 * onShareAttentionOrDynamicSuccess or onShareAttentionOrDynamicError. The first page builds the
 * list adapter and its auto-load-more wrapper. The wrapper's load listener then calls showNextData
 * for later pages, and each page moves offset on by limit. The shared videoInstall player is
 * stopped when the fragment leaves the user's view, and stopped and destroyed with the view.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollableHelper;
import com.zk.organ.ui.adapte.ProveDetailListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.recycler.RecyclerScrollListener;
import com.zk.organ.view.recycler.VideoInstall;

import java.util.List;

/**
 * 动态 Fragment
 */

public class DynamicFragment extends ProveDetailBaseListFragment implements MyScrollableHelper.ScrollableContainer, ResultInterface.ShareAttentionOrDynamicPresent {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;

    private LinearLayoutManager mLayoutManager;
    /**
     * Set to false only by a success callback, so a failed or unanswered first load is tried again
     * on the next visibility change.
     */
    private boolean isFirst = true;
    private String userId;
    private ProgressDialog progressDialog;
    /**
     * Screen width in pixels; setScreen sizes video covers from it.
     */
    private int screen_w;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        screen_w = BitmapUtils.getScreenWidth(getActivity());
        // The fragment must be created with arguments holding "UserID"; getArguments() returns
        // null without them, and this line would then throw.
        userId = getArguments().getString("UserID");
        progressDialog = new ProgressDialog(getContext());
        // Fills the inherited videoInstall field, which onVisibilityChangedToUser, the listeners
        // and onDestroyView read without a null check on it.
        videoInstall = VideoInstall.getInstance(getContext());
        initRecycler();
        return view;
    }

    //初始化recyclerView
    private void initRecycler() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, rows redraw directly on notifyDataSetChanged without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

    }

    private void loadDynamicData() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Resets paging so a reload starts at the first page; isNext is left as it is.
        offset = 0;
        // Registers this fragment as the receiver before the request, so the result reaches the
        // callbacks below.
        source.setShareAttentionOrDynamicResult(this);
        source.getShareAttentionOrDynamic(loginUserId, userId, "dynamic", offset, limit);
    }

    // 获取更多
    private void showNextData() {
        // Requests the page at the current offset; isNext = true makes the success callback hand
        // the list to the existing adapter instead of rebuilding it.
        source.getShareAttentionOrDynamic(loginUserId, userId, "dynamic", offset, limit);
        isNext = true;
    }


    /**
     * Reached from onResume/onPause only while the hint is visible, and from setUserVisibleHint
     * only while resumed, so it fires only when both conditions hold.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isFirst) {
                loadDynamicData();
            }
        } else {
            // Hiding the fragment stops any playing video so it does not keep playing off screen.
            if (videoInstall.getVideoView() != null)
                videoInstall.getVideoView().stop();
        }
    }

    @Override
    public void onShareAttentionOrDynamicSuccess(List<ShareEntity> list) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isFirst = false;
        // A null list changes nothing more: offset stays and the load-more footer is not finished.
        if (null != list) {
            if (isNext) {
                // An empty later page marks the end and returns early, so offset is not advanced
                // and finishLoading is skipped.
                if (list.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                adapter.setList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                if (list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    linearNoContent.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    linearNoContent.setVisibility(View.VISIBLE);
                }
                // Each first-page load replaces the adapter and wrapper, so earlier rows are
                // dropped.
                adapter = new ProveDetailListAdapter(getContext(), list);
                adapter.setAttentionType(true);
                adapter.setOnItemInfoListener(itemClick);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), adapter);
                recyclerView.setAdapter(mAutoLoadMoreAdapter);
                // A short first page has no more pages, e.g. with limit 10 a 7-item page disables
                // load-more at once.
                if (list.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }
            // Player hooks are added only after a first page and only when netType is non-zero; 5
            // and 6 get a scroll listener, other values get the play-click listener plus the
            // attach-state listener.
            if (netType != 0 && !isNext) {
                if (netType != 6 && netType != 5) {
                    adapter.setListener(listener);
                    recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener);
                } else {
                    RecyclerScrollListener scrollListener = new RecyclerScrollListener(getContext(), mLayoutManager, videoInstall);
                    recyclerView.addOnScrollListener(scrollListener);
                }
            }
            // Offset grows by limit, not by the list size: with limit 10 it goes 0, 10, 20.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void onShareAttentionOrDynamicError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only TException messages are toasted; other errors just dismiss the dialog.
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
        // Only a failed later page shows the error footer; its retry runs showNextData again.
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
    }

    /**
     * Passes the tapped row view and its file entity to videoInstall, which shows the player
     * there.
     */
    ProveDetailListAdapter.VideoListener listener = new ProveDetailListAdapter.VideoListener() {
        @Override
        public void onPlayClick(View view, FileCloudEntity entity) {
            videoInstall.showVideo(view, entity);
        }
    };

    /**
     * Always sets the width to the screen width; portrait gets 1.25 times that, e.g. 1080 px gives
     * 1350 px, square gets 1080 px, and the cast truncates fractional pixels.
     */
    private void setScreen(FileCloudEntity entity, View view) {
        int videoHeight = entity.getHeight();
        int videoWidth = entity.getWidth();

        int maxHeight = (int) (screen_w * 1.25);
        ViewGroup.LayoutParams vl = view.getLayoutParams();
        vl.width = screen_w;
        if (videoHeight > videoWidth) {
            vl.height = maxHeight;
        } else if (videoHeight == videoWidth) {
            vl.height = screen_w;
        } else {
            // For landscape, with a 1080 px screen: 1920x1200 scales down to 675 px high. 720x480
            // scales up to 720. 1920x800 scales down to 450.
            if (videoWidth >= screen_w) {
                float ratio = (float) videoWidth / (float) screen_w;
                vl.height = (int) (videoHeight / ratio);
            } else {
                if (videoWidth < screen_w) {
                    float ratio = (float) screen_w / (float) videoWidth;
                    vl.height = (int) (videoHeight * ratio);
                } else {
                    vl.height = videoHeight;
                }
            }
        }
        view.setLayoutParams(vl);
    }

    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Both retry and load-more ask the wrapper's isIngPageComplete before requesting,
                // so neither starts a request unless it returns true.
                if (mAutoLoadMoreAdapter.isIngPageComplete())
                    showNextData();
            }

            @Override
            public void onLoadMore() {
                if (mAutoLoadMoreAdapter.isIngPageComplete())
                    showNextData();
            }
        });
    }


    /**
     * Undoes the inline player on a row leaving the window: removes the player from the row's
     * frame_layout, stops it, and shows the cover and play icon again.
     */
    RecyclerView.OnChildAttachStateChangeListener childAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // videoPosition holds the adapter position of the last detached row; when that same
            // position reattaches it is cleared back to -1.
            if (videoPosition == -1) {
                return;
            }
            if (videoPosition == recyclerView.getChildAdapterPosition(view)) {
                videoPosition = -1;
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (videoInstall.getVideoView() == null) {
                return;
            }
            // Every row is expected to have a frame_layout; a row without it would throw on the
            // next line.
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
            // Recorded for every detached row while a player exists, not only for the row that
            // held the video.
            videoPosition = recyclerView.getChildAdapterPosition(view);
            boolean holdsVideo = frameLayout.getChildCount() > 0;
            if (holdsVideo) {
                frameLayout.removeAllViews();
                if (videoInstall.getVideoView().isPlaying()) {
                    videoInstall.getVideoView().stop();
                }
                frameLayout.setVisibility(View.GONE);
            }
            View view2 = view.findViewById(R.id.sdv_video);
            // Only the row that held the player has its cover resized, from the entity held by
            // videoInstall.
            if (holdsVideo) {
                setScreen(videoInstall.getEntity(), view2);
            }
            if (view2 != null && view2.getVisibility() != View.VISIBLE) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = view.findViewById(R.id.item_image_play);
            if (view3 != null && view3.getVisibility() != View.VISIBLE) {
                view3.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * -1 means no detached row is being tracked.
     */
    private int videoPosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment resumes playback logic, which also covers the first load if the
        // fragment became visible before resuming.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the change is ignored; onResume repeats the check once the fragment is
        // resumed.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player is stopped and destroyed with the view.
        if (videoInstall.getVideoView() != null) {
            videoInstall.getVideoView().stop();
            videoInstall.getVideoView().destroy();
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
