/*
 * Shows the current user's withdrawal records in a pull-to-refresh list. onCreate binds views,
 * registers the activity as receiver on the shared UserDataSource, reads the user id, sets up the
 * list and starts the first load. Every load, whether from onCreate or a swipe, goes through
 * loadWithdrawRecordData. The answer returns through onWithdrawRecordSuccess or
 * onWithdrawRecordError, and each of them stops both the dialog and the swipe spinner.
 */
package com.zk.organ.ui.activity;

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
import com.zk.organ.trunk.entity.WithdrawRecordEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.WithdrawRecordAdapter;

import java.util.List;

public class WithdrawRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
                                                                    ResultInterface.WithdrawRecordPresent {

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
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private ProgressDialog progressDialog;
    private UserDataSource userDataSource;
    private String userId;
    private WithdrawRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_record_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        userDataSource = UserDataSource.getInstance();
        // Registered before the first request in onCreate so the first result has a receiver.
        userDataSource.setWithdrawRecordResult(this);
        // Read once and reused for every load, including later refreshes.
        userId = SPUtils.getSp(this, "UserID");
        initTitle();
        initRecycler();
        loadWithdrawRecordData();
    }

    private void loadWithdrawRecordData() {
        // A swipe already shows the SwipeRefreshLayout spinner, so the dialog appears only for
        // loads that were not started by a swipe, such as the first one.
        if (progressDialog != null && !refresh.isRefreshing()) {
            progressDialog.show();
        }
        userDataSource.withdrawRecord(userId);
    }

    private void initRecycler() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // The adapter starts empty; records reach it only in onWithdrawRecordSuccess.
        adapter = new WithdrawRecordAdapter(this);
        recycler.setAdapter(adapter);
    }

    private void initTitle() {
        titleInfo.setText(getString(R.string.withdraw_record));
    }

    @OnClick({R.id.frame_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadWithdrawRecordData();
    }

    @Override
    public void onWithdrawRecordSuccess(List<WithdrawRecordEntity> result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
        // A null result leaves the list and the empty-state text as they were. With 0 records the
        // list is hidden and tvNoContent shown; with 3 records it is the other way round.
        if (result != null) {
            if (result.size() > 0) {
                refresh.setVisibility(View.VISIBLE);
                tvNoContent.setVisibility(View.GONE);
            } else {
                refresh.setVisibility(View.GONE);
                tvNoContent.setVisibility(View.VISIBLE);
            }
            // The whole list is handed over, then notifyDataSetChanged redraws every row.
            adapter.setWithdrawRecordEntities(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWithdrawRecordError(Throwable e) {
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only a TException's message is shown; any other failure just stops the spinners with no
        // message.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) (e)).getMessage());
        }
    }
}
