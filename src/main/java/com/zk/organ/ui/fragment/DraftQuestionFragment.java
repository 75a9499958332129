/*
 * Shows a paged list of the stored user's drafts, with pull-to-refresh, load-more on scroll, an
 * offline panel with a retry button, and delete on each row. List requests go to the
 * QuestionDataSource singleton with a fixed "N" argument, and replies come back through
 * onAnswerListSizeSuccess or onAnswerListSizeError. isNext decides whether a reply builds new
 * adapters for a first page or appends to the current ones. offset and isNext are shared by the
 * refresh listener, the load-more listener and the callbacks. Both list callbacks return early
 * when the fragment has no view. A delete registers its callback with the source before the
 * request goes out and keeps the row in positionSel until the result comes back.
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
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.DraftSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.DraftAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 说明：草稿箱
 */

public class DraftQuestionFragment extends BaseFragment implements ResultInterface.AnswerListSizePresent {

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
     * Read from shared preferences under "UserID" with the activity as context, and sent with
     * every page request.
     */
    private String questionUserId;

    private DraftAdapter adapter;
    /**
     * Wraps adapter with the load-more footer. It stays null until the first first-page reply,
     * which the listeners and delete handling depend on.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    private List<AnswerEntity> list;
    /**
     * Row index of the next page to request. It grows by limit after each non-null page, goes back
     * to 0 on refresh, and drops by one per delete. Example: after one page it is 20, and one
     * delete makes it 19.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * False for a first page and true once a load-more request is sent. It decides whether a reply
     * appends rows or rebuilds the list.
     */
    private boolean isNext;
    /**
     * Adapter position of the row whose delete is in progress, read when onRemoveAnswerSuccess
     * runs.
     */
    private int positionSel;
    private QuestionDataSource source;
    private int size; // 草稿的数量

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fans_layout, null);
        ButterKnife.bind(this, view);
        questionUserId = SPUtils.getSp(getActivity(), "UserID");
        llTitle.setVisibility(View.GONE);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText("还没有编辑过回答呢");
        // Shows a count of 0 until the first page reports the real size.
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

        // This fragment is registered before the first request in isNotNet, so that request's
        // reply reaches the callbacks below.
        source = QuestionDataSource.getInstance();
        source.setAnswerListSizeResult(this);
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
                // reply count as a new first page.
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
        // stops.
        if (NetUtils.isNetworkAvailable(getContext())) {
            llNotNet.setVisibility(View.GONE);
            // The fixed "N" argument goes with every request, first page and load-more alike.
            source.getAnswerSizeList(questionUserId, "N", offset, limit);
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
        // appended.
        source.getAnswerSizeList(questionUserId, "N", offset, limit);
        isNext = true;
    }

    @OnClick(R.id.tv_no_net_refresh)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_no_net_refresh) { // 无网刷新按钮
            isNotNet();
        }
    }

    @Override
    public void onAnswerListSizeSuccess(DraftSizeEntity entity) {
        // Once the view is gone, a late reply returns here and touches no bound widgets.
        if (getView() == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        size = entity.getSize();
        // The reply's list replaces the list field, and on a first page that same list is handed
        // to the new DraftAdapter.
        list = entity.getResultList();
        if (list != null) {
            if (isNext) {
                // An empty appended page marks the end: the footer shows completion, and offset
                // does not advance.
                if (list != null && list.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                adapter.addList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // First page: switch between the content and empty panels, then build new adapters
                // in place of any earlier ones.
                if (list.size() > 0) {
                    linearNoContent.setVisibility(View.GONE);
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoContent.setVisibility(View.VISIBLE);
                    linearContent.setVisibility(View.GONE);
                }
                answerNumber.setText(String.format(getString(R.string.context_text), size));
                adapter = new DraftAdapter(getContext(), list);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), adapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);

                // A first page shorter than limit turns load-more off. Example: 7 rows with limit
                // 20 disable it.
                if (list.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    ViewGroup.LayoutParams linearParams = recycler.getLayoutParams(); //取控件recycler当前的布局参数
                    linearParams.height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50);// 控件的高强制设成底部可加载的高度
                }

                // Listeners are attached again because the adapters were just replaced.
                setOnLoadListener();
                setOnItemClick();
            }
            // Advances by a full limit whatever the page size. An appended page at offset 20 moves
            // it to 40.
            offset = offset + limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void onAnswerListSizeError(Throwable e) {
        // Same guard as the success path, so a failure after the view is gone does nothing.
        if (getView() == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        // The footer error appears only for a load-more request, and only once the adapters exist.
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
        // Only TException messages are shown to the user.
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(getContext(), tException.getMessage());
        }
    }

    /**
     * 点击删除
     */
    private void setOnItemClick() {
        // Set on each new adapter. A click stores the row position and sends a delete for the
        // given question and answer ids.
        adapter.setOnItemCancelFocusListener(new OnItemClickListener.AnswerCancelFocusClick() {
            @Override
            public void onItemFocusClick(String questionID, String answerID, int position) {
                positionSel = position;
                // The callback is registered before the request, so the result reaches present
                // below.
                source.setRemoveAnswerResult(present);
                source.removeAnswer(questionID, answerID);
            }
        });
    }

    ResultInterface.RemoveAnswerPresent present = new ResultInterface.RemoveAnswerPresent() {
        // Handles the result for the row in positionSel. A false result leaves the list and counts
        // unchanged.
        @Override
        public void onRemoveAnswerSuccess(boolean result) {
            // The count is lowered locally instead of being fetched again, so 3 drafts become 2.
            // offset is lowered by one, as the server list shrank by one.
            if (result) {
                adapter.listDel(positionSel);
                size = size - 1;
                offset = offset - 1;
                answerNumber.setText(String.format(getString(R.string.context_text), size));
                ToastUtil.show(getContext(), "删除成功");
                // The wrapping adapter is the one attached to the RecyclerView, so it is the one
                // notified after listDel.
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                // Once the last row is gone the empty panel is shown, and linearContent keeps its
                // current visibility.
                if (adapter.getItemCount() <= 0) {
                    linearNoContent.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onRemoveAnswerError(Throwable e) {
            // A failed delete shows only TException messages, and the row and counts stay as they
            // were.
            if (e instanceof TException) {
                TException tException = (TException) e;
                ToastUtil.show(getContext(), tException.getMessage());
            }
        }
    };
}
