/*
 * Shows one category of messages in a RecyclerView with pull-to-refresh and paging. loadData
 * resets to the first page, and request sends the query for the current offset to the
 * MsgDataSource singleton, which answers through the success or error callback for that category.
 * A first page builds a fresh adapter wrapped in AutoLoadMoreAdapter, whose load-more and retry
 * callbacks set isNext and request the next page. Each non-empty result advances offset by limit.
 * The mark-all-read click is answered in onStringSuccess, which stores the returned unread total
 * and flags the current adapter as read.
 */
package com.zk.organ.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.hwangjr.rxbus.RxBus;
import com.zk.organ.R;
import com.zk.organ.present.MsgDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.MsgQuestionEntity;
import com.zk.organ.trunk.entity.MsgSystemEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.EventToken;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.MsgAdapter;
import com.zk.organ.ui.adapte.MsgSystemAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 消息列表。extra "system" 为 true 时显示系统消息（MsgSystemAdapter），否则显示回答消息（MsgAdapter）。
 * 标题栏右侧"一键已读"把当前类别全部标为已读。
 */
public class MsgActivity extends BaseActivity implements ResultInterface.MsgSystemPresent,
        ResultInterface.MsgQuestionListPresent, ResultInterface.StringPresent, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Read once from the intent in onCreate; it decides which request, callback and adapter are
     * used for the whole life of the screen.
     */
    private boolean isSystem;
    private String loginUserId;
    private MsgDataSource msgDataSource;
    private MsgSystemAdapter systemAdapter;
    private MsgAdapter msgAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * Position of the next page to request. loadData resets it to 0 and each non-empty result
     * raises it by limit, so with the default limit pages start at 0, 20, 40.
     */
    private int offset;
    private int limit = 20;
    /**
     * true 时本次返回的数据追加到列表末尾，false 时重建列表
     */
    private boolean isNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_layout);
        ButterKnife.bind(this);
        isSystem = getIntent().getBooleanExtra("system", false);
        loginUserId = SPUtils.getSp(this, "UserID");
        msgDataSource = MsgDataSource.getInstance();
        initTitle();
        refresh.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The spinner is turned on directly because the first load is not started by a pull
        // gesture; stopRefresh turns it off in both the success and error callbacks.
        refresh.setRefreshing(true);
        loadData();
    }

    private void initTitle() {
        ivBack.setImageResource(R.mipmap.back_white_img);
        tvTitle.setText(isSystem ? R.string.msg_system_title : R.string.msg_answer_title);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(R.string.msg_all_read);
        Drawable drawable = getResources().getDrawable(R.mipmap.broom_w);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 从第一页开始加载，用于首次进入和下拉刷新
     */
    private void loadData() {
        isNext = false;
        offset = 0;
        request();
    }

    private void request() {
        if (isSystem) {
            // The receiver is registered on the shared data source right before each request so
            // the response comes back to this activity.
            msgDataSource.setMsgSysPresent(this);
            msgDataSource.getSystemList(loginUserId, offset, limit);
        } else {
            msgDataSource.setMsgQuestionPresent(this);
            msgDataSource.getMsgQuestionList(loginUserId, offset, limit);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                msgDataSource.setStringPresent(this);
                // The category string is chosen from isSystem, matching the list currently shown.
                msgDataSource.isRead(loginUserId, isSystem ? "system" : "answer", null);
                break;
        }
    }

    @Override
    public void onMsgSystemSuccess(List<MsgSystemEntity> list) {
        stopRefresh();
        // A null list leaves the screen and the paging state unchanged.
        if (list == null) {
            return;
        }
        if (isNext) {
            // An empty follow-up page means the end was reached, and offset is not advanced.
            if (list.size() == 0) {
                autoLoadMoreAdapter.showLoadComplete();
                return;
            }
            // On a follow-up page the new items go to the existing adapter and the wrapper is
            // refreshed; the adapter is not rebuilt.
            systemAdapter.setList(list);
            autoLoadMoreAdapter.notifyDataSetChanged();
        } else {
            if (!showContent(list.size())) {
                return;
            }
            systemAdapter = new MsgSystemAdapter(this, list);
            setAdapter(systemAdapter, list.size());
        }
        // Example: with limit 20, a first page of 20 rows moves offset from 0 to 20, so the next
        // load-more asks for rows starting at 20.
        offset += limit;
        autoLoadMoreAdapter.finishLoading();
    }

    @Override
    public void onMsgSystemError(Throwable e) {
        onLoadError(e);
    }

    /**
     * Same flow as onMsgSystemSuccess, applied to the answer message adapter.
     */
    @Override
    public void onMsgQuestionListSuccess(List<MsgQuestionEntity> list) {
        stopRefresh();
        if (list == null) {
            return;
        }
        if (isNext) {
            if (list.size() == 0) {
                autoLoadMoreAdapter.showLoadComplete();
                return;
            }
            msgAdapter.setList(list);
            autoLoadMoreAdapter.notifyDataSetChanged();
        } else {
            if (!showContent(list.size())) {
                return;
            }
            msgAdapter = new MsgAdapter(this, list);
            setAdapter(msgAdapter, list.size());
        }
        offset += limit;
        autoLoadMoreAdapter.finishLoading();
    }

    @Override
    public void onMsgQuestionListError(Throwable e) {
        onLoadError(e);
    }

    /**
     * 第一页为空时显示"暂无消息"并返回 false
     */
    private boolean showContent(int size) {
        if (size <= 0) {
            linearNoContent.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return false;
        }
        linearNoContent.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * A new wrapper is built for every first page, so a pull-to-refresh replaces the old wrapper
     * and its listener together.
     */
    private void setAdapter(RecyclerView.Adapter adapter, int size) {
        autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
        recycler.setAdapter(autoLoadMoreAdapter);
        // 不足一页说明没有更多数据
        if (size < limit) {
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
                // Retry requests the same offset again, since offset only advances after a
                // successful non-empty page.
                isNext = true;
                request();
            }
        });
    }

    private void stopRefresh() {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    private void onLoadError(Throwable e) {
        stopRefresh();
        // The load error row is shown only for follow-up pages; a failed first load or refresh
        // only stops the spinner and shows any TException message.
        if (isNext && autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.showLoadError();
        }
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * 服务端返回剩余的未读总数
     */
    @Override
    public void onStringSuccess(String result) {
        // A result that is not an integer is logged and counted as 0 unread, which also clears the
        // home badge in saveUnreadCount.
        int newCount = 0;
        try {
            newCount = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        saveUnreadCount(this, newCount);
        // Only the adapter of the category shown is flagged; if no page has loaded yet, there is
        // nothing to update.
        if (isSystem) {
            if (systemAdapter != null) {
                systemAdapter.isRead(true);
            }
        } else if (msgAdapter != null) {
            msgAdapter.isRead(true);
        }
        if (autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存剩余未读总数，为 0 时通知首页去掉红点
     */
    static void saveUnreadCount(Context context, int newCount) {
        // A count of zero or less posts false on the MSG event token; a positive count is only
        // stored.
        if (newCount <= 0) {
            RxBus.get().post(EventToken.MSG, false);
        }
        SPUtils.saveSpInt(context, SPUtils.UNREAD, newCount);
    }

    @Override
    public void onStringError(Throwable e) {
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
