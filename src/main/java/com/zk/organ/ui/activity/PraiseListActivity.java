/*
 * Shows a paged list of content that the user named by the "UserID" intent extra has praised, and
 * opens a detail or user screen when an entry or its author is tapped. Requests go through the
 * shared QuestionDataSource, which answers through onPraiseListSuccess or onPraiseListError. The
 * offset and isNext fields carry paging state between calls: a first load or pull-to-refresh
 * rebuilds the adapters, and a load-more request appends to them. When offline, a no-network panel
 * with its own retry text is shown instead of requesting.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.DraftSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.PraiseListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class PraiseListActivity extends BaseActivity implements ResultInterface.PraiseListPresent, PraiseListAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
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
    @BindView(R.id.tv_no_net_refresh)
    TextView tvNoNetRefresh;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    /**
     * User whose praised content is listed; init fills it from the intent, so it is unset until
     * init has run.
     */
    private String id;
    /**
     * Start index of the next page to request; it grows by limit after each handled page, so with
     * limit 20 the requests ask for 0, 20, 40 and so on.
     */
    private int offset = 0;
    /**
     * Page size, and also the threshold below which a first page turns load-more off.
     */
    private int limit = 20;
    private QuestionDataSource questionDataSource;
    private PraiseListAdapter praiseListAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * False while the pending response is a first page or refresh, so the adapters are rebuilt;
     * true after showNextData, so the rows are appended.
     */
    private boolean isNext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_layout);
        ButterKnife.bind(this);
        questionDataSource = QuestionDataSource.getInstance();
        progressDialog = new ProgressDialog(this);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText("还没有赞过任何人呢~");
        initRecycler();
        // init must run before the title check below, because init is what fills id.
        init();
        String userId = SPUtils.getSp(this, "UserID");
        if (!StringUtil.isEmpty(userId) && id.equals(userId)) {
            titleInfo.setText(R.string.my_good_self_title);
        } else {
            titleInfo.setText(R.string.my_good_title);
        }

    }

    /**
     * Requests the first page, or when offline shows the no-network panel and stops the spinner.
     * The retry text and onRefresh also call it, and each call re-reads the intent extra.
     */
    private void init() {
        id = getIntent().getStringExtra("UserID");
        if (!NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        } else {
            llNotNet.setVisibility(View.GONE);
            progressDialog.show();
            // Registers this activity as the receiver before asking, so the result arrives in
            // onPraiseListSuccess or onPraiseListError.
            questionDataSource.setPraiseListResult(this);
            questionDataSource.getPraiseList(id, offset, limit);
        }
    }

    /**
     * The adapter is not attached here; it is attached only once the first page arrives.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//这里用线性显示 类似于listview
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(layoutManager);

        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.shape_item_lines_ededed));
        recycler.addItemDecoration(decor);
        swipeRefresh.setOnRefreshListener(this);

    }

    @OnClick({R.id.frame_left_back, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_no_net_refresh:
                init();
                break;
        }
    }



    @Override
    public void onPraiseListSuccess(DraftSizeEntity sizeEntity) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);

        // A null response counts as no content: the empty panel is shown and the paging state is
        // left as it was.
        if (sizeEntity==null){
            linearNoContent.setVisibility(View.VISIBLE);
            linearContent.setVisibility(View.GONE);
            return;
        }
        int size = sizeEntity.getSize();
        tvAllUser.setText(" 共" + size + "个内容");

        List<AnswerEntity> entities = sizeEntity.getResultList();
        if (entities != null) {
            if (isNext) {
                // An empty further page means the end was reached, so the footer shows
                // load-complete and the return skips advancing offset.
                if (entities != null && entities.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                praiseListAdapter.addAnswerEntities(entities);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // On a first page or refresh, a new AutoLoadMoreAdapter wraps a new
                // PraiseListAdapter, so no rows from an earlier load survive.
                if (entities.size() > 0) {
                    linearNoContent.setVisibility(View.GONE);
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoContent.setVisibility(View.VISIBLE);
                    linearContent.setVisibility(View.GONE);
                }
                praiseListAdapter = new PraiseListAdapter(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, praiseListAdapter);
                praiseListAdapter.setItemClickListener(this);
                recycler.setAdapter(autoLoadMoreAdapter);
                praiseListAdapter.setAnswerEntities(entities);
                autoLoadMoreAdapter.notifyDataSetChanged();
                // A short first page turns load-more off: for example, 7 rows with limit 20. A
                // full page of 20 sizes the list to the screen height minus 50dp instead.
                if (entities.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(this) -
                            CommonUtils.dp2px(this, 50);
                }
                setOnLoadListener();
            }
            // This runs after both appending and a first page; finishLoading tells the wrapper
            // that the request is done.
            offset += limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }


    /**
     * Retry and load-more both request the next page, but only when the wrapper's
     * isIngPageComplete check passes.
     */
    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onLoadMore() {
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }
        });
    }

    /**
     * Asks for the page at the current offset and marks the response as a further page, so it is
     * appended.
     */
    private void showNextData() {
        questionDataSource.setPraiseListResult(this);
        questionDataSource.getPraiseList(id, offset, limit);
        isNext = true;
    }


    @Override
    public void onPraiseListError(Throwable e) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        // During load-more the footer switches to its error state, from which onRetry can ask
        // again. Only TException messages are shown to the user.
        if (isNext && autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.showLoadError();
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this, exception.getMessage());
        }
    }


    @Override
    public void clickContent(AnswerEntity entity) {
        // An answer opens its detail screen with the question id, answer id, title and the single
        // flag. A share opens by share id. Any other type is ignored.
        String type = entity.getType();
        if ("answer".equals(type)) {
            String question_id = entity.getQuestionId();
            String answer_id = entity.getId();
            String title = entity.getTitle();
            Intent intent = new Intent(this, AnswerDetailsActivity.class);
            intent.putExtra("question_id", question_id);
            intent.putExtra("answer_id", answer_id);
            intent.putExtra("question_title", title);
            intent.putExtra("single", "single");
            startActivity(intent);
        } else if ("share".equals(type)) {
            Intent prove = new Intent(this, ProveDetailActivity.class);

            prove.putExtra("share_id", entity.getId());
            startActivity(prove);
        }
    }

    @Override
    public void clickUser(String userId) {
        Intent intent = new Intent(this, UserHomeActivity.class);
        intent.putExtra("UserID", userId);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // This acts only while the spinner is showing. It resets offset and isNext so that the
        // response rebuilds the list from the first page.
        if (swipeRefresh.isRefreshing()) {
            offset = 0;
            isNext = false;
            init();
        }
    }
}
