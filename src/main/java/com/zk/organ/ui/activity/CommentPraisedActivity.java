/*
 * Shows one comment or reply that received a praise and lets the signed-in user toggle their own
 * praise on it. Intent extras fix two modes: whether the item belongs to an answer or a share, and
 * whether it is a reply or a comment. These modes choose the title, the jump button's label and
 * target, and which data source handles the praise request. loadData fetches the item by id, and
 * onNewCommentSuccess stores the ids and praise flag that the click handlers later read. After a
 * praise request succeeds, onPraiseSuccess flips the flag and adjusts the count locally instead of
 * fetching the item again.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zk.organ.trunk.entity.NewCommentEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;

public class CommentPraisedActivity extends BaseActivity implements ResultInterface.NewCommentPresent, ResultInterface.PraisePresent {

    /**
     * isApplaud holds the server's "Y"/"N" flag for whether the signed-in user has praised the
     * item, and it stays null until data loads. praiseId is the item's own id, used as the praise
     * target. answerId, shareId and parentId are also filled only by onNewCommentSuccess.
     */
    private String replyType, showType, praiseType, isApplaud, loginUserId, praiseId, answerId, shareId, parentId, userId;
    private String commentId;
    private UserDataSource userDataSource;
    private QuestionDataSource questionDataSource;
    private ProveDataSource proveDataSource;
    /**
     * Local copy of the server's praise count, moved by exactly one on each successful toggle so
     * the label updates without reloading.
     */
    private int praiseCount;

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
    @BindView(R.id.linear_user)
    LinearLayout linearUser;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_check_dialogue)
    TextView tvCheckDialogue;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_praised_layout);
        // Binding comes before initTitle, because initTitle writes into the bound views.
        ButterKnife.bind(this);
        loginUserId = SPUtils.getSp(this, "UserID");
        userDataSource = UserDataSource.getInstance();
        questionDataSource = QuestionDataSource.getInstance();
        proveDataSource = ProveDataSource.getInstance();
        progressDialog = new ProgressDialog(this);
        // initData must run before initTitle and loadData, since both read the modes and ids that
        // it sets from the intent.
        initData();
        initTitle();
        loadData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        replyType = getIntent().getStringExtra("reply_type");
        commentId = getIntent().getStringExtra("Id");
        userId = getIntent().getStringExtra("UserID");
        // Maps reply_type onto the two modes, so "share_reply" gives showType "share" and
        // praiseType "reply". Any other value leaves both null, and then the title, the jump label
        // and praise() all stay inert.
        if ("answer_reply".equals(replyType) || "answer_comment".equals(replyType)) {
            showType = "answer";
        } else if ("share_reply".equals(replyType) || "share_comment".equals(replyType)) {
            showType = "share";
        }

        if ("answer_reply".equals(replyType) || "share_reply".equals(replyType)) {
            praiseType = "reply";
        } else if ("answer_comment".equals(replyType) || "share_comment".equals(replyType)) {
            praiseType = "comment";
        }
    }

    /**
     * 标题初始化
     */
    private void initTitle() {
        if ("reply".equals(praiseType)) {
            tvTitle.setText("回复被点赞");
        } else if ("comment".equals(praiseType)) {
            tvTitle.setText("评论被点赞");
        }
        tvMore.setVisibility(View.VISIBLE);
        // The click listener was attached during binding, so this disables taps until
        // onNewCommentSuccess sets answerId/shareId and re-enables the button.
        tvMore.setClickable(false);
        if ("answer".equals(showType)) {
            tvMore.setText("去往回答");
        } else if ("share".equals(showType)) {
            tvMore.setText("去往心情");
        }
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // The listener is registered before the request so the singleton data source can deliver
        // the result to this screen.
        userDataSource.setNewCommentResult(this);
        userDataSource.getNewComment(commentId, replyType, loginUserId);
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.linear_user, R.id.tv_praise, R.id.tv_check_dialogue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Opens the parent answer or share, using the id that arrived with the loaded
                // item.
                if ("answer".equals(showType)) {
                    startActivity(new Intent(CommentPraisedActivity.this, CheckMyAnswerActivity.class).putExtra("answer_id", answerId));
                } else if ("share".equals(showType)) {
                    startActivity(new Intent(CommentPraisedActivity.this, ProveDetailActivity.class).putExtra("share_id", shareId));
                }
                break;
            case R.id.tv_praise:
                praise();
                break;
            case R.id.tv_check_dialogue:
                startActivity(new Intent(CommentPraisedActivity.this, DialogueActivity.class)
                        .putExtra("parent_id",parentId)
                        .putExtra("reply_type",replyType)
                        .putExtra("UserID", userId));
                break;
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // Answer items go to QuestionDataSource, which has separate add and remove calls. Share
        // items go to ProveDataSource's single praise call with a "save" or "remove" action. If
        // isApplaud is neither "Y" nor "N", for example before the item has loaded, nothing is
        // sent and no progress dialog appears.
        if ("answer".equals(showType)) {
            questionDataSource.setPraiseResult(this);
            if ("Y".equals(isApplaud)) {
                questionDataSource.removePraise(loginUserId, praiseType, praiseId);
            } else if ("N".equals(isApplaud)) {
                questionDataSource.praise(loginUserId, praiseType, praiseId, null);
            }
            if ("Y".equals(isApplaud) || "N".equals(isApplaud)) {
                progressDialog.show();
            }
        } else if ("share".equals(showType)) {
            proveDataSource.setPraiseResult(this);
            if ("Y".equals(isApplaud)) {
                proveDataSource.praise(loginUserId, praiseType, praiseId, "remove");
            } else if ("N".equals(isApplaud)) {
                proveDataSource.praise(loginUserId, praiseType, praiseId, "save");
            }
            if ("Y".equals(isApplaud) || "N".equals(isApplaud)) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onNewCommentSuccess(NewCommentEntity entity) {
        Drawable drawable = null;
        if (entity != null) {
            tvMore.setClickable(true);
            String headImg = entity.getHeadImg();
            String name = entity.getName();
            // The count and flag stored here are the baseline that onPraiseSuccess later adjusts.
            praiseCount = entity.getApplaudCount();
            String toUserName = entity.getToUserName();
            String remark = entity.getRemark();
            String displayTime = entity.getDisplayTime();
            Integer conversations = entity.getConversations();
            answerId = entity.getAnswerId();
            shareId = entity.getShareId();
            isApplaud = entity.getIsApplaud();
            praiseId = entity.getId();
            parentId = entity.getParentId();

            // The praise icon follows the flag: selected for "Y", plain for "N", and no icon for
            // any other value.
            if ("Y".equals(isApplaud)) {
                drawable = getResources().getDrawable(R.mipmap.praise_sel);
            } else if ("N".equals(isApplaud)) {
                drawable = getResources().getDrawable(R.mipmap.praise);
            }
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            sdvImg.setImageURI(Uri.parse("https://cdn.example/" + headImg));
            tvUserName.setText(name);
            tvPraise.setText(String.valueOf(praiseCount));
            // The target user name and the remark are joined into one line in two font colours,
            // with the name darker.
            Spanned spanned = Html.fromHtml("<font color=\"#333333\">" + toUserName + "</font>" + "<font color=\"#666666\">" + remark + "</font>");
            tvContent.setText(spanned);
            tvTime.setText(displayTime);
            // A value of 0 hides the dialogue link and 1 shows it. Null or any other value leaves
            // the visibility from the layout.
            if (conversations != null) {
                if (conversations == 0) {
                    tvCheckDialogue.setVisibility(View.GONE);
                } else if (conversations == 1) {
                    tvCheckDialogue.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void onNewCommentError(Throwable e) {
        // Only TException messages reach the user. Other failures produce no feedback.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPraiseSuccess(boolean success) {
        if (success) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Drawable drawable = null;
            // Example: the flag is "Y" and the count is 5. The tap sent a removal, so success sets
            // the flag to "N", the count to 4, and the icon to plain.
            if ("Y".equals(isApplaud)) {
                isApplaud = "N";
                praiseCount--;
            } else if ("N".equals(isApplaud)) {
                isApplaud = "Y";
                praiseCount++;
            }

            if ("Y".equals(isApplaud)) {
                drawable = getResources().getDrawable(R.mipmap.praise_sel);
            } else if ("N".equals(isApplaud)) {
                drawable = getResources().getDrawable(R.mipmap.praise);
            }

            tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvPraise.setText(String.valueOf(praiseCount));
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        // The dialog is dismissed before the message so the toast is not hidden behind it. The
        // flag and count stay unchanged because the request failed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
