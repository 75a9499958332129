/*
 * Shows a two-part discovery list: a header section fetched with the "Y" flag and a paged body
 * section fetched with "N", both drawn by one adapter inside an auto-load-more wrapper. initData
 * checks the network and asks for the header. findListInfo uses the type field to store the header
 * and then request the first body page. Later body pages come through the load listener via
 * showData. Pull-to-refresh resets paging and runs initData again after a delay. An error or no
 * network swaps the list for a panel whose refresh text starts loading again.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.FindEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.FindDetailsActivity;
import com.zk.organ.ui.adapte.FindFragmentAdapter;
import com.zk.organ.view.material.MaterialRefreshLayout;
import com.zk.organ.view.material.listener.MaterialRefreshListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class FindFragment extends BaseFragment implements ResultInterface.FindListPresent {

    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout materialRefresh;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView tvRefresh;

    /**
     * Released in onDestroyView; ButterKnife's unbind sets the bound views to null, which the
     * delayed refresh and error callback check for.
     */
    Unbinder unbinder;

    private UserDataSource dataSource;

    private static final String CHOICE = "Y";
    private static final String UNCHOICE = "N";

    /**
     * Body paging: pages of 5, with offset going 0, 5, 10 as pages arrive.
     */
    private int offset = 0;
    private int limit = 5;
    /**
     * Tells findListInfo which request the incoming list answers, header (CHOICE) or body
     * (UNCHOICE).
     */
    private String type;
    private FindFragmentAdapter findFragmentAdapter;
    /**
     * True once load-more has asked for a page; only a refresh sets it back to false.
     */
    private boolean isNext;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.find_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Sizes the placeholder view to the system status bar height so content starts below it.
        int height = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        statusBar.setLayoutParams(layoutParams);

        dataSource = UserDataSource.getInstance();
        initView();
        initData();

        moreLoad();
        return v;
    }

    private void moreLoad() {
        materialRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reload runs 3000 ms later, while finishRefreshLoadMore below runs at once.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed during the delay; unbind has then set this
                        // field to null.
                        if (materialRefresh == null) {
                            return;
                        }
                        offset = 0;
                        // Clearing isNext makes the next body result replace the list instead of
                        // appending.
                        isNext = false;
                        initData();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 3000);
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onfinish() {
            }
        });

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        findFragmentAdapter = new FindFragmentAdapter();
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), findFragmentAdapter);
        recyclerView.setAdapter(mAutoLoadMoreAdapter);
    }

    private void initData() {
        // Without network nothing is requested and type is left unchanged; the panel's refresh
        // text retries.
        if (!NetUtils.isNetworkAvailable(getContext())) {
            llNotNet.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        llNotNet.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        dataSource.setResult(this);
        // Set before the request so the callback treats the result as the header list.
        type = CHOICE;
        // The header request passes null offset and limit; only body requests are paged.
        dataSource.getFindList(CHOICE, null, null);
    }

    /**
     * body点击事件
     */
    private void iniEvent() {
        // Called on each header response, so the row-click listener is set again each time.
        findFragmentAdapter.setOnBodyItemClickListener(new FindFragmentAdapter.OnBodyItemClickListener() {
            @Override
            public void onBodyItemClick(String findId) {
                startActivity(new Intent(getContext(), FindDetailsActivity.class).putExtra("findId", findId));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void findListInfo(List<FindEntity> date) {
        if (type.equals(CHOICE)) {
            if (date != null) {
                iniEvent();
                findFragmentAdapter.setHeadList(date);
                findFragmentAdapter.notifyDataSetChanged();
            }
            // The body request always follows, even when the header list is null.
            type = UNCHOICE;
            dataSource.getFindList(UNCHOICE, offset, limit);
        } else if (type.equals(UNCHOICE)) {
            if (null != date) {
                if (isNext) {
                    // An empty later page marks the end and returns before offset moves or
                    // finishLoading runs.
                    if (date.size() == 0) {
                        mAutoLoadMoreAdapter.showLoadComplete();
                        return;
                    }
                    findFragmentAdapter.addBodyList(date);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                } else {
                    // A first body page replaces the body rows; fewer than 5 items, e.g. 3,
                    // disables load-more.
                    findFragmentAdapter.setBodyList(date);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                    if (date.size() < limit) {
                        mAutoLoadMoreAdapter.disable();
                    }
                    setOnLoadListener();
                }
                // Offset advances by limit after every non-empty body page, e.g. 0 to 5.
                offset += limit;
                mAutoLoadMoreAdapter.finishLoading();
            }
        }
    }

    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            // Retry and load-more run the same request, with no check for one already in flight.
            @Override
            public void onRetry() {
                showData();
            }

            @Override
            public void onLoadMore() {
                showData();
            }
        });
    }

    private void showData() {
        isNext = true;
        dataSource.getFindList(UNCHOICE, offset, limit);
    }

    @Override
    public void findListError(Throwable e) {
        // The callback can arrive after the view is destroyed; unbind has then set the views to
        // null.
        if (llNotNet == null) {
            return;
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
        // Any error, not only a network one, hides the list and shows the no-network panel.
        llNotNet.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_no_net_refresh, R.id.refresh})
    public void onViewClicked(View view) {
        // Only the no-network text has a case; a click on the refresh layout falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_no_net_refresh:
                initData();
                break;
        }
    }
}
