/*
 * Shows the newest-question list with the same paging scheme as the hot list, requesting "new"
 * items from the shared QuestionDataSource and receiving them in onQuestionNewSuccess or
 * onQuestionNewError. Each request asks for limit items from offset. isNext marks whether the
 * reply is a first page, which builds fresh adapters and wires the item and load-more listeners,
 * or a following page, which goes to the existing adapter. Resume and pull-to-refresh reset offset
 * to 0, and each non-empty reply advances it by limit. Unlike the hot list, an empty following
 * page sets offset back to 0.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.QuestionDetailsActivity;
import com.zk.organ.ui.adapte.QuestionAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 发表时间
 */
public class QuestionNewFragment extends BaseQuestionFragment implements ResultInterface.QuestionNewPresent {
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    private QuestionDataSource source;
    private QuestionAdapter questionAdapter;
    private AutoLoadMoreAdapter mLoadMoreAdapter;
    /**
     * Start index of the next request; after a full first page of 20 it is 20, so load-more asks
     * for items 20 to 39.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * False while a first page is expected after a resume or refresh; true once a load-more
     * request has been sent.
     */
    private boolean isNext;

    @Override
    public View initView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.question_list_layout, null, false);
        ButterKnife.bind(this, view);
        source = QuestionDataSource.getInstance();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.setNestedScrollingEnabled(false);
        recyclerList.setHasFixedSize(true);
        // Registers this fragment as the receiver of new-list results; this must happen before
        // onResume sends the first request.
        source.setQuestionNewResult(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from offset 0, so the adapters are rebuilt each time the screen
        // returns.
        offset = 0;
        isNext = false;
        source.getQuestionList("new", null, offset, limit);
        moreLoad();
    }


    /**
     * 下拉刷新
     */
    private void moreLoad() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before requesting, so the reply replaces the list as a first page.
                if (swipeRefresh.isRefreshing()) {
                    offset = 0;
                    isNext = false;
                    isNotNet();
                }
            }
        });
    }

    /**
     * 网络判断
     */
    private void isNotNet() {
        if (NetUtils.isNetworkAvailable(mContext)) {
            source.getQuestionList("new", null, offset, limit);
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
            // Without a connection the spinner is stopped here, because no reply will arrive to
            // stop it.
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * recycler点击
     */
    private void setOnItemClick() {
        questionAdapter.setOnItemClickListener(new OnItemClickListener.QuestionItemClick() {
            @Override
            public void onItemClick(int pos, QuestionEntity bean) {
                // The clicked entity's id travels under the "question_id" extra to the details
                // screen.
                Intent intent = new Intent(getContext(), QuestionDetailsActivity.class);
                intent.putExtra("question_id", bean.getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onQuestionNewSuccess(List<QuestionEntity> list) {
        swipeRefresh.setRefreshing(false);
        if (list == null) return;
        if (isNext) {
            // An empty following page marks the end: the footer shows completion, and offset
            // returns to 0, so a later load-more request would start from the first page again.
            if (list != null && list.size() == 0) {
                offset = 0;
                mLoadMoreAdapter.showLoadComplete();
                return;
            }
            questionAdapter.setList(list);
            mLoadMoreAdapter.notifyDataSetChanged();
        } else {
            // An empty first page returns early, leaving any earlier list on screen and offset
            // unchanged.
            if (list != null && list.size() == 0) return;
            questionAdapter = new QuestionAdapter(mContext, list);
            mLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), questionAdapter);
            recyclerList.setAdapter(mLoadMoreAdapter);
            // Fewer than limit items, e.g. 12 of 20, means no further pages, so load-more is
            // disabled; a full page fixes the list height to the screen height minus 50dp.
            if (list.size() < limit) {
                mLoadMoreAdapter.disable();
            } else {
                recyclerList.getLayoutParams().height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50);
            }
            setOnItemClick();
            setOnLoadListener();
        }
        // Runs only for non-empty pages: 0 becomes 20, then 40, matching where the next request
        // starts.
        offset += limit;
        mLoadMoreAdapter.finishLoading();
    }

    /**
     * 滑动加载
     */
    private void setOnLoadListener() {
        mLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only while isIngPageComplete() is true; other scroll
                // events are ignored.
                if (mLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }

            }

            @Override
            public void onRetry() {

            }
        });
    }


    /**
     * 滑动加载更多
     */
    private void showNextData() {
        // Uses the offset advanced by the last reply, and sets isNext so the response is handed to
        // the existing adapter.
        source.getQuestionList("new", null, offset, limit);
        isNext = true;
    }

    @Override
    public void onQuestionNewError(Throwable e) {
        swipeRefresh.setRefreshing(false);
        // Only TException messages reach the user; other errors just stop the spinner.
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(mContext, exception.getMessage());
        }
    }
}
