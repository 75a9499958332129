/*
 * Shows the signed-in user's reservation records as a paged list with three filter tabs: all,
 * waiting and finished. Requests go to the shared UserDataSource singleton with the user id, a
 * status filter, an offset and a page size. Results come back through freeListenListInfo, which
 * this activity registers for in onCreate. The isNext flag decides how a response is used: false
 * builds a fresh adapter for a first page, and true feeds a further page into the existing one.
 * Tapping a row opens the detail screen for a result, and onActivityResult writes the returned
 * status back into that row.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.FreeListenEntity;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.adapte.ReservationListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 预约记录列表
 */
public class ReservationListActivity extends BaseActivity implements ResultInterface.FreeListenListPresent {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.txt_reservation_list_all)
    TextView txtReservationListAll;
    @BindView(R.id.view_reservation_list_all)
    View viewReservationListAll;
    @BindView(R.id.linear_reservation_list_all)
    LinearLayout linearReservationAll;
    @BindView(R.id.txt_wait_reservation)
    TextView txtWaitReservation;
    @BindView(R.id.view_wait_reservation)
    View viewWaitReservation;
    @BindView(R.id.linear_reservation_list_wait_reservation)
    LinearLayout linearWaitReservation;
    @BindView(R.id.txt_reservation_list_finished)
    TextView txtReservationListFinished;
    @BindView(R.id.view_reservation_list_finished)
    View viewReservationListFinished;
    @BindView(R.id.linear_reservation_finished)
    LinearLayout linearReservationFinished;
    @BindView(R.id.recyclerView_reservation)
    RecyclerView recyclerViewReservation;
    @BindView(R.id.relat_load)
    RelativeLayout relatLoad;
    @BindView(R.id.linear_look)
    LinearLayout linearLook;
    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;

    private String userID;//登录用户id
    /**
     * Start index of the next page. It is reset to 0 on each tab click and advanced by limit after
     * each non-empty page, e.g. 0, 20, 40.
     */
    private int offset;//从第几条数据开始取
    /**
     * Page size, and also the threshold for an early end: a first page shorter than this disables
     * auto-loading.
     */
    private int limit = 20;//每次刷新个数
    /**
     * Status filter sent with every request; the tabs set it to empty (all), to SUBMITTED's value
     * or to DONE's value.
     */
    private String status = "";
    private List<FreeListenEntity> list;
    private ReservationListAdapter adapter;
    private UserDataSource dataSource;
    /**
     * True while the pending request is a follow-up page from showData; false for a first page
     * after onCreate or a tab click.
     */
    private boolean isNext;
    /**
     * These two values serve both as the filter values the tabs send and as the statuses written
     * back in onActivityResult.
     */
    public static final String DONE = "done";//已完成
    public static final String SUBMITTED = "submitted";//待预约
    /**
     * Wraps adapter to add the load-more footer. It is created only when a non-empty first page
     * arrives, so it is null until then.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_list_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.reservation_history);
        //得到用户id
        userID = SPUtils.getSp(this, "UserID");
        dataSource = UserDataSource.getInstance();
        // Registers before the first request so that its response reaches freeListenListInfo.
        dataSource.setFreeListenListResult(this);
        // Fetches the first page under the same empty filter the all tab uses, at offset 0. Unlike
        // requestData, this call skips the network check and the loading overlay.
        dataSource.freeListenList(userID, "", offset, limit);
    }

    @OnClick({R.id.iv_left_back, R.id.tv_no_net_refresh, R.id.linear_reservation_list_all,
            R.id.linear_reservation_list_wait_reservation, R.id.linear_reservation_finished})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_reservation_list_all:
                //全部
                setTypeGone();
                viewReservationListAll.setVisibility(View.VISIBLE);
                txtReservationListAll.setTextColor(Color.parseColor("#66cccc"));
                status = "";
                break;
            case R.id.linear_reservation_list_wait_reservation:
                //待预约
                setTypeGone();
                txtWaitReservation.setTextColor(Color.parseColor("#66cccc"));
                viewWaitReservation.setVisibility(View.VISIBLE);
                status = "submitted";
                break;
            case R.id.linear_reservation_finished:
                //已完成
                setTypeGone();
                txtReservationListFinished.setTextColor(Color.parseColor("#66cccc"));
                viewReservationListFinished.setVisibility(View.VISIBLE);
                status = "done";
                break;
            case R.id.iv_left_back:
                finish();
                break;
            default:
                break;
        }
        // Any click that gets here, the no-network retry included, restarts from the first page
        // under the current status. Offset 0 and isNext false make freeListenListInfo rebuild the
        // adapter.
        isNext = false;
        offset = 0;
        requestData();
    }

    private void requestData() {
        // Only when online does it send the request and swap in the loading overlay, hiding the
        // list, the empty view and the offline view. Offline, it just shows the offline view,
        // whose retry button leads back here through onViewClicked.
        if (NetUtils.isNetworkAvailable(this)) {
            dataSource.freeListenList(userID, status, offset, limit);
            relatLoad.setVisibility(View.VISIBLE);
            recyclerViewReservation.setVisibility(View.GONE);
            linearLook.setVisibility(View.GONE);
            notNet.setVisibility(View.GONE);
        } else {
            notNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts every tab in its unselected state: grey text and an INVISIBLE underline, which keeps
     * its space so the tab row does not shift.
     */
    private void setTypeGone() {
        txtReservationListAll.setTextColor(Color.parseColor("#666666"));
        txtWaitReservation.setTextColor(Color.parseColor("#666666"));
        txtReservationListFinished.setTextColor(Color.parseColor("#666666"));
        viewReservationListAll.setVisibility(View.INVISIBLE);
        viewWaitReservation.setVisibility(View.INVISIBLE);
        viewReservationListFinished.setVisibility(View.INVISIBLE);
    }

    @Override
    public void freeListenListInfo(List<FreeListenEntity> response) {
        // The overlay is hidden for every response. A null response then changes nothing else, so
        // offset stays where it was.
        relatLoad.setVisibility(View.GONE);
        if (null != response) {
            list = response;
            if (isNext) {
                // An empty follow-up page ends paging: the footer shows completion, and the early
                // return leaves offset unchanged.
                if (response.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                } else {
                    adapter.setList(list);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page shows the empty-state view and returns before offset or the
                // wrapper is touched.
                if (response.size() == 0) {
                    linearLook.setVisibility(View.VISIBLE);
                    return;
                } else {
                    recyclerViewReservation.setVisibility(View.VISIBLE);
                    // A first page replaces the adapter, layout manager and wrapper outright, so
                    // switching tabs drops the rows of the previous filter.
                    adapter = new ReservationListAdapter(this, list);
                    LinearLayoutManager layoutManage = new LinearLayoutManager(this);
                    layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewReservation.setLayoutManager(layoutManage);
                    mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
                    recyclerViewReservation.setAdapter(mAutoLoadMoreAdapter);
                    // Row taps open the detail screen with the reservation id and row position.
                    // The position comes back with the result so the same row can be updated.
                    adapter.setOnItemReservationListListen(new ReservationListAdapter.OnItemReservationListListen() {
                        @Override
                        public void onItemListen(String reservationID, int position) {
                            Intent intent = new Intent(ReservationListActivity.this, ReservationDetailsActivity.class);
                            intent.putExtra("reservationID", reservationID);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, 20486);
                        }
                    });

                    // E.g. 12 rows with limit 20 means there is no further page, so auto-loading
                    // is turned off. Exactly 20 rows keeps it on, and a later empty page ends it
                    // instead.
                    if (response.size() < limit) {
                        mAutoLoadMoreAdapter.disable();
                    }
                    setOnLoadListener();
                }


            }
            // Reached only after a non-empty page. E.g. a first page of 20 moves offset from 0 to
            // 20, so the next load asks for rows starting at 20.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    private void setOnLoadListener() {
        // Both retry and load-more fetch the next page at the current offset.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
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

    //自动上拉加载
    private void showData() {
        // Marks the coming response as a follow-up page; offset already points past the rows
        // shown.
        isNext = true;
        dataSource.freeListenList(userID, status, offset, limit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //20486请求码  20487返回码
        if (requestCode == 20486 && resultCode == 20487) {
            if (data != null) {
                // This local status shadows the filter field, so the list's current tab filter is
                // not changed.
                String status = data.getStringExtra("status");
                // Position defaults to 0 when the extra is absent.
                int adapterPosition = data.getIntExtra("position", 0);
                list = adapter.getList();
                FreeListenEntity entity = list.get(adapterPosition);
                // Only the three known statuses are written; any other value leaves the entity as
                // it was.
                if (status.equals("cancel")) {
                    entity.setStatus("cancel");
                } else if (status.equals(DONE)) {
                    entity.setStatus(DONE);
                } else if (status.equals(SUBMITTED)) {
                    entity.setStatus(SUBMITTED);
                }
                // The view holder is null when the row is not currently laid out, and it is passed
                // to changeDate as it is.
                ReservationListAdapter.ViewHolder view = (ReservationListAdapter.ViewHolder) recyclerViewReservation.findViewHolderForAdapterPosition(adapterPosition);
                adapter.changeDate(adapterPosition, entity, view);
            }
        }
    }
}
