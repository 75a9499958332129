/*
 * Shows one conversation as a paged list and lets the user praise or reply to its entries.
 * onCreate reads the extras and derives the thread kind from the reply type, then loadData resets
 * paging and requests the first page. Results arrive through the ResultInterface callbacks, which
 * build or extend the adapter, flip praise state locally, or reload after a reply. Fields such as
 * offset, isNext, praiseEntity and commentContent carry state from a request to its callback, so
 * each callback relies on values set just before its request.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.NewCommentEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.DialogueAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 查看会话：一条评论下两人之间的全部回复。extras："parent_id"（会话的父 ID）、"reply_type"、
 * "UserID"（对方用户）。可以在这里点赞或继续回复。
 */
public class DialogueActivity extends BaseActivity implements ResultInterface.DialogueListPresent,
        ResultInterface.PraisePresent, ResultInterface.CommentInfoPresent, DialogueAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private String parentId;
    private String replyType;
    private String toUserId;
    private String loginUserId;
    /**
     * "answer" 回答下的会话，"share" 心情下的会话
     */
    private String type;
    private UserDataSource userDataSource;
    private QuestionDataSource questionDataSource;
    private ProveDataSource proveDataSource;
    private DialogueAdapter dialogueAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private ProgressDialog progressDialog;
    private PopupWindow commentPopupWindow;
    /**
     * Trimmed draft text, kept across popups so that a dismissed reply box reopens with the same
     * text; it is cleared only after a reply succeeds.
     */
    private String commentContent;
    /**
     * Entry and adapter position of the last praise tap, read back in onPraiseSuccess; a second
     * tap before the first result arrives overwrites them.
     */
    private NewCommentEntity praiseEntity;
    private int praisePosition;
    /**
     * Index of the next page's first item. It starts at 0 and grows by limit after each successful
     * page, so with limit 20 the requests use 0, 20, 40.
     */
    private int offset;
    private int limit = 20;
    /**
     * True while the pending request is for a next page rather than a first load or refresh; it
     * decides whether results are appended or replace the list.
     */
    private boolean isNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_layout);
        ButterKnife.bind(this);
        parentId = getIntent().getStringExtra("parent_id");
        replyType = getIntent().getStringExtra("reply_type");
        toUserId = getIntent().getStringExtra("UserID");
        loginUserId = SPUtils.getSp(this, "UserID");
        // Only the prefix counts, so "answer_reply" gives "answer". A null or unrecognised reply
        // type leaves type null, and then praise sends nothing and a reply is not sent.
        if (replyType != null && replyType.startsWith("answer")) {
            type = "answer";
        } else if (replyType != null && replyType.startsWith("share")) {
            type = "share";
        }
        userDataSource = UserDataSource.getInstance();
        questionDataSource = QuestionDataSource.getInstance();
        proveDataSource = ProveDataSource.getInstance();
        progressDialog = new ProgressDialog(this);
        ivBack.setImageResource(R.mipmap.back_white_img);
        tvTitle.setText(R.string.dialogue_title);
        refresh.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Shows the refresh spinner for the first load; the list callbacks turn it off.
        refresh.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // Resets paging so the result replaces the list; this serves the first load,
        // pull-to-refresh and the reload after a reply.
        isNext = false;
        offset = 0;
        request();
    }

    private void request() {
        // Registers this activity as the receiver right before each call, so the result of this
        // request comes back here.
        userDataSource.setDialogueListResult(this);
        userDataSource.getDialogueList(parentId, replyType, loginUserId, toUserId, offset, limit);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onDialogueListSuccess(List<NewCommentEntity> list) {
        // Success and error both stop the spinner, whether the load was a refresh or a next page.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // A null list is ignored, leaving offset and the adapter unchanged.
        if (list == null) {
            return;
        }
        if (isNext) {
            // An empty next page marks the end: showLoadComplete is called and offset stays where
            // it was.
            if (list.size() == 0) {
                autoLoadMoreAdapter.showLoadComplete();
                return;
            }
            dialogueAdapter.addCommentEntity(list);
            autoLoadMoreAdapter.notifyDataSetChanged();
        } else {
            // An empty first page swaps the list for the no-content view.
            if (list.size() <= 0) {
                linearNoContent.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                return;
            }
            linearNoContent.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // Each first page or refresh builds a fresh adapter pair, dropping any earlier pages.
            dialogueAdapter = new DialogueAdapter(this, list);
            dialogueAdapter.setClickListener(this);
            autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, dialogueAdapter);
            recycler.setAdapter(autoLoadMoreAdapter);
            // A first page shorter than limit, say 7 of 20, means there is nothing more to fetch,
            // so load-more is turned off.
            if (list.size() < limit) {
                autoLoadMoreAdapter.disable();
            }
            autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
                @Override
                public void onLoadMore() {
                    // Asks for the next page only when isIngPageComplete() returns true, whereas
                    // onRetry requests without that check.
                    if (autoLoadMoreAdapter.isIngPageComplete()) {
                        isNext = true;
                        request();
                    }
                }

                @Override
                public void onRetry() {
                    isNext = true;
                    request();
                }
            });
        }
        // Runs after every non-empty page, whether first or next.
        offset += limit;
        autoLoadMoreAdapter.finishLoading();
    }

    @Override
    public void onDialogueListError(Throwable e) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // The load-more row shows an error only for next-page failures; a failed first load just
        // stops the spinner.
        if (isNext && autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.showLoadError();
        }
        showError(e);
    }

    @Override
    public void clickUser() {
        startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", toUserId));
    }

    /**
     * 回答下的会话用 removePraise/praise，心情下的会话用 praise 的 "remove"/"save"
     */
    @Override
    public void clickPraise(NewCommentEntity entity, int position) {
        // The praise type comes from the entry's own reply type, while the data source is chosen
        // by the thread type.
        String praiseType = getPraiseType(entity.getReplyType());
        // Saved so that onPraiseSuccess knows which entry and position to update.
        praiseEntity = entity;
        praisePosition = position;
        if ("answer".equals(type)) {
            questionDataSource.setPraiseResult(this);
            if ("Y".equals(entity.getIsApplaud())) {
                questionDataSource.removePraise(loginUserId, praiseType, entity.getId());
            } else {
                questionDataSource.praise(loginUserId, praiseType, entity.getId(), null);
            }
            // The progress dialog appears only when a request was actually sent, and
            // onPraiseSuccess or onPraiseError closes it.
            progressDialog.show();
        } else if ("share".equals(type)) {
            proveDataSource.setPraiseResult(this);
            proveDataSource.praise(loginUserId, praiseType, entity.getId(),
                    "Y".equals(entity.getIsApplaud()) ? "remove" : "save");
            progressDialog.show();
        }
    }

    /**
     * 回复类消息点赞类型为 "reply"，评论类为 "comment"
     */
    private String getPraiseType(String itemReplyType) {
        // "answer_comment" gives "comment", while "share_reply" or null gives "reply".
        if (itemReplyType != null && itemReplyType.endsWith("_comment")) {
            return "comment";
        }
        return "reply";
    }

    @Override
    public void onPraiseSuccess(boolean result) {
        dismissProgress();
        // On success the entry is flipped locally instead of reloading. A praised entry with count
        // 3 becomes unpraised with 2, and the count never drops below 0; an unpraised entry with 3
        // becomes praised with 4. A false result changes nothing.
        if (result && praiseEntity != null) {
            int count = praiseEntity.getApplaudCount();
            if ("Y".equals(praiseEntity.getIsApplaud())) {
                praiseEntity.setIsApplaud("N");
                praiseEntity.setApplaudCount(Math.max(0, count - 1));
            } else {
                praiseEntity.setIsApplaud("Y");
                praiseEntity.setApplaudCount(count + 1);
            }
            dialogueAdapter.changeCommentEntity(praiseEntity, praisePosition);
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        dismissProgress();
        showError(e);
    }

    @Override
    public void clickReply(NewCommentEntity entity) {
        // The reply goes to the tapped entry's user, whose name also fills the hint.
        showPopupComment("回复" + entity.getName(), entity.getUserId(), entity.getName());
    }

    /**
     * 回复输入框，复用评论弹窗布局
     */
    @SuppressLint("WrongConstant")
    private void showPopupComment(String hintName, final String replyToUserId, final String replyToUserName) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        final EditText editText = popupView.findViewById(R.id.edit_comment);
        final ImageView ivSend = popupView.findViewById(R.id.iv_send);
        editText.setHint(hintName);
        // Restores an unsent draft with the cursor at its end, and the send icon is enabled only
        // when there is text.
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            editText.setSelection(commentContent.length());
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
        } else {
            ivSend.setClickable(false);
            ivSend.setImageResource(R.mipmap.send);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so the send icon stays disabled.
                commentContent = s.toString().trim();
                boolean canSend = commentContent.length() > 0;
                ivSend.setClickable(canSend);
                ivSend.setImageResource(canSend ? R.mipmap.send_sel : R.mipmap.send);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed, after checking that it is not blank once trimmed.
                String content = editText.getText().toString();
                if (StringUtil.isEmpty(content.trim())) {
                    return;
                }
                progressDialog.show();
                // Share threads save a share comment and answer threads save comment info with a
                // null first argument; any other type closes the dialog without sending.
                if ("share".equals(type)) {
                    proveDataSource.setCommentInfoPresent(DialogueActivity.this);
                    proveDataSource.saveShareComment(loginUserId, parentId, content, replyToUserId, replyToUserName);
                } else if ("answer".equals(type)) {
                    questionDataSource.setCommentInfoResult(DialogueActivity.this);
                    questionDataSource.saveCommentInfo(null, parentId, loginUserId, content, replyToUserId, replyToUserName);
                } else {
                    dismissProgress();
                }
                // The box closes as soon as the request starts, while the draft stays in
                // commentContent until a success clears it.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
        // The focusable popup lets the EditText take keyboard input, and SOFT_INPUT_ADJUST_RESIZE
        // keeps the bottom-anchored box above the keyboard.
        commentPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopupWindow.showAtLocation(recycler, Gravity.BOTTOM, 0, 0);
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the reference once the popup closes by any means, including an outside
                // tap.
                commentPopupWindow = null;
            }
        });
        editText.requestFocus();
        // toggleSoftInput flips the keyboard state; with the edit text just focused, it brings the
        // keyboard up.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCommentInfoSuccess(CommentEntity commentEntity) {
        dismissProgress();
        if (commentEntity != null) {
            // The draft is cleared only when a comment entity comes back; a null result keeps it.
            commentContent = "";
            ToastUtil.show(this, "回复成功");
            // 重新加载，新回复出现在会话里
            loadData();
        }
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        dismissProgress();
        showError(e);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showError(Throwable e) {
        // Only TException messages reach the user; other errors show nothing.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
