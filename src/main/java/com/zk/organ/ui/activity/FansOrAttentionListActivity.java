/*
 * Lists either the people a user follows or that user's fans, chosen by the type intent extra
 * (attention or fans), for the user id passed in the UserID extra. Each onResume resets paging and
 * calls init. init sets the title and empty-state text for the viewer's own list or someone
 * else's, then asks QuestionDataSource for a page. onFansOrAttentionSuccess builds or extends a
 * FansAdapter wrapped in an AutoLoadMoreAdapter. Follow buttons call attention, which records the
 * tapped row and sends a save or delete request; onAttentionUserSuccess flips that row's state
 * once the result is true.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.zk.organ.trunk.entity.FansAndAttentionEntity;
import com.zk.organ.trunk.entity.FansOrAttentionSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.FansAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 粉丝和关注的列表
 */
public class FansOrAttentionListActivity extends BaseActivity implements ResultInterface.FansOrAttentionPresent,
        FansAdapter.ItemClickListener, ResultInterface.AttentionUserPresent {
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.tv_all_user)
    TextView tvAllUser;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private String loginUserId;

    private QuestionDataSource questionDataSource;
    private String userId;
    /**
     * Either attention or fans. Any other value makes init send no request.
     */
    private String type;
    private FansAdapter fansAdapter;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Paging state shared by init and the success handler. offset is the start index of the next
     * page, limit is the page size, and isNext marks the pending response as a page to append.
     */
    private int offset = 0, limit = 20;
    private boolean isNext;
    /**
     * Y when the fans list belongs to the logged-in user, N otherwise, and passed to FansAdapter.
     * init sets it only for the fans type, so for attention lists it stays null.
     */
    private String isSelf;
    private ProgressDialog progressDialog;
    /**
     * The row whose follow state is being changed, its adapter position and the action sent (save
     * or delete). onAttentionUserSuccess reads these to update that row.
     */
    private FansAndAttentionEntity attentionEntity;
    private int attentionPosition;
    private String attentionType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_layout);
        ButterKnife.bind(FansOrAttentionListActivity.this);
        questionDataSource = QuestionDataSource.getInstance();
        progressDialog = new ProgressDialog(FansOrAttentionListActivity.this);
        userId = getIntent().getStringExtra("UserID");
        type = getIntent().getStringExtra("type");
        questionDataSource.setFansOrAttentionResult(this);

        initRecycler();
        // Despite its name, this call only installs the pull-to-refresh listener. The first page
        // is requested from onResume.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a change of the stored user id is picked up. Paging is reset
        // so the list reloads from the top.
        loginUserId = SPUtils.getSp(FansOrAttentionListActivity.this, "UserID");
        offset = 0;
        isNext = false;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if ("attention".equals(type)) {
            //关注
            if (userId.equals(loginUserId)) {
                //自己
                titleInfo.setText(R.string.my_attention);
                tvNoContent.setText("你还没有关注任何人呢~");
            } else {
                //他人的
                titleInfo.setText(R.string.him_attention);
                tvNoContent.setText("TA还没有关注任何人呢~");
            }
            questionDataSource.getFansOrAttentionList(userId, loginUserId, "attention", offset, limit);
        } else if ("fans".equals(type)) {
            //粉丝
            if (userId.equals(loginUserId)) {
                //自己
                titleInfo.setText(R.string.my_fans);
                tvNoContent.setText("我还没有粉丝呢~");
                isSelf = "Y";
            } else {
                //他人的
                titleInfo.setText(R.string.him_fans);
                tvNoContent.setText("TA还没有粉丝呢~");
                isSelf = "N";
            }
            questionDataSource.getFansOrAttentionList(userId, loginUserId, "fans", offset, limit);
        }
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(FansOrAttentionListActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_item_lines_ededed));
        recycler.addItemDecoration(dividerItemDecoration);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset and isNext before init makes the response replace the list
                // rather than append to it.
                offset = 0;
                isNext = false;
                init();
            }
        });
    }


    @OnClick(R.id.frame_left_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.frame_left_back) {
            finish();
        }
    }

    /**
     * 关注
     */
    @Override
    public void attention(FansAndAttentionEntity entity, int position) {
        // Stops here when isAccount() returns false, before any state is recorded.
        if (!isAccount()) return;
        attentionEntity = entity;
        attentionPosition = position;
        // The follow-result listener is registered on the first follow tap rather than in
        // onCreate.
        questionDataSource.setAttentionUserResult(this);
        String isAttention = entity.getIsAttention();
        String userId = entity.getUserId();
        // A row already followed (Y) sends delete, and one not followed (N) sends save. Any other
        // value sends nothing and shows no dialog.
        if ("Y".equals(isAttention)) {
            //取消关注
            attentionType = "delete";
            progressDialog.show();
            questionDataSource.attentionUser(loginUserId, userId, "delete");
        } else if ("N".equals(isAttention)) {
            //关注
            attentionType = "save";
            progressDialog.show();
            questionDataSource.attentionUser(loginUserId, userId, "save");
        }
    }

    @Override
    public void user(String userID) {
        startActivity(new Intent(FansOrAttentionListActivity.this, UserHomeActivity.class).putExtra("UserID", userID));
    }

    @Override
    public void onFansOrAttentionSuccess(FansOrAttentionSizeEntity fansOrAttentionSizeEntity) {
        swipeRefresh.setRefreshing(false);
        // A null response counts as empty: the placeholder is shown and paging state is left
        // unchanged.
        if (fansOrAttentionSizeEntity == null) {
            linearNoContent.setVisibility(View.VISIBLE);
            linearContent.setVisibility(View.GONE);
            return;
        }
        int size = fansOrAttentionSizeEntity.getSize();
        // The header shows the total count from the response, not the number of loaded rows. For
        // example, a size of 35 shows 全部35人.
        tvAllUser.setText("全部" + size + "人");
        List<FansAndAttentionEntity> list = fansOrAttentionSizeEntity.getResultList();
        if (list != null) {
            if (isNext) {
                // A load-more page with no rows ends paging through showLoadComplete. It returns
                // before offset advances.
                if (list != null && list.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                // Hands the new page to the existing adapter, then refreshes the wrapper that owns
                // the footer.
                fansAdapter.setList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // Adapters are built even for an empty first page. So mAutoLoadMoreAdapter is
                // non-null after any non-null first response.
                if (list.size() > 0) {
                    linearNoContent.setVisibility(View.GONE);
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoContent.setVisibility(View.VISIBLE);
                    linearContent.setVisibility(View.GONE);
                }
                fansAdapter = new FansAdapter(FansOrAttentionListActivity.this, list, isSelf);
                fansAdapter.setItemClickListener(this);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(FansOrAttentionListActivity.this, fansAdapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);
                // With limit 20, a first page of 12 rows disables load-more. A full page of 20
                // keeps it on and sets the list height to the screen height minus
                // CommonUtils.dp2px(50f).
                if (list.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(this)
                            - CommonUtils.dp2px(FansOrAttentionListActivity.this, 50f);
                }
                setOnLoadListener();
            }
            // offset goes 0, 20, 40 across successful pages. finishLoading clears the footer's
            // loading state.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void onFansOrAttentionError(Throwable throwable) {
        swipeRefresh.setRefreshing(false);
        // Only a failed load-more page shows the footer's error state; from there onRetry can send
        // the request again.
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
        if (throwable instanceof TException) {
            ToastUtil.show(FansOrAttentionListActivity.this, ((TException) throwable).getMessage());
        }
    }

    /**
     * 设置预加载监听
     */
    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Both retry and scroll-to-end go through showNextData, but only when
                // isIngPageComplete reports true.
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
     * 加载下一页数据
     */
    private void showNextData() {
        // init requests the page at the current offset through the same type branch. isNext then
        // marks the response for appending.
        init();
        isNext = true;
    }

    @Override
    public void onAttentionUserSuccess(boolean isResult) {
        progressDialog.dismiss();
        // A false result changes nothing. On true, the row's Y/N flag is flipped according to
        // attentionType and redrawn at attentionPosition.
        if (isResult) {
            if ("delete".equals(attentionType)) {
                attentionEntity.setIsAttention("N");
            } else if ("save".equals(attentionType)) {
                attentionEntity.setIsAttention("Y");
            }
            fansAdapter.changeEntity(attentionEntity, attentionPosition);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttentionUserError(Throwable throwable) {
        progressDialog.dismiss();
        if (throwable instanceof TException) {
            ToastUtil.show(FansOrAttentionListActivity.this, ((TException) throwable).getMessage());
        }
    }
}
