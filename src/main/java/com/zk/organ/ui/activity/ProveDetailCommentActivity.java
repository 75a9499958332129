/*
 * Shows one shared post's comment thread, loaded in pages of 20 sorted by "hot" and posted to
 * through a bottom popup. On creation it reads the post id from the intent, registers with the
 * shared ProveDataSource singleton and asks for the first page. Results come back through the
 * present callbacks: the first page builds the list and its load-more wrapper, and later pages are
 * appended. A successful post raises the comment count and reloads from offset zero. Likes on the
 * post, a comment or a reply set the data source's single praise listener before each request and
 * flip the local "Y"/"N" state only after the server confirms.
 */
package com.zk.organ.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.umeng.socialize.utils.ContextUtil;
import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.trunk.view.PagerContainer;
import com.zk.organ.ui.adapte.AnswerDetailsRecyclerAdapter;
import com.zk.organ.ui.listener.SoftKeyBoardListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * Acts as the data source's callback for posting comments and loading the list, and as the click
 * listener for every row the comment adapter draws.
 */
public class ProveDetailCommentActivity extends BaseActivity implements ResultInterface.CommentInfoPresent, ResultInterface.CommentListPresent, AnswerDetailsRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.my_scroll)
    MyScrollView myScrollView;
    @BindView(R.id.linear_content_deleted)
    LinearLayout linearContentDeleted;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.relat_has_content)
    RelativeLayout relatHasContent;
    @BindView(R.id.tv_content)
    ExpandableTextView tvContent;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    @BindView(R.id.pager_container)
    PagerContainer pagerContainer;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_to_like)
    TextView tvToLike;
    @BindView(R.id.linear_video)
    RelativeLayout relatVideo;
    @BindView(R.id.prove_superVodPlayerView)
    SuperPlayerView superPlayerView;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.sdv_user_img)
    SimpleDraweeView sdvUserImg;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.linear_no_comment)
    LinearLayout linearNoComment;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.sdv_user_img_hor)
    SimpleDraweeView sdvUserImgHor;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.titleInfo_hor)
    TextView titleInfoHor;
    @BindView(R.id.iv_attention_hor)
    ImageView ivAttentionHor;

    /**
     * Stays null until a first page arrives with at least one comment, so the load-more, like and
     * result paths only work once the list exists.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;

    protected String proveId;
    protected String userId;
    protected ShareEntity shareEntity;

    protected ProveDataSource source;
    private ProgressDialog progressDialog;
    private AnswerDetailsRecyclerAdapter adapter;
    /**
     * Start index for the next page request; it grows by limit after each successful page and
     * returns to 0 when initServiceComment reloads.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * False makes the next list result count as the first page, which rebuilds the adapters; true
     * makes it an appended page.
     */
    private boolean isNext;
    /**
     * Set when a like is tapped while isAccount() is false, then passed back to the caller as
     * "isLoadData" when the back button closes this screen.
     */
    private boolean isLoadData;
    private boolean isPraiseComment_NOT_ING = true;//评论点赞请求未在进行 默认可以点击
    private boolean isPraiseReply_NOT_ING = true;//回复点赞请求未在进行 默认可以点击
    private PopupWindow commentPopupWindow;//回复
    private String commentContent;
    /**
     * The row indexes of the comment and reply being liked, kept for praiseCommReplyResult to use
     * when the server answers.
     */
    private int commentPosition, replyPosition;
    private CommentEntity commentEntitySel, replyEntitySel;
    /**
     * Either "comment" or "reply"; praiseCommReplyResult reads it to decide which selected entity
     * to update.
     */
    private String praiseType;
    /**
     * The sort key sent with every page request, so reloads and later pages keep the same order.
     */
    private String sort = "hot";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prove_detail_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        source = ProveDataSource.getInstance();

        // The post id comes from the "share_id" extra and is sent as the target of every list,
        // like and top-level comment request.
        proveId = getIntent().getStringExtra("share_id");
        userId = SPUtils.getSp(this, "UserID");
        // Only the comment-post callback is registered here; onResume registers the list callback
        // and does so again on every resume.
        source.setCommentInfoPresent(this);
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
        softHintEvent();
    }

    /**
     * Runs on every first-page load, including reloads after posting. Nested scrolling stays off
     * and the size stays fixed so the list scrolls with the outer MyScrollView until
     * fixHeadListener switches it.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置是否是水平加载（VERTICAL or HORIZONTAL）
        linearLayoutManager.setSmoothScrollbarEnabled(true);//平滑滚动条
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
    }

    private void setOnLoadListener() {
        // The wrapper calls onLoadMore near the end of the list, and a page is requested only when
        // isIngPageComplete() is true, so repeated triggers do not stack requests. onRetry does
        // nothing.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (mAutoLoadMoreAdapter.isIngPageComplete())
                    showNextData();
            }

            @Override
            public void onRetry() {

            }
        });
    }

    /**
     * Reuses the offset left by the last successful page; with limit 20, the second request asks
     * for offset 20.
     */
    private void showNextData() {
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
        isNext = true;
    }

    /**
     * Trace with limit 20: a first page of 20 builds the adapters and sets offset to 20; a next
     * page of 15 is appended and offset becomes 40; a next page of 0 calls showLoadComplete and
     * returns, leaving offset at 40. A null list only shows the empty view and leaves the content
     * layout as it was.
     */
    @Override
    public void onCommentListSuccess(List<CommentEntity> commentList) {
        if (commentList != null) {
            if (isNext) {//下一页
                if (commentList != null && commentList.size() == 0) {//最后一页
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                } else {
                    adapter.addCommentEntities(commentList);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {//第一页
                if (commentList.size() > 0) {
                    linearNoComment.setVisibility(View.GONE);
                    relatHasContent.setVisibility(View.VISIBLE);
                } else {
                    linearNoComment.setVisibility(View.VISIBLE);
                    relatHasContent.setVisibility(View.GONE);
                    // Returning here skips adapter creation and the offset step, so an empty first
                    // page leaves mAutoLoadMoreAdapter as it was (null on the first load).
                    return;
                }
                initView();
                adapter = new AnswerDetailsRecyclerAdapter(this);
                adapter.setCommentEntities(commentList);
                adapter.setItemClickListener(this);
                // A new wrapper and adapter replace the old ones on each first-page load, which
                // drops the rows shown before a reload.
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(ContextUtil.getContext(), adapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);

                //未满一页，不适应屏幕高度
                if (commentList.size() < limit) {
                    // A first page of 7 (fewer than 20) means no more pages, so auto-loading is
                    // turned off and the list keeps its natural height. A full page instead fixes
                    // the list height to the screen height minus 50dp.
                    mAutoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(ContextUtil.getContext()) - CommonUtils.dp2px(ContextUtil.getContext(), 50);
                }
                setOnLoadListener();
                myScrollView.setFixHeadListener(fixHeadListener);
            }

            // The offset moves by limit rather than by the number of rows received; the two are
            // the same for every full page.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        } else {//当前没评论
            linearNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When MyScrollView reports its header as fixed, the list takes over scrolling with nested
     * scrolling on and fixed size off; onReset gives scrolling back to the outer view.
     */
    MyScrollView.OnFixHeadListener fixHeadListener = new MyScrollView.OnFixHeadListener() {
        @Override
        public void onFix() {
            recycler.setNestedScrollingEnabled(true);
            recycler.setHasFixedSize(false);
        }

        @Override
        public void onReset() {
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
        }
    };

    @Override
    public void onCommentListError(Throwable e) {
        // Only TException messages reach the user; other failures end silently.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    //点赞
    ResultInterface.PraisePresent praiseShareResult = new ResultInterface.PraisePresent() {
        @Override
        public void onPraiseSuccess(boolean praiseSuccess) {
            // The flag is flipped only after a confirmed success. For example, "N" with 4 likes
            // becomes "Y" with 5 and the selected icon. A value other than "Y" or "N" leaves the
            // count as it is and clears the icon, because upDrawable stays null.
            if (!praiseSuccess) return;
            Drawable upDrawable = null;
            String isApplaud = shareEntity.getIsApplaud();
            if ("Y".equals(isApplaud)) {
                upDrawable = getResources().getDrawable(R.mipmap.praise);
                shareEntity.setIsApplaud("N");
                shareEntity.setApplaudNum(shareEntity.getApplaudNum() - 1);
            } else if ("N".equals(isApplaud)) {
                upDrawable = getResources().getDrawable(R.mipmap.praise_sel);
                shareEntity.setIsApplaud("Y");
                shareEntity.setApplaudNum(shareEntity.getApplaudNum() + 1);
            }
            tvToLike.setText(String.valueOf(shareEntity.getApplaudNum()));
            tvToLike.setCompoundDrawablesWithIntrinsicBounds(upDrawable, null, null, null);
        }

        @Override
        public void onPraiseError(Throwable e) {
        }
    };

    @OnClick({R.id.frame_left_back, R.id.tv_no_net_refresh, R.id.tv_write_comment, R.id.tv_to_like})
    public void onViewClicked(View view) {
        // The back button returns result code 20548 with the isLoadData flag instead of relying on
        // the default back behaviour.
        switch (view.getId()) {
            case R.id.frame_left_back:
                Intent mIntent = new Intent().putExtra("isLoadData", isLoadData);
                setResult(20548, mIntent);
                finish();
                break;
            case R.id.tv_to_like://点赞
                if (!isAccount()) {
                    isLoadData = true;
                    return;
                }
                // Nothing to like until the post's detail has arrived.
                if (shareEntity == null) return;
                // The data source holds one praise listener, which comment and reply likes also
                // use, so the post listener must be set again before each post like.
                source.setPraiseResult(praiseShareResult);
                if (shareEntity.getIsApplaud().equals("Y")) {
                    source.praise(userId, "share", proveId, "remove");//取消点赞
                } else {
                    source.praise(userId, "share", proveId, "save");//点赞
                }
                break;
            case R.id.tv_no_net_refresh:

                break;
            case R.id.tv_write_comment://添加新的评论
                comment();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored user id is read again on each resume so that later requests use the current
        // value.
        userId = SPUtils.getSp(this, "UserID");
        source.setCommentListPresent(this);
    }

    /**
     * 评论
     */
    private void comment() {
        // A top-level comment targets the post itself: proveId goes in the id slot and no hint is
        // shown.
        if (!isAccount() || shareEntity == null) return;
        showPopupCommnet(null, null, proveId, shareEntity.getUserId(), shareEntity.getName());
    }

    @Override
    public void onCommentInfoSuccess(CommentEntity entity) {
        // Both comment callbacks dismiss the progress dialog that the send button showed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (entity != null) {
            // The draft is cleared only after a confirmed post, so a failed send keeps the text
            // for the next popup. For example, a count of 12 becomes "全部评论 (13)" and then the list
            // reloads from the start.
            commentContent = null;
            setCommentNum(shareEntity.getCommentNum() + 1);
            initServiceComment();
        }
    }

    protected void setCommentNum(int num) {
        // Only positive counts are shown and stored; zero or less shows the bare label and leaves
        // the entity's count unchanged.
        if (num > 0) {
            tvAllComment.setText("全部评论 (" + num + ")");
            shareEntity.setCommentNum(num);
        } else {
            tvAllComment.setText("全部评论");
        }
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    private void initServiceComment() {
        // Setting isNext to false makes the coming result take the first-page branch, which
        // rebuilds the adapters instead of appending.
        offset = 0;
        isNext = false;
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
    }

    /**
     * 评论弹窗弹出键盘
     */
    private void popupInputMethodWindow() {
        // Asks the input method manager to toggle the soft keyboard so it opens with the comment
        // popup.
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    /**
     * 键盘监听
     */
    private void softHintEvent() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard closes the comment popup; the unsent text survives in
                // commentContent and is restored the next time the popup opens.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void clickUser(String userId) {//评论人主页
        startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", userId));
    }

    @Override
    public void clickLongComment(CommentEntity entity, int parentPosition) {

    }

    @Override
    public void clickLongReply(int parentPosition, CommentEntity commentEntity, int replyPosition) {

    }

    @Override
    public void clickReply(CommentEntity entity, String type) {//回复
        // A reply to a reply takes the comment's id from getParentId(), so every reply attaches to
        // the top-level comment. The chosen id goes into the id argument, which the send button
        // passes to saveShareComment. If the type is neither value, that id stays null.
        if (!isAccount()) return;
        String name = entity.getName();
        String parentId = null;
        if ("reply".equals(type)) {//回复的是回复 取所属评论id
            parentId = entity.getParentId();
        } else if ("comment".equals(type)) {//回复的是评论 取评论id
            parentId = entity.getId();
        }
        showPopupCommnet("回复" + name, null, parentId, entity.getUserId(), name);
    }

    @Override
    public void clickPraise(CommentEntity commentEntity, int commentPosition, CommentEntity replyEntity, int replyPosition, String praiseType) {//点赞
        if (!isAccount()) return;
        // Checking both flags here allows only one comment or reply like at a time across both
        // kinds, so the inner flag checks below always pass.
        if (!isPraiseComment_NOT_ING || !isPraiseReply_NOT_ING) return;
        // The selection is stored before the request because the callback gets only a boolean and
        // must know which rows to update.
        this.commentPosition = commentPosition;
        this.commentEntitySel = commentEntity;
        this.replyEntitySel = replyEntity;
        this.replyPosition = replyPosition;
        this.praiseType = praiseType;
        if ("reply".equals(praiseType)) {
            if (isPraiseReply_NOT_ING) {//上一次点赞未返回时不再请求
                source.setPraiseResult(praiseCommReplyResult);
                if (replyEntity.getIsApplaud().equals("Y")) {
                    source.praise(userId, "reply", replyEntity.getId(), "remove");
                } else {
                    source.praise(userId, "reply", replyEntity.getId(), "save");
                }
                // The flag is cleared after the request is made and set back in both callbacks of
                // praiseCommReplyResult.
                isPraiseReply_NOT_ING = false;
            }
        } else if ("comment".equals(praiseType)) {
            if (isPraiseComment_NOT_ING) {//上一次点赞未返回时不再请求
                source.setPraiseResult(praiseCommReplyResult);
                if (commentEntity.getIsApplaud().equals("Y")) {
                    source.praise(userId, "comment", commentEntity.getId(), "remove");
                } else {
                    source.praise(userId, "comment", commentEntity.getId(), "save");
                }
                isPraiseComment_NOT_ING = false;
            }
        }
    }

    ResultInterface.PraisePresent praiseCommReplyResult = new ResultInterface.PraisePresent() {
        @Override
        public void onPraiseSuccess(boolean praiseResult) {
            // Both flags are reset before the result is checked, so a failed like still unblocks
            // later taps.
            isPraiseComment_NOT_ING = true;
            isPraiseReply_NOT_ING = true;
            if (!praiseResult) return;
            // For a reply, the count and flag change on replyEntitySel and the reply is written
            // back into the parent comment's list at replyPosition, so the refreshed comment row
            // shows it. For example, "N" with 3 likes becomes "Y" with 4.
            if (praiseType.equals("reply")) {
                String isApplaud = replyEntitySel.getIsApplaud();
                if ("Y".equals(isApplaud)) {
                    replyEntitySel.setApplaudCount(replyEntitySel.getApplaudCount() - 1);
                    replyEntitySel.setIsApplaud("N");
                    commentEntitySel.getCommentList().set(replyPosition, replyEntitySel);
                } else if ("N".equals(isApplaud)) {
                    replyEntitySel.setApplaudCount(replyEntitySel.getApplaudCount() + 1);
                    replyEntitySel.setIsApplaud("Y");
                    commentEntitySel.getCommentList().set(replyPosition, replyEntitySel);
                }
            } else if (praiseType.equals("comment")) {
                String isApplaud = commentEntitySel.getIsApplaud();
                if ("Y".equals(isApplaud)) {
                    commentEntitySel.setApplaudCount(commentEntitySel.getApplaudCount() - 1);
                    commentEntitySel.setIsApplaud("N");
                } else if ("N".equals(isApplaud)) {
                    commentEntitySel.setApplaudCount(commentEntitySel.getApplaudCount() + 1);
                    commentEntitySel.setIsApplaud("Y");
                }
            }
            // The parent comment is pushed back at commentPosition in both cases, then the wrapper
            // is refreshed so the row redraws.
            adapter.changeCommentPraise(commentEntitySel, commentPosition);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPraiseError(Throwable e) {
            isPraiseComment_NOT_ING = true;
            isPraiseReply_NOT_ING = true;
        }
    };

    @Override
    public void clickCommentContent(CommentEntity commentEntity, int position, String type) {
        // Both the content tap and "more" open the reply detail screen with request code 20536;
        // onActivityResult applies the changes it returns.
        startActivityForResult(new Intent(ContextUtil.getContext(), ProveCommentReplyDetailsActivity.class)
                .putExtra("comment_entity", commentEntity)
                .putExtra("position", position), 20536);
    }

    @Override
    public void clickMore(CommentEntity commentEntity, int position) {
        startActivityForResult(new Intent(ContextUtil.getContext(), ProveCommentReplyDetailsActivity.class)
                .putExtra("comment_entity", commentEntity)
                .putExtra("position", position), 20536);
    }

    /**
     * 评论弹窗
     */
    public void showPopupCommnet(String hint, String parentId, String id, String userId, String name) {
        // 利用layoutInflater获得View
        View commentPopupView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        // A new popup view is inflated on every call. The hint replaces the layout's default only
        // when it is not empty, and an unsent draft is restored with send enabled and the cursor
        // at the end.
        EditText editComment = (EditText) commentPopupView.findViewById(R.id.edit_comment);
        ImageView ivSend = (ImageView) commentPopupView.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hint)) {
            editComment.setHint(hint);
        }
        if (!StringUtil.isEmpty(commentContent)) {//显示上一次未发评论内容
            editComment.setText(commentContent);//显示上一次未发评论内容
            ivSend.setClickable(true);//发送按钮
            ivSend.setImageResource(R.mipmap.send_sel);
            editComment.setSelection(commentContent.length());//光标移到末尾
        }

        // The listeners are wired to this view's own EditText and send button before the window is
        // created.
        initViewEvent(editComment, ivSend, parentId, id, userId, name);

        // 创建PopupWindow
        commentPopupWindow = new PopupWindow(commentPopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 可获取焦点
        commentPopupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        commentPopupWindow.setOutsideTouchable(true);
        // 弹窗弹出键盘
        popupInputMethodWindow();
        // 显示在底部
        commentPopupWindow.showAtLocation(commentPopupView, Gravity.BOTTOM, 0, 0);
        // 关闭时置空
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the field on dismiss stops the keyboard listener and the send button
                // from dismissing a window that is already closed.
                commentPopupWindow = null;
            }
        });
    }

    private void initViewEvent(EditText editComment, ImageView ivSend, String parentId, String id, String userId, String name) {
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit saves the trimmed text as the draft; send is enabled only when that
                // text is not blank, so whitespace alone cannot be sent.
                String trim = s.toString().trim();
                commentContent = trim;
                if (trim.length() > 0) {
                    ivSend.setClickable(true);
                    ivSend.setImageResource(R.mipmap.send_sel);
                } else {
                    ivSend.setClickable(false);
                    ivSend.setImageResource(R.mipmap.send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is sent untrimmed. ProveDetailCommentActivity.this.userId is the
                // current user, while the userId parameter is the author being answered, passed
                // with their name.
                String comment = editComment.getText().toString();
                if (StringUtil.isEmpty(comment)) return;
                if (progressDialog != null) progressDialog.show();
                source.saveShareComment(ProveDetailCommentActivity.this.userId, id, comment, userId, name);
                // The popup closes right away; the progress dialog stays until a comment callback
                // dismisses it.
                if (commentPopupWindow != null) commentPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 20549 from the reply detail screen is handled. A returned entity replaces
        // the row at position; no entity removes the row at position. A missing position extra
        // reads as 0.
        if (requestCode == 20536 && resultCode == 20549) {
            CommentEntity entity = (CommentEntity) data.getParcelableExtra("Entity");
            int position = data.getIntExtra("position", 0);
            if (entity != null) {
                adapter.setCommentEntity(entity, position);
                adapter.notifyDataSetChanged();
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                if (position >= 0) {
                    adapter.removeEntity(position);
                    adapter.notifyDataSetChanged();
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    protected void moreLoad() {

    }
}
