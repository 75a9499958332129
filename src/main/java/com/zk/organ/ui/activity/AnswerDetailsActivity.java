/*
 * Shows the answers to one question as swipeable pages and drives the bottom bar for answering,
 * liking and commenting, plus a menu for deleting, editing and sharing the shown answer. Answers
 * come either from the starting intent as a ready list or, in single mode, from an answer-list
 * request whose reply builds the pages. The page-change listener, the request callbacks and the
 * click handlers all read and write the same current-answer fields (position, entity, id, author,
 * self flag), so those must be set before any button acts on them. Each request goes through the
 * shared QuestionDataSource after this activity registers as the receiver of that result. Most
 * replies close the progress dialog and update the bar or the list in place.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.entity.QuestionStatusEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AnswerDetailsPagerAdapter;
import com.zk.organ.ui.adapte.AnswerDetailsRecyclerAdapter;
import com.zk.organ.ui.fragment.AnswerDetailsFragment;
import com.zk.organ.ui.listener.SoftKeyBoardListener;
import com.zk.organ.ui.view.ViewPagerSlide;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every result interface it registers with the data sources, so each reply lands in one
 * of the on...Success or on...Error methods below. It is also the click listener for the three
 * rows of the menu popup.
 */
public class AnswerDetailsActivity extends BaseActivity implements ResultInterface.CommentInfoPresent, ResultInterface.PraisePresent,
        View.OnClickListener, ResultInterface.RemoveAnswerPresent,ResultInterface.AnswerListPresent,ResultInterface.QuestionStatusPresent,ResultInterface.StringPresent,
        ResultInterface.IntegralSavePresent {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    /**
     * Pager whose swiping can be switched on and off with setSlide; swiping is locked while a
     * like-status request for the current answer is pending.
     */
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.tv_to_answer)
    TextView tvToAnswer;
    @BindView(R.id.tv_to_like)
    TextView tvToLike;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;



    private String questionTitle;
    /**
     * Page fragment at currentPosition, kept in step by onPageSelected and by both list builders;
     * it is refreshed or given new counts after comments and edits.
     */
    private AnswerDetailsFragment currentFragment;
    /**
     * Index of the shown answer in both answerEntities and fragments. It stays 0 until the pager
     * or the click_position extra sets it.
     */
    private int currentPosition;
    private AnswerDetailsPagerAdapter pagerAdapter;
    /**
     * Pages handed to pagerAdapter; index i holds the fragment built from answerEntities.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created once in onCreate; initPopuWindow gives it fresh content on each menu tap.
     */
    private PopupWindow popupWindow;
    private CustomDialog customDialog;
    private ProgressDialog progressDialog;
    private QuestionDataSource questionDataSource;
    private String loginUserId;
    private String currentAnswerId;
    private String currentUserId;
    private String currentUserName;
    /**
     * True when the shown answer belongs to the logged-in user; it decides which menu rows
     * initPopuWindow shows.
     */
    private boolean self;
    private PopupWindow commentPopupWindow;
    /**
     * Trimmed draft of the comment box, kept across popup openings so a dismissed popup does not
     * lose the text; cleared only after a comment is saved.
     */
    private String commentContent;
    private QuestionEntity questionEntity;
    private List<AnswerEntity> answerEntities;
    /**
     * Y or N flag for whether the logged-in user has answered this question; it picks the label,
     * the icon and the target screen of tvToAnswer.
     */
    private String isAnswer;
    private String questionId;
    private AnswerEntity currentAnswerEntity;
    /**
     * True only while the user's finger drags the pager, which tells a drag against either end
     * apart from a scroll made in code.
     */
    private boolean isDragPage;
    /**
     * Id of the user's own answer, taken from the question-status reply and passed to
     * CheckMyAnswerActivity.
     */
    private String isAnswerId;
    /**
     * Kind of the last like request (answer, comment or reply); onPraiseSuccess uses it to choose
     * which object to update.
     */
    private String praiseType;
    /**
     * Like flag of the current answer as read when the answer-like request was sent;
     * onPraiseSuccess flips the state away from this value.
     */
    private String isAnswerPraise;
    /**
     * This field and the five after it hold the target of the pending comment or reply like, saved
     * by praise so that onPraiseSuccess updates the same item and the same adapters.
     */
    private CommentEntity commentEntity;
    private CommentEntity reply;
    private int commentPosition;
    private int replyPosition;
    private String isApplaud;
    private AnswerDetailsRecyclerAdapter answerDetailsRecyclerAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * Lets onResume skip the page refresh on the first resume and run it only on later ones.
     */
    private boolean isFirst = true;
    /**
     * Base of the shared page address; the current answer id is appended to it in each share
     * handler.
     */
    private static final String SHARE_HTTP = "https://cdn.share.example/view/shareanswer.html?id=";
    /**
     * Thumbnail address computed by getCurrentPagerPic just before the share popup opens, and read
     * by every share button.
     */
    private String pic;
    private PopupWindow sharePopupWindow;
    /**
     * Makes onResume run the one-time set-up only on the first resume, after onCreate has bound
     * the views.
     */
    private boolean initFirst = true;


    /**
     *   分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // The progress dialog shows when sharing starts. On result, error or cancel the dialog
        // closes and the share popup is dismissed, so the popup stays open until the share SDK
        // reports back.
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
     * Only binds views, reads the stored user id, creates the menu popup and progress dialog and
     * registers for removal results; the pager and data are set up in the first onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_details_layout);
        ButterKnife.bind(this);
        loginUserId = SPUtils.getSp(this, "UserID");
        StringUtil.setWindowStatusBarColor(this,R.color.c_e6e6e6);
        popupWindow = new PopupWindow();
        progressDialog = new ProgressDialog(this);
        initDataSource();
    }

    @Override
    protected void onResume() {
        // On the first call this builds pager, data, title, keyboard hook and delete dialog. On
        // every call it rereads the login id so a login made in another screen takes effect. With
        // a login it asks for the question status and the current answer's like state.
        super.onResume();

        if(initFirst) {
            // initViewPager must run before initData, which hands its fragments to pagerAdapter
            // and selects a page.
            initViewPager();
            initData();
            initTitle();
            initEditEvent();
            initDailog();
        }
        initFirst = false;

        loginUserId = SPUtils.getSp(AnswerDetailsActivity.this,"UserID");
        if(!StringUtil.isEmpty(loginUserId)){
            questionDataSource.setQuestionStatusResult(this);
            questionDataSource.getQuestionStatus(loginUserId,questionId);
            questionDataSource.setPraiseStatusResult(this);
            questionDataSource.getPraiseStatus(loginUserId,currentAnswerId);

            // Swiping stays locked until onStringSuccess or onStringError turns it back on, so the
            // like flag that arrives is stored on the answer that was current when it was
            // requested.
            viewpager.setSlide(false);

            // Hides the answer button on one's own answer. In single mode currentUserId can still
            // be null before the list arrives; equals then returns false and the button shows.
            if (loginUserId.equals(currentUserId)){
                tvToAnswer.setVisibility(View.GONE);
                self = true;
            }else {
                tvToAnswer.setVisibility(View.VISIBLE);
                self = false;
            }

            // Skipped on the first resume because isFirst is cleared only after this check; on
            // later resumes the current page reloads and the pager is put back on currentPosition.
            if(currentFragment != null && isFirst == false) {
                currentFragment.isVisibleHint();
                viewpager.setCurrentItem(currentPosition);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        isFirst = false;
    }


    /**
     * Gets the shared data source and registers for removal results once. The other result
     * receivers are set just before each request.
     */
    private void initDataSource() {
        questionDataSource = QuestionDataSource.getInstance();
        questionDataSource.setRemoveAnswerResult(this);
    }

    /**
     * Takes one of two paths. When the single extra is "single", the question and answer ids
     * arrive as extras, the list is fetched, and onAnswerListSuccess builds the pages. Otherwise
     * the question and the whole answer list arrive serialized, and the pages are built here at
     * once.
     */
    private void initData() {
        // Cleared so that a rebuild never appends to old pages.
        fragments.clear();
        String type = getIntent().getStringExtra("single");
        if("single".equals(type)){
            questionId = getIntent().getStringExtra("question_id");
            questionTitle = getIntent().getStringExtra("question_title");
            currentAnswerId = getIntent().getStringExtra("answer_id");
            tvAnswerTitle.setText(questionTitle);

            // The reply comes back to onAnswerListSuccess, which fills answerEntities and builds
            // the pages.
            questionDataSource.setAnswerListResult(this);
            questionDataSource.getAnswerList(questionId,null,loginUserId,currentAnswerId,0,0);

        }else{
            questionEntity = (QuestionEntity) getIntent().getSerializableExtra("question_entity");
            answerEntities = (List<AnswerEntity>) getIntent().getSerializableExtra("answer_entity_list");

            // Takes click_position only while no page has been chosen. Example: opening from item
            // 3 sets currentPosition to 3 unless the pager has already moved it.
            if(currentPosition == 0) {
                currentPosition = getIntent().getIntExtra("click_position",0);
            }

            if(questionEntity != null) {
                questionTitle = questionEntity.getTitle();
                questionId = questionEntity.getId();
                isAnswer = questionEntity.getIsAnswer();

                tvAnswerTitle.setText(questionTitle);

                Drawable drawable = null;
                // Y means the user has already answered, and N offers to answer. Any other value
                // leaves the label unchanged and clears the left icon, because the drawable stays
                // null.
                if ("Y".equals(isAnswer)) {
                    drawable = getResources().getDrawable(R.mipmap.check_the_answer);
                    tvToAnswer.setText("查看回答");
                } else if ("N".equals(isAnswer)) {
                    drawable = getResources().getDrawable(R.mipmap.answer);
                    tvToAnswer.setText("我也要答");
                }
                tvToAnswer.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }
            if(answerEntities != null) {
                // click_position must be a valid index into the list, otherwise get throws.
                currentAnswerEntity = answerEntities.get(currentPosition);
                currentAnswerId = currentAnswerEntity.getId();
                currentUserId = currentAnswerEntity.getUserId();
                currentUserName = currentAnswerEntity.getName();
                String isSelf = currentAnswerEntity.getIsSelf();
                String isApplaud = currentAnswerEntity.getIsApplaud();
                int applaudCount = currentAnswerEntity.getApplaudCount();
                int commentCount = currentAnswerEntity.getCommentCount();

                // self keeps its old value when isSelf is neither Y nor N.
                if ("Y".equals(isSelf)){
                    self = true;
                }else if ("N".equals(isSelf)){
                    self = false;
                }

                // currentUserId must be non-null here, since equals is called on it.
                if (currentUserId.equals(loginUserId)){
                    tvToAnswer.setVisibility(View.GONE);
                }else {
                    tvToAnswer.setVisibility(View.VISIBLE);
                }

                Drawable drawable = null;
                if ("Y".equals(isApplaud)) {
                    drawable = getResources().getDrawable(R.mipmap.praise_sel);
                } else if ("N".equals(isApplaud)) {
                    drawable = getResources().getDrawable(R.mipmap.praise);
                }
                tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                tvToLike.setText(String.valueOf(applaudCount));
                tvWriteComment.setText(String.valueOf(commentCount));
            }

            // One fragment per answer; each one carries its answer and the whole question in its
            // arguments.
            for (int i = 0; i < answerEntities.size(); i++) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("answer_entity",answerEntities.get(i));
                bundle.putSerializable("question_entity",questionEntity);
                AnswerDetailsFragment fragment = new AnswerDetailsFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // The adapter gets the list before the current item is set, so setCurrentItem has
            // pages to move to.
            pagerAdapter.setFragments(fragments);
            pagerAdapter.notifyDataSetChanged();
            viewpager.setCurrentItem(currentPosition);
            currentFragment = (AnswerDetailsFragment) fragments.get(currentPosition);
        }
    }

    private void initTitle() {
        // Turns the shared title bar white with dark text and shows the more icon that opens the
        // menu popup.
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setText(R.string.answer);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        ivNext.setVisibility(View.VISIBLE);
        ivNext.setImageResource(R.mipmap.more);
    }

    private void initViewPager() {
        viewpager.setSlide(true);
        // Creates the adapter and the listener that keeps the current-answer fields and the bottom
        // bar in step with the shown page.
        pagerAdapter = new AnswerDetailsPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Edge hints: during a drag, an offset of zero pixels on the last or first page
                // means the pager cannot move further, so a toast is shown. Example: with 5 pages,
                // position 4 and offset 0 give the last-page toast.
                if(pagerAdapter.getCount() == position + 1) {
                    if(isDragPage && positionOffsetPixels == 0) {
                        ToastUtil.show(AnswerDetailsActivity.this,"已经到最后啦");
                    }
                }
                if(position == 0) {
                    if(isDragPage && positionOffsetPixels == 0) {
                        ToastUtil.show(AnswerDetailsActivity.this,"已经到第一个啦");
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {

                // The position indexes both fragments and answerEntities, so the two lists must
                // have the same length.
                currentPosition = position;
                currentFragment = (AnswerDetailsFragment) fragments.get(position);

                currentAnswerEntity = answerEntities.get(position);
                currentAnswerId = currentAnswerEntity.getId();
                currentUserId = currentAnswerEntity.getUserId();
                currentUserName = currentAnswerEntity.getName();
                String isApplaud = currentAnswerEntity.getIsApplaud();
                int applaudCount = currentAnswerEntity.getApplaudCount();
                int commentCount = currentAnswerEntity.getCommentCount();

                // Unlike initData, this path derives self from the author id, not from the isSelf
                // flag.
                if (currentUserId.equals(loginUserId)){
                    tvToAnswer.setVisibility(View.GONE);
                    self = true;
                }else {
                    tvToAnswer.setVisibility(View.VISIBLE);
                    self = false;
                }

                Drawable drawable = null;
                if ("Y".equals(isApplaud)) {
                    drawable = getResources().getDrawable(R.mipmap.praise_sel);
                } else if ("N".equals(isApplaud)) {
                    drawable = getResources().getDrawable(R.mipmap.praise);
                }
                tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                tvToLike.setText(String.valueOf(applaudCount));
                tvWriteComment.setText(String.valueOf(commentCount));
                // Rechecks the like state for the new answer and locks swiping until the reply
                // arrives.
                if(!StringUtil.isEmpty(loginUserId)){
                    questionDataSource.setPraiseStatusResult(AnswerDetailsActivity.this);
                    questionDataSource.getPraiseStatus(loginUserId,currentAnswerId);
                    viewpager.setSlide(false);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than dragging (settling or idle) clears the flag, so the edge
                // toasts come only from user drags.
                if(state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragPage = true;
                }else {
                    isDragPage = false;
                }
            }
        });
    }

    private void initEditEvent() {

        // Closes the comment popup when the soft keyboard hides, so dismissing the keyboard also
        // closes the input box; showing the keyboard needs no action.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }
            @Override
            public void keyBoardHide(int height) {
                if(commentPopupWindow!=null){
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.frame_left_back, R.id.iv_next, R.id.tv_answer_title, R.id.tv_to_answer, R.id.tv_to_like, R.id.tv_write_comment})
    public void onViewClicked(View view) {
        // Handles taps on back, the menu icon, the question title, answer, like and comment.
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.iv_next:
                // The popup content is rebuilt on every tap, so the delete and edit rows follow
                // the current self flag.
                initPopuWindow();
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(ivNext, 0, -10);
                }
                break;
            case R.id.tv_answer_title:
                Intent intent = new Intent(this,QuestionDetailsActivity.class);
                intent.putExtra("question_id", questionId);
                startActivity(intent);
                break;
            case R.id.tv_to_answer:
                // When isAccount returns false, the tap ends without acting.
                if(!isAccount()) {
                    return;
                }
                if ("Y".equals(isAnswer)) {
                    ToastUtil.show(this,"查看回答");
                    // The answer id comes from the question-status reply; request code 20536 lets
                    // onActivityResult handle the answer that comes back.
                    startActivityForResult(new Intent(this, CheckMyAnswerActivity.class).putExtra("answer_id",isAnswerId),20536);
                } else {
                    startActivity(new Intent(this, AnswerAddEditActivity.class).putExtra("question_id",questionId));
                }
                break;
            case R.id.tv_to_like:
                // Answer likes pass no comment or reply data; praise reads the current answer
                // itself.
                praise(null,0,null,0,"answer",null,null,null);
                break;
            case R.id.tv_write_comment:
                comment();
                break;
        }
    }

    /**
     * 初始化dailog
     */
    private void initDailog() {
        // Confirmation dialog for deleting the shown answer; its result arrives in
        // onRemoveAnswerSuccess or onRemoveAnswerError.
        customDialog = new CustomDialog(this);
        customDialog.setContent(getResources().getString(R.string.cancel_delete_answer));
        customDialog.setContentColor("#333333");
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customDialog.setSumbitColor("#999999");
        customDialog.setCancel(getResources().getString(R.string.cancel));
        customDialog.setCancelColor("#00cccc");
        // currentAnswerId is read when the button is tapped, so the answer removed is the one
        // shown at that moment, not the one shown when the dialog was built.
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                progressDialog.show();
                questionDataSource.removeAnswer(questionId,currentAnswerId);
            }
        });

    }

    private void initPopuWindow() {
        // Inflates new menu content and wires its three rows to onClick. Other users see only
        // share; the author also sees delete, edit and the divider.
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_edit_layout, null);
        View viewLine = view.findViewById(R.id.view_line);
        TextView tvDeleteQuestion = (TextView) view.findViewById(R.id.tv_delete_question);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView tvEditQuestion = (TextView) view.findViewById(R.id.tv_edit_question);
        tvDeleteQuestion.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvEditQuestion.setOnClickListener(this);

        tvDeleteQuestion.setText(getString(R.string.delete_answer));
        tvShare.setText(getString(R.string.share_answer));
        tvEditQuestion.setText(getString(R.string.amend_answer));

        if (self) {
            tvDeleteQuestion.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            tvEditQuestion.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            tvDeleteQuestion.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
            tvEditQuestion.setVisibility(View.GONE);
        }

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The background drawable, together with outside-touchable, lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View view) {
        // Menu row taps. Delete only opens the confirmation dialog; removal starts when the dialog
        // is confirmed.
        switch (view.getId()) {
            case R.id.tv_delete_question:
                if (customDialog != null && !customDialog.isShowing()) {
                    customDialog.show();
                }
                break;
            case R.id.tv_share:
                if(!isAccount()) {
                    return;
                }
                // The thumbnail must be chosen before the popup opens, because the share buttons
                // read pic.
                getCurrentPagerPic();
                openSharePopupWindow();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_edit_question:
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                // The editor receives the answer with the question title set. Its result comes
                // back under the same request code the answer button uses.
                currentAnswerEntity.setTitle(questionTitle);
                startActivityForResult(new Intent(this, AnswerAddEditActivity.class).putExtra("Entity",currentAnswerEntity).putExtra("question_id", questionId),20536);
                break;
        }
    }

    /**
     *    取当前pager的图折第一张
     */
    private void getCurrentPagerPic() {

        // Uses the pager's current item, which onPageSelected keeps equal to currentPosition.
        List<QuestionRemarkImgEntity> pagerPicList = answerEntities.get(viewpager.getCurrentItem()).getList();

        if(pagerPicList != null && pagerPicList.size() > 0){

            String filePath = pagerPicList.get(0).getFilePath();

            // Thumbnail URL from the first picture of the answer, with the image service's resize
            // parameters as query. Example: file path "/a.jpg" gives the URL_SCHEME prefix, then
            // bucket, "-", app id, ".picgz.myqcloud.com/a.jpg" and the query. Without pictures
            // only the prefix remains.
            pic = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + filePath +
                    "?imageView2/1/w/400/h/600/q/85";

        }else {
            pic = Constant.URL_SCHEME;
        }

    }

    private void openSharePopupWindow() {
        // The popup and its click handlers are created on the first call only and then reused.
        // Each call dims the window to half opacity, and the window is restored when the popup
        // closes.
        View view = LayoutInflater.from(this).inflate(R.layout.share_layout, null);

        if(sharePopupWindow == null){
            sharePopupWindow = new PopupWindow();
            sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setContentView(view);
            initShareEvent(view);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        backgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM,0,0);
        // Set again on each call, which replaces the previous dismiss listener.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window. Example: 0.5 dims everything under the
        // share popup, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initShareEvent(View view) {
        // Four buttons build the same web card (link from the current answer id, question title,
        // thumbnail pic, answer text) and differ only in target platform. Each first calls
        // finishShareTask.
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvWechatCircle = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView tvWeibo = (TextView) view.findViewById(R.id.tv_weibo);
        TextView tvTencentQq = (TextView) view.findViewById(R.id.tv_tencent_qq);

        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share task is reported before sharing starts, whatever the outcome of the
                // share.
                finishShareTask();

                // The fields are read at tap time, so the card describes the answer shown then.
                UMWeb web = new UMWeb(SHARE_HTTP + currentAnswerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(AnswerDetailsActivity.this, pic));  //缩略图
                web.setDescription(currentAnswerEntity.getText());            //描述

                new ShareAction(AnswerDetailsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            }
        });

        tvWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishShareTask();

                UMWeb web = new UMWeb(SHARE_HTTP + currentAnswerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(AnswerDetailsActivity.this, pic));  //缩略图
                web.setDescription(currentAnswerEntity.getText());            //描述

                new ShareAction(AnswerDetailsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
            }
        });

        tvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishShareTask();

                UMWeb web = new UMWeb(SHARE_HTTP + currentAnswerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(AnswerDetailsActivity.this, pic));  //缩略图
                web.setDescription(currentAnswerEntity.getText());            //描述

                new ShareAction(AnswerDetailsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
            }
        });

        tvTencentQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishShareTask();

                UMWeb web = new UMWeb(SHARE_HTTP + currentAnswerId);
                web.setTitle(questionTitle);//标题
                web.setThumb(new UMImage(AnswerDetailsActivity.this, pic));  //缩略图
                web.setDescription(currentAnswerEntity.getText());            //描述

                new ShareAction(AnswerDetailsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }

    /**
     * 消掉分享dialog
     */
    private void dismissPopuWindow() {
        // Called from every share callback except onStart.
        if(sharePopupWindow != null && sharePopupWindow.isShowing()){
            sharePopupWindow.dismiss();
        }
    }

    /**
     * 点赞
     */
    public void praise(CommentEntity commentEntityInfo,int commentPositionInfo,CommentEntity replyInfo,int replyPositionInfo,String type,
                       AnswerDetailsRecyclerAdapter answerDetailsRecyclerAdapterInfo,AutoLoadMoreAdapter autoLoadMoreAdapterInfo,String isApplaudInfo) {

        // Public entry for answer, comment and reply likes. For comments and replies the caller
        // passes the current flag as Y or N; Y sends a remove request and N sends an add. Any
        // other flag sends no request.
        if(!isAccount()) {
            return;
        }

        // All arguments are kept in fields because onPraiseSuccess must update the same item and
        // the same adapters once the reply comes.
        progressDialog.show();
        questionDataSource.setPraiseResult(AnswerDetailsActivity.this);
        autoLoadMoreAdapter = autoLoadMoreAdapterInfo;
        answerDetailsRecyclerAdapter = answerDetailsRecyclerAdapterInfo;
        commentEntity = commentEntityInfo;
        commentPosition = commentPositionInfo;
        reply = replyInfo;
        replyPosition = replyPositionInfo;
        isApplaud = isApplaudInfo;

        if("reply".equals(type)) {
            praiseType = "reply";
            String replyId = replyInfo.getId();
            if("Y".equals(isApplaud)) {
                questionDataSource.removePraise(loginUserId,praiseType,replyId);
            }else if("N".equals(isApplaud)) {
                questionDataSource.praise(loginUserId,praiseType,replyId,questionId);
            }
        }else if("comment".equals(type)) {
            praiseType = "comment";
            String commentId = commentEntityInfo.getId();
            if("Y".equals(isApplaud)) {
                questionDataSource.removePraise(loginUserId,praiseType,commentId);
            }else if("N".equals(isApplaud)) {
                questionDataSource.praise(loginUserId,praiseType,commentId,questionId);
            }
        }else if("answer".equals(type)) {
            praiseType = "answer";
            // For answers the flag comes from currentAnswerEntity, which onStringSuccess and
            // onPraiseSuccess keep up to date, and not from the argument.
            isAnswerPraise = currentAnswerEntity.getIsApplaud();
            currentAnswerId = currentAnswerEntity.getId();
            if("Y".equals(isAnswerPraise)) {
                questionDataSource.removePraise(loginUserId,praiseType,currentAnswerId);
            }else if("N".equals(isAnswerPraise)) {
                questionDataSource.praise(loginUserId,praiseType,currentAnswerId,questionId);
            }
        }

    }

    private void comment() {

        // Opens the comment box for the shown answer with no hint, and with the answer's author as
        // the reply target.
        if(!isAccount()) {
            return;
        }

        showPopupCommnet(null,null,currentAnswerId,loginUserId,currentUserId,currentUserName);
    }



    @SuppressLint("WrongConstant")
    public void showPopupCommnet(String strHint,String ownerId,String questionAnswerId,String userId,String replyUserId,String replyUserName) {

        // Builds a new comment popup on each call, restores any draft and pops up the keyboard.
        // The send button posts the comment through saveCommentInfo with the given answer, user
        // and reply-target ids.
        View view =  LayoutInflater.from( AnswerDetailsActivity.this).inflate(R.layout.comment_popupwindow_layout, null);
        EditText editComment = (EditText)view.findViewById(R.id.edit_comment);
        ImageView ivSend = (ImageView)view.findViewById(R.id.iv_send);

        if(!StringUtil.isEmpty(strHint)) {
            editComment.setHint(strHint);
        }

        // A restored draft enables send straight away, because the text watcher is added only
        // afterwards and so does not react to this setText.
        if(!StringUtil.isEmpty(commentContent)) {
            editComment.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editComment.setSelection(commentContent.length());
        }

        initViewEvent(editComment,ivSend,ownerId,questionAnswerId,userId,replyUserId,replyUserName);

        commentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);

        // The second setSoftInputMode call replaces the first, which leaves adjust-resize in
        // effect.
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentPopupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);

        popupInputMethodWindow();
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared so the keyboard-hide hook finds no closed popup to dismiss.
                commentPopupWindow = null;
            }
        });
    }

    private void initViewEvent(final EditText editText,final ImageView ivSend,final String ownerId
            ,final String questionAnswerId,final String userId,final String replyUserId,final String replyUserName) {

        // Keeps commentContent equal to the trimmed text and enables send only when that text is
        // non-empty. Example: three spaces disable it.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                commentContent = s.toString().trim();

                if(commentContent.length() > 0) {

                    ivSend.setClickable(true);
                    ivSend.setImageResource(R.mipmap.send_sel);
                }else {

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

                // The raw text, not the trimmed draft, is what gets saved.
                String comment = editText.getText().toString();
                if(StringUtil.isEmpty(comment)) {
                    return;
                }
                if(progressDialog != null) {
                    progressDialog.show();
                }

                questionDataSource.setCommentInfoResult(AnswerDetailsActivity.this);
                questionDataSource.saveCommentInfo(null,questionAnswerId,userId,comment,replyUserId,replyUserName);

                // The popup closes right after the request is sent; the result comes later to
                // onCommentInfoSuccess or onCommentInfoError.
                if(commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 弹出输入法窗口
     */
    private void popupInputMethodWindow() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Toggles the soft keyboard right after the comment popup is shown, so the box can
                // be typed into.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    @Override
    public void onCommentInfoSuccess(CommentEntity commentEntity) {

        // On a saved comment the draft is cleared and the count rises by one in the entity, the
        // bar and the current page. Example: 7 becomes 8. isVisibleHint is also called on the
        // page.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(commentEntity != null) {
            commentContent = "";
            currentAnswerEntity.setCommentCount(currentAnswerEntity.getCommentCount() + 1);
            tvWriteComment.setText(String.valueOf(currentAnswerEntity.getCommentCount()));
            if(currentFragment != null){
                currentFragment.isVisibleHint();
                currentFragment.setCommentCount(currentAnswerEntity.getCommentCount());
            }
            ToastUtil.show(this,"评论成功");
        }
    }

    public void setCommentCount(int count){
        // Sets only the label; the entity's comment count is left unchanged.
        tvWriteComment.setText(String.valueOf(count));
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        // Only TException messages are shown; other errors just close the dialog. The other error
        // callbacks below follow the same rule.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onPraiseSuccess(boolean isPraise) {

        // When isPraise is false, nothing changes except that the dialog closes. When it is true,
        // the saved item's flag flips and its count moves one step away from the old state.
        progressDialog.dismiss();

        if (isPraise) {

            if ("comment".equals(praiseType)) {

                if ("Y".equals(isApplaud)) {
                    // Example: a comment with 4 likes and flag Y becomes 3 likes and N, and its
                    // row is redrawn through the adapter.
                    commentEntity.setApplaudCount(commentEntity.getApplaudCount() - 1);
                    commentEntity.setIsApplaud("N");
                } else if ("N".equals(isApplaud)) {
                    commentEntity.setApplaudCount(commentEntity.getApplaudCount() + 1);
                    commentEntity.setIsApplaud("Y");
                }
                answerDetailsRecyclerAdapter.changeCommentPraise(commentEntity,commentPosition);
                autoLoadMoreAdapter.notifyDataSetChanged();

            }else if("reply".equals(praiseType)) {

                if("Y".equals(isApplaud)) {
                    reply.setApplaudCount(reply.getApplaudCount() - 1);
                    reply.setIsApplaud("N");
                    // A reply lives inside its parent comment's list, so it is written back at
                    // replyPosition and the parent row is redrawn.
                    commentEntity.getCommentList().set(replyPosition, reply);
                }else if("N".equals(isApplaud)) {
                    reply.setApplaudCount(reply.getApplaudCount() + 1);
                    reply.setIsApplaud("Y");
                    commentEntity.getCommentList().set(replyPosition, reply);
                }
                answerDetailsRecyclerAdapter.changeCommentPraise(commentEntity, commentPosition);
                autoLoadMoreAdapter.notifyDataSetChanged();
            }else if("answer".equals(praiseType)) {
                // The answer count is read from the label, so the label and the entity stay equal.
                // Example: 12 with flag N gives 13 and the filled icon.
                int answerPraiseCount = Integer.parseInt(tvToLike.getText().toString());
                if("Y".equals(isAnswerPraise)) {
                    currentAnswerEntity.setIsApplaud("N");
                    currentAnswerEntity.setApplaudCount(answerPraiseCount - 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.praise);
                    tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    tvToLike.setText(String.valueOf(answerPraiseCount - 1));
                }else if("N".equals(isAnswerPraise)) {
                    currentAnswerEntity.setIsApplaud("Y");
                    currentAnswerEntity.setApplaudCount(answerPraiseCount + 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.praise_sel);
                    tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    tvToLike.setText(String.valueOf(answerPraiseCount + 1));
                }
                // Written back so that the list holds the updated answer when the pager returns to
                // this page.
                answerEntities.set(currentPosition,currentAnswerEntity);
            }
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        progressDialog.dismiss();
        if(e instanceof TException) {
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }


    @Override
    public void onRemoveAnswerSuccess(boolean isSuccess) {

        // Closes the screen when the answer was removed; false keeps the screen open with no
        // message.
        progressDialog.dismiss();
        if(isSuccess) {
            finish();
        }

    }

    @Override
    public void onRemoveAnswerError(Throwable e) {
        progressDialog.dismiss();
        if(e instanceof TException) {
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }

    @Override
    public void onAnswerListSuccess(List<AnswerEntity> answerEntities) {
        // Single mode's counterpart to initData. It takes the fetched list, fills the bar from
        // currentPosition (0 unless the pager moved) and builds one fragment per answer, passing
        // the question id instead of the question object.
        if(answerEntities != null){
            this.answerEntities = answerEntities;
            currentAnswerEntity = answerEntities.get(currentPosition);
            currentAnswerId = currentAnswerEntity.getId();
            currentUserId = currentAnswerEntity.getUserId();
            currentUserName = currentAnswerEntity.getName();
            String isSelf = currentAnswerEntity.getIsSelf();
            String isApplaud = currentAnswerEntity.getIsApplaud();
            int applaudCount = currentAnswerEntity.getApplaudCount();
            int commentCount = currentAnswerEntity.getCommentCount();

            if ("Y".equals(isSelf)){
                self = true;
            }else if ("N".equals(isSelf)){
                self = false;
            }

            if (currentUserId.equals(loginUserId)){
                tvToAnswer.setVisibility(View.GONE);
            }else {
                tvToAnswer.setVisibility(View.VISIBLE);
            }

            Drawable drawable = null;
            if ("Y".equals(isApplaud)) {
                drawable = getResources().getDrawable(R.mipmap.praise_sel);
            } else if ("N".equals(isApplaud)) {
                drawable = getResources().getDrawable(R.mipmap.praise);
            }
            tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            tvToLike.setText(String.valueOf(applaudCount));
            tvWriteComment.setText(String.valueOf(commentCount));

            // Fragments are appended to the list cleared in initData.
            for (int i = 0; i < answerEntities.size(); i++) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("answer_entity",answerEntities.get(i));
                bundle.putString("question_id",questionId);
                AnswerDetailsFragment fragment = new AnswerDetailsFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            currentFragment = (AnswerDetailsFragment) fragments.get(currentPosition);
            pagerAdapter.setFragments(fragments);
            pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAnswerListError(Throwable e) {
        if(e instanceof TException) {
            ToastUtil.show(this,((TException) e).getMessage());
        }

    }

    @Override
    public void onQuestionStatusSuccess(QuestionStatusEntity questionStatusEntity) {
        // Runs on every logged-in resume, so the answer button's label, icon and target follow
        // answers made in other screens.
        if(questionStatusEntity != null){
            isAnswer = questionStatusEntity.getIsAnswer();
            isAnswerId = questionStatusEntity.getAnswerId();
            Drawable drawable = null;
            if ("Y".equals(isAnswer)) {
                drawable = getResources().getDrawable(R.mipmap.check_the_answer);
                tvToAnswer.setText("查看回答");
            } else if ("N".equals(isAnswer)) {
                drawable = getResources().getDrawable(R.mipmap.answer);
                tvToAnswer.setText("我也要答");
            }
            tvToAnswer.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }

    }

    @Override
    public void onQuestionStatusError(Throwable e) {
        if(e instanceof TException) {
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share SDK first; the three checks below then handle results
        // from the answer screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Edit returned from the menu: the returned entity replaces the current one, and the
        // current page redraws its content from it.
        if(requestCode == 20536 && resultCode == 20535){
            currentAnswerEntity = (AnswerEntity) data.getSerializableExtra("Entity");
            answerEntities.set(currentPosition,currentAnswerEntity);

            if(currentFragment != null){
                currentFragment.initRichEditor(currentAnswerEntity.getList(),currentAnswerEntity.getContent());
                pagerAdapter.notifyDataSetChanged();
            }
        }

        // Checked for any request code; the current page is asked to refresh.
        if(resultCode == 20537){

            if(currentFragment != null){
                currentFragment.onRefresh();
            }
        }

        // Result from an answer screen carrying an answer and a type. The answer is matched by id:
        // "changed" replaces its list entry and that page's arguments, and "delete" closes the
        // screen. The loop stops at the first match.
        if(requestCode == 20536 && resultCode == 20544 && data != null){

            AnswerEntity editAnswer = (AnswerEntity) data.getSerializableExtra("answer_entity");
            String editType = data.getStringExtra("type");

            for (int i = 0; i < answerEntities.size(); i++) {

                AnswerEntity oldAnswerEntity = answerEntities.get(i);

                // Each stored answer must have a non-null id, since equals is called on it.
                if(oldAnswerEntity.getId().equals(editAnswer.getId())){
                    if("changed".equals(editType)){
                        answerEntities.set(i,editAnswer);

                        AnswerDetailsFragment changeFragment = (AnswerDetailsFragment) fragments.get(i);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("answer_entity",editAnswer);
                        bundle.putString("question_id",questionId);
                        changeFragment.setArguments(bundle);

                        pagerAdapter.changeFragment(i,changeFragment);
                        pagerAdapter.notifyDataSetChanged();

                    }else if("delete".equals(editType)){
                        finish();
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onStringSuccess(String liked) {

        // Receives the like flag for the current answer, stores it on the entity, updates the icon
        // and unlocks swiping. The count label is left as it is.
        viewpager.setSlide(true);

        currentAnswerEntity.setIsApplaud(liked);

        Drawable drawable = null;
        if ("Y".equals(liked)) {
            drawable = getResources().getDrawable(R.mipmap.praise_sel);
        } else if ("N".equals(liked)) {
            drawable = getResources().getDrawable(R.mipmap.praise);
        }
        tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onStringError(Throwable e) {
        // Swiping is unlocked on failure too, so a failed status check does not leave the pager
        // locked.
        viewpager.setSlide(true);
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    public void setCurrentAnswerEntity(AnswerEntity currentAnswerEntity) {
        // Replaces both the current entity and the list entry at currentPosition, so the answer
        // passed in must be the one shown.
        this.currentAnswerEntity = currentAnswerEntity;
        answerEntities.set(currentPosition,currentAnswerEntity);
    }

    /**
     * 完成一次分享任务
     */
    private void finishShareTask() {

        // Reports one share task under the stored user id. The result callbacks below are empty,
        // so success or failure passes silently.
        String userId = SPUtils.getSp(this, "UserID");
        UserDataSource userDataSource = UserDataSource.getInstance();
        userDataSource.setIntegralSaveResult(this);
        userDataSource.saveIntegral("shareContent",userId);
    }

    @Override
    public void onIntegralSaveSuccess(boolean isSuccess) {

    }

    @Override
    public void onIntegralSaveError(Throwable e) {

    }
}
