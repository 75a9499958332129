/*
 * Shows one answer with its author, its rich text and inline images, and a paged list of comments.
 * It also lets the user follow the author, reply, praise, and open comments or images. The answer
 * and question come in through the fragment arguments. Each time isVisibleHint runs it requests
 * the first comment page through the QuestionDataSource instance, which reports back through the
 * callback methods here. onCommentListSuccess either builds a fresh adapter pair (first page or
 * refresh) or appends to the existing one when isNext is set; offset advances by limit after each
 * accepted page. Actions that need a user return early unless the host AnswerDetailsActivity's
 * isAccount() is true.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.activity.AnswerDetailsActivity;
import com.zk.organ.ui.activity.CommentDetailsActivity;
import com.zk.organ.ui.activity.PhotoVideoViewActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.AnswerDetailsRecyclerAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.util.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener of the comment adapter and as the result receiver for comment-list,
 * answer-info and follow-user requests, plus the pull-to-refresh listener.
 */
public class AnswerDetailsFragment extends ResultDataFragment implements AnswerDetailsRecyclerAdapter.OnItemClickListener, ResultInterface.CommentListPresent, SwipeRefreshLayout.OnRefreshListener, ResultInterface.AnswerPresent, ResultInterface.AttentionUserPresent {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.sdv_head_img)
    SimpleDraweeView sdvHeadImg;                         //头像
    @BindView(R.id.tv_user_name)
    TextView tvUserName;                                //用户名
    @BindView(R.id.linear_user)
    LinearLayout linearUser;                            //用户布局
    @BindView(R.id.iv_attention)
    ImageView ivAttention;                              //关注
    @BindView(R.id.richEditor)
    RichText richText;                                  //答案富文本
    @BindView(R.id.tv_edit_time)
    TextView tvEditTime;                                //编辑时间
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;                              //全部评论
    @BindView(R.id.linear_no_comment)
    LinearLayout linearNoComment;                       //当没有评论时布局
    @BindView(R.id.relat_has_content)
    RelativeLayout relatHasContent;                     //当有评论时布局
    @BindView(R.id.scrollview_course)
    MyScrollView myScrollView;

    /**
     * Set by casting getActivity() in onCreateView, so a host other than AnswerDetailsActivity
     * fails there with a ClassCastException.
     */
    private AnswerDetailsActivity activity;

    /**
     * Wraps recyclerAdapter to add load-more behaviour; both stay null until the first non-empty
     * comment page arrives, and both are replaced on every non-append page.
     */
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    private AnswerDetailsRecyclerAdapter recyclerAdapter;

    private QuestionDataSource questionDataSource;

    private ProgressDialog progressDialog;

    private QuestionEntity questionEntity;

    private AnswerEntity answerEntity;

    //评论
    private int offset = 0;
    private int limit = 20;
    private String answerId;
    private String loginUserId;                           //登录用户id
    private String questionId;
    private String userId;
    /**
     * Chosen in attention before the request and read in onAttentionUserSuccess to decide which
     * state to apply; if the follow state is neither "Y" nor "N" it keeps its previous value.
     */
    private String flag;                                 //关注操作标记（save/delete）

    /**
     * Makes the header render from the argument entity only on the first visibility; later
     * visibilities just reload comments.
     */
    private boolean isFirst = true;
    /**
     * Tells onCommentListSuccess to append rather than rebuild. It is set in showNextData and
     * cleared in onRefresh and isVisibleHint.
     */
    private boolean isNext;

    /**
     * Replaced with the rendered answer's image list in initAnswerInfo; itemPositionClick turns it
     * into the viewer list, so a clicked position indexes this list.
     */
    private List<QuestionRemarkImgEntity> imageList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answer_details_pager_item, null);
        ButterKnife.bind(this, view);
        activity = (AnswerDetailsActivity) getActivity();
        questionDataSource = QuestionDataSource.getInstance();
        progressDialog = new ProgressDialog(getContext());

        // initData must run first because the view setup and later requests rely on the ids it
        // reads from the arguments.
        initData();
        intView();

        return view;
    }

    private void initData() {
        // The arguments bundle must be present or this throws; without an answer entity, answerId
        // and userId stay null, and without a question entity the id falls back to the
        // "question_id" string.
        answerEntity = (AnswerEntity) getArguments().getSerializable("answer_entity");
        questionEntity = (QuestionEntity) getArguments().getSerializable("question_entity");
        if (questionEntity != null) {
            questionId = questionEntity.getId();
        } else {
            questionId = getArguments().getString("question_id");
        }
        if (answerEntity != null) {
            answerId = answerEntity.getId();
            userId = answerEntity.getUserId();
        }
    }

    /**
     * Fills the header from an answer; the follow icon and follow-button visibility change only
     * for "Y" or "N", so any other value leaves the previous state in place.
     */
    private void initAnswerInfo(AnswerEntity entity) {
        String url = entity.getUrl();                                  //头像
        String name = entity.getName();                                //名字
        String content = entity.getContent();                          //编辑内容
        String editTime = entity.getReplyDate();                       //编辑时间
        String displayTime = entity.getDisplayTime();
        int commentCount = entity.getCommentCount();
        String isAttentionUser = entity.getIsAttentionUser();          //是否关注（Y/N）
        String isSelf = entity.getIsSelf();                            //是否是自己（Y/N）
        //头像
        sdvHeadImg.setImageURI("https://cdn.example/" + url);
        tvUserName.setText(name);
        imageList = entity.getList();
        //初始化答案
        initRichEditor(imageList, content);
        //编辑时间
        tvEditTime.setText("编辑于" + displayTime);
        // A count of 3 shows "全部评论 (3)"; zero or a negative count shows the label without a
        // number.
        if (commentCount > 0) {
            tvAllComment.setText("全部评论 (" + commentCount + ")");
        } else {
            tvAllComment.setText("全部评论");
        }
        //显示关注内容
        if ("Y".equals(isAttentionUser)) {
            ivAttention.setImageResource(R.mipmap.interest_sel);
        } else if ("N".equals(isAttentionUser)) {
            ivAttention.setImageResource(R.mipmap.interest);
        }
        //判断是不是自己
        if ("Y".equals(isSelf)) {
            ivAttention.setVisibility(View.GONE);
        } else if ("N".equals(isSelf)) {
            ivAttention.setVisibility(View.VISIBLE);
        }
    }

    private void intView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(this);

    }

    /**
     * 初始化富文本编辑器
     */
    public void initRichEditor(List<QuestionRemarkImgEntity> list, String content) {
        // Returns quietly when the view is not bound.
        if (richText == null) {
            return;
        }
        richText.removeAllView();
        richText.setImageItemClick(itemPositionClick);
        if (list != null && list.size() > 0) {
            int testSize = list.size();
            for (int i = 0; i < testSize; i++) {
                QuestionRemarkImgEntity questionRemarkImgEntity = list.get(i);
                int startCharIndex = questionRemarkImgEntity.getStartIndex();                                   //开始字符下标
                // For the first image the preceding text starts at index 0; for the others it
                // starts at the previous image's endIndex, and empty pieces are skipped.
                if (i == 0) {
                    String text = content.substring(0, startCharIndex);
                    if (!StringUtil.isEmpty(text)) {
                        richText.setText(text);
                    }
                } else {
                    int lastEndCharIndex = list.get(i - 1).getEndIndex();                                       //上一个结尾字符下标
                    String text = content.substring(lastEndCharIndex, startCharIndex);
                    if (!StringUtil.isEmpty(text)) {
                        richText.setText(text);
                    }
                }
                richText.installImg(questionRemarkImgEntity);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //最后一张图片之后的文字
            String text = content.substring(list.get(testSize - 1).getEndIndex(), content.length());
            if (!StringUtil.isEmpty(text)) {
                richText.setText(text);
            }
        } else {
            // With no images, the whole content is one text block.
            richText.setText(content);
        }
    }

    @Override
    public void isVisibleHint() {
        if (isFirst) {
            initAnswerInfo(answerEntity);
            isFirst = false;
        }
        offset = 0;
        isNext = false;
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        if (!StringUtil.isEmpty(loginUserId)) {
            // The data source comes from getInstance, so this fragment is set as the result
            // receiver again before every request.
            questionDataSource.setCommentListResult(this);
            questionDataSource.getCommentList(answerId, "comment", loginUserId, offset, limit);
            if (loginUserId.equals(answerEntity.getUserId())) {
                ivAttention.setVisibility(View.GONE);
            } else {
                ivAttention.setVisibility(View.VISIBLE);
            }
        } else {
            questionDataSource.setCommentListResult(this);
            questionDataSource.getCommentList(answerId, "comment", null, offset, limit);
        }
    }

    /**
     * 点击用户
     */
    @Override
    public void clickUser(String userId) {
        startActivity(new Intent(getContext(), UserHomeActivity.class).putExtra("UserID", userId));
    }

    /**
     * 关注
     */
    public void attention(AnswerEntity answerEntity) {
        if (!activity.isAccount()) {
            return;
        }
        String isAttentionUser = answerEntity.getIsAttentionUser();          //是否关注（Y/N）
        String userId = answerEntity.getUserId();
        questionDataSource.setAttentionUserResult(this);
        if ("Y".equals(isAttentionUser)) {
            flag = "delete";
        } else if ("N".equals(isAttentionUser)) {
            flag = "save";
        }
        progressDialog.show();
        questionDataSource.attentionUser(loginUserId, userId, flag);
    }


    /**
     * 点击回复
     */
    @Override
    public void clickReply(CommentEntity commentEntity, String type) {
        if (!activity.isAccount()) {
            return;
        }
        String id = "";
        if ("reply".equals(type)) {
            id = commentEntity.getParentId();
        } else if ("comment".equals(type)) {
            id = commentEntity.getId();
        }
        String userId = commentEntity.getUserId();
        String name = commentEntity.getName();
        AnswerDetailsActivity activity = (AnswerDetailsActivity) getActivity();
        activity.showPopupCommnet("回复" + name, null, id, loginUserId, userId, name);
    }

    @Override
    public void clickLongComment(CommentEntity commentEntity, int position) {

    }

    @Override
    public void clickLongReply(int position, CommentEntity replyEntity, int replyPosition) {

    }

    /**
     * 点击点赞
     */
    @Override
    public void clickPraise(CommentEntity commentEntity, int position, CommentEntity replyEntity, int replyPosition, String type) {
        if (!activity.isAccount()) {
            return;
        }
        AnswerDetailsActivity activity = (AnswerDetailsActivity) getActivity();
        if ("reply".equals(type)) {
            activity.praise(commentEntity, position, replyEntity, replyPosition, type, recyclerAdapter, mAutoLoadMoreAdapter, replyEntity.getIsApplaud());
        } else if ("comment".equals(type)) {
            activity.praise(commentEntity, position, replyEntity, replyPosition, type, recyclerAdapter, mAutoLoadMoreAdapter, commentEntity.getIsApplaud());
        }
    }

    /**
     * 点击评论内容
     */
    @Override
    public void clickCommentContent(CommentEntity commentEntity, int position, String type) {
        // Content taps and "more replies" both open the same comment detail screen with the
        // comment and question id.
        startActivityForResult(new Intent(getContext(), CommentDetailsActivity.class).putExtra("comment_entity", commentEntity)
                .putExtra("question_id", questionId), 20536);
    }

    /**
     * 点击更多回复
     */
    @Override
    public void clickMore(CommentEntity commentEntity, int position) {
        startActivityForResult(new Intent(getContext(), CommentDetailsActivity.class).putExtra("comment_entity", commentEntity)
                .putExtra("question_id", questionId), 20536);
    }

    /**
     * 获取评论成功
     */
    @Override
    public void onCommentListSuccess(List<CommentEntity> commentEntityList) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        if (commentEntityList != null) {
            if (isNext) {
                if (commentEntityList != null && commentEntityList.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                } else {
                    recyclerAdapter.addCommentEntities(commentEntityList);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {
                if (commentEntityList.size() <= 0) {
                    linearNoComment.setVisibility(View.VISIBLE);
                    relatHasContent.setVisibility(View.GONE);
                    return;
                }
                linearNoComment.setVisibility(View.GONE);
                relatHasContent.setVisibility(View.VISIBLE);
                recyclerAdapter = new AnswerDetailsRecyclerAdapter(getContext());
                recyclerAdapter.setItemClickListener(this);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), recyclerAdapter);
                recycler.setAdapter(mAutoLoadMoreAdapter);
                recyclerAdapter.setCommentEntities(commentEntityList);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                if (commentEntityList.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    recycler.getLayoutParams().height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50.0F);
                }
                setOnLoadListener();
                myScrollView.setFixHeadListener(fixHeadListener);
            }
            // Reached only for accepted pages, so offset counts comments already requested.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        } else {
            linearNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the list between scrolling itself (onFix enables nested scrolling and drops fixed
     * size) and the reset state set up in intView.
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

    /**
     * 设置监听
     */
    private void setOnLoadListener() {
        // Registered after each rebuild because every rebuild creates a new AutoLoadMoreAdapter.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    /**
     * 显示下一页数据
     */
    private void showNextData() {
        questionDataSource.setCommentListResult(this);
        questionDataSource.getCommentList(answerId, "comment", loginUserId, offset, limit);
        isNext = true;
    }

    /**
     * 获取失败
     */
    @Override
    public void onCommentListError(Throwable throwable) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        offset = 0;
        isNext = false;
        questionDataSource.setCommentListResult(this);
        questionDataSource.setAnswerResult(this);
        questionDataSource.getAnswerInfo(answerId, loginUserId);
        questionDataSource.getCommentList(answerId, "comment", loginUserId, offset, limit);
    }

    /**
     * 答案刷新
     */
    @Override
    public void onAnswerSuccess(AnswerEntity answerEntity) {
        initAnswerInfo(answerEntity);
        activity.setCommentCount(answerEntity.getCommentCount());
        activity.setCurrentAnswerEntity(answerEntity);
    }

    @Override
    public void onAnswerError(Throwable throwable) {
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * The user row opens the home page of the author id taken from the argument entity.
     */
    @OnClick({R.id.linear_user, R.id.iv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_attention:
                attention(answerEntity);
                break;
            case R.id.linear_user:
                startActivity(new Intent(getContext(), UserHomeActivity.class).putExtra("UserID", userId));
                break;
        }
    }

    @Override
    public void onAttentionUserSuccess(boolean b) {
        progressDialog.dismiss();
        if (b) {
            if ("delete".equals(flag)) {
                answerEntity.setIsAttentionUser("N");
                ivAttention.setImageResource(R.mipmap.interest);
            } else if ("save".equals(flag)) {
                answerEntity.setIsAttentionUser("Y");
                ivAttention.setImageResource(R.mipmap.interest_sel);
            }
        }
    }

    @Override
    public void onAttentionUserError(Throwable throwable) {
        progressDialog.dismiss();
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * 设置评论个数
     */
    public void setCommentCount(int commentCount) {
        if (commentCount > 0) {
            tvAllComment.setText("全部评论 (" + commentCount + ")");
        } else {
            tvAllComment.setText("全部评论");
        }
    }

    /**
     * Converts every image of the rendered answer into an "img" entry and opens the viewer at the
     * clicked position; the cast holds because the list is created as an ArrayList.
     */
    OnItemClickListener.PositionClick itemPositionClick = new OnItemClickListener.PositionClick() {
        @Override
        public void onPosition(int position) {
            List<FileCloudEntity> list = new ArrayList<>();
            FileCloudEntity fileCloudEntity;
            for (QuestionRemarkImgEntity entity : imageList) {
                fileCloudEntity = new FileCloudEntity();
                fileCloudEntity.setFilePath(entity.getFilePath());
                fileCloudEntity.setFileUrl(entity.getFileUrl());
                fileCloudEntity.setFileType("img");
                list.add(fileCloudEntity);
            }
            startActivity(new Intent(getContext(), PhotoVideoViewActivity.class)
                    .putParcelableArrayListExtra("Entity", (ArrayList<? extends Parcelable>) list)
                    .putExtra("click_position", position));
        }
    };
}
