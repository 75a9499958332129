/*
 * Shows one user's profile in the question-and-answer area: a header with name, avatar, follow,
 * fan and praise counts, a follow toggle, and a paged list of that user's activity items. Setup
 * reads the viewed user's id from the intent and the logged-in id from shared preferences,
 * registers this activity as the callback on the shared QuestionDataSource, and requests the first
 * page. Results arrive in onAnswerUserHomeSuccess, where isNext decides between rebuilding the
 * list and appending to it. Pull-to-refresh and onResume reset offset and isNext before
 * requesting; showNextData sets isNext. Following goes through attentionUser, and
 * onAttentionUserSuccess flips isAttention.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.DynamicEntity;
import com.zk.organ.trunk.entity.MyDynamicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.adapte.MyAnswerAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * Serves as the item-click listener for the activity list and as the receiver of both the
 * profile-page and follow-user results.
 */
public class QuestionAndAnswerUserHome extends BaseActivity implements MyAnswerAdapter.ItemClickListener,
        ResultInterface.AnswerUserHomePresent, ResultInterface.AttentionUserPresent {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_attention_sum)
    TextView tvAttentionSum;
    @BindView(R.id.tv_fans_sum)
    TextView tvFansSum;
    @BindView(R.id.tv_praise_sum)
    TextView tvPraiseSum;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.frame_head_layout)
    FrameLayout frameHeadLayout;
    @BindView(R.id.linear_attention_sum)
    LinearLayout linearAttentionSum;
    @BindView(R.id.linear_fans_sum)
    LinearLayout linearFansSum;
    @BindView(R.id.attention_question)
    RelativeLayout attentionQuestion;
    @BindView(R.id.answer)
    RelativeLayout answer;
    @BindView(R.id.question)
    RelativeLayout question;
    @BindView(R.id.praise)
    RelativeLayout praise;
    @BindView(R.id.no_dynamic)
    LinearLayout noDynamic;
    @BindView(R.id.content_dynamic)
    RelativeLayout contentDynamic;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.draft_box)
    RelativeLayout draftBox;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Starts as the intent's "UserID" extra and is replaced by the id returned with each
     * successful page, so later requests use the server's value.
     */
    private String userId;
    /**
     * True while the pending request is for a further page, so the success handler appends instead
     * of rebuilding the list.
     */
    private boolean isNext;
    private QuestionDataSource questionDataSource;
    private MyAnswerAdapter myAnswerAdapter;
    /**
     * Start index of the next page to request; it goes back to 0 on refresh and advances by limit
     * after each handled page.
     */
    private int offset = 0;
    private int limit = 20;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private MyDynamicEntity myDynamicEntity;
    private String loginUserId;//当前登录用户的id
    private String headImg;
    /**
     * True only when the shown profile is the logged-in user's own, as set in initHeadInfo.
     */
    private boolean headClickable;//标记是否是自己
    /**
     * Holds the server's follow flag; "Y" means already followed, and any other value is treated
     * as not followed.
     */
    private String isAttention;//是否已经关注了该用户
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_user_home_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        progressDialog = new ProgressDialog(this);
        questionDataSource = QuestionDataSource.getInstance();
        // Read before initData because the first request sends the logged-in id along with the
        // viewed user's id.
        loginUserId = SPUtils.getSp(this, "UserID");
        initData();
        initTitle();
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUserId = SPUtils.getSp(this, "UserID");
        // Only the user's own profile is reloaded on resume, from offset 0 with isNext false, so
        // the list is rebuilt from the first page.
        if (loginUserId != null && userId.equals(loginUserId)) {
            offset = 0;
            isNext = false;
            // Registers this activity again as the page-result receiver on the shared data source
            // before sending the request.
            questionDataSource.setAnswerUserHomeResult(this);
            questionDataSource.getAnswerUserHome(userId, loginUserId, offset, limit);
        }
    }

    private void initData() {
        userId = getIntent().getStringExtra("UserID");
        // Both callbacks are registered before the first request is sent, so the response and any
        // later follow result reach this activity.
        questionDataSource.setAttentionUserResult(this);
        questionDataSource.setAnswerUserHomeResult(this);
        questionDataSource.getAnswerUserHome(userId, loginUserId, offset, limit);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        // Nested scrolling starts off because the list sits inside MyScrollView; fixHeadListener
        // switches it on once the header is fixed.
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at offset 0 with isNext false, so the success handler
                // replaces the adapters instead of appending.
                offset = 0;
                isNext = false;
                questionDataSource.getAnswerUserHome(userId, loginUserId, offset, limit);
            }
        });
    }

    private void initTitle() {
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setText(R.string.user_home);
    }

    @OnClick({R.id.sdv_head, R.id.linear_attention_sum, R.id.linear_fans_sum, R.id.iv_attention,
            R.id.answer, R.id.question, R.id.praise, R.id.frame_left_back,
            R.id.attention_question, R.id.frame_head_layout,R.id.draft_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_head_layout://个人信息
                // The header area only responds on the user's own profile; otherwise the click is
                // ignored.
                if (!headClickable) {
                    return;
                } else {
                    clickHead();
                }
                break;
            case R.id.frame_left_back:
                setResult(20547);
                finish();
                break;
            case R.id.sdv_head:
                // On someone else's profile a tap on the avatar opens the enlarged image; on one's
                // own it opens the personal info screen like the header.
                if (!headClickable) {
                    startActivity(new Intent(this, CheckBigHeadImgActivity.class)
                            .putExtra("image", headImg));
                } else {
                    clickHead();
                }
                break;
            case R.id.iv_attention://关注
                clickAttentionState();

                break;
            case R.id.linear_attention_sum://关注
                clickAttention();

                break;
            case R.id.linear_fans_sum://粉丝
                clickFans();

                break;
            case R.id.attention_question://关注的问题
                clickAttentionQuestion();

                break;
            case R.id.answer://回答
                clickAnswer();

                break;
            case R.id.question://提问
                clickQuestion();

                break;
            case R.id.praise://赞
                clickLike();

                break;
            case R.id.draft_box:
                clickDraftBox();
                break;
        }
    }

    public void clickHead() {
        startActivity(new Intent(this, PersonInfoActivity.class));
    }

    public void clickAttention() {
        startActivity(new Intent(this, FansOrAttentionListActivity.class)
                .putExtra("type", "attention").putExtra("UserID", userId));
    }

    public void clickFans() {
        startActivity(new Intent(this, FansOrAttentionListActivity.class)
                .putExtra("type", "fans").putExtra("UserID", userId));
    }

    public void clickAttentionQuestion() {
        startActivity(new Intent(this, QuestionUserListActivity.class)
                .putExtra("UserID", userId));
    }

    public void clickAnswer() {
        startActivity(new Intent(this, AnswerListActivity.class)
                .putExtra("UserID", userId));
    }

    public void clickQuestion() {
        startActivity(new Intent(this, QuestionListActivity.class)
                .putExtra("UserID", userId));
    }

    public void clickLike() {
        startActivity(new Intent(this, PraiseListActivity.class)
                .putExtra("UserID", userId));
    }

    public void clickDraftBox(){
        startActivity(new Intent(this,DraftListActivity.class).putExtra("UserID", userId));
    }

    /**
     * Returns early when isAccount() is false; otherwise it sends "delete" when isAttention is "Y"
     * and "save" for any other value, so a followed user gets unfollowed.
     */
    public void clickAttentionState() {//关注
        if (!isAccount()) {
            return;
        }
        String state = null;
        if (isAttention.equals("Y")) {
            state = "delete";
        } else state = "save";
        // The dialog stays up until either follow callback dismisses it.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        questionDataSource.attentionUser(loginUserId, userId, state);
    }

    @Override
    public void clickBody(DynamicEntity dynamicEntity) {
        // Routes by item type: "question" and "attentionQ" open question details, "answer" and
        // "applaud" open a single answer, and any other type, null included, opens the proof
        // detail screen with the item id as share_id.
        String type = dynamicEntity.getType();
        if ("question".equals(type) || "attentionQ".equals(type)) {
            startActivity(new Intent(this, QuestionDetailsActivity.class)
                    .putExtra("question_id", dynamicEntity.getId()));
        } else if ("answer".equals(type) || "applaud".equals(type)) {
            //单页展示
            startActivity(new Intent(this, AnswerDetailsActivity.class)
                    .putExtra("question_id", dynamicEntity.getId())
                    .putExtra("answer_id", dynamicEntity.getAnswerId())
                    .putExtra("question_title", dynamicEntity.getTitle())
                    .putExtra("single", "single"));
        } else {
            //证明详细
            startActivity(new Intent(this, ProveDetailActivity.class)
                    .putExtra("share_id", dynamicEntity.getId()));
        }
    }

    @Override
    public void onAnswerUserHomeSuccess(MyDynamicEntity myDynamicEntity) {//动态加载
        // The refresh spinner is stopped for every response, including a null entity.
        swipeRefresh.setRefreshing(false);
        if (myDynamicEntity != null) {
            this.myDynamicEntity = myDynamicEntity;
            userId = this.myDynamicEntity.getUserId();
            // The self flag is derived here by comparing the returned id with the logged-in id,
            // and initHeadInfo reads it just after.
            if (userId.equals(loginUserId)) {
                this.myDynamicEntity.setSelf(true);
            } else {
                this.myDynamicEntity.setSelf(false);
            }
            List<DynamicEntity> dynamic = this.myDynamicEntity.getDynamic();
            initHeadInfo();
            if (dynamic != null) {
                // For a further page, an empty list shows the end-of-content footer and returns
                // before offset moves; after a first page of 20, offset stays at 20 if the next
                // page is empty.
                if (isNext) {
                    if (dynamic != null) {
                        if (dynamic.size() == 0) {
                            autoLoadMoreAdapter.showLoadComplete();//没有更多内容了
                            return;
                        }
                    }
                    myAnswerAdapter.addDynamicEntity(dynamic);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                } else {
                    // First-page path: the empty placeholder is shown only when the page has no
                    // items.
                    if (dynamic.size() > 0) {
                        noDynamic.setVisibility(View.GONE);
                        contentDynamic.setVisibility(View.VISIBLE);
                    } else {
                        noDynamic.setVisibility(View.VISIBLE);
                        contentDynamic.setVisibility(View.GONE);
                    }
                    // Fresh adapters are built on every first page or refresh, so older items are
                    // dropped; the list shows the AutoLoadMoreAdapter wrapper, so notifications go
                    // through it.
                    myAnswerAdapter = new MyAnswerAdapter(this);
                    autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, myAnswerAdapter);
                    myAnswerAdapter.setItemClickListener(this);
                    recycler.setAdapter(autoLoadMoreAdapter);
                    myAnswerAdapter.setDynamics(dynamic);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                    // A page shorter than limit means there is nothing more: with limit 20, a page
                    // of 7 disables load-more. A full page sets the list's height to the screen
                    // height minus 50dp.
                    if (dynamic.size() < limit) {
                        autoLoadMoreAdapter.disable();
                    } else {
                        int screenHeight = CommonUtils.getScreenHeight(this);
                        //铺满屏幕
                        recycler.getLayoutParams().height = screenHeight - CommonUtils.dp2px(this, 50.0F);
                    }
                    // The load listener and the fix-head listener are attached again because the
                    // wrapper adapter was just replaced.
                    setOnLoadListener();
                    scrollView.setFixHeadListener(fixHeadListener);
                }
                // Offset grows by limit rather than by the number of items returned, so requests
                // go 0, 20, 40 and so on.
                offset += limit;
                autoLoadMoreAdapter.finishLoading();
            }
        }
    }

    private void initHeadInfo() {
        // Returns without touching the views when no entity has been received yet.
        if (myDynamicEntity == null) return;
        headImg = myDynamicEntity.getHeadImg();
        String userName = myDynamicEntity.getUserName();
        String attentionNum = myDynamicEntity.getAttentionNum();
        String fansNum = myDynamicEntity.getFansNum();
        String applaudNum = myDynamicEntity.getApplaudNum();
        isAttention = myDynamicEntity.getIsAttentionUser();
        // On one's own profile the arrow and draft box are shown and the follow button is hidden;
        // otherwise the follow icon mirrors isAttention.
        if (myDynamicEntity.isSelf()) {
            ivArrow.setVisibility(View.VISIBLE);
            draftBox.setVisibility(View.VISIBLE);
            ivAttention.setVisibility(View.GONE);
            headClickable = true;
        } else {
            ivArrow.setVisibility(View.GONE);
            draftBox.setVisibility(View.GONE);
            ivAttention.setVisibility(View.VISIBLE);
            headClickable = false;
            if (isAttention.equals("Y")) {
                ivAttention.setImageResource(R.mipmap.home_page_interest_sel);
            } else {
                ivAttention.setImageResource(R.mipmap.home_page_interest);
            }
        }
        // The avatar URI is built by appending the returned image path to a fixed base address.
        sdvHead.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        tvUserName.setText(userName);
        tvAttentionSum.setText(attentionNum);
        tvFansSum.setText(fansNum);
        tvPraiseSum.setText(applaudNum);
    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Both a retry and a scroll-triggered load ask for the next page only when the
                // wrapper's isIngPageComplete() returns true.
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    //加载中...失败重试
                    showNextData();
                }
            }

            @Override
            public void onLoadMore() {
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }
        });
    }

    /**
     * When the scroll view reports the header as fixed, the list takes over nested scrolling and
     * no longer assumes a fixed size; onReset restores the settings made in initRecycler.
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

    private void showNextData() {
        // Requests the page at the current offset and marks the request as a further page, so the
        // success handler appends it.
        questionDataSource.setAnswerUserHomeResult(this);
        questionDataSource.getAnswerUserHome(userId, loginUserId, offset, limit);
        isNext = true;
    }

    @Override
    public void onAnswerUserHomeError(Throwable throwable) {
        // Only a TException shows its message; other errors just stop the spinner, and offset and
        // isNext stay as they were.
        swipeRefresh.setRefreshing(false);
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }

    }

    @Override
    public void onAttentionUserSuccess(boolean attentionUser) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Only a true result flips the state: "Y" becomes "N" with the plain icon, "N" becomes "Y"
        // with the selected icon, and any other value is left alone.
        if (attentionUser) {
            if (isAttention.equals("Y")) {
                isAttention = "N";
                ivAttention.setImageResource(R.mipmap.home_page_interest);
            } else if (isAttention.equals("N")) {
                isAttention = "Y";
                ivAttention.setImageResource(R.mipmap.home_page_interest_sel);
            }
        }
    }

    @Override
    public void onAttentionUserError(Throwable throwable) {
        // On failure the dialog is closed and isAttention and the icon keep their previous state.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

}
