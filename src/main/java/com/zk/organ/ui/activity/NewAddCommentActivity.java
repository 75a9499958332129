/*
 * Shows one comment or reply, named by the intent's "Id" and "reply_type" extras, and lets the
 * logged-in user like it, reply to it, open its answer or share, or open its conversation.
 * onCreate binds views, reads the saved user id, takes the data-source singletons, derives type,
 * sets the title, requests the comment and registers a keyboard listener, in that order. Before
 * each request the activity registers itself as the callback on the matching data source.
 * onNewCommentSuccess fills the fields that the like, reply, tv_more and conversation actions
 * read, so those actions depend on the comment having loaded. The reply popup keeps an unsent
 * draft in commentContent between openings until a reply succeeds.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.zk.organ.ui.listener.SoftKeyBoardListener;

/**
 * 新增评论
 */
public class NewAddCommentActivity extends BaseActivity implements ResultInterface.NewCommentPresent,
        ResultInterface.CommentInfoPresent, ResultInterface.PraisePresent {
    /**
     * Raw "reply_type" extra; it is sent with the load request and mapped to type in initData.
     */
    private String showType;
    private String loginUserId;
    /**
     * The intent's "Id" extra, which names the comment to load.
     */
    private String commentId;
    private UserDataSource userDataSource;
    private QuestionDataSource questionDataSource;
    /**
     * The reply popup that is open, or null once it is dismissed; the keyboard listener and the
     * send button check it before dismissing.
     */
    private PopupWindow commentPopupWindow;
    /**
     * Author of the loaded comment; a reply is addressed to this user, and the conversation screen
     * receives it as "UserID".
     */
    private String toUserId;
    private String replyType;
    private String answerId;
    private String shareId;
    /**
     * Entity id of the loaded comment, which the like and unlike requests target.
     */
    private String praiseId;
    /**
     * "answer" or "share" as mapped from showType, or null for any other value, in which case
     * every branch here keyed on type is skipped.
     */
    private String type;
    private String name;
    private ProveDataSource proveDataSource;
    /**
     * Parent id sent with a reply: the comment's parent id for reply types and its own id for
     * comment types, set in initCommentInfo.
     */
    private String id;
    private String praiseType;
    /**
     * "Y" when liked, "N" when not, otherwise whatever the entity returned; praise() sends nothing
     * unless it is "Y" or "N".
     */
    private String isApplaud;
    /**
     * Displayed like count, changed locally by one after each successful toggle instead of being
     * reloaded.
     */
    private int praiseCount;
    /**
     * Trimmed text of the reply box, kept as a draft and reset to "" when a reply is accepted.
     */
    private String commentContent;
    private ProgressDialog progressDialog;
    /**
     * Conversation parent id, passed to DialogueActivity as "parent_id".
     */
    private String parentId;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.title_bg_layout)
    RelativeLayout titleBgLayout;
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.linear_user)
    LinearLayout linearUser;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_check_dialogue)
    TextView tvCheckDialogue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_comment_layout);
        ButterKnife.bind(this);
        // The logged-in user's id saved under "UserID"; it is sent as the acting user with every
        // load, like and reply.
        loginUserId = SPUtils.getSp(this, "UserID");
        userDataSource = UserDataSource.getInstance();
        questionDataSource = QuestionDataSource.getInstance();
        proveDataSource = ProveDataSource.getInstance();
        progressDialog = new ProgressDialog(this);
        // initData has to run before initTitle, which reads the type it derives.
        initData();
        initTitle();
        loadData();
        initEditEvent();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The callback is set on the shared singleton before the request so the result reaches
        // this activity.
        userDataSource.setNewCommentResult(this);
        userDataSource.getNewComment(commentId, showType, loginUserId);
    }

    private void initData() {
        showType = getIntent().getStringExtra("reply_type");
        commentId = getIntent().getStringExtra("Id");
        // For example "share_reply" gives type "share" and "answer_comment" gives "answer".
        if ("answer_answer".equals(showType) || "answer_reply".equals(showType) ||
                "answer_comment".equals(showType)) {
            type = "answer";
        } else if ("share_share".equals(showType) || "share_reply".equals(showType) ||
                "share_comment".equals(showType)) {
            type = "share";
        }
    }

    private void initTitle() {
        tvTitle.setText("新增评论");
        // tv_more stays disabled until a comment loads and onNewCommentSuccess enables it, because
        // answerId and shareId come from that result. This holds only because ButterKnife.bind ran
        // earlier, since setOnClickListener makes a view clickable again.
        tvMore.setClickable(false);
        tvMore.setVisibility(View.VISIBLE);
        if ("answer".equals(type)) {
            tvMore.setText("回答详情");
        } else if ("share".equals(type)) {
            tvMore.setText("心情详情");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_more,R.id.linear_user, R.id.tv_praise, R.id.tv_reply,R.id.tv_check_dialogue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                if ("answer".equals(type)) {
                    startActivity(new Intent(this, CheckMyAnswerActivity.class).putExtra
                            ("answer_id", answerId));
                } else if ("share".equals(type)) {
                    // An empty shareId means the loaded comment carries no share, so a toast is
                    // shown instead of opening the detail screen.
                    if (StringUtil.isEmpty(shareId)) {
                        ToastUtil.show(this, "该心情不存在");
                        return;
                    }
                    startActivity(new Intent(this, ProveDetailListActivity.class).putExtra
                            ("share_id", shareId).putExtra("type","message").putExtra("type_name","心情"));
                }
                break;
            case R.id.tv_praise:
                praise();
                break;
            case R.id.tv_reply:
                // The reply goes to the comment's author. For an "answer_reply" entity the parent
                // id sent is that entity's parentId, and for "answer_comment" it is the entity's
                // own id.
                showPopupComment("回复" + name, null, id, loginUserId, toUserId, name);
                break;
            case R.id.tv_check_dialogue://查看会话
                // Opens the conversation under the loaded parentId, together with the entity's
                // replyType and author id.
                startActivity(new Intent(this, DialogueActivity.class).putExtra("parent_id",
                        parentId).putExtra("reply_type",replyType).putExtra("UserID",toUserId));
                break;
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // Nothing is sent until the like state has loaded.
        if (!"Y".equals(isApplaud) && !"N".equals(isApplaud)) {
            return;
        }
        // Answer likes use separate remove and add calls, while share likes use one call with a
        // "remove" or "save" action. Either way the result returns through onPraiseSuccess or
        // onPraiseError, which dismiss the progress dialog.
        if ("answer".equals(type)) {//回答
            questionDataSource.setPraiseResult(this);
            if ("Y".equals(isApplaud)) {//已点赞
                questionDataSource.removePraise(loginUserId, praiseType, praiseId);
            } else if ("N".equals(isApplaud)) {//未点赞
                questionDataSource.praise(loginUserId, praiseType, praiseId, null);
            }
            progressDialog.show();
        } else if ("share".equals(type)) {//心情
            proveDataSource.setPraiseResult(this);
            if ("Y".equals(isApplaud)) {//已点赞
                proveDataSource.praise(loginUserId, praiseType, praiseId, "remove");
            } else if ("N".equals(isApplaud)) {//未点赞
                proveDataSource.praise(loginUserId, praiseType, praiseId, "save");
            }
            progressDialog.show();
        }
    }

    @Override
    public void onNewCommentSuccess(NewCommentEntity newCommentEntity) {
        // A null entity leaves tv_more unclickable and every loaded field unset.
        if (newCommentEntity != null) {
            tvMore.setClickable(true);
            initCommentInfo(newCommentEntity);
        }
    }

    @Override
    public void onNewCommentError(Throwable e) {
        // Only TException messages are shown to the user; other failures show nothing.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    private void initCommentInfo(NewCommentEntity newCommentEntity) {
        String headImg = newCommentEntity.getHeadImg();
        name = newCommentEntity.getName();
        praiseCount = newCommentEntity.getApplaudCount();
        String toUserName = newCommentEntity.getToUserName();
        String remark = newCommentEntity.getRemark();
        String displayTime = newCommentEntity.getDisplayTime();
        Integer conversations = newCommentEntity.getConversations();//0、没有会话 1、有会话
        toUserId = newCommentEntity.getUserId();
        replyType = newCommentEntity.getReplyType();
        answerId = newCommentEntity.getAnswerId();
        shareId = newCommentEntity.getShareId();
        isApplaud = newCommentEntity.getIsApplaud();
        praiseId = newCommentEntity.getId();
        parentId = newCommentEntity.getParentId();//当回复或评论有会话时，查看会话要用到，会话的父ID

        // The icon follows the like state; any value other than "Y" or "N" gives no icon.
        Drawable praise = null;
        if ("Y".equals(isApplaud)) {//已点赞
            praise = getResources().getDrawable(R.mipmap.praise_sel);
        } else if ("N".equals(isApplaud)) {//未点赞
            praise = getResources().getDrawable(R.mipmap.praise);
        }
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
        // Picks the reply target and the like type from the entity's replyType. "share_reply" sets
        // id to the parentId and praiseType to "reply"; "share_comment" sets id to the entity id
        // and praiseType to "comment". Other values leave both unchanged.
        if ("answer_reply".equals(replyType) || "share_reply".equals(replyType)) {
            id = newCommentEntity.getParentId();
            praiseType = "reply";
        } else if ("answer_comment".equals(replyType) || "share_comment".equals(replyType)) {
            id = newCommentEntity.getId();
            praiseType = "comment";
        }

        // The avatar URL is the fixed image host with headImg appended.
        sdvImg.setImageURI(Uri.parse("https://images.app.example/" + headImg));
        tvUserName.setText(name);
        tvPraise.setText(String.valueOf(praiseCount));
        // Puts the target user's name in darker grey, followed by the remark in lighter grey, in a
        // single TextView.
        Spanned html = Html.fromHtml("<font color=\"#333333\">" + toUserName + "</font>" +
                "<font color=\"#666666\">" + remark + "</font>");
        tvContent.setText(html);
        tvTime.setText(displayTime);
        // A null conversations value leaves the link at its layout visibility.
        if (conversations != null) {
            if (conversations == 0) {//0、没有会话
                tvCheckDialogue.setVisibility(View.GONE);
            } else if (conversations == 1) {//1、有会话
                tvCheckDialogue.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示评论界面
     *
     * @param hintName 评论用户名
     */
    @SuppressLint("WrongConstant")
    private void showPopupComment(String hintName, String type, String parentId,
                                  String userId, String toUserId, String toUserName) {
        // Builds a new popup on each call. hintName becomes the hint, and parentId, userId,
        // toUserId and toUserName pass unchanged into the send request.
        View popupView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        EditText editText = popupView.findViewById(R.id.edit_comment);
        ImageView ivSend = popupView.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hintName)) {
            editText.setHint(hintName);
        }
        // Restores an unsent draft, enables send and puts the cursor at the end of the text.
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }
        initViewEvent(editText, ivSend, type, parentId, userId, toUserId, toUserName);
        //参数一为需对其设值的布局，参数二为给布局设置的宽，参数三为给布局设置的高,
        //参数四为给布局设置的获得焦点
        commentPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);
        //设置菜单显示的模式
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //设置菜单弹出时，Activity主屏幕的处理方式
        commentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full width at the bottom of the screen; the focusable flag lets the EditText receive key
        // input.
        commentPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        popupInputMethodWindow();//弹出软件盘
        // Nulling the field on dismiss lets the keyboard listener and the send handler tell
        // whether a popup is open.
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                commentPopupWindow = null;
            }
        });

    }

    /**
     * 初始化控件事件
     */
    private void initViewEvent(EditText editText, ImageView ivSend, String type, String parentId,
                               String userId, String toUserId, String toUserName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The draft is the trimmed text, so input of only whitespace leaves send disabled
                // and grey.
                String editContent = s.toString().trim();
                commentContent = editContent;
                if (editContent.length() > 0) {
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
                // The request sends the untrimmed EditText text, unlike the trimmed draft.
                String content = editText.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // Reads the activity's type field explicitly because the parameter named type
                // shadows it. Share replies go to saveShareComment and answer replies to
                // saveCommentInfo with a null first argument; both report back to
                // onCommentInfoSuccess or onCommentInfoError.
                if ("share".equals(NewAddCommentActivity.this.type)) {//心情
                    proveDataSource.setCommentInfoPresent(NewAddCommentActivity.this);
                    proveDataSource.saveShareComment(userId, parentId, content, toUserId, toUserName);
                } else if ("answer".equals(NewAddCommentActivity.this.type)) {//回答
                    questionDataSource.setCommentInfoResult(NewAddCommentActivity.this);
                    questionDataSource.saveCommentInfo(null, parentId, userId, content, toUserId, toUserName);
                }
                // The popup closes right after sending, before the result arrives; the draft stays
                // in commentContent until a success clears it.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 初始化编辑事件
     */
    private void initEditEvent() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard closes the reply popup; its text survives in commentContent.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 开启软件盘
     */
    private void popupInputMethodWindow() {
        // Toggles the soft keyboard from a new thread so it opens along with the popup; 0 means no
        // show flags are passed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) NewAddCommentActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    @Override
    public void onCommentInfoSuccess(CommentEntity commentEntity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (commentEntity != null) {
            // Clearing the draft means the next popup opens empty.
            commentContent = "";
            ToastUtil.show(this, "回复成功");
        }
    }

    @Override
    public void onCommentInfoError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * 点赞接口返回数据
     */
    @Override
    public void onPraiseSuccess(boolean isPraise) {
        // Flips the local like state and count instead of reloading. For example, "Y" with a count
        // of 5 becomes "N" with 4.
        if (isPraise) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if ("Y".equals(isApplaud)) {
                isApplaud = "N";
                praiseCount--;
            } else if ("N".equals(isApplaud)) {
                isApplaud = "Y";
                praiseCount++;
            }
            // Redraws the icon with the same rule that initCommentInfo uses.
            Drawable praise = null;
            if ("Y".equals(isApplaud)) {//已点赞
                praise = getResources().getDrawable(R.mipmap.praise_sel);
            } else if ("N".equals(isApplaud)) {//未点赞
                praise = getResources().getDrawable(R.mipmap.praise);
            }
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
            tvPraise.setText(String.valueOf(praiseCount));

        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
