/*
 * Lists member-benefit online courses in a pull-to-refresh list that loads further pages as the
 * user scrolls. Each onStart and each pull resets paging and asks UserDataSource for the first
 * page of limit items. This activity is the result callback: onLineListSuccess builds fresh
 * adapters for a first page, or appends to the current one when isNext is set. Tapping a course
 * opens OnLineDetailActivity with its class type and id. The "crowd" intent extra goes unchanged
 * into every request.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ParentUniversityAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 会员福利
 */
public class VipWelfareActivity extends BaseActivity implements ResultInterface.OnLineListCoursePresent, ParentUniversityAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private UserDataSource userDataSource;
    private Integer classType;
    private String crowd;
    private ParentUniversityAdapter courseAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * Start index of the next page; grows by limit after each page that is shown.
     */
    private int offset;
    private int limit = 20;
    /**
     * True once a next-page request has been sent, so the reply is appended instead of replacing
     * the list; loadData resets it.
     */
    private boolean isNext;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_welfare_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        userDataSource = UserDataSource.getInstance();
        crowd = getIntent().getStringExtra("crowd");
        initTitle();
        initRecycler();
        // Set after initRecycler but still before onStart, so the first request already sees -1.
        classType = -1;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list is reloaded from the first page each
        // time.
        loadData();
    }

    private void loadData() {
        // Resetting offset and isNext makes the reply rebuild the list from scratch.
        offset = 0;
        isNext = false;
        userDataSource.setResultCoursePresent(this);
        userDataSource.onLineCourseList(1, classType, crowd, null, offset, limit);
    }

    private void initRecycler() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
    }

    private void initTitle() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setText("会员福利");
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
    }


    @OnClick(R.id.frame_left_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLineListSuccess(List<CourseOnlineEntity> courseOnlineEntities) {
        // Stops the pull indicator whether or not the reply carries data.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (courseOnlineEntities != null) {
            if (isNext) {
                // An empty next page means there is nothing more to load: the end state is shown
                // and the method returns without advancing offset.
                if (courseOnlineEntities == null || courseOnlineEntities.size() != 0) {
                    courseAdapter.addCourseOnlineEntities(courseOnlineEntities);
                    autoLoadMoreAdapter.notifyDataSetChanged();

                } else {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
            } else {
                // A first page replaces both adapters, discarding any earlier list and load-more
                // state.
                courseAdapter = new ParentUniversityAdapter(this, "vip");
                courseAdapter.setCourseOnlineEntities(courseOnlineEntities);
                courseAdapter.setItemClickListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, courseAdapter);
                recycler.setAdapter(autoLoadMoreAdapter);
                //如果数小于limit，则关闭加载更多
                if (courseOnlineEntities.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    // With a full first page the list gets a fixed height of screen height minus
                    // 50dp.
                    int screenHeight = CommonUtils.getScreenHeight(this);
                    recycler.getLayoutParams().height = screenHeight - CommonUtils.dp2px(this, 50.0F);
                }
                setOnLoadListener();
            }

            // Example: with limit 20, a first page leaves offset at 20 and one appended page moves
            // it to 40.
            offset += limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Next-page requests depend on the adapter's isIngPageComplete check. Each request
                // uses the offset left by the last page that was shown.
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    private void showNextData() {
        // Next pages pass 0 as the first argument where loadData passes 1, and reuse the current
        // offset.
        userDataSource.onLineCourseList(0, classType, crowd, null, offset, limit);
        isNext = true;
    }

    @Override
    public void onLineListError(Throwable throwable) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Errors other than TException are dropped without a message.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }


    @Override
    public void clickItem(CourseOnlineEntity item) {
        startActivity(new Intent(this, OnLineDetailActivity.class)
                .putExtra("classType", item.getClassType())
                .putExtra("Id", item.getId()));
    }


    /**
     * A pull restarts from the first page and rebuilds the adapters.
     */
    @Override
    public void onRefresh() {
        loadData();
    }
}
