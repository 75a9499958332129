/*
 * Shows a feed of shared posts in a two-column staggered grid, filtered by a topic picked from
 * either of two horizontal topic strips that mirror each other's selection. All requests go
 * through the singleton ProveDataSource. loadProveData starts page one, and the shareListResult
 * callback either rebuilds the grid or appends a further page depending on isNext, moving offset
 * forward by limit. Praise taps send one request at a time, guarded by isLoading, and the success
 * callback patches the tapped entity in place. A scroll listener on the grid shows the second
 * strip (relativeOtherLayout) after a long upward scroll far down the list and hides it on
 * downward scroll.
 */
package com.zk.organ.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.InterceptRecycler;
import com.zk.organ.trunk.view.MyScrollableLayout;
import com.zk.organ.ui.activity.ProveDetailListActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.PlazaContentAdapter;
import com.zk.organ.ui.adapte.PlazaTitleAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 广场
 */

public class PlazaFragment extends ResultDataFragment implements PlazaTitleAdapter.ItemClickListener, PlazaContentAdapter.ItemClickListener, ResultInterface.PraisePresent, SwipeRefreshLayout.OnRefreshListener, ResultInterface.ShareTopicListPresent {


    /**
     * Holds the second topic strip; the grid's scroll listener shows or hides it, and it is hidden
     * again when the outer layout reaches the top or a topic is picked.
     */
    @BindView(R.id.relative_other_layout)
    RelativeLayout relativeOtherLayout;
    @BindView(R.id.recycler)
    InterceptRecycler otherRecycler;
    @BindView(R.id.title_recycler)
    InterceptRecycler titleRecycler;
    @BindView(R.id.content_recycler)
    RecyclerView contentRecycler;
    @BindView(R.id.scroll_able)
    MyScrollableLayout scrollAble;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Both title adapters get the same topic list, and click sets the same checked position on
     * each, so the two strips always show the same selection.
     */
    private PlazaTitleAdapter plazaTitleAdapter;
    private PlazaTitleAdapter otherTitleAdapter;
    private PlazaContentAdapter plazaContentAdapter;
    /**
     * Feed key for the current query: "recomment" for topic position 0, otherwise the chosen
     * TopicEntity's value.
     */
    private String value;
    private Context mContext;

