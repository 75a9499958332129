/*
 * Shows one question's details screen: the title, topics, description with inline images, the
 * follower and answer counts, and a paged, sortable list of answers. All network work goes through
 * the shared QuestionDataSource singleton, with this activity registered as the receiver for each
 * result, so every request method here only starts a call and the matching on…Success or on…Error
 * callback updates the views. onCreate loads the question itself, and onResume reloads the
 * per-user status and the first answer page every time the screen becomes visible. The offset,
 * isNext and sortType fields are shared across the refresh, sort and load-more paths to decide
 * whether a result replaces the list or extends it. The flags cached in questionEntity drive the
 * answer and follow buttons.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.entity.QuestionStatusEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.adapte.QuestionDetailsAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.util.RichText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**问题详情*/
public class QuestionDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        QuestionDetailsAdapter.ItemClickListener, View.OnClickListener, ResultInterface.QuestionInfoPresent,
        ResultInterface.AnswerListPresent, ResultInterface.AttentionQuestionPresent, ResultInterface.PraisePresent,
        ResultInterface.DeleteQuestionPresent, ResultInterface.QuestionStatusPresent {

  @BindView(R.id.iv_left_back)
  ImageView ivLeftBack;
  @BindView(R.id.frame_left_back)
  FrameLayout frameLeftBack;
  @BindView(R.id.titleInfo)
  TextView titleInfo;
  @BindView(R.id.iv_next)
  ImageView ivNext;
  @BindView(R.id.tv_label)
  TextView tvLabel;
  @BindView(R.id.tv_question_title)
  TextView tvQuestionTitle;
  @BindView(R.id.tv_attention_sum)
  TextView tvAttentionSum;     //关注数
  @BindView(R.id.richEditor)
  RichText richText;
  @BindView(R.id.tv_question_remark)
  TextView tvQuestionRemark;
  @BindView(R.id.tv_question_description)
  TextView tvQuestionDescription;
  @BindView(R.id.tv_to_answer)
  TextView tvToAnswer;
  @BindView(R.id.tv_head_answer_sum)
  TextView tvHeadAnswerSum;    //回答数
  @BindView(R.id.tv_to_attention)
  TextView tvToAttention;
  @BindView(R.id.tv_answer_sum)
  TextView tvAnswerSum;
  @BindView(R.id.tv_sort)
  TextView tvSort;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.ll_question_success)
  LinearLayout llQuestion;                      //已成功添加问题
  @BindView(R.id.ll_answer)
  LinearLayout llAnswer;
  @BindView(R.id.title_all_layout)
  LinearLayout titleAllLayout;
  @BindView(R.id.scrollview_course)
  MyScrollView myScrollView;
  @BindView(R.id.layout)
  LinearLayout layout;
  @BindView(R.id.linear_content_deleted)
  LinearLayout linearContentDeleted;
  @BindView(R.id.linear_no_answer)
  LinearLayout linearNoAnswer;

  private QuestionDetailsAdapter questionDetailsAdapter;
  private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
  private PopupWindow popupWindow;
  /**
   * Paging cursor sent with each answer request. It is reset to 0 for a fresh list and advanced by
   * limit after each non-empty result, so the pages go 0, 20, 40 and so on.
   */
  private int offset = 0;
  private int limit = 20;
  private String questionId;
  private QuestionEntity questionEntity;
  /**
   * True only while a load-more request is pending. onAnswerListSuccess uses it to decide between
   * extending the current adapter and rebuilding it from scratch.
   */
  private boolean isNext;
  private int answerNum, attentionNum;
  private String userId, loginUserId;
  private String isSelf;                                  //是否是自己的问题
  private String isAttention;                             //是否关注该问题
  /**
   * Remembers which follow request was sent ("attention" or "remove_attention") so that
   * onAttentionQuestionSuccess knows whether to add or subtract one follower.
   */
  private String attentionType;
  private boolean isLoad;
  /**
   * Starts at 0, which equals FOLD, so the description begins collapsed.
   */
  private int descriptionStatus;
  private static final int UNFOLD = 1;                    //展开
  private static final int FOLD = 0;                      //折叠
  private QuestionDataSource questionDataSource;
  private ProgressDialog progressDialog;
  private AnswerEntity praiseAnswerEntity;
  /**
   * "Y" or "N", read by onPraiseSuccess to decide whether the praise count goes up or down.
   */
  private String status;
  private int praisePosition = -1;
  /**
   * Sort key sent to the server: "hot" for most liked and "new" for latest. It is kept across
   * refreshes and load-more so every page uses the same order.
   */
  private String sortType = "hot";
  private TextView tvLikeSort;
  private TextView tvTimeSort;
  private static final int EDIT = 0;
  private static final int SORT = 1;
  private CustomDialog customDialog;
  /**
   * Ensures the rich description is built only once by the unfold toggle. After an edit,
   * onActivityResult rebuilds it directly.
   */
  private boolean isFirst = true;
  /**
   * Images of the current description. They are replaced in initRichEditor and read by
   * itemPositionClick to open the image viewer.
   */
  private List<QuestionRemarkImgEntity> imageList = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.question_answer_layout);
    ButterKnife.bind(this);
    StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
    popupWindow = new PopupWindow();
    progressDialog = new ProgressDialog(this);
    //获取问题id
    questionId = getIntent().getStringExtra("question_id");
    // The "ADD" extra marks arrival right after a question was created. In that case the answer
    // bar is swapped for the success panel, whose button simply finishes the screen.
    if (getIntent().getBooleanExtra("ADD", false)) {   //添加问题成功后跳转回来的
      llAnswer.setVisibility(View.GONE);
      llQuestion.setVisibility(View.VISIBLE);
      layout.setBackgroundColor(getResources().getColor(R.color.c_f7f7f7));
    }
    initDataSource();
    initTitle();
    initRecycler();
    initDailog();
    // The dialog stays up until the question info has arrived and the description has been built
    // in initRichEditor, or until an answer page arrives.
    progressDialog.show();
    loginUserId = SPUtils.getSp(this, "UserID");
    // Only the question itself is requested here. The first answer page and the user status come
    // from onResume, which always runs after onCreate.
    questionDataSource.getQuestionInfo(questionId, loginUserId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Read again on every resume so that a login or logout done on another screen takes effect for
    // the menu button and the status request.
    loginUserId = SPUtils.getSp(this, "UserID");
    if (!StringUtil.isEmpty(loginUserId)) {
      if (loginUserId.equals(userId)) {
        ivNext.setVisibility(View.VISIBLE);
      } else {
        ivNext.setVisibility(View.GONE);
      }
      questionDataSource.setQuestionStatusResult(this);
      // Refreshes the follow flag, the own-answer flag and the answer count. This matters after
      // returning from the answer editor or the answer details screen, where those may have
      // changed.
      questionDataSource.getQuestionStatus(loginUserId, questionId);
    }
    isNext = false;
    // Each resume restarts paging, so the list is rebuilt from the first page in the current sort
    // order.
    offset = 0;
    questionDataSource.getAnswerList(questionId, sortType, loginUserId, null, offset, limit);
  }

  private void initDataSource() {
    // The data source is a shared instance, and each setter registers this activity as the
    // receiver of one kind of result. The question-status receiver is registered separately in
    // onResume.
    questionDataSource = QuestionDataSource.getInstance();
    questionDataSource.setQuestionInfoResult(this);
    questionDataSource.setAnswerListResult(this);
    questionDataSource.setAttentionQuestionResult(this);
    questionDataSource.setDeleteQuestionResult(this);
  }

  //加载更多
  private void showNextData() {
    // Requests the page at the current offset, which onAnswerListSuccess has already advanced past
    // the rows shown.
    questionDataSource.getAnswerList(questionId, sortType, loginUserId, null, offset, limit);
    isNext = true;
  }

  private void initTitle() {
    titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
    ivLeftBack.setImageResource(R.mipmap.back_gray_img);
    titleInfo.setText(R.string.question_);
    titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
    ivNext.setImageResource(R.mipmap.more);
  }

  private void initRecycler() {
    swipeRefresh.setOnRefreshListener(this);
    //创建布局管理器
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    manager.setSmoothScrollbarEnabled(true);
    manager.setAutoMeasureEnabled(true);
    recycler.setLayoutManager(manager);
    // Nested scrolling starts off so the outer MyScrollView scrolls the whole page.
    // fixHeadListener switches it on once the header is pinned.
    recycler.setNestedScrollingEnabled(false);
    recycler.setHasFixedSize(true);
  }

  private void initDailog() {
    // Confirmation dialog for deleting a question. Only the submit button sends the request, and
    // onDeleteQuestionSuccess closes the screen.
    customDialog = new CustomDialog(this);
    customDialog.setContent(getResources().getString(R.string.cancel_delete_question));
    customDialog.setContentColor("#333333");
    customDialog.setSumbit(getResources().getString(R.string.btn_sure));
    customDialog.setSumbitColor("#999999");
    customDialog.setCancel(getResources().getString(R.string.cancel));
    customDialog.setCancelColor("#00cccc");
    customDialog.setClickView(new CustomDialog.CusOnClick() {
      @Override
      public void setClickView(View view) {
        progressDialog.show();
        questionDataSource.deleteQuestion(questionId);
      }
    });
  }

  //初始化popuwindow条目
  private void initPopuWindow(int type) {
    View view = null;
    if (type == EDIT) {
      view = LayoutInflater.from(this).inflate(R.layout.popuwindow_edit_layout, null);
      initEditView(view);
    } else if (SORT == type) {
      view = LayoutInflater.from(this).inflate(R.layout.popuwindow_sort_layout, null);
      initSortView(view);
    }
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setContentView(view);
    // A non-null background is set together with outside-touchable and focusable so that tapping
    // outside the popup dismisses it.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
  }

  /**
   * 初始化编辑view
   */
  private void initEditView(View view) {
    TextView deleteView = (TextView) view.findViewById(R.id.tv_delete_question);
    TextView editView = (TextView) view.findViewById(R.id.tv_edit_question);
    String delete = "删除问题";
    deleteView.setText(delete);
    String edit = "修改问题";
    editView.setText(edit);
    // Delete is offered only while the question has no answers. answerNum comes from the last
    // question info load or is reset to 0 by an empty first answer page.
    if (answerNum > 0) {
      deleteView.setVisibility(View.GONE);
    } else {
      deleteView.setVisibility(View.VISIBLE);
    }
    deleteView.setOnClickListener(this);
    editView.setOnClickListener(this);
  }

  /**
   * 初始化排序view
   */
  private void initSortView(View view) {
    TextView defaultSortView = (TextView) view.findViewById(R.id.tv_default_sort);
    tvLikeSort = (TextView) view.findViewById(R.id.tv_like_sort);
    tvTimeSort = (TextView) view.findViewById(R.id.tv_time_sort);
    // Highlights the option that matches the current sortType so the user sees the active order.
    if ("hot".equals(sortType)) {
      tvLikeSort.setTextColor(getResources().getColor(R.color.c_00cccc));
      tvTimeSort.setTextColor(getResources().getColor(R.color.c_666666));
    } else if ("new".equals(sortType)) {
      tvLikeSort.setTextColor(getResources().getColor(R.color.c_666666));
      tvTimeSort.setTextColor(getResources().getColor(R.color.c_00cccc));
    }
    defaultSortView.setOnClickListener(this);
    tvLikeSort.setOnClickListener(this);
    tvTimeSort.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_default_sort:
        tvSort.setText(R.string.default_sort);
        isNext = false;
        sortType = "hot";
        sort(sortType);
        break;
      case R.id.tv_like_sort:
        tvSort.setText(R.string.praise_sort);
        // Choosing the order that is already active just closes the menu without reloading. The
        // default entry, by contrast, always reloads with "hot".
        if ("hot".equals(sortType) && popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
          return;
        }
        isNext = false;
        sortType = "hot";
        sort(sortType);
        break;
      case R.id.tv_time_sort:
        tvSort.setText(R.string.time_sort);
        if ("new".equals(sortType) && popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
          return;
        }
        isNext = false;
        sortType = "new";
        sort(sortType);
        break;
      case R.id.tv_edit_question:       //编辑问题
        if (questionEntity != null) {
          if (popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
          Intent intent = new Intent(this, QuestionAddActivity.class)
              .putExtra("question_entity", questionEntity);
          // The matching branch of onActivityResult expects result code 8324 with the edited
          // entity under "Entity".
          startActivityForResult(intent, 8323);
        }
        break;
      case R.id.tv_delete_question:
        if (customDialog != null) {
          if (!customDialog.isShowing()) {
            customDialog.show();
          }
        }
        break;
      default:
        break;
    }
    // Any handled click, including the sort choices that start a reload, ends by closing the
    // popup.
    if (popupWindow != null){
      popupWindow.dismiss();
    }
  }


  /**
   * 排序方式
   * type=hot 热度 new 最新
   */

  public void sort(String type) {
    // Each sort starts again from the first page. Callers reset isNext first, so the result
    // rebuilds the adapter instead of extending it.
    offset = 0;
    progressDialog.show();
    questionDataSource.getAnswerList(questionId, type, loginUserId, null, offset, limit);
  }


  @Override
  public void onRefresh() {
    //进行网络请求
    if (swipeRefresh.isRefreshing()) {
      offset = 0;
      isNext = false;
      // Points the shared data source's answer-list callback back at this activity before
      // reloading.
      questionDataSource.setAnswerListResult(this);
      questionDataSource.getAnswerList(questionId, sortType, loginUserId, null, offset, limit);
    }
  }

  /**
   * 问题描述
   */

  public void questionDescription() {
    // Toggles between the plain text preview and the full rich view with images, and swaps the
    // label, its colour and its arrow icon each time.
    switch (descriptionStatus) {
      case FOLD:
        descriptionStatus = UNFOLD;
        tvQuestionRemark.setVisibility(View.GONE);
        richText.setVisibility(View.VISIBLE);
        tvQuestionDescription.setText(getString(R.string.fold_description));
        tvQuestionDescription.setTextColor(getResources().getColor(R.color.c_999999));
        Drawable drawable = getResources().getDrawable(R.mipmap.sorting_up);
        tvQuestionDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The rich view is built on the first unfold, and only if no load is still in progress. If
        // the dialog is showing, the content may not be ready yet.
        if (!progressDialog.isShowing() && isFirst) {
          initRichEditor(questionEntity.getList(), questionEntity.getRemark());
          isFirst = false;
        }
        break;
      case UNFOLD:
        descriptionStatus = FOLD;
        tvQuestionRemark.setVisibility(View.VISIBLE);
        richText.setVisibility(View.GONE);
        tvQuestionDescription.setText(R.string.question_description);
        tvQuestionDescription.setTextColor(getResources().getColor(R.color.c_00cccc));
        Drawable downDraw = getResources().getDrawable(R.mipmap.describe);
        tvQuestionDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, downDraw, null);
        break;
      default:
        break;
    }
  }

  /**
   * 去回答
   */
  public void toAnswer() {
    // Signed-out users stop here. Otherwise questionEntity must already be loaded, since its flags
    // pick the target screen.
    if (!isAccount()) {
      return;
    }
    String isAnswer = questionEntity.getIsAnswer();
    String isAnswerId = questionEntity.getIsAnswerId();
    String title = questionEntity.getTitle();
    // "Y" means the user has already answered, so their own answer opens in single-answer mode.
    // Anything else opens the editor, passing the existing answer id, if any, for editing.
    if (isAnswer.equals("Y")) {
      startActivity(new Intent(this, AnswerDetailsActivity.class)
          .putExtra("question_id", questionId)
          .putExtra("answer_id", isAnswerId)
          .putExtra("question_title", title)
          .putExtra("single", "single"));
    } else {
      Intent intent = new Intent(this, AnswerAddEditActivity.class)
          .putExtra("ANSWER_ID", isAnswerId)
          .putExtra("question_id", questionEntity.getId());
      // onActivityResult expects result code 20535 with the saved answer under "Entity" for this
      // request.
      startActivityForResult(intent, 20534);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 20534 && resultCode == 20535) {
      AnswerEntity answerEntity = (AnswerEntity) data.getSerializableExtra("Entity");
      if (answerEntity != null) {
        // Storing the new answer id means a later tap on the answer button opens that answer. The
        // "Y" flag itself is refreshed by the status request on resume.
        questionEntity.setIsAnswerId(answerEntity.getId());
      }
    } else if (requestCode == 8323 && resultCode == 8324) {  //修改问题回调
      // The edited question replaces the cached one. The header and the rich description are then
      // redrawn from it, because the isFirst guard would otherwise stop a rebuild.
      questionEntity = (QuestionEntity) data.getSerializableExtra("Entity");
      if (questionEntity != null) {
        initQuestionInfo();
        initRichEditor(questionEntity.getList(), questionEntity.getRemark());
      }
    }
  }

  /**
   * 关注问题
   */

  public void toAttention() {
    if (!isAccount()) {
      return;
    }
    // The current flag decides the direction: "Y" unfollows and "N" follows. Any other value sends
    // no request, but the progress dialog is still shown.
    isAttention = questionEntity.getIsAttention();
    if ("Y".equals(isAttention)) {
      attentionType = "remove_attention";
      questionDataSource.removeAttentionQuestion(loginUserId, questionId);
    } else if ("N".equals(isAttention)) {
      attentionType = "attention";
      questionDataSource.attentionQuestion(loginUserId, questionId);
    }
    progressDialog.show();
  }

  /**
   * 排序
   */

  public void showSortPopuWindow(View view) {
    tvSort = (TextView) view;
    initPopuWindow(SORT);
    // The popup is anchored to the sort label and shifted up by the label's height, so it opens
    // over the label instead of below it.
    if (popupWindow != null && !popupWindow.isShowing()) {
      popupWindow.showAsDropDown(view, -17, -view.getHeight());
    }
  }

  /**
   * 点击答案进入答案详情页
   */
  @Override
  public void clickAnswer(List<AnswerEntity> list, int position) {
    // The whole loaded list plus the tapped index is passed, so the details screen can page
    // between the answers already fetched.
    startActivity(new Intent(this, AnswerDetailsActivity.class)
        .putExtra("answer_entity_list", (Serializable) list)
        .putExtra("click_position", position).putExtra("question_entity", questionEntity));
  }

  /**
   * 跳转到用户首页
   */
  @Override
  public void clickUser(AnswerEntity entity) {
    String userId = entity.getUserId();
    startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", userId));
  }

  @Override
  public void clickAnswerContent(List<AnswerEntity> list, int position) {
    // Tapping the answer body opens the same details screen as tapping the answer row.
    startActivity(new Intent(this, AnswerDetailsActivity.class)
        .putExtra("answer_entity_list", (Serializable) list)
        .putExtra("click_position", position).putExtra("question_entity", questionEntity));
  }

  /**
   * 获取问题详情
   */
  @Override
  public void onQuestionInfoSuccess(final QuestionEntity questionEntity) {
    // The list area is revealed once question data arrives. A null entity leaves the previous
    // header unchanged.
    swipeRefresh.setVisibility(View.VISIBLE);
    if (questionEntity != null) {
      this.questionEntity = questionEntity;
      userId = this.questionEntity.getUserId();
      isSelf = questionEntity.getIsSelf();            //isSelf （是否是自己的问题 Y 是 N 不是）
      answerNum = questionEntity.getAnswerNum();
      // The more-menu button (edit and delete) is shown only for the user's own question. onResume
      // repeats this check by comparing user ids.
      if ("Y".equals(isSelf)) {
        ivNext.setVisibility(View.VISIBLE);
      } else {
        ivNext.setVisibility(View.GONE);
      }
      initQuestionInfo();
    }
  }

  private void initQuestionInfo() {
    String title = questionEntity.getTitle();
    questionEntity.getRemark();
    String isAttention = questionEntity.getIsAttention();
    String isAnswer = questionEntity.getIsAnswer();//Y 已回答 N 未回答
    String text = questionEntity.getText();
    // Decides whether the expand toggle is needed, based on image count and text length. See
    // isShowDescription.
    boolean showDescription = isShowDescription(questionEntity.getList(), text);
    if (showDescription) {
      tvQuestionDescription.setVisibility(View.VISIBLE);
    } else {
      tvQuestionDescription.setVisibility(View.GONE);
    }
    int answerNum = questionEntity.getAnswerNum();
    attentionNum = questionEntity.getAttentionNum();
    String[] topics = questionEntity.getTopics();
    StringBuffer stringBuffer = new StringBuffer();
    // Topics are joined with a trailing space each, so ["a", "b"] becomes "a b ".
    for (String topic : topics) {
      stringBuffer.append(topic + " ");
    }
    tvLabel.setText(stringBuffer);
    tvQuestionTitle.setText(title);
    if (StringUtil.isEmpty(text)) {
      tvQuestionRemark.setVisibility(View.GONE);
    } else {
      // Keeps the preview hidden if the description is currently unfolded, for example when the
      // header is redrawn after an edit.
      if (descriptionStatus == UNFOLD){
        tvQuestionRemark.setVisibility(View.GONE);
      }else {
        tvQuestionRemark.setVisibility(View.VISIBLE);
      }
      tvQuestionRemark.setText(text);
    }
    if ("Y".equals(isAnswer)) {
      tvToAnswer.setText(R.string.look_answer);     //Y 已回答  去查看自己的回答

    } else if ("N".equals(isAnswer)) {
      tvToAnswer.setText(R.string.to_answer);       //N 暂未回答 去问答
    }
    tvHeadAnswerSum.setText(answerNum + "个回答");
    tvAttentionSum.setText(attentionNum + "人关注");
    // With no answers, the sort label and the list are replaced by the empty-state layout and the
    // count suffix is dropped. For 3 answers the label reads the all-answers text followed by
    // "（3）".
    if (answerNum > 0) {
      tvAnswerSum.setText(getString(R.string.all_answer) + "（" + answerNum + "）");
      tvSort.setVisibility(View.VISIBLE);
      recycler.setVisibility(View.VISIBLE);
      linearNoAnswer.setVisibility(View.GONE);
    } else {
      tvAnswerSum.setText(getString(R.string.all_answer));
      tvSort.setVisibility(View.GONE);
      recycler.setVisibility(View.GONE);
      linearNoAnswer.setVisibility(View.VISIBLE);
    }
    Drawable drawable = null;
    if ("Y".equals(isAttention)) {
      drawable = getResources().getDrawable(R.mipmap.attention_problem_sel);
      tvToAttention.setText(getString(R.string.attention_sel));//已关注

    } else if ("N".equals(isAttention)) {
      drawable = getResources().getDrawable(R.mipmap.attention_problem);
      tvToAttention.setText(getString(R.string.to_attention));  //去关注

    }
    // A flag other than "Y" or "N" leaves the drawable null, which clears the icon.
    tvToAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }

  /**
   * 是否显示问题描述
   *
   * @param list 文字描述里面的图片集合
   * @param text 文字描述
   */
  private boolean isShowDescription(List<QuestionRemarkImgEntity> list, String text) {
    if (list == null) {
      if (text.length() > 50) {
        return true;
      } else {
        return false;
      }
    }
    if (list.size() > 0) {
      return true;
    } else {
      if (text.length() > 50) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * 初始化richeditor
   */
  private void initRichEditor(List<QuestionRemarkImgEntity> list, String remark) {
    imageList = list;
    // Views from a previous build are removed first, so a rebuild after an edit does not duplicate
    // content.
    richText.removeAllView();
    richText.setImageItemClick(itemPositionClick);
    if (list != null && list.size() > 0) {
      int length = list.size();
      if (length > 0) {
        for (int i = 0; i < list.size(); i++) {
          QuestionRemarkImgEntity questionRemarkImgEntity = list.get(i);
          int startIndex = questionRemarkImgEntity.getStartIndex();
          if (i == 0) {
            String str = remark.substring(0, startIndex);
            if (!StringUtil.isEmpty(str)) {
              richText.setText(str);
            }
          } else {
            QuestionRemarkImgEntity questionRemarkImgEntity1 = list.get(i - 1);
            int imgEndIndex = questionRemarkImgEntity1.getEndIndex();
            // The text between two images runs from the previous image's endIndex to this image's
            // startIndex. Empty runs are skipped.
            String rich = remark.substring(imgEndIndex, startIndex);
            if (!StringUtil.isEmpty(rich)) {
              richText.setText(rich);
            }
          }
          richText.installImg(questionRemarkImgEntity);   //插入图片
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
      QuestionRemarkImgEntity questionRemarkImgEntity = list.get(length - 1);
      int endIndex = questionRemarkImgEntity.getEndIndex();
      String str = remark.substring(endIndex, remark.length());               //获取结尾字符串
      if (!StringUtil.isEmpty(str)) {
        richText.setText(str);
      }
    } else {
      richText.setText(remark);
    }
    // Building the description is the point at which the initial loading dialog is closed.
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onQuestionInfoError(Throwable e) {
    if (e instanceof TException) {
      TException tException = (TException) e;
      ToastUtil.show(this, tException.getMessage());
      int code = tException.getCode();
      // For error code 1004, the content-deleted layout is shown. For every TException the
      // more-menu button is hidden.
      if (code == 1004) {
        linearContentDeleted.setVisibility(View.VISIBLE);
      }
      ivNext.setVisibility(View.GONE);

    }
  }

  /**
   * 获取回答列表
   */
  @Override
  public void onAnswerListSuccess(List<AnswerEntity> list) {
    // Ends the pull-to-refresh spinner and the loading dialog whichever path produced the request.
    swipeRefresh.setRefreshing(false);
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (list != null) {
      if (isNext) {
        // An empty extra page means the end of the list: the footer shows completion and offset is
        // not advanced, so no further page is counted.
        if (list != null && list.size() == 0) {
          mAutoLoadMoreAdapter.showLoadComplete();
          return;
        }
        questionDetailsAdapter.setList(list);
        mAutoLoadMoreAdapter.notifyDataSetChanged();
      } else {
        // For a fresh load, the visibility of the sort label, list and empty state follows this
        // page, overriding the count from the question info.
        if (list.size() > 0) {
          tvSort.setVisibility(View.VISIBLE);
          recycler.setVisibility(View.VISIBLE);
          linearNoAnswer.setVisibility(View.GONE);
        } else {
          tvSort.setVisibility(View.GONE);
          recycler.setVisibility(View.GONE);
          linearNoAnswer.setVisibility(View.VISIBLE);
          answerNum = 0;
          tvAnswerSum.setText(getString(R.string.all_answer));
        }

        // A fresh load always builds a new adapter and wrapper, dropping any previously loaded
        // pages.
        questionDetailsAdapter = new QuestionDetailsAdapter(this, list);
        questionDetailsAdapter.setItemClickListener(this);
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, questionDetailsAdapter);
        recycler.setAdapter(mAutoLoadMoreAdapter);
        // A first page shorter than limit means there is nothing more, so auto-loading is turned
        // off. A full page fixes the list height to the screen height minus 50dp, so the list can
        // scroll on its own once the header is pinned.
        if (list.size() < limit) {
          mAutoLoadMoreAdapter.disable();
        } else {
          int dimensionPixelOffset = CommonUtils.getScreenHeight(this) - CommonUtils.dp2px(this, 50);
          //列表高度为屏幕高度减去50dp
          recycler.getLayoutParams().height = dimensionPixelOffset;
        }
        setOnLoadListener();
        myScrollView.setFixHeadListener(fixHeadListener);
      }
      // The offset moves forward one page after each non-empty result. For example, a first page
      // of 20 rows sets it to 20 for the next load-more.
      offset += limit;
      mAutoLoadMoreAdapter.finishLoading();
    }

  }

  private void setOnLoadListener() {
    mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
      @Override
      public void onLoadMore() {
        // The next page is requested only when the wrapper reports that the previous page has
        // finished loading.
        if (mAutoLoadMoreAdapter.isIngPageComplete()) {
          showNextData();
        }
      }

      @Override
      public void onRetry() {

      }
    });
  }

  @Override
  public void onAnswerListError(Throwable e) {
    swipeRefresh.setRefreshing(false);
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (e instanceof TException) {
      TException tException = (TException) e;
      ToastUtil.show(this, tException.getMessage());
    }
  }

  /**
   * 关注问题
   */
  @Override
  public void onAttentionQuestionSuccess(boolean success) {
    // The dialog shown by toAttention is closed whether or not the server reports success.
    progressDialog.dismiss();
    if (success) {
      Drawable drawable = null;
      if ("attention".equals(attentionType)) {
        ToastUtil.show(this, getString(R.string.attention_success));
        drawable = getResources().getDrawable(R.mipmap.attention_problem_sel);
        tvToAttention.setText(R.string.attention_sel);
        questionEntity.setIsAttention("Y");
        // The displayed count is adjusted locally instead of being reloaded. For example, 5
        // followers becomes 6 after a follow and 4 after an unfollow.
        attentionNum += 1;
        tvAttentionSum.setText(attentionNum + "人关注");
      } else if ("remove_attention".equals(attentionType)) {
        ToastUtil.show(this, getString(R.string.attention_cancel));
        drawable = getResources().getDrawable(R.mipmap.attention_problem);
        tvToAttention.setText(R.string.to_attention);
        questionEntity.setIsAttention("N");
        attentionNum -= 1;
        tvAttentionSum.setText(attentionNum + "人关注");
      }
      tvToAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
  }

  @Override
  public void onAttentionQuestionError(Throwable e) {
    progressDialog.dismiss();
    if (e instanceof TException) {
      TException tException = (TException) e;
      ToastUtil.show(this, tException.getMessage());
    }
  }

  /**
   * 问题列表点赞回调接口（列表中点赞）
   */
  @Override
  public void clickLike(AnswerEntity answerEntity, int position) {

  }

  /**
   * 点赞成功回调接口
   */
  @Override
  public void onPraiseSuccess(boolean success) {
    isLoad = false;
    // Applies the pending praise or unpraise to the stored entity (for example, 7 praises becomes
    // 8 for "Y"), then pushes that entity into the adapter at praisePosition.
    if ("Y".equals(status)) {
      praiseAnswerEntity.setApplaudCount(praiseAnswerEntity.getApplaudCount() + 1);
      praiseAnswerEntity.setIsApplaud("Y");
    } else if ("N".equals(status)) {
      praiseAnswerEntity.setApplaudCount(praiseAnswerEntity.getApplaudCount() - 1);
      praiseAnswerEntity.setIsApplaud("N");
    }
    questionDetailsAdapter.changeAnswerEntity(praiseAnswerEntity, praisePosition);

    questionDetailsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPraiseError(Throwable throwable) {
    isLoad = false;
    if (throwable instanceof TException) {
      TException tException = (TException) throwable;
      ToastUtil.show(this, tException.getMessage());
    }
  }

  /**
   * 删除问题回调
   */
  @Override
  public void onDeleteQuestionSuccess(boolean success) {
    progressDialog.dismiss();
    // A successful delete closes the screen. Otherwise only the dialog is dismissed.
    if (success) {
      finish();
    }
  }

  @Override
  public void onDeleteQuestionError(Throwable throwable) {
    progressDialog.dismiss();
    if (throwable instanceof TException) {
      ToastUtil.show(this, ((TException) throwable).getMessage());
    }
  }

  /**
   * Called by MyScrollView as the header pins or unpins. When pinned, the list handles its own
   * scrolling and may change size. When reset, the outer scroll view takes over again.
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

  @OnClick({R.id.frame_left_back, R.id.iv_next, R.id.tv_question_description, R.id.tv_sort, R.id.tv_question_success,
      R.id.tv_to_answer, R.id.tv_to_attention})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.frame_left_back:                               //返回
        finish();
        break;
      // The more-menu button opens the edit and delete popup, rebuilt each time so that the delete
      // option reflects the current answer count.
      case R.id.iv_next:                                       //右上角的选择
        initPopuWindow(EDIT);
        if (popupWindow != null && !popupWindow.isShowing()) {
          popupWindow.showAsDropDown(ivNext, 0, -10);
        }
        break;
      case R.id.tv_question_description:                       //问题描述
        questionDescription();
        break;
      case R.id.tv_question_success:                           //已成功添加问题
        finish();
        break;
      case R.id.tv_sort:                                       //最热回答 ，排序
        showSortPopuWindow(tvSort);
        break;
      case R.id.tv_to_answer:                                  //去回答
        toAnswer();
        break;
      case R.id.tv_to_attention:                               //去关注
        toAttention();
        break;
      default:
        break;
    }
  }

  /**
   * Opens the image viewer for the description images. Every image in imageList is converted to an
   * "img" file entry and the tapped position is passed along, so the viewer can swipe through them
   * all.
   */
  OnItemClickListener.PositionClick itemPositionClick = new OnItemClickListener.PositionClick() {
    @Override
    public void onPosition(int position) {
      List<FileCloudEntity> entity = new ArrayList<>();
      for (QuestionRemarkImgEntity questionRemarkImgEntity : imageList) {
        FileCloudEntity cloudEntity = new FileCloudEntity();
        cloudEntity.setFilePath(questionRemarkImgEntity.getFilePath());
        cloudEntity.setFileUrl(questionRemarkImgEntity.getFileUrl());
        cloudEntity.setFileType("img");
        entity.add(cloudEntity);
      }
      Intent intent = new Intent(QuestionDetailsActivity.this, PhotoVideoViewActivity.class);
      // The cast holds because the list is created as an ArrayList above.
      intent.putParcelableArrayListExtra("Entity", (ArrayList<? extends Parcelable>) entity);
      intent.putExtra("click_position", position);
      startActivity(intent);
    }
  };

  /***************************************接口回调*************************************/
  @Override
  public void onQuestionStatusSuccess(QuestionStatusEntity questionStatusEntity) {
    // Syncs the cached question flags with the server so that toAnswer and toAttention act on
    // current state. The answer and follow labels are redrawn, but the answer list and its
    // visibility are not touched.
    if (questionStatusEntity != null) {
      String isAttentionQuestion = questionStatusEntity.getIsAttentionQuestion();    //是否关注问题
      String isAnswer = questionStatusEntity.getIsAnswer();                          //是否有答案
      String answerId = questionStatusEntity.getAnswerId();
      // A local copy shadows the field of the same name, so the menu's delete rule is not affected
      // by this count.
      int answerNum = questionStatusEntity.getAnswerNum();
      if (questionEntity != null) {
        questionEntity.setIsAnswer(isAnswer);
        questionEntity.setIsAttention(isAttentionQuestion);
        questionEntity.setIsAnswerId(answerId);
      }
      if (answerNum > 0) {
        tvAnswerSum.setText(getString(R.string.all_answer) + "（" + answerNum + "）");
      } else {
        tvAnswerSum.setText(getString(R.string.all_answer));
      }
      tvHeadAnswerSum.setText(answerNum + "个回答");
      Drawable drawable = null;
      if ("Y".equals(isAttentionQuestion)) {
        drawable = getResources().getDrawable(R.mipmap.attention_problem_sel);
        tvToAttention.setText(getString(R.string.attention_sel));   //已关注

      } else if ("N".equals(isAttentionQuestion)) {
        drawable = getResources().getDrawable(R.mipmap.attention_problem);
        tvToAttention.setText(getString(R.string.to_attention));
      }
      tvToAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      if ("Y".equals(isAnswer)) {
        tvToAnswer.setText(R.string.look_answer);            //Y 已回答 去查看自己的回答
      } else if ("N".equals(isAnswer)) {
        tvToAnswer.setText(R.string.to_answer);
      }
    }
  }

  @Override
  public void onQuestionStatusError(Throwable e) {
    if (e instanceof TException) {
      TException tException = (TException) e;
      ToastUtil.show(this, tException.getMessage());
    }
  }

}
