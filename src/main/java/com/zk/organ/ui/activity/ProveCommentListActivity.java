/*
 * Shows the comments on one shared item, whose id comes from the ShareEntity passed in the intent,
 * and loads them in pages of 20 through the ProveDataSource singleton, sorted "hot" or "new".
 * onResume, sort() and a successful post each reset offset to 0 and clear isNext before requesting
 * the list. onCommentListSuccess then either rebuilds the adapter from the first page or appends a
 * later page. Users can post top-level comments from the bottom input, reply through a bottom
 * popup, praise comments, and copy or delete entries from a long-press popup. Long-press and
 * praise taps store their selection in fields that the later copy, delete and praise callbacks
 * read, so those callbacks depend on the preceding tap.
 */
package com.zk.organ.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zk.organ.ui.adapte.AnswerDetailsRecyclerAdapter;
import com.zk.organ.ui.listener.SoftKeyBoardListener;
import com.zk.organ.view.ClickLongPopuWindow;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 证明评论列表界面
 */
public class ProveCommentListActivity extends BaseActivity implements ResultInterface.CommentInfoPresent,
        ResultInterface.CommentListPresent, AnswerDetailsRecyclerAdapter.OnItemClickListener, ClickLongPopuWindow.PopupWindowClickListener,
        ResultInterface.RContentPresenter {
    /**
     * Shown together with llTop when the first page has comments. Both are hidden, and
     * linearNoComment shown instead, when the first page is empty.
     */
    @BindView(R.id.relat_has_content)
    LinearLayout relatHasContent;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.linear_no_comment)
    LinearLayout linearNoComment;
    /**
     * Main input at the bottom. Its text is posted as a top-level comment with proveId as the
     * parent. Its watcher also writes commentContent, which the reply popup reuses.
     */
    @BindView(R.id.edit_comment_info)
    EditText etComment;
    /**
     * Send icon for the main input. The text watcher makes it clickable only while the trimmed
     * text is non-empty.
     */
    @BindView(R.id.iv_send_comment)
    ImageView imageView;
    /**
     * Shows the active sort's name and anchors the sort popup.
     */
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Read from shared preferences under "UserID". It is sent as the acting user on every list,
     * post, praise and delete request.
     */
    protected String userId;
    protected String proveId;
    protected ProveDataSource source;

    /**
     * Set in clickPraise and read later in praiseCommReplyResult, so each holds only the most
     * recent praise tap.
     */
    private String praiseType;
    private int commentPosition;
    private int replyPosition;
    private CommentEntity commentEntitySel;
    private CommentEntity replyEntitySel;
    /**
     * Guards against duplicate praise requests. The comment flag goes false when a request is sent
     * and back to true in both praise callbacks; while it is false, further comment praise taps
     * are ignored.
     */
    private boolean isPraiseComment_NOT_ING = true, isPraiseReply_NOT_ING = true;

    protected ShareEntity shareEntity;
    private boolean isLoadData;
    /**
     * True when the pending list request is a follow-up page. onCommentListSuccess uses it to
     * choose between appending and rebuilding.
     */
    private boolean isNext;
    /**
     * Read from the intent extra "tag", defaulting to 0, and used only in the header text.
     */
    private int numberComment;
    private ClickLongPopuWindow clickLongPopuWindow;
    /**
     * Long-press selection. copyText feeds clickCopyText and deleteId feeds clickDelete. clickType
     * picks which of the stored positions isDelResult uses.
     */
    private String copyText;
    private String deleteId;
    private CommentEntity clickCommentEntity;
    private int clickCommentPosition;
    private CommentEntity clickReplyComment;
    private int replyParentPosition;
    private int clickReplyPosition;
    private String clickType;
    /**
     * Wraps adapter with a load-more footer. It stays null until the first non-empty page arrives.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;

    private ProgressDialog progressDialog;

    /**
     * Reply popup. The dismiss listener sets it back to null, so it is non-null only while
     * showing.
     */
    private PopupWindow commentPopupWindow;
    /**
     * Last trimmed text typed into any watched input. It pre-fills a newly opened reply popup and
     * is cleared when a post succeeds.
     */
    private String commentContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prove_comment_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        progressDialog = new ProgressDialog(this);
        // The "Entity" extra is required: getParcelableExtra returns null when it is absent, and
        // getId on the next line would then throw.
        shareEntity = getIntent().getParcelableExtra("Entity");
        proveId = shareEntity.getId();
        numberComment = getIntent().getIntExtra("tag", 0);
        userId = SPUtils.getSp(this, "UserID");
        // Registers this activity for list and post results on the shared data source. The list
        // itself is requested in onResume, which runs after onCreate.
        source = ProveDataSource.getInstance();
        source.setCommentListPresent(this);
        source.setCommentInfoPresent(this);
        tvAllComment.setText(String.format(getString(R.string.number_comment), numberComment));
        // Created once here. initSortPop gives it new content each time the sort label is tapped.
        popupWindow = new PopupWindow();
        softHintEvent();
        setTextChangedListener(etComment, imageView);
        titleInfo.setText("全部评论");
        // Long-press menu anchored on parentLayout. Its actions come back through clickCopyText
        // and clickDelete.
        clickLongPopuWindow = new ClickLongPopuWindow(this, parentLayout, this);
        clickLongPopuWindow.setPopupWindowClickListener(this);
    }

    private PopupWindow popupWindow;

    /**
     * Inflates new content on each call so the option colours match the current sort. With a
     * background drawable and outside touch enabled, tapping outside the popup dismisses it.
     */
    private void initSortPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_sort_layout, null);
        initSortView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置PopupWindow 的宽和高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);//设置需要显示的view
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置PopupWindow的背景
        popupWindow.setOutsideTouchable(true);//设置PopupWindow可触摸
        popupWindow.setFocusable(true);//设置PopupWindow获取焦点
    }

    /**
     * Hides the default option so only "hot" and "new" are offered. The active one is drawn in the
     * highlight colour.
     */
    private void initSortView(View view) {
        TextView tvDefaultSort = view.findViewById(R.id.tv_default_sort);
        TextView tvLikeSort = view.findViewById(R.id.tv_like_sort);
        TextView tvTimeSort = view.findViewById(R.id.tv_time_sort);
        tvDefaultSort.setVisibility(View.GONE);
        if ("hot".equals(sort)) {
            tvLikeSort.setTextColor(getResources().getColor(R.color.c_00cccc));
            tvTimeSort.setTextColor(getResources().getColor(R.color.c_666666));
        } else if ("new".equals(sort)) {
            tvLikeSort.setTextColor(getResources().getColor(R.color.c_666666));
            tvTimeSort.setTextColor(getResources().getColor(R.color.c_00cccc));
        }
        tvLikeSort.setOnClickListener(clickListener);
        tvTimeSort.setOnClickListener(clickListener);
    }

    /**
     * Runs on every first-page result and installs a new vertical layout manager. Nested scrolling
     * is turned off.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
    }

    //设置分页加载监听
    private void setOnLoadListener() {
        // Requests the next page only when the footer reports isIngPageComplete.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            // Retry is left empty, so the footer's retry does nothing here.
            @Override
            public void onRetry() {
            }
        });
    }

    /**
     * offset advances by limit after each non-empty page. For example, it is 0 for the first
     * request, 20 after it, and 40 after the second page.
     */
    private int offset = 0;
    private int limit = 20;
    private AnswerDetailsRecyclerAdapter adapter;

    /**
     * Sets isNext after issuing the request. The flag is read when the result arrives through
     * onCommentListSuccess.
     */
    private void showNextData() {
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
        isNext = true;
    }

    /**
     * Restarts from the first page with the current sort and shows the progress dialog, which both
     * list callbacks dismiss.
     */
    public void sort() {//排序
        offset = 0;
        isNext = false;
        progressDialog.show();
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
    }

    @Override
    public void onCommentListSuccess(List<CommentEntity> commentEntities) {

        // Closes the sort popup, since this result may answer a sort choice.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (commentEntities != null) {
            // Later page. An empty page marks the footer complete and returns without advancing
            // offset or calling finishLoading.
            if (isNext) {
                if (commentEntities != null && commentEntities.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                adapter.addCommentEntities(commentEntities);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // First page empty: shows the empty state and returns before any adapter is
                // created, leaving adapter and mAutoLoadMoreAdapter as they were.
                if (commentEntities.size() <= 0) {
                    linearNoComment.setVisibility(View.VISIBLE);
                    relatHasContent.setVisibility(View.GONE);
                    llTop.setVisibility(View.GONE);
                    return;
                } else {
                    linearNoComment.setVisibility(View.GONE);
                    relatHasContent.setVisibility(View.VISIBLE);
                    llTop.setVisibility(View.VISIBLE);
                }
                // A new adapter is built for each first page, so re-sorting, resuming and posting
                // all replace the list rather than add to it.
                initView();
                adapter = new AnswerDetailsRecyclerAdapter(this);
                adapter.setCommentEntities(commentEntities);
                adapter.setItemClickListener(this);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(ContextUtil.getContext(), adapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);
                // Fewer than limit items means no further page exists, so load-more is disabled; 7
                // comments, for example, is below 20. A full page instead fixes the list height to
                // screen height minus 50 dp, which is 1920 − 150 = 1770 px on a 1920 px screen at
                // density 3.
                if (commentEntities.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(ContextUtil.getContext()) - CommonUtils.dp2px(ContextUtil.getContext(), 50);
                }
                setOnLoadListener();
            }
            // Advances for both first and later pages, then tells the footer this load has
            // finished.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        } else {
            // A null list only shows the empty view and leaves the other containers unchanged.
            linearNoComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentListError(Throwable e) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only TException messages are shown to the user; other errors close the dialogs silently.
        if (e instanceof TException) {
            TException ex = (TException) e;
            ToastUtil.show(this, ex.getMessage());
        }
    }

    /**
     * Either "hot" or "new", starting as "hot", and sent as the sort parameter of every list
     * request.
     */
    private String sort = "hot";
    /**
     * Handles both sort options. Tapping the already active option only closes the popup, without
     * reloading. The other option switches sort and reloads, and the list callbacks close the
     * popup.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_like_sort:
                    tvSort.setText(R.string.praise_sort);
                    if ("hot".equals(sort)) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            return;
                        }
                    }
                    isNext = false;
                    sort = "hot";
                    sort();
                    break;
                case R.id.tv_time_sort:
                    tvSort.setText(R.string.time_sort);
                    if ("new".equals(sort)) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            return;
                        }
                    }
                    isNext = false;
                    sort = "new";
                    sort();
                    break;
            }
        }
    };

    @OnClick({R.id.frame_left_back, R.id.iv_send_comment, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns isLoadData to the caller with result code 20548, then closes.
            case R.id.frame_left_back:
                Intent intent = new Intent();
                intent.putExtra("isLoadData", isLoadData);
                setResult(20548, intent);
                finish();
                break;
            // Posts non-empty text as a comment on proveId, addressed to the shared item's owner
            // id and name. The input is cleared right away, before the server replies, and no
            // progress dialog is shown on this path.
            case R.id.iv_send_comment:
                String toString = etComment.getText().toString();
                if (!StringUtil.isEmpty(toString)) {
                    source.saveShareComment(userId, proveId, toString, shareEntity.getUserId(), shareEntity.getName());
                    etComment.setText("");
                }
                break;
            case R.id.tv_sort:
                // Rebuilds the popup content first, then shows it under tvSort, shifted 17 px left
                // and raised by the label's own height so it covers the label.
                initSortPop();
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(tvSort, -17, -view.getHeight());
                }
                break;
        }

    }

    /**
     * Reloads the first page each time the screen returns to the foreground, for example after the
     * reply-details screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        offset = 0;
        isNext = false;
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
    }

    /**
     * After a successful post, clears the draft and hides the keyboard. A non-null result reloads
     * the list from the first page.
     */
    @Override
    public void onCommentInfoSuccess(CommentEntity commentEntity) {
        commentContent = "";
        StringUtil.hideKeyBoard(this, etComment);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (commentEntity != null) {
            initServiceComment();
        }
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (e instanceof TException) {
            TException ex = (TException) e;
            ToastUtil.show(this, ex.getMessage());
        }
    }

    /**
     * Same first-page reset as onResume, but without the progress dialog.
     */
    private void initServiceComment() {
        offset = 0;
        isNext = false;
        source.shareCommentList(userId, proveId, "comment", sort, offset, limit);
    }

    /**
     * 触发键盘弹出
     */
    private void popupInputMethodWindow() {
        // Toggles the soft keyboard with SHOW_FORCED from a new thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }.start();
    }

    /**
     * When the keyboard hides, any open reply popup is closed, so the popup stays open only while
     * the keyboard is up.
     */
    private void softHintEvent() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    //回复
    @Override
    public void clickReply(CommentEntity commentEntity, String tag) {//tag - 标识点击的是回复评论，还是点击的回复
        // Requires a signed-in account. isAccount returning false ends the tap.
        if (!isAccount()) return;
        String replyName = commentEntity.getName();
        String commentId = null;
        // Replying to a reply targets that reply's parentId, so the new reply joins the same
        // top-level comment. Replying to a comment uses its own id. Any other tag leaves commentId
        // null.
        if ("reply".equals(tag)) {//回复回复
            commentId = commentEntity.getParentId();
        } else if ("comment".equals(tag)) {//回复评论
            commentId = commentEntity.getId();
        }
        // Local userId shadows the field. It is the clicked author, passed on as the reply target.
        String userId = commentEntity.getUserId();
        showPopupComment("回复" + replyName, null, commentId, userId, replyName);
    }

    //点赞
    @Override
    public void clickPraise(CommentEntity commentEntitySel, int commentPosition, CommentEntity replyEntitySel, int replyPosition, String praiseType) {
        if (!isAccount()) return;
        // The selection is stored before the request so praiseCommReplyResult knows which entity
        // and row to update.
        this.commentPosition = commentPosition;
        this.commentEntitySel = commentEntitySel;
        this.replyEntitySel = replyEntitySel;
        this.replyPosition = replyPosition;
        this.praiseType = praiseType;
        // only comments are praised from this list
        if ("comment".equals(praiseType)) {
            if (isPraiseComment_NOT_ING) {
                // Points the data source's praise result at praiseCommReplyResult before each
                // request.
                source.setPraiseResult(praiseCommReplyResult);
                // "Y" means the current user has already praised, so the request removes the
                // praise. Any other value saves one.
                if (commentEntitySel.getIsApplaud().equals("Y")) {
                    source.praise(userId, "comment", commentEntitySel.getId(), "remove");
                } else {
                    source.praise(userId, "comment", commentEntitySel.getId(), "save");
                }
                isPraiseComment_NOT_ING = false;
            }
        }
    }

    @Override
    public void clickCommentContent(CommentEntity comment, int position, String type) {
        // Tapping a comment opens the reply popup aimed at that comment. Tapping a reply opens the
        // reply-details screen with the entity and its position.
        if ("comment".equals(type)) {//回复评论
            String name = comment.getName();
            String commentId = comment.getId();
            String userId = comment.getUserId();
            showPopupComment("回复" + name, null, commentId, userId, name);
        } else if ("reply".equals(type)) {//弹出回复详情界面
            startActivity(new Intent(ContextUtil.getContext(), ProveCommentReplyDetailsActivity.class)
                    .putExtra("comment_entity", comment).putExtra("position", position));
        }
    }

    @Override
    public void clickUser(String userId) {
        // Opens the tapped user's home page.
        startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", userId));
    }

    //点击更多
    @Override
    public void clickMore(CommentEntity commentEntity, int parentPosition) {
        // Opens the reply-details screen for the comment at parentPosition, with request code
        // 20536.
        startActivityForResult(new Intent(ContextUtil.getContext(), ProveCommentReplyDetailsActivity.class)
                .putExtra("comment_entity", commentEntity).putExtra("position", parentPosition), 20536);
    }

    //长按评论
    @Override
    public void clickLongComment(CommentEntity commentEntity, int position) {
        // Stores what copy and delete need. init receives true only when the comment's author is
        // the current user.
        clickType = "comment";
        this.copyText = commentEntity.getRemark();
        this.deleteId = commentEntity.getId();
        this.clickCommentEntity = commentEntity;
        this.clickCommentPosition = position;
        if (commentEntity.getUserId().equals(userId)) {
            clickLongPopuWindow.init("comment", true);
        } else {
            clickLongPopuWindow.init("comment", false);
        }
    }

    //长按回复
    @Override
    public void clickLongReply(int parentPosition, CommentEntity commentEntity, int position) {
        // Like clickLongComment, but also keeps the parent comment's position that isDelResult
        // needs to delete a reply.
        clickType = "reply";
        this.copyText = commentEntity.getRemark();
        this.deleteId = commentEntity.getId();
        this.clickReplyComment = commentEntity;
        this.clickReplyPosition = position;
        this.replyParentPosition = parentPosition;
        if (commentEntity.getUserId().equals(userId)) {
            clickLongPopuWindow.init("reply", true);
        } else {
            clickLongPopuWindow.init("reply", false);
        }
    }

    /**
     * Inflates a new input popup each time and pre-fills any draft from commentContent with the
     * send icon enabled. The popup is focusable and shown at the bottom of the window's decor
     * view. Its dismiss listener clears commentPopupWindow.
     */
    public void showPopupComment(String hintString, String preString, final String parentId, final String userId, final String replyName) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        final EditText editText = (EditText) contentView.findViewById(R.id.edit_comment);
        final ImageView sendComment = (ImageView) contentView.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hintString)) {
            editText.setHint(hintString);
        }
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            sendComment.setClickable(true);
            sendComment.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }
        initViewEvent(editText, sendComment, preString, parentId, userId, replyName);
        commentPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);
        // Toggles the keyboard before the popup is shown.
        popupInputMethodWindow();
        commentPopupWindow.showAtLocation(getWindow().peekDecorView(), Gravity.BOTTOM, 0, 0);
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                commentPopupWindow = null;
            }
        });
    }

    /**
     * 公用的 输入 popupWindow监听
     */
    private void initViewEvent(final EditText editText, final ImageView sendComment, final String preString,
                               final String parentId, final String userId, final String replyName) {
        // The send action posts under parentId, with userId and replyName as the reply target.
        // ProveCommentListActivity.this.userId supplies the author, because the userId parameter
        // shadows the field. The progress dialog is dismissed by onCommentInfoSuccess or
        // onCommentInfoError.
        setTextChangedListener(editText, sendComment);
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                if (StringUtil.isEmpty(s)) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.show();
                }
                source.saveShareComment(ProveCommentListActivity.this.userId, parentId, s, userId, replyName);
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Every watched input writes its trimmed text into the shared commentContent. The send icon is
     * enabled only when that text is non-empty; "  " trims to "", for example, which disables it.
     */
    private void setTextChangedListener(EditText editText, final ImageView sendComment) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = charSequence.toString().trim();
                commentContent = s;
                if (s.length() > 0) {
                    sendComment.setClickable(true);
                    sendComment.setImageResource(R.mipmap.send_sel);
                } else {
                    sendComment.setClickable(false);
                    sendComment.setImageResource(R.mipmap.send);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    ResultInterface.PraisePresent praiseShareResult = new ResultInterface.PraisePresent() {
        @Override
        public void onPraiseSuccess(boolean isSuccess) {
            if (!isSuccess) return;
        }

        @Override
        public void onPraiseError(Throwable throwable) {
        }
    };

    /**
     * Both guards reopen on any response. On success the entity is updated in place instead of
     * reloading: "Y" lowers the count and becomes "N", "N" raises it and becomes "Y". For example,
     * praised with 5 becomes unpraised with 4.
     */
    ResultInterface.PraisePresent praiseCommReplyResult = new ResultInterface.PraisePresent() {
        @Override
        public void onPraiseSuccess(boolean isSuccess) {
            isPraiseComment_NOT_ING = true;
            isPraiseReply_NOT_ING = true;
            if (!isSuccess) return;

            // For a reply, the updated reply is written back into its parent's list at
            // replyPosition before the parent row is refreshed.
            if (praiseType.equals("reply")) {//点赞评论列表中的回复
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
            } else if (praiseType.equals("comment")) {//点赞评论
                String isApplaud = commentEntitySel.getIsApplaud();
                if ("Y".equals(isApplaud)) {
                    commentEntitySel.setApplaudCount(commentEntitySel.getApplaudCount() - 1);
                    commentEntitySel.setIsApplaud("N");
                } else if ("N".equals(isApplaud)) {
                    commentEntitySel.setApplaudCount(commentEntitySel.getApplaudCount() + 1);
                    commentEntitySel.setIsApplaud("Y");
                }
            }
            // Refreshes the row at commentPosition. The praise came from a list row, so adapter
            // already exists.
            adapter.changeCommentPraise(commentEntitySel, commentPosition);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPraiseError(Throwable throwable) {
            // A failed request only reopens the guards and leaves the praise state unchanged.
            isPraiseComment_NOT_ING = true;
            isPraiseReply_NOT_ING = true;
        }
    };

    @Override
    public void clickCopyText() {
        // Copies the text stored by the last long-press to the clipboard, then closes the menu.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("Label", copyText);
        cm.setPrimaryClip(clipData);
        if (clickLongPopuWindow != null && clickLongPopuWindow.isShowing()) {
            clickLongPopuWindow.dismiss();
        }
    }

    @Override
    public void clickDelete() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        source.setSharePresent(this);
        source.removeCommentOrReply(deleteId);
        if (clickLongPopuWindow != null && clickLongPopuWindow.isShowing()) {
            clickLongPopuWindow.dismiss();
        }
    }

    @Override
    public void isDelResult(boolean isDel) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isDel) {
            if (adapter == null) return;
            if (clickType.equals("comment")) {
                adapter.removeEntity(clickCommentPosition);
            } else if (clickType.equals("reply")) {
                adapter.deleteReply(replyParentPosition, clickReplyComment, clickReplyPosition);
            }
            if (mAutoLoadMoreAdapter != null) {
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void isDelError(Throwable throwable) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (throwable instanceof TException) {
            TException ex = (TException) throwable;
            ToastUtil.show(this, ex.getMessage());
        }
    }
}
