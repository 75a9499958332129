/*
 * Shows user search results in a vertical list that pages as it scrolls, with follow and unfollow
 * toggles. Every onResume and pull-to-refresh calls loadDataForContent, which requests page one
 * from ProveDataSource; onSearchUserListSuccess then rebuilds the adapters for page one or appends
 * a later page, depending on isNext. isNextPending and reloadAfterNext keep page requests in
 * order: while a next page is outstanding, a new search only records its text, and page one is
 * requested when that next page's reply or error arrives, the stale reply being dropped. Follow
 * toggles go through QuestionDataSource one at a time, guarded by isLoading.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.ShareUserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.ProveSearchActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.SearchUserAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class ProveSearchUserFragment extends BaseFragment implements ResultInterface.SearchUserListPresent, SearchUserAdapter.ItemClickListener, ResultInterface.AttentionUserPresent, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;

    private ProveSearchActivity proveSearchActivity;
    private ProveDataSource proveDataSource;
    private int offset;
    private int limit = 20;
    private SearchUserAdapter searchUserAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private String loginUserId;
    private boolean isNext;
    private boolean isLoading;
    private ShareUserEntity clickEntity;
    private String flag;
    private int clickPosition;
    private QuestionDataSource questionDataSource;
    /**
     * Starts false and becomes true when a follow tap arrives without an account; here it is only
     * reported through getIsLoadData and to the activity.
     */
    private boolean isLoadData;
    private String searchContent;
    /**
     * True from showNextData until the reply or error for that page reaches endNextPage.
     */
    private boolean isNextPending;
    /**
     * Set when a search arrives while a next page is pending; endNextPage consumes it and issues
     * the deferred page-one request.
     */
    private boolean reloadAfterNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prove_search_user_layout, container, false);
        ButterKnife.bind(this, view);
        proveSearchActivity = (ProveSearchActivity) getActivity();
        proveDataSource = ProveDataSource.getInstance();
        // The list callback is registered once here rather than before each request.
        proveDataSource.setSearchUserListResult(this);
        questionDataSource = QuestionDataSource.getInstance();
        initRecycler();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one on every resume, for example after returning from a user's home page,
        // so follow states are fetched again.
        loadDataForContent(searchContent);
    }

    private void initRecycler() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public boolean getIsLoadData(){
        return isLoadData;
    }

    /**
     * For example, if new text arrives while page 2 is outstanding, the text is stored and
     * reloadAfterNext set; when page 2 answers, page one is requested with the new text and that
     * page 2 reply is discarded.
     */
    public void loadDataForContent(String searchContent) {
        // A pending next-page request is answered first; page one is requested after it.
        if (isNextPending) {
            this.searchContent = searchContent;
            reloadAfterNext = true;
            return;
        }
        offset = 0;
        isNext = false;
        this.searchContent = searchContent;
        loginUserId = SPUtils.getSp(getContext(), "UserID");

        proveDataSource.searchUserList(this.searchContent, loginUserId, offset, limit);
    }

    @Override
    public void onSearchUserListSuccess(List<ShareUserEntity> shareUserEntityList) {
        // A reply while a next page is pending belongs to that page. If a search was deferred
        // meanwhile, the reply is dropped; otherwise it is handled normally, with isNextPending
        // already cleared.
        if (isNextPending && endNextPage()) {
            return;
        }
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (shareUserEntityList != null) {
            if (isNext) {
                // An empty later page marks loading as complete and returns without advancing
                // offset.
                if (shareUserEntityList != null && shareUserEntityList.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                searchUserAdapter.addShareEntity(shareUserEntityList);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // An empty first page shows the no-content view and hides the list, leaving the
                // adapters as they were.
                if (shareUserEntityList.size() <= 0){
                    linearNoContent.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    return;
                }
                offset = 0;
                linearNoContent.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);

                searchUserAdapter = new SearchUserAdapter(getContext(), shareUserEntityList, loginUserId);
                searchUserAdapter.setClickListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), searchUserAdapter);
                recycler.setAdapter(autoLoadMoreAdapter);
                // A first page shorter than limit turns auto-loading off; a full page instead
                // fixes the list's height to the screen height from CommonUtils less 50 dp.
                if (shareUserEntityList.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(getContext())
                            - CommonUtils.dp2px(getContext(),50);
                }
                setOnLoadListener();
            }
            // Advances by limit, so after a full page of 20 the next request starts at 20.
            offset += limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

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
     * Ends the pending next page. Returns true when page one, deferred meanwhile, is requested
     * instead, and the answer is then dropped.
     */
    private boolean endNextPage() {
        // Cleared before the deferred loadDataForContent call below, which would otherwise be
        // deferred again.
        isNextPending = false;
        if (!reloadAfterNext) {
            return false;
        }
        reloadAfterNext = false;
        loadDataForContent(searchContent);
        return true;
    }

    private void showNextData() {
        proveDataSource.searchUserList(searchContent, loginUserId, offset, limit);
        isNext = true;
        isNextPending = true;
    }

    @Override
    public void onSearchUserListError(Throwable e) {
        // An error on a pending next page either sends the deferred page-one request and returns,
        // or calls finishLoading so the wrapper can try loading again.
        if (isNextPending) {
            if (endNextPage()) {
                return;
            }
            autoLoadMoreAdapter.finishLoading();
        }
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (e instanceof TException) {
            TException ex = (TException) e;
            ToastUtil.show(getContext(), ex.getMessage());
        }
    }

    @Override
    public void clickUser(ShareUserEntity shareUserEntity) {
        startActivity(new Intent(getContext(), UserHomeActivity.class)
                .putExtra("UserID", shareUserEntity.getUserId()));
    }

    @Override
    public void clickAttention(ShareUserEntity shareUserEntity, int position) {
        // When isAccount returns false, isLoadData is set and reported to the activity, and no
        // request is sent.
        if (!isAccount()) {
            isLoadData = true;
            proveSearchActivity.setIsLoadData(isLoadData);
            return;
        }
        if (isLoading) {
            return;
        }

        clickEntity = shareUserEntity;
        clickPosition = position;
        questionDataSource.setAttentionUserResult(this);
        String isFollow = clickEntity.getIsAttentionUser();
        // "Y" means the user is already followed, so the request deletes the follow; "N" saves
        // one.
        if ("Y".equals(isFollow)) {
            flag = "delete";
        } else if ("N".equals(isFollow)) {
            flag = "save";
        }
        isLoading = true;
        questionDataSource.attentionUser(loginUserId, clickEntity.getUserId(), flag);
    }

    @Override
    public void onAttentionUserSuccess(boolean isSuccess) {
        isLoading = false;
        if (isSuccess) {
            if ("save".equals(flag)) {
                clickEntity.setIsAttentionUser("Y");
            } else if ("delete".equals(flag)) {
                clickEntity.setIsAttentionUser("N");
            }
            searchUserAdapter.changeEntity(clickEntity, clickPosition);
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttentionUserError(Throwable e) {
        isLoading = false;
        if (e instanceof TException) {
            TException ex = (TException) e;
            ToastUtil.show(getContext(), ex.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        loadDataForContent(searchContent);
    }
}
