/*
 * Shows a paged list of the answers for the user id passed in the "UserID" extra. The list comes
 * from the shared QuestionDataSource, which reports back through onAnswerListSizeSuccess and
 * onAnswerListSizeError. onCreate registers this activity as the result listener, asks for the
 * first page when the network is up, and installs pull-to-refresh. The fields offset, limit and
 * isNext decide each request and how its result is handled: a first page rebuilds both adapters,
 * while a later page, fetched when the load-more footer asks for it, is appended to the existing
 * adapter.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AnswerListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 我回答的所有问题页面（有分页）
 */

public class AnswerListActivity extends BaseActivity implements ResultInterface.AnswerListSizePresent{

    /**
     * Bound by ButterKnife.bind in onCreate; every view field stays null until that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.tv_all_user)
    TextView tvAllUser;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;

    /**
     * Whose answers are listed; read from the "UserID" extra and compared with the stored login id
     * to pick the title.
     */
    private String questionUserId;
    /**
     * Shared singleton; this activity registers itself on it as the answer-list result listener.
     */
    private QuestionDataSource source;
    // 每页多少条数据
    private int offset = 0;
    /**
     * Page size, and also the threshold: a first page shorter than this turns load-more off.
     * offset is the start row of the next request and advances by this amount after each handled
     * page.
     */
    private int limit = 20;
    /**
     * False for first-page and refresh requests, true once showNextData has asked for a later
     * page; it picks the branch taken in onAnswerListSizeSuccess.
     */
    private boolean isNext;
    /**
     * Total count from the response, shown in the header text.
     */
    private int size;
    private List<AnswerEntity> list;
    /**
     * Both adapters are replaced on every first-page result; mAutoLoadMoreAdapter stays null until
     * the first one arrives.
     */
    private AnswerListAdapter adapter;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the title and empty-state texts are set, and the listener
        // registered before isNotNet sends the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.my_answer);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText("还没有回答过呢");
        questionUserId = this.getIntent().getStringExtra("UserID");
        source = QuestionDataSource.getInstance();
        source.setAnswerListSizeResult(this);
        ButterKnife.bind(this);
        questionUserId = getIntent().getStringExtra("UserID");
        // 查看是自己的还是别人的回答
        String userId = SPUtils.getSp(this, "UserID");
        // The self title is used only when a login id is stored and equals the intent's id; a
        // missing extra falls to the other title.
        if (!StringUtil.isEmpty(userId) && userId.equals(questionUserId)) {
            titleInfo.setText(R.string.my_question_answer_self_title);
        } else {
            titleInfo.setText(R.string.my_question_answer_title);
        }
        initRecycler();
        // Sends the first request with offset 0 and limit 20.
        isNotNet();
        moreLoad();
    }

    // 判断网络是否连接，如果连接获取数据，没连接显示刷新提示
    private void isNotNet() {
        // Without network nothing is requested and offset is left as is, so the retry button or a
        // refresh sends the same request again.
        if (NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.GONE);
            // Published answers ("Y") only, on the first page, refreshes and further pages alike.
            source.getAnswerSizeList(questionUserId, "Y", offset, limit);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    private void moreLoad() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset and isNext makes the next result take the first-page branch and
                // rebuild the list; after two pages offset goes from 40 back to 0.
                offset = 0;
                isNext = false;
                isNotNet();
            }
        });
    }

    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Both callbacks fetch only while isIngPageComplete() returns true.
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onLoadMore() {
                //加载更多 回调
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }
        });
    }

    private void showNextData() {
        // Uses offset as already advanced by the previous success: after the first page offset is
        // 20, so this asks for the rows starting at 20.
        source.getAnswerSizeList(questionUserId, "Y", offset, limit);
        isNext = true;
    }

    @OnClick({R.id.frame_left_back, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        // Back closes the screen; the no-network button repeats the current request.
        switch (view.getId()) {
            // 返回键
            case R.id.frame_left_back:
                finish();
                break;
            // 网络没有刷新按钮
            case R.id.tv_no_net_refresh:
                isNotNet();
                break;
        }
    }

    @Override
    public void onAnswerListSizeSuccess(DraftSizeEntity entity) {
        // 停止系统刷新
        swipeRefresh.setRefreshing(false);
        // A null entity shows the empty view and returns without advancing offset or ending the
        // footer's loading state.
        if (entity == null) {
            linearNoContent.setVisibility(View.VISIBLE);
            linearContent.setVisibility(View.GONE);
            return;
        }
        size = entity.getSize();
        list = entity.getResultList();
        if (list == null) {
            return;
        }
        // Later page: an empty result means there is no more data, which is marked on the footer,
        // and offset is not advanced.
        if (isNext) {
            if (list != null && list.size() == 0) {
                mAutoLoadMoreAdapter.showLoadComplete();
                return;
            }
            adapter.addList(list);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        } else {
            // First page or refresh: shows either the list or the empty view depending on whether
            // any item came back.
            if (list.size() > 0) {
                linearNoContent.setVisibility(View.GONE);
                linearContent.setVisibility(View.VISIBLE);
            } else {
                linearNoContent.setVisibility(View.VISIBLE);
                linearContent.setVisibility(View.GONE);
            }
            tvAllUser.setText(String.format(getString(R.string.context_text), size));
            // Fresh adapters each time, so a refresh discards earlier pages instead of appending
            // to them.
            adapter = new AnswerListAdapter(this, list);
            mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
            recycler.setAdapter(mAutoLoadMoreAdapter);
            // For example, 12 items with limit 20 means nothing follows, so load-more is disabled;
            // a full page of 20 instead fixes the list height to the screen height minus 50 dp.
            if (list.size() < limit) {
                // 代表后面不在拉取数据
                mAutoLoadMoreAdapter.disable();
            } else {
                int height = CommonUtils.getScreenHeight(this) - CommonUtils.dp2px(this, 50.0F);
                recycler.getLayoutParams().height = height;
            }
            // The listener is attached to the new wrapper, since the previous one was dropped
            // above.
            setOnLoadListener();
        }
        // Reached from both branches: 0 becomes 20 after the first page and 40 after the second.
        offset += limit;
        mAutoLoadMoreAdapter.finishLoading();
    }

    @Override
    public void onAnswerListSizeError(Throwable throwable) {
        // 停止系统刷新
        swipeRefresh.setRefreshing(false);
        // Only TException messages are toasted; a failed next page shows the retry footer.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
        // The wrapper is null if no first page has succeeded yet. offset was not advanced, so a
        // retry asks for the same page.
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
    }

    private void initRecycler() {
        // Vertical list with a divider between items, drawn from the given shape.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_item_lines_ededed));
        recycler.addItemDecoration(dividerItemDecoration);
    }
}