    private ProveDataSource proveDataSource;
    /**
     * Offset of the next page request; loadProveData resets it to 0, and each non-null list result
     * adds limit, e.g. 0, then 20 after page one, then 40 after the next page.
     */
    private int offset = 0;
    private int limit = 20;
    private boolean isLoadData = true;
    /**
     * True while a praise request is pending; clickPraise ignores taps until onPraiseSuccess or
     * onPraiseError clears it.
     */
    private boolean isLoading;
    /**
     * The entity and adapter position of the post being praised, kept so the praise callback can
     * update that post.
     */
    private ShareEntity clickShareEntity;
    /**
     * "remove" or "save", chosen from the tapped entity's applaud state; onPraiseSuccess uses it
     * to decide whether the count goes down or up.
     */
    private String flag;
    private String classify;
    private String loginUserId;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Tells shareListResult whether a response is a further page to append (true) or a first page
     * that rebuilds the grid (false).
     */
    private boolean isNext;
    private String lng;
    private String lat;
    private String tag;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private int clickPosition;
    /**
     * Running sum of the grid's vertical scroll deltas, reset to 0 on a topic switch and compared
     * with half the screen height.
     */
    private int mDistance;
    private UserDataSource userDataSource;
    /**
     * Kept so the previous listener can be removed whenever a first page rebuilds the grid, so
     * listeners do not pile up.
     */
    private RecyclerView.OnScrollListener contentScrollListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plaza_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // mContext and proveDataSource are assigned here before loadData runs, because loadData
        // and loadProveData use both.
        value = "recomment";
        mContext = getContext();
        proveDataSource = ProveDataSource.getInstance();
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The strips are set up before the topic request, because the topic callback writes into
        // both title adapters.
        initTitleRecycler();
        initTitleData();
    }

    private void initTitleData() {
        // The listener is registered before the request so the response reaches
        // onShareTopicListSuccess or onShareTopicListError.
        proveDataSource.setShareTopicListResult(this);
        proveDataSource.getShareTopicList();
    }

    private void initTitleRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(linearLayoutManager);
        plazaTitleAdapter = new PlazaTitleAdapter(mContext);
        titleRecycler.setAdapter(plazaTitleAdapter);
        plazaTitleAdapter.setItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRecycler.setLayoutManager(linearLayoutManager1);
        otherTitleAdapter = new PlazaTitleAdapter(mContext);
        otherRecycler.setAdapter(otherTitleAdapter);
        otherTitleAdapter.setItemClickListener(this);
        scrollAble.getHelper().setCurrentScrollableContainer(contentRecycler);
        scrollAble.setOnScrollListener(new MyScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // When the outer layout is back at the top (currentY of 0 or less), refresh is
                // enabled and the second strip is hidden.
                if (currentY <= 0) {
                    refreshLayout.setEnabled(true);
                    relativeOtherLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void isVisibleHint() {

    }

    public void loadData() {
        // Reads the logged-in user id from shared preferences and requests page one of the current
        // feed without a location.
        loginUserId = SPUtils.getSp(mContext, "UserID");
        loadProveData(value, loginUserId, null, null);
    }

    @Override
    public void clickItem(ShareEntity shareEntity) {
        //查看详情
        String shareId = shareEntity.getId();
        // Started with request code 20546 so that onActivityResult can read the isLoadData extra
        // when this screen returns.
        startActivityForResult(new Intent(mContext, ProveDetailListActivity.class).putExtra("share_id", shareId).putExtra("type", "home").putExtra("type_name", "广场"), 20546);
    }

    @Override
    public void clickPraise(ShareEntity shareEntity, int position, TextView praiseNum) {
        if (!isAccount()) {
            isLoadData = true;
            return;
        }
        if (isLoading) {
            return;
        }
        loginUserId = SPUtils.getSp(mContext, "UserID");
        proveDataSource.setPraiseResult(this);
        clickShareEntity = shareEntity;
        clickPosition = position;
        String isApplaud = shareEntity.getIsApplaud();
        // "Y" leads to remove and "N" to save; any other value leaves flag as it was after the
        // previous tap.
        if ("Y".equals(isApplaud)) {
            flag = "remove";
        } else if ("N".equals(isApplaud)) {
            flag = "save";
        }
        isLoading = true;
        // isLoading is set before the request, so a repeat tap is dropped until a praise callback
        // arrives.
        proveDataSource.praise(loginUserId, "share", clickShareEntity.getId(), flag);
    }

    @Override
    public void clickUser(ShareEntity shareEntity) {
        String shareUserId = shareEntity.getUserId();
        //跳转到用户的主页
        startActivityForResult(new Intent(mContext, UserHomeActivity.class).putExtra("UserID", shareUserId), 20546);
    }

    /**
     * Handles a topic tap from either strip: it syncs both selections, hides the grid and the
     * empty view until the new result arrives, scrolls the outer layout to the top, resets
     * mDistance and requests page one of the chosen topic.
     */
    @Override
    public void click(int position, TopicEntity topicEntity) {
        plazaTitleAdapter.setCheckedPosition(position);
        plazaTitleAdapter.notifyDataSetChanged();
        otherTitleAdapter.setCheckedPosition(position);
        otherTitleAdapter.notifyDataSetChanged();
        if (contentRecycler.getVisibility() == View.VISIBLE) {
            contentRecycler.setVisibility(View.GONE);
        }
        if (linearNoContent.getVisibility() == View.VISIBLE) {
            linearNoContent.setVisibility(View.GONE);
        }
        scrollAble.scrollTo(0, 0);
        mDistance = 0;
        relativeOtherLayout.setVisibility(View.GONE);
        // Position 0 always maps to "recomment", whatever topic entity sits there.
        if (position == 0) {
            value = "recomment";
        } else {
            value = topicEntity.getValue();
        }
        loadProveData(value, loginUserId, null, null);
    }

    /**
     * Resets paging (offset 0, isNext false) and stores the query in fields so that showNextData
     * can repeat the same query for later pages.
     */
    private void loadProveData(String value, String loginUserId, String lng, String lat) {
        offset = 0;
        isNext = false;
        classify = value;
        this.loginUserId = loginUserId;
        this.lng = lng;
        this.lat = lat;
        proveDataSource.setShareListResult(shareListResult);
        proveDataSource.getProveList(value, loginUserId, lng, lat, null, offset, limit, tag);
    }

    /**
     * Handles every feed response; a null list is ignored completely, so offset does not advance
     * and loading is not finished.
     */
    private ResultInterface.ShareListPresent shareListResult = new ResultInterface.ShareListPresent() {
        @Override
        public void onShareListSuccess(List<ShareEntity> shareEntities) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (shareEntities != null) {
                if (isNext) {
                    // An empty further page marks the end of the list and returns before offset
                    // advances.
                    if (shareEntities != null && shareEntities.size() == 0) {
                        autoLoadMoreAdapter.showLoadComplete();
                        return;
                    }
                    plazaContentAdapter.addShareEntities(shareEntities);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the no-content view and returns early, leaving the
                    // previous feed's adapter attached but hidden.
                    if (shareEntities.size() <= 0) {//表示没有数据
                        linearNoContent.setVisibility(View.VISIBLE);
                        contentRecycler.setVisibility(View.GONE);
                        return;
                    } else {
                        linearNoContent.setVisibility(View.GONE);
                        contentRecycler.setVisibility(View.VISIBLE);
                    }
                    offset = 0;

                    // Each first page creates a new layout manager and new adapters, which
                    // replaces the previous feed's items instead of clearing them.
                    gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    contentRecycler.setLayoutManager(gridLayoutManager);
                    plazaContentAdapter = new PlazaContentAdapter(mContext, getActivity(), "plaza", shareEntities);
                    plazaContentAdapter.setItemClickListener(PlazaFragment.this);
                    autoLoadMoreAdapter = new AutoLoadMoreAdapter(mContext, plazaContentAdapter);
                    contentRecycler.setAdapter(autoLoadMoreAdapter);

                    if (contentScrollListener != null) {
                        contentRecycler.removeOnScrollListener(contentScrollListener);
                    }
                    contentScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Makes the staggered layout recompute which column each item belongs
                            // to whenever the scroll state changes.
                            gridLayoutManager.invalidateSpanAssignments();
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            mDistance += dy;
                            // A downward scroll of more than 5 px in one step hides the second
                            // strip.
                            if (dy > 0 && Math.abs(dy) > 5) {
                                if (relativeOtherLayout.getVisibility() == View.VISIBLE) {
                                    relativeOtherLayout.setVisibility(View.GONE);
                                }
                            } else if (dy < 0) {
                                // An upward step of more than 50 px shows the strip, but only once
                                // the total distance exceeds half the screen height; on a 1920 px
                                // screen, for example, mDistance must be above 960.
                                if (mDistance > (BitmapUtils.getScreenHeight(getActivity()) / 2) && Math.abs(dy) > 50) {
                                    if (View.GONE == relativeOtherLayout.getVisibility()) {
                                        relativeOtherLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    };
                    contentRecycler.addOnScrollListener(contentScrollListener);
                    // A first page shorter than limit, for example 12 items of 20, means there are
                    // no more pages, so load-more is turned off.
                    if (shareEntities.size() < limit) {
                        autoLoadMoreAdapter.disable();
                    }
                    setOnLoadListener();
                }
                // Runs after a first page or a non-empty further page; offset moves by limit, not
                // by the number of items received.
                offset += limit;
                autoLoadMoreAdapter.finishLoading();
            }
        }

        @Override
        public void onShareListError(Throwable e) {
            // Stops the refresh spinner; only TException messages are shown as a toast, and other
            // errors produce no message.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (e instanceof TException) {
                TException tException = (TException) e;
                ToastUtil.show(mContext, tException.getMessage());
            }
        }
    };

    /**
     * RecyclerView加载更多监听
     */
    private void setOnLoadListener() {
        // onLoadMore asks for the next page only when the adapter's isIngPageComplete check
        // passes.
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    /**
     * 加载下一页
     */
    private void showNextData() {
        // Repeats the stored query at the current offset; isNext makes shareListResult append the
        // result.
        proveDataSource.setShareListResult(shareListResult);
        proveDataSource.getProveList(classify, loginUserId, lng, lat, null, offset, limit, tag);
        isNext = true;
    }

    @Override
    public void onPraiseSuccess(boolean result) {
        // Clears the pending flag first, so a failed or false result still allows the next tap.
        isLoading = false;
        // On success the count moves by one in the flag's direction, for example 7 becomes 8 on
        // save, and the applaud state flips before the entity goes back into the adapter at the
        // saved position.
        if (result) {
            if ("remove".equals(flag)) {
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() - 1);
                clickShareEntity.setIsApplaud("N");
            } else if ("save".equals(flag)) {
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() + 1);
                clickShareEntity.setIsApplaud("Y");
            }
            plazaContentAdapter.changeEntity(clickShareEntity, clickPosition);
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        // Clears the pending flag and toasts only TException messages; the entity is left
        // unchanged.
        isLoading = false;
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(mContext, tException.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20546 with result code 20547 or 20548 reads the extra; a null intent
        // leaves isLoadData unchanged, and a missing extra sets it to false.
        if (requestCode == 20546) {
            if (resultCode == 20547 || resultCode == 20548) {
                if (data != null) {
                    isLoadData = data.getBooleanExtra("isLoadData", false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one of the current feed key.
        loadData();
    }

    @Override
    public void onShareTopicListSuccess(List<TopicEntity> topicEntities) {
        // A null list leaves both strips as they were; otherwise both get the same list, so
        // positions match what click uses.
        if (topicEntities != null) {
            plazaTitleAdapter.setTopicEntities(topicEntities);
            plazaTitleAdapter.notifyDataSetChanged();
            otherTitleAdapter.setTopicEntities(topicEntities);
            otherTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShareTopicListError(Throwable e) {
        // Shows only TException messages, and the strips keep their previous topics.
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(mContext, tException.getMessage());
        }
    }
}
