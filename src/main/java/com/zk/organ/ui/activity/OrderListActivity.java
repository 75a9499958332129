/*
 * Shows the signed-in user's course orders in a paged list with three tabs: all, awaiting payment
 * and awaiting enrolment. It also lets the user confirm enrolment on an order. onData and showData
 * both call source.orderList with the current orderStatus, offset and limit, and the reply arrives
 * in orderDetailsInfo, which onCreate registers. The isNext flag tells that callback whether to
 * rebuild the list from the first page or append a further page. Confirming enrolment goes through
 * a dialog, updateOrder and then isCodeResult, which changes the matching entry in list in place;
 * onActivityResult patches entries the same way from the details screen's reply.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.OrderListAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：课程订单列表
 */
public class OrderListActivity extends BaseActivity implements ResultInterface.OrderDetailsPresent,
        ResultInterface.RPresenter, OnItemClickListener.OrderItemClick {

    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    // 订单
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.view_order)
    View viewOrder;
    @BindView(R.id.view_wait_pay)
    View viewWaitPay;
    @BindView(R.id.view_wait)
    View viewWait;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    // 加载
    @BindView(R.id.rll_load)
    RelativeLayout rllLoad;
    private UserDataSource source;
    private String userId;

    /**
     * Wraps adapter to add the load-more footer; a new one is built with each non-empty first-page
     * reply, and later page callbacks go through whichever instance is current.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    //偏移量
    private int offset;
    //显示条数
    private int limit = 20;

    //  加载更多
    private boolean isNext;
    private OrderListAdapter adapter;
    /**
     * Holds every entry loaded so far across pages; isCodeResult and onActivityResult look entries
     * up here by id and change their status in place.
     */
    private List<OrderDetailsEntity> list;
    //订单状态
    private String orderStatus;
    //  对话框
    private CustomDialog dialog;
    // 实体
    private OrderDetailsEntity orderDetailsInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.my_order);
        // User id read from shared preferences under "UserID"; it is sent with every list request.
        userId = SPUtils.getSp(OrderListActivity.this, "UserID");
        source = UserDataSource.getInstance();
        // Registers this activity as the receiver for orderList replies, before onData sends the
        // first request.
        source.setOrderDetailsResult(this);
        // 获取订单界面状态
        String stringExtra = getIntent().getStringExtra("order_Type");
        // Only "toPay" and "toConfirm" change the highlighted tab; any other non-empty value is
        // still sent as the filter, and a null or empty extra leaves orderStatus unset, which
        // requests all orders.
        if (!StringUtil.isEmpty(stringExtra)) {
            orderStatus = stringExtra;
            // 待付款
            if (stringExtra.equals("toPay")) {
                setTypeGone();
                viewWaitPay.setVisibility(View.VISIBLE);
                tvWaitPay.setTextColor(Color.parseColor("#66cccc"));
            } else if (stringExtra.equals("toConfirm")) { // 待入学
                setTypeGone();
                viewWait.setVisibility(View.VISIBLE);
                tvWait.setTextColor(Color.parseColor("#66cccc"));
            }
        }
        onData();
    }

    // 点击事件
    @OnClick({R.id.ll_order, R.id.ll_wait, R.id.ll_wait_pay})
    public void onViewClicked(View view) {
        // Tapping the tab that is already selected returns without reloading; an empty orderStatus
        // means the all-orders tab is current.
        switch (view.getId()) {
            case R.id.ll_order:  // 订单
                if (StringUtil.isEmpty(orderStatus))
                    return;
                setTypeGone();
                // 显示下划线
                viewOrder.setVisibility(View.VISIBLE);
                tvOrder.setTextColor(Color.parseColor("#66cccc"));
                // An empty status, not null, is sent to request all orders.
                this.orderStatus = "";
                break;
            case R.id.ll_wait:  // 待入学
                if (!StringUtil.isEmpty(orderStatus)
                        && orderStatus.equals("toConfirm"))
                    return;
                setTypeGone();
                // 显示下划线
                viewWait.setVisibility(View.VISIBLE);
                tvWait.setTextColor(Color.parseColor("#66cccc"));
                this.orderStatus = "toConfirm";
                break;
            case R.id.ll_wait_pay: // 待支付
                if (!StringUtil.isEmpty(orderStatus)
                        && orderStatus.equals("toPay"))
                    return;
                setTypeGone();
                // 显示下划线
                viewWaitPay.setVisibility(View.VISIBLE);
                tvWaitPay.setTextColor(Color.parseColor("#66cccc"));
                this.orderStatus = "toPay";
                break;
        }
        // Resetting paging makes the next reply replace list and rebuild the adapters instead of
        // appending to pages of the previous filter.
        isNext = false;
        offset = 0;
        onData();
    }

    /**
     * 获取课程订单列表
     */
    private void onData() {
        // When offline, only the no-network panel is shown and no request is made;
        // tv_no_net_refresh calls this method again with the same filter and offset.
        if (NetUtils.isNetworkAvailable(OrderListActivity.this)) {
            source.orderList(userId, orderStatus, offset, limit);
            // 加载
            rllLoad.setVisibility(View.VISIBLE);
            // The list stays hidden behind the loading panel until orderDetailsInfo shows it
            // again.
            recyclerView.setVisibility(View.GONE);
            // 无网络
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置界面
     */
    private void setTypeGone() {
        // 字体颜色
        tvOrder.setTextColor(Color.parseColor("#666666"));
        // All three tabs go back to gray here so each caller then highlights exactly one in
        // #66cccc; underlines use INVISIBLE rather than GONE, so they keep their layout space.
        tvWaitPay.setTextColor(Color.parseColor("#666666"));
        tvWait.setTextColor(Color.parseColor("#666666"));
        // 线
        viewOrder.setVisibility(View.INVISIBLE);
        viewWaitPay.setVisibility(View.INVISIBLE);
        viewWait.setVisibility(View.INVISIBLE);
    }

    /**
     * 课程订单列表数据
     */
    @Override
    public void orderDetailsInfo(List<OrderDetailsEntity> list) {
        // A null reply only swaps the loading panel for the list; nothing else changes.
        rllLoad.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (list != null) {
            // A load-more reply is appended to list; otherwise list becomes a fresh copy of the
            // first page.
            if (isNext && this.list != null) this.list.addAll(list);
            else this.list = new ArrayList<>(list);
            // 加载更多
            if (isNext) {
                // 没有数据
                if (list.size() == 0) {
                    // An empty further page marks the footer as complete and returns before offset
                    // advances and before finishLoading is called.
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                adapter.setList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // 没有数据
                if (list.size() == 0) {
                    // An empty first page shows the prompt and returns without creating adapters,
                    // so mAutoLoadMoreAdapter keeps whatever it held before.
                    llLook.setVisibility(View.VISIBLE);
                    // 去看看
                    tvLook.setVisibility(View.VISIBLE);
                    return;
                } else {
                    llLook.setVisibility(View.GONE);
                    // 去看看
                    tvLook.setVisibility(View.GONE);
                }
                // Each first page gets a new adapter, layout manager and footer wrapper, which
                // drops any earlier pages from the display.
                adapter = new OrderListAdapter(OrderListActivity.this, list);
                adapter.setOnItemClick(this);

                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
                recyclerView.setAdapter(mAutoLoadMoreAdapter);
                // A first page shorter than limit, for example 12 of 20, means there is nothing
                // more to fetch, so load-more is switched off.
                if (list.size() < limit) mAutoLoadMoreAdapter.disable();
                // 加载更多
                setOnLoadListener();
            }
            // offset advances by limit, not by the size of the page received: with limit 20,
            // requests go out at offsets 0, 20, 40 as pages arrive.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    /**
     * 加载
     */
    private void setOnLoadListener() {
        // Retry and load-more both request the next page at the current offset through showData.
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

    /**
     * 上拉加载
     */
    private void showData() {
        // Set before the request so that orderDetailsInfo appends the reply instead of rebuilding.
        isNext = true;
        source.orderList(userId, orderStatus, offset, limit);
    }

    /**
     * 点击监听 待入学操作
     */
    @Override
    public void onItemClick(OrderDetailsEntity entity) {
        if (entity != null) {
            this.orderDetailsInfo = entity;
            // Only orders awaiting enrolment open the confirmation dialog; any other tapped order
            // is only stored in orderDetailsInfo.
            if (entity.getOrderStatus().equals("toConfirm")) {
                dialog = new CustomDialog(this);
                dialog.setContent(getString(R.string.is_verify_studer));
                dialog.setContentColor("#333333");
                dialog.setCancelColor("#666666");
                // 隐藏标题
                dialog.goneTitle();
                dialog.show();
                dialog.setClickView(clickDialog);
            }
        }
    }

    /**
     * 确认入学
     */
    CustomDialog.CusOnClick clickDialog = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View v) {
            if (orderDetailsInfo != null) {
                // Registers for the update reply, which is passed on to isCodeResult.
                source.setUpdateOrderResult(updateOrderResult);
                // Sends status "done" with the stored order's code, pay type and out-trade
                // reference; nothing is sent when isNet returns false.
                if (isNet())
                    source.updateOrder("done", orderDetailsInfo.getOrderCode(),
                            orderDetailsInfo.getPayType(), null, orderDetailsInfo.getOutTradeOrder(),
                            null);
            }
        }
    };

    ResultInterface.UpdateOrderPresent updateOrderResult = new ResultInterface.UpdateOrderPresent() {
        @Override
        public void updateOrderInfo(OrderDetailsEntity entity) {
            // A successful update goes into isCodeResult, so the row is patched locally instead of
            // the list being reloaded.
            isCodeResult(true);
        }

        @Override
        public void updateOrderError(Throwable e) {
            // Only TException messages are shown; other errors produce no message.
            if (e instanceof TException) ToastUtil.show(OrderListActivity.this, e.getMessage());
        }
    };

    /**
     * resultCode 修改了课程状态
     */
    @Override
    public void isCodeResult(boolean success) {
        // Acts only once the enrolment dialog has been created; it dismisses the dialog, shows the
        // success toast and sets every entry whose id matches the chosen order to "done".
        if (dialog != null) {
            dialog.dismiss();
            ToastUtil.show(this,"入学成功");
            if (list!=null){
                for (OrderDetailsEntity s : list) {
                    if (s.getId().equals(orderDetailsInfo.getId())){
                        s.setOrderStatus("done");
                        mAutoLoadMoreAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 返回界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 更新订单状态 取消订单
        if (resultCode == 2 && requestCode == 4098) {
            OrderDetailsEntity entity = (OrderDetailsEntity) data.getSerializableExtra("Entity");
            for (int i = 0; i < list.size(); i++) {
                OrderDetailsEntity s = list.get(i);
                if (entity.getId().equals(s.getId())) {
                    s.setOrderStatus(entity.getOrderStatus());
                    break;
                }
            }
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.frame_left_back, R.id.tv_look, R.id.tv_no_net_refresh})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_look:
                // Returns result code 6001 with an empty intent to the caller before closing.
                setResult(6001,new Intent());
                finish();
                break;
            case R.id.tv_no_net_refresh:
                // Retries the load with the current filter and offset.
                onData();
                break;
        }
    }
}
