/*
 * Lists the logged-in user's reply messages or praise messages, chosen by the "type" intent extra
 * ("reply" or "praise"), and opens a related screen when a message is tapped. Pages come from the
 * shared UserDataSource. The offset and isNext fields decide whether a response starts the list
 * afresh or extends it, in two success handlers that follow the same logic. In reply mode, a
 * title-bar action calls MsgDataSource; its numeric result updates the stored unread count and
 * flips every loaded row to read. Any other type value loads nothing and sets no title text.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.zk.organ.R;
import com.zk.organ.present.MsgDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ReplyMessageEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.PraiseMessageAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class PraiseMessageActivity extends BaseActivity implements ResultInterface.ReplyMessageListPresent, ResultInterface.PraiseMessageListPresent, ResultInterface.StringPresent, PraiseMessageAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_bg_layout)
    RelativeLayout titleBgLayout;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Either "reply" or "praise"; the requests, the title and the click routes all branch on it.
     */
    private String type;
    private UserDataSource userDataSource;
    private String loginUserId;
    /**
     * Start index of the next page; loadData resets it to 0, and each handled page adds limit.
     */
    private int offset;
    private int limit = 20;
    private PraiseMessageAdapter praiseMessageAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * Value written to isRead when a message is marked read; clickItem treats 0 as unread.
     */
    private static final Integer READED = 1;

    /**
     * False while a first page or refresh is pending, true after showNextData; it decides between
     * rebuilding and appending.
     */
    private boolean isNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_message_layout);
        ButterKnife.bind(this);

        loginUserId = SPUtils.getSp(this, "UserID");
        userDataSource = UserDataSource.getInstance();

        // initData must come before initTitle and loadData, because both branch on type, which
        // initData fills.
        initData();
        initTitle();
        initRecycler();
        loadData();

    }

    /**
     * Restarts paging from the first page and registers this activity as the callback for the
     * chosen list. showNextData relies on this registration and does not repeat it.
     */
    private void loadData() {
        isNext = false;
        offset = 0;
        if ("reply".equals(type)) {
            userDataSource.setReplyMessageListResult(this);
            userDataSource.getReplyMessageList(loginUserId, offset, limit);
        } else if ("praise".equals(type)) {
            userDataSource.setPraiseMessageListResult(this);
            userDataSource.getPraiseMessageList(loginUserId, offset, limit);
        }
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
    }

    private void initRecycler() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//这里用线性显示 类似于listview
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(layoutManager);

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void initTitle() {
        if ("reply".equals(type)) {
            tvTitle.setText("评论与回复");
            // Only reply mode shows the extra title-bar action, with the broom icon on its left;
            // its click goes to onViewClicked.
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText("一键已读");
            Drawable drawable = getResources().getDrawable(R.mipmap.broom_w);
            tvMore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if ("praise".equals(type)) {
            tvTitle.setText("点赞列表");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Calls MsgDataSource.isRead for this user with "reply" and no id. The outcome
                // arrives in onStringSuccess or onStringError.
                MsgDataSource dataSource = MsgDataSource.getInstance();
                dataSource.setStringPresent(this);
                dataSource.isRead(loginUserId, "reply", null);
                break;
        }
    }

    @Override
    public void onReplyMsgListSuccess(List<ReplyMessageEntity> entities) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (entities != null) {
            if (isNext) {
                if (entities != null && entities.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                praiseMessageAdapter.addMsgEntity(entities);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // An empty first page only swaps in the empty panel and returns. Any earlier
                // adapters stay attached to the hidden list, and offset stays at 0.
                if (entities.size() <= 0) {
                    linearNoContent.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    return;
                } else {
                    linearNoContent.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                // The message adapter gets the first page directly and is wrapped by
                // AutoLoadMoreAdapter for the footer. A page shorter than limit turns load-more
                // off; a full page sizes the list to the screen height minus 50dp.
                praiseMessageAdapter = new PraiseMessageAdapter(this, entities);
                praiseMessageAdapter.setListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, praiseMessageAdapter);
                recycler.setAdapter(autoLoadMoreAdapter);
                if (entities.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(this) -
                            CommonUtils.dp2px(this, 50);
                }
                setOnLoadListener();
            }
            // With limit 20, a first full page moves offset from 0 to 20, so the next load-more
            // asks for rows from 20.
            offset += limit;
            autoLoadMoreAdapter.finishLoading();


        }
    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only when the wrapper's isIngPageComplete check
                // passes.
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    /**
     * Requests the next page for the current type at the current offset, using the callback set in
     * loadData, and marks the response to be appended.
     */
    private void showNextData() {
        if ("reply".equals(type)) {
            userDataSource.getReplyMessageList(loginUserId, offset, limit);
        } else if ("praise".equals(type)) {
            userDataSource.getPraiseMessageList(loginUserId, offset, limit);
        }
        isNext = true;
    }


    @Override
    public void onReplyMsgListError(Throwable e) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    @Override
    public void onPraiseMsgListSuccess(List<ReplyMessageEntity> entities) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (entities != null) {
            if (isNext) {
                if (entities != null && entities.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                praiseMessageAdapter.addMsgEntity(entities);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                if (entities.size() <= 0) {
                    linearNoContent.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    return;
                } else {
                    linearNoContent.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                praiseMessageAdapter = new PraiseMessageAdapter(this, entities);
                praiseMessageAdapter.setListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, praiseMessageAdapter);
                recycler.setAdapter(autoLoadMoreAdapter);
                if (entities.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(this) -
                            CommonUtils.dp2px(this, 50);
                }
                setOnLoadListener();
            }
            offset += limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void onPraiseMsgListError(Throwable e) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    @Override
    public void onStringSuccess(String result) {
        int newCount = Integer.parseInt(result);
        if (newCount == 0) {
            RxBus.get().post("Msg", false);
        }
        SPUtils.saveSpInt(this, SPUtils.UNREAD, newCount);
        // Every message already loaded is set to READED and handed back to the adapter; for
        // example, three loaded unread rows all show as read. Nothing happens if no list has been
        // built yet.
        if (praiseMessageAdapter != null) {
            List<ReplyMessageEntity> entities = praiseMessageAdapter.getMsgEntities();
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    ReplyMessageEntity entity = entities.get(i);
                    entity.setIsRead(READED);
                    entities.set(i, entity);
                }
                praiseMessageAdapter.setMsgEntities(entities);
                autoLoadMoreAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onStringError(Throwable e) {
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this, exception.getMessage());
        }
    }


    @Override
    public void clickItem(ReplyMessageEntity entity, int position) {
        if (entity.getIsRead() != null && entity.getIsRead() == 0) {
            entity.setIsRead(READED);
            praiseMessageAdapter.changeReadStatus(entity, position);
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
        if ("reply".equals(type)) {
            // Reply mode always opens the comment screen with the message's reply type and id.
            startActivity(new Intent(this, NewAddCommentActivity.class).putExtra("reply_type", entity.getReplyType()).putExtra("Id", entity.getId()));
        } else if ("praise".equals(type)) {
            String replyType = entity.getReplyType();
            // answer_answer opens the answer, and share_share opens the share list in message
            // mode. The four reply and comment kinds open the praised-comment screen with the
            // author id. Any other reply type opens nothing.
            if ("answer_answer".equals(replyType)) {
                Intent intent = new Intent(this, CheckMyAnswerActivity.class);
                intent.putExtra("answer_id", entity.getId());
                startActivity(intent);
            } else if ("share_share".equals(replyType)) {
                Intent intent = new Intent(this, ProveDetailListActivity.class);
                intent.putExtra("type", "message");
                intent.putExtra("type_name", "心情");
                intent.putExtra("share_id", entity.getId());
                startActivity(intent);
            } else if ("answer_reply".equals(replyType) || "answer_comment".equals(replyType) ||
                    "share_reply".equals(replyType) || "share_comment".equals(replyType)) {
                startActivity(new Intent(this, CommentPraisedActivity.class)
                        .putExtra("reply_type", replyType)
                        .putExtra("Id", entity.getId()).putExtra("UserID", entity.getUserId()));
            }
        }
    }
}
