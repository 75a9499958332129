/*
 * Shows one comment and its replies, and lets the logged-in user praise, reply to or delete them.
 * The comment arrives as a parcelable intent extra. Before each request the activity registers
 * itself on the shared QuestionDataSource, and the ResultInterface callbacks below then update the
 * entity and the CommentDetailsAdapter. Fields such as type, praiseType, deleteTyep and the reply*
 * group record what the last click targeted, so the matching success callback knows which entity
 * to change and how. There are two popups: popupWindow, a reused action menu, and
 * commentPopupWindow, a bottom input box for writing a reply.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.CommentDetailsAdapter;
import com.zk.organ.ui.listener.SoftKeyBoardListener;

import java.util.List;

/**
 * Acts as its own callback for reply-list, praise, post, delete and praise-status requests. It is
 * also the adapter's click listener and the swipe-refresh listener.
 */
public class CommentDetailsActivity extends BaseActivity implements ResultInterface.CommentListPresent,
        CommentDetailsAdapter.ItemClickListener, ResultInterface.PraisePresent, ResultInterface.CommentInfoPresent, View.OnClickListener, ResultInterface.RemoveCommentPresent, SwipeRefreshLayout.OnRefreshListener, ResultInterface.StringPresent {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private CommentDetailsAdapter commentDetailsAdapter;
    private QuestionDataSource questionDataSource;
    private String questionId;
    private String loginUserId;
    /**
     * Paging arguments for getCommentList. Every load here uses offset 0 with limit 20, so only
     * the first page of replies is ever requested.
     */
    private int offset = 0;
    private int limit = 20;
    private ProgressDialog progressDialog;
    private CustomDialog customDialog;
    /**
     * "comment" or "reply", set by clickPraise from whether the clicked position is -1.
     * onPraiseSuccess reads it to decide which adapter update to apply.
     */
    private String type;
    /**
     * Id of the shown comment. It is used to fetch its replies and its praise status and to delete
     * it.
     */
    private String commentId;
    /**
     * The entity and adapter position captured when praise is clicked. onPraiseSuccess edits this
     * same entity once the request succeeds.
     */
    private CommentEntity praiseCommentEntity;
    private int praisePosition;
    /**
     * Selectors passed to initPopuWindow to choose between the comment-owner menu and the
     * per-reply menu.
     */
    private static final int COMMENT = 1;
    private static final int REPLY = 2;
    /**
     * replyIsSelf, replyId and replyParentId are captured in clickEdit from the reply whose menu
     * was opened. The menu's delete and reply actions consume them later.
     */
    private String replyIsSelf;
    private String replyId;
    private String replyParentId;
    private PopupWindow commentPopupWindow;
    /**
     * Trimmed draft text from the input popup. It survives dismissal, so reopening the input
     * refills it. It is cleared only after a reply posts successfully.
     */
    private String commentContent;
    /**
     * "comment" or "reply". It selects the branch taken in onRemoveCommentSuccess.
     */
    private String deleteTyep;
    /**
     * "delete" or "save". It decides whether onPraiseSuccess lowers or raises the applaud count.
     */
    private String praiseType;
    private CommentEntity commentEntity;
    /**
     * Author of the shown comment. Comparing it with loginUserId controls the more button and the
     * isSelf flag.
     */
    private String userId;
    /**
     * A single PopupWindow instance whose content view is replaced each time initPopuWindow runs.
     */
    private PopupWindow popupWindow;
    /**
     * Author of the reply chosen in clickEdit, who becomes the recipient of the "reply to him"
     * action.
     */
    private String toUserId;
    private String toUserName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_details_layout);
        // Views must be bound before the init methods touch them. initRecycler must also precede
        // initData, because initData hands the entity to the adapter created there.
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        questionDataSource = QuestionDataSource.getInstance();
        progressDialog = new ProgressDialog(this);
        popupWindow = new PopupWindow();
        initTitle();
        initRecycler();
        initEditEvent();
        initDailog();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the reply list is reloaded from the first page.
        // loginUserId is reread from shared preferences, which picks up a login made elsewhere.
        // With no stored user, nothing is reloaded and ivNext keeps its layout visibility.
        offset = 0;
        loginUserId = SPUtils.getSp(this, "UserID");
        if (!StringUtil.isEmpty(loginUserId)) {
            // The more menu is shown only to the comment's author. Its only active action deletes
            // the comment.
            if (loginUserId.equals(userId)) {
                ivNext.setVisibility(View.VISIBLE);
            } else {
                ivNext.setVisibility(View.GONE);
            }
            // The status answer goes to the registered listener. onStringSuccess stores a non-null
            // value as the comment's isApplaud flag.
            questionDataSource.setPraiseStatusResult(this);
            questionDataSource.getPraiseStatus(loginUserId, commentId);
            // Relies on the list listener registered in initData. initData runs before the first
            // onResume, so its own request is made while loginUserId is still unset.
            questionDataSource.getCommentList(commentId, "reply", loginUserId, offset, limit);
        }
    }

    private void initRecycler() {
        refresh.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        commentDetailsAdapter = new CommentDetailsAdapter(this);
        commentDetailsAdapter.setItemClickListener(this);
        recycler.setAdapter(commentDetailsAdapter);
    }

    private void initTitle() {
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setText(R.string.comment_details);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        ivNext.setImageResource(R.mipmap.more);
    }

    private void initData() {
        questionId = getIntent().getStringExtra("question_id");
        commentEntity = (CommentEntity) getIntent().getParcelableExtra("comment_entity");
        // Without an entity, commentId and userId stay null and no list request is made here.
        if (commentEntity == null) return;
        commentDetailsAdapter.setCommentEntity(commentEntity);
        commentDetailsAdapter.notifyDataSetChanged();
        commentId = commentEntity.getId();
        userId = commentEntity.getUserId();
        // Registered once. The later list requests in onResume, onRefresh and after a reply is
        // deleted all reuse this registration.
        questionDataSource.setCommentListResult(this);
        questionDataSource.getCommentList(commentId, "reply", loginUserId, offset, limit);
    }

    private void initEditEvent() {
        SoftKeyBoardListener.setListener(CommentDetailsActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard closes the input popup. Its dismiss listener then clears the
                // reference.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }

            }
        });
    }

    private void initDailog() {
        customDialog = new CustomDialog(this);
        customDialog.setContent(getResources().getString(R.string.cancel_delete_comment));
        customDialog.setContentColor("#333333");
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customDialog.setSumbitColor("#999999");
        customDialog.setCancel(getResources().getString(R.string.cancel));
        customDialog.setCancelColor("#00cccc");
        // Confirming deletes the whole shown comment, not a reply. On success,
        // onRemoveCommentSuccess ends the activity.
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                progressDialog.show();
                questionDataSource.setRemoveCommentResult(CommentDetailsActivity.this);
                deleteTyep = "comment";
                questionDataSource.removeComment(commentId, "comment");
            }
        });
    }

    private void initPopuWindow(int type) {
        // Any type other than COMMENT or REPLY leaves v null as the content view.
        View v = null;
        if (COMMENT == type) {
            v = LayoutInflater.from(this).inflate(R.layout.popuwindow_edit_layout, null);
            initEditView(v);
        } else if (REPLY == type) {
            v = LayoutInflater.from(this).inflate(R.layout.popuwindow_reply_layout, null);
            initReplyView(v);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(v);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, together with outside-touchable, a tap outside
        // closes the menu.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initEditView(View v) {
        TextView deleteView = (TextView) v.findViewById(R.id.tv_delete_question);
        TextView editView = (TextView) v.findViewById(R.id.tv_edit_question);
        // The edit option is hidden, so delete is the only visible entry. It opens the
        // confirmation dialog through onClick.
        editView.setVisibility(View.GONE);
        deleteView.setText(R.string.delete_comment);
        editView.setText(R.string.edit_comment);
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }


    private void initReplyView(View view) {
        TextView replyToHimView = (TextView) view.findViewById(R.id.tv_reply_to_him);
        TextView deleteReplyView = (TextView) view.findViewById(R.id.tv_delete_reply);
        // The delete entry is shown for the user's own replies ("Y") and hidden for "N". Other
        // values keep the layout's default visibility.
        if ("Y".equals(replyIsSelf)) {
            deleteReplyView.setVisibility(View.VISIBLE);
        } else if ("N".equals(replyIsSelf)) {
            deleteReplyView.setVisibility(View.GONE);
        }
        replyToHimView.setOnClickListener(this);
        deleteReplyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When isAccount() returns false the click is ignored and the menu is left open.
        if (!isAccount()) return;
        switch (v.getId()) {
            case R.id.tv_delete_question:
                if (customDialog != null && !customDialog.isShowing()) {
                    customDialog.show();
                }
                break;
            case R.id.tv_delete_reply:
                deleteReply();
                break;
            case R.id.tv_reply_to_him:
                // Replies to the author of the selected reply. It passes that reply's parent id,
                // so the new reply joins the same thread.
                showPopupCommnet("回复" + toUserName, null, replyParentId, loginUserId, toUserId, toUserName);
                break;
        }
        // Closes the menu after any handled click, including one that opened the confirmation
        // dialog or the input popup.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    private void deleteReply() {
        progressDialog.show();
        questionDataSource.setRemoveCommentResult(this);
        deleteTyep = "reply";
        // Success is handled in onRemoveCommentSuccess's "reply" branch, which lowers the reply
        // count and reloads the list.
        questionDataSource.removeComment(replyId, "reply");
    }


    @OnClick({R.id.frame_left_back, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.iv_next:
                // The menu content is rebuilt on every tap before it is shown below the button.
                initPopuWindow(COMMENT);
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(ivNext, 0, -10);
                }
                break;
        }
    }


    @SuppressLint("WrongConstant")
    private void showPopupCommnet(String hint, String content, String parentId, String fromUserId, String toUserId, String toUserName) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        EditText editText = (EditText) inflate.findViewById(R.id.edit_comment);
        ImageView ivSend = (ImageView) inflate.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Restores an unsent draft and enables send, with the cursor placed at the end of the
        // text.
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }

        // The content parameter is passed on, but the send handler does not read it.
        initViewEvent(editText, ivSend, content, parentId, fromUserId, toUserId, toUserName);
        // A width of -1 and a height of -2 are MATCH_PARENT and WRAP_CONTENT. The final true makes
        // the popup focusable, so the EditText can receive input.
        commentPopupWindow = new PopupWindow(inflate, -1, -2, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // Raises the keyboard right after the popup appears at the bottom.
        popupInputMethodWindow();
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the reference so the keyboard-hide handler and the send handler do not
                // dismiss a popup that is already gone.
                commentPopupWindow = null;
            }
        });
    }


    private void initViewEvent(final EditText editText, final ImageView ivSend, final String content, final String parentId, final String userId, final String toUserId, final String toUserName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit stores the trimmed text as the draft. Send is enabled and highlighted
                // only while the trimmed text is non-empty, e.g. "  " disables it.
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
                // The untrimmed text is sent, and a draft that is only whitespace is caught only
                // by StringUtil.isEmpty.
                String info = editText.getText().toString();
                if (StringUtil.isEmpty(info)) return;
                if (progressDialog != null) progressDialog.show();
                questionDataSource.setCommentInfoResult(CommentDetailsActivity.this);
                // The userId here is the parameter, which callers fill with loginUserId, not the
                // field holding the comment's author. parentId decides which thread the new reply
                // belongs to.
                questionDataSource.saveCommentInfo(null, parentId, userId, info, toUserId, toUserName);
                // The popup closes right after sending, without waiting for the result. The
                // outcome arrives in onCommentInfoSuccess or onCommentInfoError.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    private void popupInputMethodWindow() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current keyboard state. Called just after the input
                // popup opens, it brings the keyboard up.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    @Override
    public void clickUser(CommentEntity commentEntity) {
        startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", commentEntity.getUserId()));
    }

    @Override
    public void clickPraise(CommentEntity commentEntity, int position) {
        if (!isAccount()) return;
        progressDialog.show();
        String isApplaud = commentEntity.getIsApplaud();
        String id = commentEntity.getId();
        praisePosition = position;
        praiseCommentEntity = commentEntity;
        questionDataSource.setPraiseResult(this);
        // Position -1 marks the shown comment itself, and any other position is a reply. For
        // example, a reply at position 3 with isApplaud "N" sets type "reply" and praiseType
        // "save" and sends a praise request.
        if (position == -1) {
            type = "comment";
        } else {
            type = "reply";
        }
        // Only "Y" and "N" trigger a request.
        if ("Y".equals(isApplaud)) {
            praiseType = "delete";
            questionDataSource.removePraise(loginUserId, type, id);
        } else if ("N".equals(isApplaud)) {
            praiseType = "save";
            questionDataSource.praise(loginUserId, type, id, questionId);
        }
    }

    @Override
    public void clickReply(CommentEntity commentEntity) {
        if (!isAccount()) return;
        String id = commentEntity.getId();
        String userId = commentEntity.getUserId();
        String name = commentEntity.getName();
        // The new reply's parent is the tapped entity's own id.
        showPopupCommnet("回复" + name, null, id, loginUserId, userId, name);
    }

    @Override
    public void clickEdit(View view, CommentEntity commentEntity, int position) {
        replyIsSelf = commentEntity.getIsSelf();
        replyId = commentEntity.getId();
        replyParentId = commentEntity.getParentId();

        toUserId = commentEntity.getUserId();
        toUserName = commentEntity.getName();
        initPopuWindow(REPLY);
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Stores the tapped reply's details for the menu actions before building the REPLY
            // menu.
            if (commentDetailsAdapter.getItemCount() == position + 2) {
                popupWindow.showAsDropDown(view, -17, -120);
            } else {
                popupWindow.showAsDropDown(view, -17, 0);
            }
        }
    }

    @Override
    public void clickContent(CommentEntity commentEntity, int position) {
        if (!isAccount()) return;
        // Unlike clickReply, this uses the entity's parent id, so tapping a reply's text answers
        // within that reply's thread.
        String id = commentEntity.getParentId();
        String userId = commentEntity.getUserId();
        String name = commentEntity.getName();
        showPopupCommnet("回复" + name, null, id, loginUserId, userId, name);
    }

    @Override
    public void onPraiseSuccess(boolean loginSuccess) {
        progressDialog.dismiss();
        // A false argument changes nothing.
        if (loginSuccess) {
            if ("comment".equals(type)) {
                if ("delete".equals(praiseType)) {
                    praiseCommentEntity.setApplaudCount(praiseCommentEntity.getApplaudCount() - 1);
                    praiseCommentEntity.setIsApplaud("N");
                } else if ("save".equals(praiseType)) {
                    praiseCommentEntity.setApplaudCount(praiseCommentEntity.getApplaudCount() + 1);
                    praiseCommentEntity.setIsApplaud("Y");
                }
                // The shown comment is refreshed through setCommentEntity, while a reply is
                // replaced at the stored praisePosition.
                commentDetailsAdapter.setCommentEntity(praiseCommentEntity);
                commentDetailsAdapter.notifyDataSetChanged();
            } else if ("reply".equals(type)) {
                if ("delete".equals(praiseType)) {
                    praiseCommentEntity.setApplaudCount(praiseCommentEntity.getApplaudCount() - 1);
                    praiseCommentEntity.setIsApplaud("N");
                } else if ("save".equals(praiseType)) {
                    praiseCommentEntity.setApplaudCount(praiseCommentEntity.getApplaudCount() + 1);
                    praiseCommentEntity.setIsApplaud("Y");
                }
                commentDetailsAdapter.changeReplyEntity(praiseCommentEntity, praisePosition);
                commentDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        progressDialog.dismiss();
        // Only TException messages are shown to the user. Other errors just close the progress
        // dialog.
        if (e instanceof TException) {
            ToastUtil.show(CommentDetailsActivity.this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onCommentListSuccess(List<CommentEntity> commentEntities) {
        // The refresh spinner stops whatever the outcome. A null list leaves the current replies
        // displayed.
        refresh.setRefreshing(false);
        if (commentEntities != null) {
            commentDetailsAdapter.setReplys(commentEntities);
            commentDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentListError(Throwable e) {
        refresh.setRefreshing(false);
        if (e instanceof TException) {
            ToastUtil.show(CommentDetailsActivity.this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onCommentInfoSuccess(CommentEntity commentInfo) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (commentInfo != null) {
            // Clears the draft so the next input popup starts empty. It raises the reply count by
            // one locally, then reloads the first page through onRefresh.
            commentContent = "";
            ToastUtil.show(this, "回复成功");
            commentEntity.setReplyCount(commentEntity.getReplyCount() + 1);
            commentDetailsAdapter.setCommentEntity(commentEntity);
            onRefresh();
        }
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onRemoveCommentSuccess(boolean loginSuccess) {
        progressDialog.dismiss();
        if (loginSuccess) {
            if ("comment".equals(deleteTyep)) {
                // Sets a result code for the calling activity and closes this screen, because the
                // shown comment no longer exists.
                setResult(20537);
                finish();
            } else if ("reply".equals(deleteTyep)) {
                // The header count is lowered here, but the adapter is redrawn only when the
                // reloaded list arrives in onCommentListSuccess.
                commentEntity.setReplyCount(commentEntity.getReplyCount() - 1);
                commentDetailsAdapter.setCommentEntity(commentEntity);
                offset = 0;
                limit = 20;
                questionDataSource.getCommentList(commentId, "reply", loginUserId, offset, limit);
            }
        }
    }

    @Override
    public void onRemoveCommentError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // Also called directly after a successful post. The list callbacks turn off the swipe
        // spinner.
        offset = 0;
        limit = 20;
        questionDataSource.getCommentList(commentId, "reply", loginUserId, offset, limit);
    }

    @Override
    public void onStringSuccess(String value) {
        if (value != null) {
            commentEntity.setIsApplaud(value);
            // isSelf is derived locally by comparing the comment's author with the logged-in user,
            // not taken from the response.
            if (userId.equals(loginUserId)) {
                commentEntity.setIsSelf("Y");
            } else {
                commentEntity.setIsSelf("N");
            }
            commentDetailsAdapter.setCommentEntity(commentEntity);
            commentDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStringError(Throwable e) {
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

}
