/*
 * Shows a paged list of questions tied to a user id passed in the "UserID" extra. The list is
 * fetched through QuestionDataSource, which answers through this activity's
 * QuestionFocusSizePresent callbacks. Each request sends offset and limit, and the isNext flag
 * decides whether a response rebuilds the list and adapters (first page or pull-to-refresh) or
 * appends a page through the load-more wrapper. When the stored logged-in id equals the listed id,
 * the title changes and the adapter is marked as the user's own list. A cancel-follow click calls
 * removeAttentionQuestion and, on success, drops that row and lowers the count.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.QuestionAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionUserListActivity extends BaseActivity implements ResultInterface.QuestionFocusSizePresent {


    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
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


    /**
     * Created on each first page and wrapped by mAutoLoadMoreAdapter; both are replaced when a
     * refresh response arrives.
     */
    private QuestionAdapter adapter;
    private QuestionDataSource source;
    /**
     * Start index for the next request. It starts at 0, resets on refresh, and grows by limit
     * after each accepted page.
     */
    private int offset = 0;
    private int limit = 20;
    private List<QuestionEntity> list;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * True while the awaited response is a follow-up page to append, and false for the first page
     * and after a refresh.
     */
    private boolean isNext;
    /**
     * Accumulates the entries of each received page.
     */
    private List<QuestionEntity> listAllEntity = new ArrayList<>();
    private String questionUserId;
    /**
     * Total count from the response, shown in answerNumber and lowered by one after each
     * successful cancel.
     */
    private int size;
    /**
     * Position of the row whose follow cancel is pending, read by the success callback to remove
     * that row.
     */
    private int positionSel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_layout);
        ButterKnife.bind(this);
        // Id of the user whose questions are listed, compared below with the logged-in id from
        // SPUtils.
        questionUserId = getIntent().getStringExtra("UserID");
        tvNoContent.setText("\u7a7a\u7a7a\u5982\u4e5f  \u5feb\u5feb\u5173\u6ce8~");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(manager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        source = QuestionDataSource.getInstance();
        // Registers this activity for getFocusQuestion results; onDestroy undoes this.
        source.setQuestionFocusSizeResult(this);

        String userId = SPUtils.getSp(QuestionUserListActivity.this, "UserID");
        // Viewing one's own list gets question_self_title, and anyone else's list gets
        // question_title.
        if (!StringUtil.isEmpty(userId) && userId.equals(questionUserId)) {
            titleInfo.setText(R.string.question_self_title);
        } else {
            titleInfo.setText(R.string.question_title);
        }
        // Fetches the first page right away, while moreLoad only installs the pull-to-refresh
        // listener.
        isNotNet();
        moreLoad();
    }

    @Override
    protected void onDestroy() {
        // Clears the result listener so source no longer holds this activity after it is
        // destroyed.
        source.setQuestionFocusSizeResult(null);
        super.onDestroy();
    }

    private void moreLoad() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging so the next response is treated as a first page and
                // rebuilds the adapters.
                offset = 0;
                isNext = false;
                isNotNet();
            }
        });
    }

    private void isNotNet() {
        // When offline, shows the no-network panel, stops any refresh spinner and makes no
        // request. When online, hides the panel and requests the page at the current offset.
        if (!NetUtils.isNetworkAvailable(QuestionUserListActivity.this)) {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        } else {
            llNotNet.setVisibility(View.GONE);
            source.getFocusQuestion(questionUserId, offset, limit);
        }
    }

    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Both retry and scroll-to-end load the next page only when isIngPageComplete
                // returns true.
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

    private void showNextData() {
        source.getFocusQuestion(questionUserId, offset, limit);
        // Marks the response to this request as a follow-up page to append.
        isNext = true;
    }

    @OnClick({R.id.frame_left_back, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_no_net_refresh:
                // Retrying from the no-network panel reuses the current offset and isNext, so it
                // asks for the same page again.
                isNotNet();
                break;
        }
    }

    @Override
    public void onQuestionSizeSuccess(QuestionSizeEntity questionSizeEntity) {
        swipeRefresh.setRefreshing(false);
        // A null entity shows the empty panel and leaves offset unchanged.
        if (questionSizeEntity == null) {
            linearNoContent.setVisibility(View.VISIBLE);
            linearContent.setVisibility(View.GONE);
            return;
        }
        size = questionSizeEntity.getSize();
        answerNumber.setText(String.format(getString(R.string.focus_number), size));
        list = questionSizeEntity.getResultList();
        if (list != null) {
            if (isNext) {
                // An empty follow-up page marks loading complete and returns before offset moves,
                // so any later load asks for the same offset again.
                if (list != null && list.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                // Follow-up pages go through adapter.setList, and the wrapper is notified
                // afterwards.
                adapter.setList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                if (list.size() > 0) {
                    linearNoContent.setVisibility(View.GONE);
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoContent.setVisibility(View.VISIBLE);
                    linearContent.setVisibility(View.GONE);
                }
                adapter = new QuestionAdapter(QuestionUserListActivity.this, list);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(QuestionUserListActivity.this, adapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);
                // Fewer items than limit turns load-more off. For example, 7 of 20 disables it,
                // while exactly 20 keeps it on and sets the list height to screen height minus
                // 50dp.
                if (list.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    int screenHeight = CommonUtils.getScreenHeight(QuestionUserListActivity.this) - CommonUtils.dp2px(QuestionUserListActivity.this, 50.0F);
                    recycler.getLayoutParams().height = screenHeight;
                }
                // Listeners are attached to the freshly built adapters, so they are set again
                // after each rebuild.
                setOnLoadListener();
                setOnItemClick();
            }
            // For example, a first page of 20 moves offset from 0 to 20, the next load requests
            // offset 20, and a page of 5 then moves it to 40.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
            listAllEntity.addAll(list);
        }
    }


    @Override
    public void onQuestionSizeError(Throwable e) {
        swipeRefresh.setRefreshing(false);
        // Only TException messages are shown; any other error just stops the spinner.
        if (e instanceof TException) {
            ToastUtil.show(QuestionUserListActivity.this, ((TException) e).getMessage());
        }
    }

    private void setOnItemClick() {
        String userId = SPUtils.getSp(QuestionUserListActivity.this, "UserID");
        // The adapter is told this is the user's own list only when both ids are non-empty and
        // equal.
        if (!StringUtil.isEmpty(questionUserId) && !StringUtil.isEmpty(userId) && questionUserId.equals(userId)) {
            adapter.isUserQuestion(true);
        }
        adapter.setOnItemClickListener(new OnItemClickListener.QuestionItemClick() {
            @Override
            public void onItemClick(int position, QuestionEntity entity) {
                // Opens QuestionDetailsActivity with the row's id under "question_id".
                startActivity(new Intent(QuestionUserListActivity.this, QuestionDetailsActivity.class).putExtra("question_id", entity.getId()));
            }
        });
        adapter.setOnItemCancelFocusListener(new OnItemClickListener.QuestionCancelFocusClick() {
            @Override
            public void onItemFocusClick(String id, int position) {
                // Stores the position before the request so the success callback knows which row
                // to drop.
                positionSel = position;
                String userId = SPUtils.getSp(QuestionUserListActivity.this, "UserID");
                // present is registered as the attention-result listener just before each remove
                // request.
                source.setAttentionQuestionResult(present);
                source.removeAttentionQuestion(userId, id);
            }
        });
    }

    /**
     * Handles the outcome of removeAttentionQuestion started from a row's cancel-follow click.
     */
    ResultInterface.AttentionQuestionPresent present = new ResultInterface.AttentionQuestionPresent() {
        @SuppressLint("StringFormatMatches")
        @Override
        public void onAttentionQuestionSuccess(boolean status) {
            // A false status leaves the list and count unchanged. On true, the row at positionSel
            // is removed and size drops by one (for example, 12 becomes 11) before the count text
            // is reformatted.
            if (status) {
                adapter.listDel(positionSel);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                size = size - 1;
                answerNumber.setText(String.format(getString(R.string.context_text), size));
                ToastUtil.show(QuestionUserListActivity.this, R.string.focus_cancel_success);
            }
        }

        @Override
        public void onAttentionQuestionError(Throwable e) {
            // Errors that are not TException produce no message.
            if (e instanceof TException) {
                TException exception = (TException) e;
                ToastUtil.show(QuestionUserListActivity.this, exception.getMessage());
            }
        }
    };
}
