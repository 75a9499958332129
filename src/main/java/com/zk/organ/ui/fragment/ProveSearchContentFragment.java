/*
 * Shows search results for shared posts in a two-column staggered grid that pages as it scrolls,
 * with a horizontal row of matching topics above it. loadDataForContent resets paging and
 * registers this fragment's callbacks on the ProveDataSource instance before it requests the first
 * page of posts and the topic list. Post results return through shareSearchListResult, where
 * isNext decides whether the adapters are rebuilt or the page is appended, and offset advances by
 * limit after each non-empty page. Praise toggles go out one at a time, guarded by isLoading, and
 * a successful reply updates the tapped entity in place. isLoadData is set by clickPraise and
 * onActivityResult, passed to the activity, and decides whether onResume reloads.
 */
package com.zk.organ.ui.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.InterceptRecycler;
import com.zk.organ.trunk.view.MyScrollableLayout;
import com.zk.organ.ui.activity.ProveDetailListActivity;
import com.zk.organ.ui.activity.ProveSearchActivity;
import com.zk.organ.ui.activity.TopicDetailActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.PlazaContentAdapter;
import com.zk.organ.ui.adapte.SearchTopicAdapter;
import com.zk.organ.ui.adapte.SecondTopicAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class ProveSearchContentFragment extends BaseFragment implements PlazaContentAdapter.ItemClickListener, ResultInterface.PraisePresent, SwipeRefreshLayout.OnRefreshListener, SecondTopicAdapter.TopicClickListener, ResultInterface.SearchTopicPresent {
    @BindView(R.id.content_recycler)
    RecyclerView contentRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.topic_recycler)
    InterceptRecycler topicRecycler;
    @BindView(R.id.scrollview_course)
    MyScrollableLayout scrollviewCourse;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;

    private ProveSearchActivity proveSearchActivity;
    private ProveDataSource proveDataSource;
    /**
     * Page size sent with every post request; offset advances by this amount after each non-empty
     * page.
     */
    private int limit = 20;
    private String loginUserId;
    private int offset;
    private PlazaContentAdapter plazaContentAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * False after loadDataForContent and true once showNextData has asked for a later page; the
     * result callback appends only while it is true.
     */
    private boolean isNext;

    private ShareEntity clickShareEntity;
    /**
     * True from a praise request until onPraiseSuccess or onPraiseError, so taps in between are
     * ignored.
     */
    private boolean isLoading;
    /**
     * Either "remove" or "save", chosen in clickPraise; onPraiseSuccess reads it to decide whether
     * the count goes down or up.
     */
    private String flag;
    private int clickPosition;
    private SearchTopicAdapter searchTopicAdapter;
    private String parentId;
    /**
     * Starts true so the first onResume loads; when false, onResume keeps the current results.
     */
    private boolean isLoadData = true;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Asks the grid to recompute span assignments after each scroll state change. It reads
     * gridLayoutManager, which the first-page branch assigns before adding this listener.
     */
    private final RecyclerView.OnScrollListener spanScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            gridLayoutManager.invalidateSpanAssignments();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prove_search_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        proveSearchActivity = (ProveSearchActivity) getActivity();
        proveDataSource = ProveDataSource.getInstance();

        scrollviewCourse.getHelper().setCurrentScrollableContainer(contentRecycler);
        scrollviewCourse.setOnScrollListener(new MyScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // pull-to-refresh only while the layout is scrolled to the top
                if (currentY <= 0){
                    refresh.setEnabled(true);
                }
                else{
                    refresh.setEnabled(false);
                }
            }
        });

        // Loads with whatever setSearchContent stored before the view was created.
        loadDataForContent(searchContent);

        refresh.setOnRefreshListener(this);
        initTopicRecycler();

        return view;
    }

    private void initTopicRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecycler.setLayoutManager(manager);

        searchTopicAdapter = new SearchTopicAdapter(getContext());
        topicRecycler.setAdapter(searchTopicAdapter);
        searchTopicAdapter.setTopicClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult can set isLoadData to false, which skips the reload when returning to
        // this screen.
        if (!isLoadData){
            return;
        }
        loadDataForContent(searchContent);
    }

    /**
     * Only stores the text; the search runs on the next onResume while isLoadData is true, or on
     * an explicit loadDataForContent.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public boolean getIsLoadData(){
        return isLoadData;
    }

    private String searchContent;
    private String id;

    /**
     * Starts a fresh search: offset 0 and isNext false make the next post result rebuild the grid
     * instead of appending, and the user id is read again from preferences so a recent login is
     * used.
     */
    public void loadDataForContent(String searchContent) {
        scrollviewCourse.scrollTo(0,0);

        offset = 0;
        isNext = false;
        this.searchContent = searchContent;
        loginUserId = SPUtils.getSp(getContext(), "UserID");

        // Each callback is registered just before its request, so the reply reaches this fragment.
        proveDataSource.setShareSearchListResult(shareSearchListResult);
        proveDataSource.getProveList("search", loginUserId, null, null, searchContent, offset, limit,tag);
        proveDataSource.setSearchTopicResult(this);
        proveDataSource.searchTopicList(id,this.searchContent,parentId,type);
    }

    private String tag;
    private static final String type = "primitive";

    /**
     * Fetches more only when the wrapper's isIngPageComplete reports true; onRetry does nothing.
     */
    private void setOnLoadListener() {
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
     * Asks for the page at the current offset. For example, after a first page of 20, offset is
     * 20; this requests the next 20, and its reply moves offset to 40.
     */
    private void showNextData() {
        proveDataSource.getProveList("search", loginUserId, null, null, searchContent, offset, limit,tag);
        isNext = true;
    }

    private ResultInterface.ShareSearchListPresent shareSearchListResult = new ResultInterface.ShareSearchListPresent() {
        @Override
        public void onShareSearchListSuccess(List<ShareEntity> shareEntityList) {
            // The refresh spinner stops whatever the reply holds.
            if (refresh.isRefreshing()){
                refresh.setRefreshing(false);
            }
            // A null list changes nothing and leaves offset where it was.
            if (shareEntityList != null) {
                if (isNext){
                    // An empty later page marks loading as complete and returns before offset is
                    // advanced.
                    if (shareEntityList != null && shareEntityList.size() == 0) {
                        autoLoadMoreAdapter.showLoadComplete();
                        return;
                    }
                    plazaContentAdapter.addShareEntities(shareEntityList);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                }
                else{
                    // An empty first page shows the no-content view, hides the grid and returns
                    // without touching the adapters.
                    if (shareEntityList.size() <= 0){
                        linearNoContent.setVisibility(View.VISIBLE);
                        contentRecycler.setVisibility(View.GONE);
                        return;
                    }
                    offset = 0;
                    linearNoContent.setVisibility(View.GONE);
                    contentRecycler.setVisibility(View.VISIBLE);

                    // A new two-column vertical grid is made for every first page, so
                    // spanScrollListener always refers to the current one.
                    gridLayoutManager = new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);

                    // With gap handling off, items are not moved to fill gaps; the scroll
                    // listener's invalidation recomputes the spans instead.
                    gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    contentRecycler.setLayoutManager(gridLayoutManager);

                    plazaContentAdapter = new PlazaContentAdapter(getContext(), getActivity(), "plaza", shareEntityList);
                    plazaContentAdapter.setItemClickListener(ProveSearchContentFragment.this);
                    // The wrapper, not plazaContentAdapter, is what the recycler shows, so later
                    // change notifications go through it.
                    autoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), plazaContentAdapter);
                    contentRecycler.setAdapter(autoLoadMoreAdapter);

                    // Removing before adding keeps a single registration when several first pages
                    // load in turn.
                    contentRecycler.removeOnScrollListener(spanScrollListener);
                    contentRecycler.addOnScrollListener(spanScrollListener);
                    // A short first page means there is nothing more to fetch: for example, 12
                    // results against a limit of 20 turns auto-loading off.
                    if (shareEntityList.size() < limit) {
                        autoLoadMoreAdapter.disable();
                    }
                    setOnLoadListener();
                }
                // Advances by limit, not by the size of the list received.
                offset += limit;
                autoLoadMoreAdapter.finishLoading();
            }
        }

        @Override
        public void onShareSearchListError(Throwable e) {
            if (refresh.isRefreshing()){
                refresh.setRefreshing(false);
            }
            if (e instanceof TException) {
                TException ex = (TException) e;
                ToastUtil.show(getContext(), ex.getMessage());
            }
        }
    };

    @Override
    public void clickItem(ShareEntity shareEntity) {
        String shareId = shareEntity.getId();
        startActivity(new Intent(getContext(), ProveDetailListActivity.class)
                .putExtra("share_id", shareId)
                .putExtra("type", "home")
                .putExtra("type_name", "心情"));
    }

    @Override
    public void clickPraise(ShareEntity shareEntity, int position, TextView praiseNum) {
        // When isAccount returns false, isLoadData is set true and reported to the activity, so
        // the next onResume reloads the results.
        if (!isAccount()) {
            isLoadData = true;
            proveSearchActivity.setIsLoadData(isLoadData);
            return;
        }
        if (isLoading) {
            return;
        }
        // Registers the praise callback before every request, then remembers the entity and
        // position for the reply.
        proveDataSource.setPraiseResult(this);
        clickShareEntity = shareEntity;
        clickPosition = position;
        String isPraise = shareEntity.getIsApplaud();
        // "Y" means the post is already praised, so the request removes the praise; "N" saves a
        // new one.
        if ("Y".equals(isPraise)) {
            flag = "remove";
        } else if ("N".equals(isPraise)) {
            flag = "save";
        }
        isLoading = true;
        proveDataSource.praise(loginUserId, "share", clickShareEntity.getId(), flag);
    }

    @Override
    public void clickUser(ShareEntity shareEntity) {
        // The request code 20545 is matched in onActivityResult.
        startActivityForResult(new Intent(getContext(), UserHomeActivity.class)
                .putExtra("UserID", shareEntity.getUserId()), 20545);
    }

    @Override
    public void onPraiseSuccess(boolean isSuccess) {
        isLoading = false;
        if (isSuccess) {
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
        isLoading = false;
        if (e instanceof TException) {
            TException ex = (TException) e;
            ToastUtil.show(getContext(), ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 20547 and 20548 from the user page carry an isLoadData extra, which
        // defaults to false and is passed on to the activity.
        if (requestCode == 20545) {
            if (resultCode == 20547 || resultCode == 20548) {
                isLoadData = data.getBooleanExtra("isLoadData", false);
                proveSearchActivity.setIsLoadData(isLoadData);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current search from the first page.
        loadDataForContent(searchContent);
    }

    @Override
    public void topicClick(TopicEntity topicEntity) {
        startActivity(new Intent(getContext(), TopicDetailActivity.class)
                .putExtra("topic_name",topicEntity.getName()));
    }

    @Override
    public void onSearchTopicSuccess(List<TopicEntity> topicEntities) {
        // A null topic list leaves the topics already shown.
        if (null != topicEntities){
            searchTopicAdapter.setTopicEntities(topicEntities);
            searchTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchTopicError(Throwable e) {
        if (e instanceof TException){
            TException ex = (TException) e;
            ToastUtil.show(getContext(),ex.getMessage());
        }
    }
}
