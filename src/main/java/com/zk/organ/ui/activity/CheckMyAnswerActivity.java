/*
 * Shows one answer with its paged comments and lets the signed-in user like, comment on, reply to,
 * share, edit or delete it. onCreate binds the views and registers this activity as the
 * remove-answer listener on the shared QuestionDataSource; initData then requests the answer and
 * the first comment page. The results arrive through the ResultInterface callbacks, which fill the
 * header, build the comment adapters and update the counters. Paging state (offset, limit, isNext)
 * is shared by onRefresh, showNextData and onCommentListSuccess. Edits and deletions are reported
 * back to the caller through setResult with code 20544 and a "type" extra of "changed" or
 * "delete".
 */
package com.zk.organ.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.adapte.AnswerDetailsRecyclerAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.util.RichText;

import java.util.List;

/**
 * One activity acts as the listener for every request it sends. Before each request it registers
 * itself on the data source (setAnswerResult, setCommentListResult, setPraiseResult and so on),
 * and that registration is what sends the reply to the matching callback below.
 */
public class CheckMyAnswerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ResultInterface.AnswerPresent,ResultInterface.CommentListPresent,
        AnswerDetailsRecyclerAdapter.OnItemClickListener,ResultInterface.CommentInfoPresent,
        ResultInterface.PraisePresent,View.OnClickListener,ResultInterface.RemoveAnswerPresent,
        ResultInterface.IntegralSavePresent{

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Wraps recyclerAdapter and drives paging through its load listener and its finishLoading,
     * showLoadComplete and disable calls. Both adapters stay null until the first non-empty
     * comment page is built in onCommentListSuccess.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    @BindView(R.id.sdv_head_img)
    SimpleDraweeView sdvHeadImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_edit_time)
    TextView tvEditTime;
    @BindView(R.id.richEditor)
    RichText richEditor;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.linear_user)
    LinearLayout linearUser;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.scrollview_course)
    MyScrollView scrollviewCourse;
    @BindView(R.id.tv_to_like)
    TextView tvToLike;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.linear_no_comment)
    LinearLayout linearNoComment;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    @BindView(R.id.linear_content_deleted)
    LinearLayout linearContentDeleted;
    @BindView(R.id.relat_has_content)
    RelativeLayout relatHasContent;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    private QuestionDataSource questionDataSource;
    private AnswerEntity answerEntity;
    /**
     * Read from the "answer_id" extra in initData and overwritten with the loaded entity's id when
     * the answer itself is liked. It is the comment-list target, the top-level comment target, the
     * share-link suffix and the removal key.
     */
    private String answerId;
    private ProgressDialog progressDialog;
    /**
     * True once a next-page request has been sent, so onCommentListSuccess appends rows instead of
     * rebuilding the list. onRefresh and onCommentInfoSuccess reset it to false.
     */
    private boolean isNext;
    private String loginUserId;
    /**
     * Position of the next comment page. It grows by limit only after a page that returned rows.
     * Example: after a first page of 20 rows, offset becomes 20, and the next load passes offset
     * 20 with limit 20.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Trimmed text of the comment being typed. It persists between popups, so a draft closed
     * without sending is restored by the next showPopupCommnet. It is cleared once a comment is
     * saved.
     */
    private String commentContent;
    /**
     * The answer's like state captured when the like request is sent. onPraiseSuccess reads it to
     * decide whether the counter goes up or down.
     */
    private String isAnswerPraise;
    /**
     * The "more" menu. One instance is made in onCreate and given a fresh content view by
     * initPopuWindow each time it opens.
     */
    private PopupWindow popupWindow;
    private AnswerDetailsRecyclerAdapter recyclerAdapter;
    private String questionTitle;
    private String answerUserId;
    private CustomDialog customDialog;
    private String questionId;
    /**
     * Set when the editor returns an updated answer; it makes the back button report the changed
     * entity to the caller.
     */
    private boolean isChange;
    /**
     * Share thumbnail URL, filled by getCurrentPagerPic just before the share panel opens and read
     * by every share button.
     */
    private String pic;

    /**
     * Built on the first share and reused afterwards.
     */
    private PopupWindow sharePopupWindow;
    /**
     * A new window is made on each showPopupCommnet call, and the field is reset to null when that
     * window is dismissed.
     */
    private PopupWindow commentPopupWindow;

    /**
     * onStart shows the progress dialog. Result, error and cancel each close it and dismiss the
     * share panel, so every outcome leaves the screen in the same state.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(progressDialog);
            dismissPopuWindow();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(progressDialog);
            dismissPopuWindow();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(progressDialog);
            dismissPopuWindow();
        }
    };

    /**
     * ButterKnife.bind must run before initTitle and initRecycler touch the bound fields.
     * progressDialog and questionDataSource must exist before initData sends requests and before
     * initDailog's confirm handler can use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_my_answer_layout);
        ButterKnife.bind(this);

        // Stored user id from shared preferences under "UserID". It is sent with the answer,
        // comment-list and praise requests and is the author passed for new comments.
        loginUserId = SPUtils.getSp(CheckMyAnswerActivity.this,"UserID");
        progressDialog = new ProgressDialog(this);
        popupWindow = new PopupWindow();
        questionDataSource = QuestionDataSource.getInstance();
        questionDataSource.setRemoveAnswerResult(this);
        StringUtil.setWindowStatusBarColor(this,R.color.c_e6e6e6); //状态栏设置颜色
        initTitle();
        initRecycler();
        initData();
        initDailog();
    }

    private void initTitle() {
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setText(R.string.answer);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        ivNext.setVisibility(View.VISIBLE);
        ivNext.setImageResource(R.mipmap.more);
    }

    /**
     * The list starts with nested scrolling off and a fixed size. fixHeadListener flips both
     * settings once the first comment page has been shown and the scroll view reports a fixed
     * header.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);//展开
        recycler.setLayoutManager(manager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Sends the answer request and the first comment-page request one after the other, with
     * separate callbacks. onRefresh also calls this method, so answerId is re-read from the intent
     * extra on every refresh.
     */
    private void initData() {
        answerId = getIntent().getStringExtra("answer_id");
        questionDataSource.setAnswerResult(this);
        questionDataSource.getAnswerInfo(answerId, loginUserId);
        questionDataSource.setCommentListResult(this);
        questionDataSource.getCommentList(answerId,"comment", loginUserId,offset,limit);
    }

    @OnClick({R.id.frame_left_back, R.id.iv_next,R.id.linear_user,R.id.tv_answer_title,
             R.id.tv_to_like,R.id.tv_write_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A result is set only after an edit came back; otherwise finish returns without
            // setResult.
            case R.id.frame_left_back:
                if (isChange) {
                    setResult(20544,
                            new Intent().putExtra("answer_entity", answerEntity)
                                    .putExtra("type","changed"));
                }
                finish();
                break;
            case R.id.iv_next:
                // The menu's content is rebuilt each time, then shown below the icon shifted 10
                // pixels up. The isShowing check stops a second tap from showing it twice.
                initPopuWindow();
                // 设置好参数之后再show
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(ivNext, 0, -10);
                }
                break;
            case R.id.linear_user:
                startActivity(new Intent(this,UserHomeActivity.class)
                        .putExtra("UserID",answerUserId));
                break;
            case R.id.tv_answer_title:
                startActivity(new Intent(this, QuestionDetailsActivity.class)
                        .putExtra("question_id",questionId));
                break;
            case R.id.tv_to_like: //点赞
                // Comment arguments are null or zero because, for type "answer", praise reads the
                // like state from answerEntity rather than from its parameters.
                praise(null, 0,null, 0,"answer",null,null,null);
                break;
            case R.id.tv_write_comment://写评论
                // A top-level comment on the answer: no hint, answerId as the target id and the
                // signed-in user as parentUserId.
                showPopupCommnet(null,null,answerId,loginUserId,null,null);
                break;
        }
    }

    /**
     * Delete confirmation. Confirming closes the menu, shows progress and calls removeAnswer. The
     * reply arrives in onRemoveAnswerSuccess or onRemoveAnswerError, registered in onCreate.
     */
    private void initDailog() {
        customDialog = new CustomDialog(this);
        customDialog.setContent(getResources().getString(R.string.cancel_delete_answer));//提示内容
        customDialog.setContentColor("#333333");//提示内容字体颜色
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));//确定按钮文字
        customDialog.setSumbitColor("#999999");//确定按钮字体颜色
        customDialog.setCancel(getResources().getString(R.string.cancel));//取消按钮文字
        customDialog.setCancelColor("#00cccc");//取消按钮字体颜色
        customDialog.setClickView(new CustomDialog.CusOnClick(){
            @Override
            public void setClickView(View view) {
                //关闭popupWinow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                progressDialog.show();
                questionDataSource.removeAnswer(questionId,answerId);
            }
        });
    }

    /**
     * Runs on every menu open, so the inflated view and its click listeners are replaced each time
     * while the same PopupWindow object is reused.
     */
    private void initPopuWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_edit_layout, null);
        initEditView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置后，设置外部点击取消
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * The shared menu layout's delete, share and edit items are relabelled for an answer and made
     * visible. All three send their clicks to this activity's onClick.
     */
    private void initEditView(View view) {
        View viewLine = view.findViewById(R.id.view_line);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete_question);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit_question);
        tvDelete.setOnClickListener(CheckMyAnswerActivity.this);
        tvShare.setOnClickListener(CheckMyAnswerActivity.this);
        tvEdit.setOnClickListener(CheckMyAnswerActivity.this);
        tvDelete.setText(getString(R.string.delete_answer));
        tvShare.setText(getString(R.string.share_answer));
        tvEdit.setText(getString(R.string.amend_answer));
        tvDelete.setVisibility(View.VISIBLE);
        tvShare.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_question: //删除
                if (!isAccount()) return;
                if (customDialog != null && !customDialog.isShowing()) {
                    customDialog.show();
                }
                break;
            case R.id.tv_share://分享
                if (!isAccount()) return;
                // Sharing needs the loaded answer, because the thumbnail, title and description
                // come from it. pic is computed before the panel opens since the platform buttons
                // read it when tapped.
                if (answerEntity == null) return;
                //得到当前展示图片
                getCurrentPagerPic();
                openSharePopupWindow();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_edit_question: //编辑
                // Opens the editor with request code 20544 and the current entity;
                // onActivityResult applies the returned entity only for result code 20535.
                if (!isAccount()) return;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                startActivityForResult(new Intent(this,AnswerAddEditActivity.class)
                                .putExtra("Entity",answerEntity).putExtra("question_id",questionId),
                        20544);
                break;
        }
    }

    /**
     * @param entity                评论
     * @param commentPosition       评论位置
     * @param reply                 回复
     * @param replyPosition         回复位置
     * @param type                  类型 comment  reply  answer
     */
    public void praise(CommentEntity entity, int commentPosition, CommentEntity reply, int replyPosition,
                       String type,AnswerDetailsRecyclerAdapter recyclerAdapter,AutoLoadMoreAdapter mAutoLoadMoreAdapter,
                       String isApplaud){
        // Both guards run before any field is written, so a refused call leaves the previous
        // praise context untouched. An "answer" like is impossible until the answer has loaded.
        if (!isAccount()) return;
        if ("answer".equals(type) && answerEntity == null) return;
        questionDataSource.setPraiseResult(this);
        progressDialog.show();
        // onPraiseSuccess gets only a boolean, so the target, its positions and its prior state
        // are kept in fields to tell it which item to change and in which direction.
        this.commentEntity = entity;
        this.commentPosition = commentPosition;
        this.reply = reply;
        this.replyPosition = replyPosition;
        this.isApplaud = isApplaud;

        // A reply is sent with kind "comment" and its own id. "Y" (already liked) removes the like
        // and "N" adds one.
        if ("reply".equals(type)) {
            praiseType = "reply";
            String replyId = reply.getId();
            if ("Y".equals(isApplaud)) {
                questionDataSource.removePraise(loginUserId,"comment", replyId);
            } else if ("N".equals(isApplaud)) {
                questionDataSource.praise(loginUserId,"comment",replyId,questionId);
            }
        } else if ("comment".equals(type)) {
            praiseType = "comment";
            String commentId = entity.getId();
            if ("Y".equals(isApplaud)) {
                questionDataSource.removePraise(loginUserId,"comment", commentId);
            } else if ("N".equals(isApplaud)) {
                questionDataSource.praise(loginUserId,"comment",commentId,questionId);
            }
        } else if ("answer".equals(type)) {
            // For the answer, the state comes from answerEntity rather than the isApplaud
            // parameter, and answerId is refreshed from the entity. Example: state "N" calls
            // praise with the answer id and questionId; state "Y" calls removePraise.
            praiseType = "answer";
            isAnswerPraise = answerEntity.getIsApplaud();
            answerId = answerEntity.getId();
            if ("Y".equals(isAnswerPraise)) {
                questionDataSource.removePraise(loginUserId,"answer", answerId);
            } else if ("N".equals(isAnswerPraise)) {
                questionDataSource.praise(loginUserId,"answer",answerId,questionId);
            }
        }
    }

    @Override
    public void onRefresh() {
        offset = 0;
        isNext = false;
        initData();
    }

    @Override
    public void onAnswerSuccess(AnswerEntity entity) {
        linearContent.setVisibility(View.VISIBLE);
        if (entity != null) {
            answerEntity = entity;
            questionId = entity.getQuestionId();
            initAnswerInfo();
        }
    }

    /**
     * Requires answerEntity to be non-null. Example counts: 3 comments show "全部评论（3）" and 0 shows
     * "全部评论". Only like states "Y" and "N" pick an icon; any other value passes a null drawable,
     * which clears the icon.
     */
    public void initAnswerInfo() {
        String pictureAttachmentId = answerEntity.getUrl();
        String answerUserName = answerEntity.getName();
        String editTiem = answerEntity.getReplyDate();
        String content = answerEntity.getContent();

        questionTitle = answerEntity.getTitle();
        int applaudCount = answerEntity.getApplaudCount();
        int commentCount = answerEntity.getCommentCount();
        String isApplaud = answerEntity.getIsApplaud();
        answerUserId = answerEntity.getUserId();

        List<QuestionRemarkImgEntity> list = answerEntity.getList();
        initRichEditor(list, content);
        // The avatar URI is the fixed image host with the attachment id appended.
        sdvHeadImg.setImageURI(Uri.parse("https://cdnapi.qa-app.example/" + pictureAttachmentId));
        tvUserName.setText(answerUserName);
        tvEditTime.setText("编辑于"+StringUtil.getYMD(editTiem));
        tvAnswerTitle.setText(questionTitle);
        if (commentCount > 0) {
            tvAllComment.setText("全部评论（"+commentCount+"）");
        } else {
            tvAllComment.setText("全部评论");
        }

        Drawable drawable = null;
        if ("Y".equals(isApplaud)) {
            drawable = getResources().getDrawable(R.mipmap.praise_sel);
        } else if ("N".equals(isApplaud)) {
            drawable = getResources().getDrawable(R.mipmap.praise);
        }
        // The like count lives in this label as plain digits, because onPraiseSuccess parses the
        // label text to work out the new count.
        tvToLike.setText(String.valueOf(applaudCount));
        tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        tvWriteComment.setText(String.valueOf(commentCount));
    }

    /**
     * Rebuilds the body as alternating text and images. Each image entry covers the span from
     * startIndex to endIndex of content, and the text between spans is added as text, skipping
     * empty gaps. Example: content of length 30 with one image at 10..15 gives text 0..10, the
     * image, then text 15..30. The indices must be ascending and within content, or substring
     * throws StringIndexOutOfBoundsException.
     */
    private void initRichEditor(List<QuestionRemarkImgEntity> list, String content) {
        // Clearing first keeps refreshes and post-edit redraws from stacking duplicate content.
        richEditor.removeAllView();
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                QuestionRemarkImgEntity entity = list.get(i);
                int start = entity.getStartIndex();
                if (i == 0) { //第一个标记位置之前内容
                    String str = content.substring(0,start);
                    if (!StringUtil.isEmpty(str)) {
                        richEditor.setText(str);
                    }
                } else { //添加相邻之间内容
                    String str = content.substring(list.get(i - 1).getEndIndex(),start);
                    if (!StringUtil.isEmpty(str)) {
                        richEditor.setText(str);
                    }
                }
                richEditor.installImg(entity);
            }
            //添加图片后面内容
            String laststr = content.substring(list.get(list.size() - 1).getEndIndex(),content.length());
            if (!StringUtil.isEmpty(laststr)) {
                richEditor.setText(laststr);
            }
        } else {
            richEditor.setText(content);
        }
    }

    @Override
    public void onAnswerError(Throwable e) {
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this,exception.getMessage());
            if (exception.getCode() == 1004) {//回答已删除
                linearContentDeleted.setVisibility(View.VISIBLE);
            }
            ivNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentListSuccess(List<CommentEntity> list) {
        swipeRefresh.setRefreshing(false);
        if (list != null) {
            if (isNext) { //加载更多
                // An empty next page marks loading complete and returns before offset moves, so no
                // further page is requested.
                if (list != null && list.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                recyclerAdapter.addCommentEntities(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                if (list.size() > 0) {
                    linearNoComment.setVisibility(View.GONE);
                    relatHasContent.setVisibility(View.VISIBLE);
                    // New adapters are made on every first page, so a refresh or a new comment
                    // replaces the earlier list rather than merging into it.
                    recyclerAdapter = new AnswerDetailsRecyclerAdapter(this);
                    recyclerAdapter.setItemClickListener(this);
                    mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, recyclerAdapter);
                    recycler.setAdapter(mAutoLoadMoreAdapter);
                    recyclerAdapter.setCommentEntities(list);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                    // A short page means the server has no more rows, so the load-more trigger is
                    // turned off.
                    if (list.size() < limit) {
                        mAutoLoadMoreAdapter.disable();
                    } else {
                        // A full page gives the list a fixed height of the screen height minus
                        // 50dp.
                        recycler.getLayoutParams().height =
                                CommonUtils.getScreenHeight(this) - CommonUtils.dp2px(this,50);
                    }
                    //加载更多
                    setOnLoadListener();
                    scrollviewCourse.setFixHeadListener(fixHeadListener);
                } else {
                    linearNoComment.setVisibility(View.VISIBLE);
                    relatHasContent.setVisibility(View.GONE);
                    // Returning here skips the offset advance, leaving offset at 0.
                    return;
                }
            }
            // Reached only after a page with rows, so offset always points past the rows already
            // shown.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        } else {
            // A null list shows the placeholder but leaves offset unchanged.
            linearNoComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentListError(Throwable e) {
        swipeRefresh.setRefreshing(false);
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this,exception.getMessage());
        }
    }

    /**
     * Asks for the next page only when the adapter's isIngPageComplete returns true. Retry does
     * nothing.
     */
    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() { //加载更多
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() { //重试
            }
        });
    }

    /**
     * Uses the same request as the first-page fetch, but with the current offset. isNext tells
     * onCommentListSuccess to append the result.
     */
    private void showNextData() {
        questionDataSource.setCommentListResult(this);
        questionDataSource.getCommentList(answerId,"comment", loginUserId,offset,limit);
        isNext = true;
    }


    @Override
    public void clickReply(CommentEntity entity, String type) {
        if (!isAccount()) return;
        String parentId = "";
        if ("reply".equals(type)) {
            parentId = entity.getParentId();
        } else if ("comment".equals(type)) {
            parentId = entity.getId();
        }
        String toUserId = entity.getUserId();
        String name = entity.getName();
        showPopupCommnet("回复"+name,null,parentId,loginUserId,toUserId,name);
    }

    @Override
    public void clickPraise(CommentEntity entity, int commentPosition, CommentEntity reply,
                            int replyPosition, String type) {
        if (!isAccount()) return;

        if ("reply".equals(type)) {
            String state = reply.getIsApplaud(); //状态
            praise(entity,commentPosition,reply,replyPosition,type,recyclerAdapter,
                    mAutoLoadMoreAdapter,state);
        } else if ("comment".equals(type)) {
            String state = entity.getIsApplaud(); //状态
            praise(entity,commentPosition,reply,replyPosition,type,recyclerAdapter,
                    mAutoLoadMoreAdapter,state);
        }
    }

    @Override
    public void clickCommentContent(CommentEntity entity, int position, String type) {
        startActivity(new Intent(this,CommentDetailsActivity.class)
                .putExtra("comment_entity",entity).putExtra("question_id",questionId));
    }

    @Override
    public void clickLongComment(CommentEntity entity, int commentPosition) {

    }

    @Override
    public void clickLongReply(int commentPosition, CommentEntity entity, int replyPosition) {

    }

    @Override
    public void clickUser(String userId) {

    }

    @Override
    public void clickMore(CommentEntity entity, int position) {
        startActivity(new Intent(this, CommentDetailsActivity.class).putExtra("comment_entity", entity)
                .putExtra("question_id", questionId));
    }

    
    /**
     * Builds a new bottom input popup on each call. A saved draft is restored with the cursor at
     * its end and the send button enabled. The true focusable flag lets the EditText take keyboard
     * input. The dismiss listener clears the field, so the send handler's null check skips the
     * dismiss once the popup is gone.
     */
    public void showPopupCommnet(String hint, String parentId, String id, String parentUserId,
                                 String toUserId, String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        EditText editText = (EditText) view.findViewById(R.id.edit_comment);
        ImageView ivSend = (ImageView) view.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }
        initViewEvent(editText,ivSend,parentId,id,parentUserId,toUserId,name);

        commentPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        commentPopupWindow.setFocusable(true );
        commentPopupWindow.setOutsideTouchable(true );
        popupInputMethodWindow();
        // 设置popupWindow的显示位置，此处是在手机屏幕底部
        commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 关闭事件

            @Override
            public void onDismiss() {
                commentPopupWindow = null;
            }
        });
    }

    /**
     * The send button follows the trimmed text: text present makes it clickable with the selected
     * icon, and empty text makes it unclickable with the plain one. The send handler posts the
     * untrimmed text to the given id and closes the popup without waiting for the result.
     */
    private void initViewEvent(final EditText editText, final ImageView ivSend, final String parentId,
                               final String id, final String parentUserId, final String toUserId, final String name) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                // Storing the draft on every change is what lets a closed popup keep its text for
                // next time.
                commentContent = content;
                if (content.length() > 0) {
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
                final String content = editText.getText().toString();
                if (StringUtil.isEmpty(content)) return;
                if (progressDialog != null) {
                    progressDialog.show();
                }
                questionDataSource.setCommentInfoResult(CheckMyAnswerActivity.this);
                questionDataSource.saveCommentInfo(null, id, parentUserId, content, toUserId, name);
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }


    /**
     * 动态的弹出输入法
     */
    private void popupInputMethodWindow() {
        // Runs toggleSoftInput on a new thread; the call flips the keyboard's current state rather
        // than forcing it open.
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        thread.start();
    }
    
    /**
     * Praise context written by praise and read by onPraiseSuccess. Only one request's context is
     * held, so a second praise sent before the first returns replaces it.
     */
    private CommentEntity commentEntity;
    private String praiseType;
    private CommentEntity reply;
    private int commentPosition;
    private int replyPosition;
    private String isApplaud;
    @Override
    public void onCommentInfoSuccess(CommentEntity entity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (entity != null) {
            commentContent = "";
            isNext = false;
            offset = 0;
            questionDataSource.setCommentListResult(this);
            questionDataSource.getCommentList(answerId,"comment", loginUserId,offset,limit);
            ToastUtil.show(this,"评论成功");
        }
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this,exception.getMessage());
        }
    }

    @Override
    public void onPraiseSuccess(boolean flag) {
        progressDialog.dismiss();
        if (flag) {
            if ("comment".equals(praiseType)) { //点赞评论
                if ("Y".equals(isApplaud)) { //取消点赞
                    commentEntity.setApplaudCount(commentEntity.getApplaudCount() - 1);
                    commentEntity.setIsApplaud("N");
                } else if ("N".equals(isApplaud)) { //点赞
                    commentEntity.setApplaudCount(commentEntity.getApplaudCount() + 1);
                    commentEntity.setIsApplaud("Y");
                }
                recyclerAdapter.changeCommentPraise(commentEntity, commentPosition);
                mAutoLoadMoreAdapter.notifyDataSetChanged();

            } else if ("reply".equals(praiseType)) { //点赞回复
                // The updated reply is written back into its parent's list at replyPosition, and
                // the parent comment is redrawn, since replies are shown inside their comment.
                if ("Y".equals(isApplaud)) { //取消点赞
                    reply.setApplaudCount(reply.getApplaudCount() - 1);
                    reply.setIsApplaud("N");
                    commentEntity.getCommentList().set(replyPosition,reply);
                } else if ("N".equals(isApplaud)) { //点赞
                    reply.setApplaudCount(reply.getApplaudCount() + 1);
                    reply.setIsApplaud("Y");
                    commentEntity.getCommentList().set(replyPosition,reply);
                }
                recyclerAdapter.changeCommentPraise(commentEntity, commentPosition);
                mAutoLoadMoreAdapter.notifyDataSetChanged();

            } else if ("answer".equals(praiseType)) {
                // The answer's new count is derived from the label text rather than the entity.
                // Example: label "7" with state "Y" gives 6, the plain icon and an entity count of
                // 6.
                String applaudCountStr = tvToLike.getText().toString();
                int applaudCount = Integer.parseInt(applaudCountStr);
                if ("Y".equals(isAnswerPraise)) { //取消点赞
                    answerEntity.setIsApplaud("N");
                    answerEntity.setApplaudCount(applaudCount - 1);
                    tvToLike.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.mipmap.praise),null,null,null);
                    tvToLike.setText(String.valueOf(applaudCount -1));
                } else if ("N".equals(isAnswerPraise)) { //点赞
                    answerEntity.setIsApplaud("Y");
                    answerEntity.setApplaudCount(applaudCount + 1);
                    tvToLike.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.mipmap.praise_sel),null,null,null);
                    tvToLike.setText(String.valueOf(applaudCount + 1));
                }
            }

        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this,exception.getMessage());
        }
    }

    @Override
    public void onRemoveAnswerSuccess(boolean flag) {
        progressDialog.dismiss();
        if (flag) {
            setResult(20544,
                    new Intent().putExtra("answer_entity", answerEntity)
                            .putExtra("type", "delete"));
            finish();
        }
    }

    @Override
    public void onRemoveAnswerError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(this,exception.getMessage());
        }
    }


    /**
     * Registered on the scroll view once the first comment page is shown. onFix turns on nested
     * scrolling and a variable size for the list, and onReset restores the settings made in
     * initRecycler.
     */
    MyScrollView.OnFixHeadListener fixHeadListener = new MyScrollView.OnFixHeadListener() {
        @Override
        public void onFix() { //悬浮状态 开启嵌套滑动
            recycler.setNestedScrollingEnabled(true);
            recycler.setHasFixedSize(false);
        }

        @Override
        public void onReset() { //正常状态 关闭嵌套滑动
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
        }
    };


    /**
     * The panel and its buttons are set up only on the first call; later calls reuse them. The
     * window is dimmed to half opacity while the panel shows, and the dismiss listener restores
     * full opacity.
     */
    private void openSharePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        if (sharePopupWindow == null) {
            sharePopupWindow = new PopupWindow();
            sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setContentView(view);
            initShareEvent(view);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置后，设置外部点击取消
        }
        backgroundAlpha(0.5f);
        // 设置popupWindow的显示位置，此处是在手机屏幕底部
        sharePopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 关闭事件

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the activity's own window, from 0.0 (transparent) to 1.0 (opaque).
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams windowManagerParams = getWindow().getAttributes();
        windowManagerParams.alpha = f;// 0.0-1.0
        getWindow().setAttributes(windowManagerParams);
    }

    /**
     * All four buttons share the same web link (SHARE_HTTP plus answerId), with questionTitle, pic
     * and the answer text; they differ only in the SHARE_MEDIA target. Each first calls
     * finishShareTask, so the points request is sent on tap, before the share outcome is known.
     */
    private void initShareEvent(View view) {
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvCircle = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView tvWeibo = (TextView) view.findViewById(R.id.tv_weibo);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_tencent_qq);

        tvWechat.setOnClickListener(new View.OnClickListener() { //微信好友
            @Override
            public void onClick(View v) {
                finishShareTask();
                UMWeb web = new UMWeb(SHARE_HTTP + answerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(CheckMyAnswerActivity.this, pic));  //缩略图
                web.setDescription(answerEntity.getText());//描述
                new ShareAction(CheckMyAnswerActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            }
        });

        tvCircle.setOnClickListener(new View.OnClickListener() { //微信朋友圈
            @Override
            public void onClick(View v) {
                finishShareTask();
                UMWeb web = new UMWeb(SHARE_HTTP + answerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(CheckMyAnswerActivity.this, pic));  //缩略图
                web.setDescription(answerEntity.getText());//描述
                new ShareAction(CheckMyAnswerActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
            }
        });

        tvWeibo.setOnClickListener(new View.OnClickListener() { //微博
            @Override
            public void onClick(View v) {
                finishShareTask();
                UMWeb web = new UMWeb(SHARE_HTTP + answerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(CheckMyAnswerActivity.this, pic));  //缩略图
                web.setDescription(answerEntity.getText());//描述
                new ShareAction(CheckMyAnswerActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
            }
        });

        tvQQ.setOnClickListener(new View.OnClickListener() { //QQ
            @Override
            public void onClick(View v) {
                finishShareTask();
                UMWeb web = new UMWeb(SHARE_HTTP + answerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(CheckMyAnswerActivity.this,pic));  //缩略图
                web.setDescription(answerEntity.getText());//描述
                new ShareAction(CheckMyAnswerActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }

    /**
     * Called from every shareListener outcome; the isShowing check skips the dismiss when the
     * panel is already closed.
     */
    private void dismissPopuWindow() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * Reads the user id fresh from preferences and records the "shareContent" points action. Its
     * callbacks below do nothing.
     */
    private void finishShareTask() {
        String uId = SPUtils.getSp(this, "UserID");
        UserDataSource dataSource = UserDataSource.getInstance();
        dataSource.setIntegralSaveResult(this);
        dataSource.saveIntegral("shareContent",uId);
    }

    @Override
    public void onIntegralSaveSuccess(boolean flag) {

    }

    @Override
    public void onIntegralSaveError(Throwable e) {
    }


    /**
     * The answer id is appended directly to this query string.
     */
    private static final String SHARE_HTTP = "https://cdnapi.qa-app.example/view/shareanswer.html?id=";

    /**
     * The share thumbnail is the first image's file path on the image host, with a resize query of
     * width 400, height 600 and quality 85. With no images, pic is Constant.URL_SCHEME on its own.
     */
    private void getCurrentPagerPic() {
        // Needs a loaded answerEntity; the share branch of onClick returns early when it is null.
        List<QuestionRemarkImgEntity> pictureIdList = answerEntity.getList();
        String path = Constant.URL_SCHEME;
        if (pictureIdList != null && pictureIdList.size() > 0) {
            String pictureId = pictureIdList.get(0).getFilePath();
            pic = path + QFileCloud.getBucket()+"-"+ QFileCloud.getAppId() +
                    ".picgz.myqcloud.com" +pictureId+"?imageView2/1/w/400/h/600/q/85";
        }else{
            pic = path;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20544
                && resultCode == 20535) {
            answerEntity = (AnswerEntity) data.getSerializableExtra("Entity");
            initRichEditor(answerEntity.getList(),answerEntity.getContent());
            isChange = true;
        }
    }




}
