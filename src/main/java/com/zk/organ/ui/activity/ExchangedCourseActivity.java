/*
 * Shows the logged-in user's redeemed courses as a paged list. onCreate reads the user id from
 * shared preferences, registers the activity as the UserDataSource result listener and asks for
 * the first page at offset 0. Each success callback does one of two things, decided by the shared
 * offset, limit and isNext fields. For a first page or a pull-to-refresh it builds a fresh
 * ExchangedCourseAdapter wrapped in an AutoLoadMoreAdapter; for load-more it appends to the
 * existing adapter. Scrolling to the end calls showNextData, pulling down calls onRefresh, and
 * tapping a row opens a detail or audio screen chosen by its class type.
 */
package com.zk.organ.ui.activity;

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
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.RedeemCourseEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ExchangedCourseAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class ExchangedCourseActivity extends BaseActivity implements ResultInterface.ExchangeCourseListPresent, ExchangedCourseAdapter.ClickItemListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private String loginUserId;

    private UserDataSource userDataSource;
    /**
     * offset is the start index of the next page to request and limit is the page size. After each
     * non-empty success, offset grows by limit: 0, then 20, then 40.
     */
    private int offset, limit = 20;
    /**
     * True while the pending response is a load-more page to append. False for the first load or a
     * refresh, both of which rebuild the adapters.
     */
    private boolean isNext;
    private ExchangedCourseAdapter exchangedCourseAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchanged_course_layout);
        ButterKnife.bind(this);
        loginUserId = SPUtils.getSp(ExchangedCourseActivity.this, "UserID");
        userDataSource = UserDataSource.getInstance();
        userDataSource.setExchangeCourseListResult(this);
        userDataSource.exchangeCourseList(loginUserId, offset, limit);

        initTitle();
        initRecycler();
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        titleInfo.setText("兑换的课程");
    }

    private void initRecycler() {
        swipeRefresh.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
    }

    @OnClick(R.id.frame_left_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void onExchangeCourseListSuccess(List<RedeemCourseEntity> list) {
        //取消刷新状态
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (list != null) {
            // For a load-more page, an empty result marks the end through showLoadComplete. It
            // returns before offset is advanced, so a later request would ask for the same offset
            // again.
            if (isNext) {
                if (list != null && list.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                exchangedCourseAdapter.addRedeemCourseEntity(list);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // A first page or refresh with no items swaps the list for the placeholder, and no
                // adapters are created.
                if (list.size() == 0) {
                    linearNoContent.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    return;
                }
                linearNoContent.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                // A new adapter pair is built on every first-page or refresh response, which drops
                // any pages loaded before.
                exchangedCourseAdapter = new ExchangedCourseAdapter(this, list);
                exchangedCourseAdapter.setClickItemListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, exchangedCourseAdapter);
                recycler.setAdapter(autoLoadMoreAdapter);
                // A first page shorter than limit (for example 7 of 20) means there is nothing
                // more, so load-more is switched off. A full page keeps it on and sets the list
                // height to the screen height minus CommonUtils.dp2px(50f).
                if (list.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(ExchangedCourseActivity.this) - CommonUtils.dp2px(ExchangedCourseActivity.this, 50f);
                }
                setOnLoadListener();
            }
            // Reached only for non-empty pages. finishLoading then clears the adapter's loading
            // state.
            offset += limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    /**
     * 设置预加载监听
     */
    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only when isIngPageComplete reports true.
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {}
        });
    }

    /**
     * 加载下一页数据
     */
    private void showNextData() {
        // Reuses the offset already advanced by the last success, then flags the response as a
        // page to append.
        userDataSource.exchangeCourseList(loginUserId, offset, limit);
        isNext = true;
    }

    @Override
    public void onExchangeCourseListError(Throwable e) {
        //取消刷新状态
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Only TException messages are shown to the user; any other error just ends the refresh
        // indicator.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void clickItem(RedeemCourseEntity redeemCourseEntity) {
        int classType = redeemCourseEntity.getClassType();
        // Class type 0 opens OnLineDetailActivity and 1 opens AudioPlayActivity with an extra
        // code. Any other value does nothing. The entity travels as the Entity extra.
        if (classType == 0) {
            startActivity(new Intent(this, OnLineDetailActivity.class).putExtra("Entity", redeemCourseEntity));
        } else if (classType == 1) {
            startActivity(new Intent(this, AudioPlayActivity.class).putExtra("Entity", redeemCourseEntity).putExtra("code", 20560));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the result listener registered in onCreate before the activity is torn down.
        userDataSource.setExchangeCourseListResult(null);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from offset 0 with isNext false, so the success handler
        // rebuilds the adapters instead of appending.
        isNext = false;
        offset = 0;
        userDataSource.exchangeCourseList(loginUserId, offset, limit);
    }
}
