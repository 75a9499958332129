/*
 * Lists the messages for one question using the same paging scheme as MsgActivity. loadData resets
 * offset and isNext, and request queries MsgDataSource with the user id, question id and question
 * type taken from the intent. onMsgQuestionListSuccess either builds the adapter chain for a first
 * page or passes a follow-up page to the existing adapter. Offset advances by limit after every
 * non-empty page, and an error on a follow-up page switches the load-more row to its error state.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.zk.organ.present.MsgDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.MsgQuestionEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.MsgQuestionAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 一个问题下的新回答消息。由 MsgAdapter 打开，extras："UserID"、"question_id"、"question_type"。
 */
public class MsgQuestionActivity extends BaseActivity implements ResultInterface.MsgQuestionListPresent,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private String userId;
    private String questionId;
    private int questionType;
    private MsgDataSource msgDataSource;
    private MsgQuestionAdapter adapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private int offset;
    private int limit = 20;
    /**
     * False for a first page or refresh, true for a load-more or retry; it decides whether a
     * result rebuilds the adapter or extends it.
     */
    private boolean isNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_layout);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("UserID");
        questionId = getIntent().getStringExtra("question_id");
        // question_type defaults to 0 when the extra is absent, and the two string extras are null
        // in that case.
        questionType = getIntent().getIntExtra("question_type", 0);
        ivBack.setImageResource(R.mipmap.back_white_img);
        tvTitle.setText(R.string.msg_question_title);
        msgDataSource = MsgDataSource.getInstance();
        refresh.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refresh.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        isNext = false;
        offset = 0;
        request();
    }

    private void request() {
        // Registering right before each request points the shared data source's callback at this
        // screen for that response.
        msgDataSource.setMsgQuestionPresent(this);
        msgDataSource.getAddMsgQuestionList(userId, questionId, questionType, offset, limit);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onMsgQuestionListSuccess(List<MsgQuestionEntity> list) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (list == null) {
            return;
        }
        if (isNext) {
            // An empty follow-up page marks the end of the list and leaves offset unchanged.
            if (list.size() == 0) {
                autoLoadMoreAdapter.showLoadComplete();
                return;
            }
            adapter.setList(list);
            autoLoadMoreAdapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty-state view and returns without building adapters
            // or advancing offset.
            if (list.size() <= 0) {
                linearNoContent.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                return;
            }
            linearNoContent.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            adapter = new MsgQuestionAdapter(this, list);
            autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
            recycler.setAdapter(autoLoadMoreAdapter);
            // A first page shorter than limit, for example 7 rows with limit 20, disables
            // load-more because no further page can exist.
            if (list.size() < limit) {
                autoLoadMoreAdapter.disable();
            }
            autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
                @Override
                public void onLoadMore() {
                    if (autoLoadMoreAdapter.isIngPageComplete()) {
                        isNext = true;
                        request();
                    }
                }

                @Override
                public void onRetry() {
                    // Retry requests the same offset again, because offset only moves after a
                    // successful non-empty page.
                    isNext = true;
                    request();
                }
            });
        }
        offset += limit;
        autoLoadMoreAdapter.finishLoading();
    }

    @Override
    public void onMsgQuestionListError(Throwable e) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // The null check covers a first load that fails before any adapter has been built.
        if (isNext && autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.showLoadError();
        }
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
