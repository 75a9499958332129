/*
 * Shows a paged list of the stored user's share drafts, with pull-to-refresh, load-more on scroll,
 * an offline panel with a retry button, and delete on each row. Every list request goes through
 * the ProveDataSource singleton, which answers through onAnswerListSizeSuccess or
 * onAnswerListSizeError. The isNext flag tells that callback whether to build new adapters for a
 * first page or to append to the current ones. offset and isNext are shared by the refresh
 * listener, the load-more listener and the callbacks, so a refresh resets both before it sends a
 * request. A delete registers its own callback object with the same source before the request goes
 * out, and the chosen row waits in positionSel until the result arrives.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.DraftSizeEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.DraftProveAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 说明：分享草稿列表
 */

public class DraftProveFragment extends BaseFragment implements ResultInterface.AnswerListSizePresent {


    /**
     * Header text for the draft count, formatted with R.string.context_text. It shows 0 until the
     * first page reports the real size.
     */
    @BindView(R.id.tv_all_user)
    TextView answerNumber;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.ll_title_question)
    LinearLayout llTitle;

    /**
     * Read from shared preferences under "UserID" in onCreateView and sent with every page
     * request.
     */
    private String userId;
    private DraftProveAdapter adapter;
    /**
     * Wraps adapter to add the load-more footer. It is null until the first first-page reply
     * arrives, and the load-more listeners and delete handling use it.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    private List<AnswerEntity> list;
    /**
     * Row index of the next page to request. It grows by limit after each non-null page, goes back
     * to 0 on pull-to-refresh, and drops by one per delete. Example: after two pages it is 40, and
     * one delete makes it 39.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * False for a first page (initial load or refresh) and true once a load-more request is sent.
     * It decides whether the success callback appends rows or rebuilds the list.
     */
    private boolean isNext;
    /**
     * Adapter position of the row whose delete is in progress, read back when the delete result
     * arrives.
     */
    private int positionSel;
    private ProveDataSource source;
    private int size; // 草稿的数量


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fans_layout, null);
        ButterKnife.bind(this, view);
        llTitle.setVisibility(View.GONE);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText("还没有编辑过分享呢");
        answerNumber.setText(String.format(getString(R.string.context_text), 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_item_lines_ededed));
        recycler.addItemDecoration(decoration);

        // Registering this fragment routes the list callbacks back here. It must happen before the
        // first request in isNotNet below.
        source = ProveDataSource.getInstance();
        source.setAnswerListSizePresentResult(this);
        userId = SPUtils.getSp(getContext(), "UserID");

        moreLoad(); // 下拉刷新事件
        isNotNet(); // 是否有网
        return view;
    }

    /**
     * 下拉刷新
     */
    private void moreLoad() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Acts only while the spinner is showing. Resetting offset and isNext makes the
                // reply count as a new first page, which replaces the adapters.
                if (swipeRefresh.isRefreshing()) {
                    offset = 0;
                    isNext = false;
                    isNotNet();
                }
            }
        });
    }

    /**
     * 是否断网
     */
    private void isNotNet() {
        // With no network, no request is sent: the offline panel appears and the refresh spinner
        // stops so it does not keep turning.
        if (NetUtils.isNetworkAvailable(getContext())) {
            llNotNet.setVisibility(View.GONE);
            source.getProveDraftList(userId, offset, limit);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 上拉监听
     */
    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Retry and load-more send the same request, and each sends it only when
                // isIngPageComplete returns true.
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

    /**
     * 上啦加载数据方法
     */
    private void showNextData() {
        // Requests the page that starts at offset. isNext is set afterwards so the reply is
        // appended instead of rebuilding the list.
        source.getProveDraftList(userId, offset, limit);
        isNext = true;
    }

    @OnClick(R.id.tv_no_net_refresh)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_no_net_refresh) { // 无网刷新按钮
            isNotNet();
        }
    }

    /**
     * 草稿删除的回调
     */
    ResultInterface.RContentPresenter present = new ResultInterface.RContentPresenter() {
        // Handles the delete result for the row held in positionSel. A false result changes
        // nothing.
        @Override
        public void isDelResult(boolean result) {
            // The count is lowered locally instead of being fetched again, so a size of 5 now
            // shows 4. offset drops by one so the next page does not skip a row.
            if (result) {
                adapter.listDel(positionSel);
                size = size - 1;
                offset = offset - 1;
                answerNumber.setText(String.format(getString(R.string.context_text), size));
                ToastUtil.show(getContext(), "删除成功");
                // The wrapping adapter is the one attached to the RecyclerView, so it is the one
                // notified after listDel.
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                // Once the last row is gone the empty panel is shown. linearContent keeps its
                // current visibility.
                if (adapter.getItemCount() <= 0) {
                    linearNoContent.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void isDelError(Throwable e) {

        }
    };

    /**
     * 草稿 删除
     */
    private void setOnItemClick() {
        // Set on the current adapter. This runs again after each first page, because that page
        // creates a new adapter.
        adapter.setOnItemCancelFocusListener(new OnItemClickListener.QuestionCancelFocusClick() {
            @Override
            public void onItemFocusClick(String shareId, int position) {
                positionSel = position;
                // The delete callback is registered before the request is sent, so the result
                // reaches present above.
                source.setSharePresent(present);
                source.removeShare(shareId);
            }
        });
    }

    @Override
    public void onAnswerListSizeSuccess(DraftSizeEntity entity) {

        List<ShareEntity> list1 = entity.getDraftListResult();
        // size is taken from every reply, load-more pages included, but the header text is updated
        // only on first pages.
        size = entity.getSize();
        swipeRefresh.setRefreshing(false);
        // A null list leaves offset and the adapters unchanged, so the next request asks for the
        // same offset again.
        if (list1 != null) {
            if (isNext) {
                // An empty appended page marks the end: the footer shows completion, and the early
                // return keeps offset from advancing.
                if (list1 != null && list1.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                adapter.addList(list1);
                mAutoLoadMoreAdapter.notifyDataSetChanged();

            } else {

                // First page: switch between the content and empty panels, then build new adapters
                // in place of any from an earlier load.
                if (list1.size() > 0) {
                    linearNoContent.setVisibility(View.GONE);
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoContent.setVisibility(View.VISIBLE);
                    linearContent.setVisibility(View.GONE);
                }
                answerNumber.setText(String.format(getString(R.string.context_text), size));
                adapter = new DraftProveAdapter(getContext(), list1);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), adapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);

                // A short first page means there is nothing more, so load-more is turned off.
                // Example: with limit 20, a page of 12 rows disables it, while exactly 20 keeps it
                // on.
                if (list1.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    ViewGroup.LayoutParams linearParams = recycler.getLayoutParams(); //取控件recycler当前的布局参数
                    linearParams.height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50);// 控件的高强制设成底部可加载的高度
                }

                // Listeners are attached again because the adapters were just replaced.
                setOnLoadListener();
                setOnItemClick();
            }
            // Advances by a full limit even when fewer rows came back. A first page of 20 moves
            // offset from 0 to 20.
            offset = offset + limit;
            // Runs after first and appended pages alike, but not after the empty-page return
            // above.
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void onAnswerListSizeError(Throwable e) {
        // The spinner stops on every failure. The footer error appears only for a load-more
        // request, and only once the adapters exist.
        swipeRefresh.setRefreshing(false);
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
        // Only TException messages are shown to the user. Any other error shows nothing beyond the
        // spinner and footer changes.
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(getContext(), tException.getMessage());
        }
    }
}
