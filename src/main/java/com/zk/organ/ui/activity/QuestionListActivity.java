/*
 * Shows a paginated list of questions for the user whose id arrives in the "UserID" intent extra.
 * The list is fetched through the shared QuestionDataSource, which replies through this activity's
 * QuestionFocusSizePresent callbacks. Pull-to-refresh, the no-network retry button and the
 * load-more footer all end in getQuestionSizeList with the current offset and a limit of 20. The
 * fields offset, isNext and isLoadingNext carry paging state from a request to its callback: with
 * isNext false the reply rebuilds the adapters as a first page, and with isNext true it is
 * appended. The title depends on whether the stored user id matches the viewed one.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.QuestionListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity implements ResultInterface.QuestionFocusSizePresent {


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
    private String questionUserId;
    private QuestionListAdapter adapter;
    private QuestionDataSource source;
    /**
     * offset is the start index of the next page to request. Refresh resets it to 0, and it moves
     * on by limit after each non-empty reply, so with limit 20 pages start at 0, 20, 40 and so on.
     */
    private int offset = 0, limit = 20;
    private List<QuestionEntity> list = new ArrayList<>();
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Tells onQuestionSizeSuccess whether a reply is a follow-up page to append (true) or a first
     * page that rebuilds the adapters (false).
     */
    private boolean isNext;
    /**
     * Set while a load-more request is pending and cleared by either callback; pull-to-refresh is
     * refused while it is set.
     */
    private boolean isLoadingNext;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_layout);
        ButterKnife.bind(this);
        // The viewed user's id, passed to every list request and compared below with the stored
        // id.
        questionUserId = getIntent().getStringExtra("UserID");
        // The count shows 0 until the first reply supplies the total.
        tvAllUser.setText(String.format(getString(R.string.context_text), 0));
        titleInfo.setText(R.string.my_question_title);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText("还没有提问呢");
        source = QuestionDataSource.getInstance();
        // Registers this activity as the receiver of the data source's results, so the requests
        // below reply through onQuestionSizeSuccess or onQuestionSizeError.
        source.setQuestionFocusSizeResult(this);
        String userId = SPUtils.getSp(this, "UserID");
        // isEmpty is checked first, so a missing stored id falls through to the other title; when
        // the ids match, the own-questions title replaces the one set above.
        if (!StringUtil.isEmpty(userId) && userId.equals(questionUserId)) {
            titleInfo.setText(R.string.my_answer_self_title);
        } else {
            titleInfo.setText(R.string.my_answer_title);
        }
        initRecycler();
        // Only installs the pull-to-refresh listener; the first page is fetched by isNotNet on the
        // next line.
        moreLoad();
        isNotNet();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(QuestionListActivity.this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(QuestionListActivity.this.getResources().getDrawable(
                R.drawable.shape_item_lines_ededed));
        recycler.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Bound to the back frame together with the View overload below, so a back click runs both.
     */
    @OnClick(R.id.frame_left_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Back closes the screen, and the no-network button retries the request with the current
     * offset.
     */
    @OnClick({R.id.frame_left_back, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_no_net_refresh:
                isNotNet();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    private void moreLoad() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load-more request is still pending, and resetting offset now would let its
                // reply land as a fresh first page, so the spinner is only stopped.
                if (isLoadingNext) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                offset = 0;
                isNext = false;
                isNotNet();
            }
        });
    }

    /**
     * 判断是否有网
     */
    private void isNotNet() {
        // Without network the request is skipped, the offline panel is shown and any refresh
        // spinner is stopped, so no callback arrives for this attempt.
        if (NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.GONE);
            source.getQuestionSizeList(questionUserId, offset, limit);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 请求更多
     */
    private void setOnLoadListener() {
        //添加加载更多的 listener
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {

            @Override
            public void onRetry() {
                // Both retry and reaching the end request the next page only when the wrapper's
                // isIngPageComplete check passes.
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
        // Marks a follow-up as pending so refresh is refused, then requests the page at the
        // current offset; setting isNext makes the reply be appended.
        isLoadingNext = true;
        source.getQuestionSizeList(questionUserId, offset, limit);
        isNext = true;
    }

    @Override
    public void onQuestionSizeSuccess(QuestionSizeEntity questionSizeEntity) {
        swipeRefresh.setRefreshing(false);
        isLoadingNext = false;
        // A null result list leaves the screen and offset unchanged, apart from the spinner
        // stopped above.
        list = questionSizeEntity.getResultList();
        if (null != list) {
            if (isNext) {
                // An empty follow-up page means the end was reached: the footer shows completion
                // and offset is not advanced.
                if (list != null && list.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                // Appends the new page to the existing adapter, then refreshes through the
                // wrapper, which is what the RecyclerView holds.
                adapter.addList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // First page: an empty result swaps the list area for the no-content panel.
                if (list.size() > 0) {
                    linearNoContent.setVisibility(View.GONE);
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoContent.setVisibility(View.VISIBLE);
                    linearContent.setVisibility(View.GONE);
                }
                tvAllUser.setText(String.format(getString(R.string.context_text), questionSizeEntity.getSize()));
                // New adapters are built for every first page, so a refresh discards any pages
                // appended earlier.
                adapter = new QuestionListAdapter(this, list);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);
                // A short first page means there is nothing more, so 12 items with limit 20
                // disables load-more. A full page of 20 keeps it enabled and fixes the list height
                // to the screen height minus 50 dp.
                if (list.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    ViewGroup.LayoutParams params = recycler.getLayoutParams();
                    params.height = CommonUtils.getScreenHeight(QuestionListActivity.this) - CommonUtils.dp2px(QuestionListActivity.this, 50);
                }
                setOnLoadListener();

            }
            // Moves to the next page, e.g. from 0 to 20 after the first reply and from 20 to 40
            // after the second.
            offset = offset + limit;
            mAutoLoadMoreAdapter.finishLoading();
        }

    }

    @Override
    public void onQuestionSizeError(Throwable throwable) {
        swipeRefresh.setRefreshing(false);
        isLoadingNext = false;
        // The footer shows its error state only for a follow-up request and only once the wrapper
        // exists; a first-page failure just stops the spinner.
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
        // Only TException messages are shown as a toast; other errors produce no message.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

}
