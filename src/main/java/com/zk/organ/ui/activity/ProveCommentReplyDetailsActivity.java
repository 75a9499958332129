/*
 * Shows one comment passed in through the launching intent together with a paged list of its
 * replies, and lets the signed-in user like, reply to or delete the comment and its replies.
 * initData fills the header from the intent, then onResume, onRefresh and showNextData request
 * reply pages from the shared ProveDataSource, whose callbacks land in onCommentListSuccess: the
 * first page builds the adapters and later pages are appended. Before each delete or like request
 * the fields type, praiseType, praisePosition and removePosition record what was asked, and the
 * matching callback reads them back, so only one such request should be in flight at a time.
 * backFinish hands the possibly changed comment and its list position back to the caller as the
 * activity result.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.adapte.CommentShareReplyAdapter;
import com.zk.organ.ui.listener.SoftKeyBoardListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for the data source's comment-list, praise and comment-save callbacks,
 * and for the reply adapter's item clicks, popup menu clicks and pull-to-refresh.
 */
public class ProveCommentReplyDetailsActivity extends BaseActivity implements ResultInterface.CommentListPresent, CommentShareReplyAdapter.ItemClickListener,
        ResultInterface.PraisePresent, ResultInterface.CommentInfoPresent,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;

    @BindView(R.id.sdv_head_img)
    SimpleDraweeView sdvHeadImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_all_reply)
    TextView tvAllReply;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.my_scroll)
    MyScrollView myScrollView;
    /**
     * Singleton data source: each request is preceded by a setter that registers the listener for
     * its result, so whichever listener was set last receives the next result of that kind.
     */
    private ProveDataSource source;

    /**
     * Read from shared preferences under "UserID"; an empty value means no user is signed in. It
     * is re-read in onResume so a login made in another screen takes effect on return.
     */
    private String loginUserId ;
    private ProgressDialog progressDialog;
    private String commentId;
    private String userId; //评论用户的id
    private String replyIsSelf;  //回复的评论是否是自己(Y,N)
    private String replyId;  //回复评论的id
    private String replyParentId; //回复评论的父级id
    private String toUserId;  //回复评论的用户id
    private String toUserName;   //回复评论的用户name
    /**
     * Set to "comment" or "reply" just before a delete or like request; removeResult and
     * onPraiseSuccess branch on it to decide whether the header comment or one reply changed.
     */
    private String type;  //回复评论的点赞或评论
    private CommentShareReplyAdapter commentDetailsAdapter;
    private CommentEntity commentEntity;
    private String questionId;
    /**
     * Position of this comment in the caller's list, taken from the intent extra "position"
     * (default 0) and returned unchanged by backFinish.
     */
    private int positionSel ;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Tags passed to initPopuWindow: COMMENT inflates the header's delete/edit menu, REPLY
     * inflates the per-reply reply/delete menu.
     */
    private static final int COMMENT = 1;
    private static final int REPLY = 2;
    private PopupWindow popupWindow;
    private String commentContent;
    private PopupWindow commentPopupWindow;
    /**
     * Also the offset sent with the next load-more request; it grows by limit each time a page is
     * accepted.
     */
    private int offset = 0; //起始偏移量
    private int limit = 20; //每页的行数
    private int size ;
    /**
     * False while the next list result should be treated as a first page (rebuild the adapters);
     * showNextData sets it true so the result is appended instead.
     */
    private boolean isNext;
    private CustomDialog customDialog;
    private String praiseType;
    private int praisePosition;
    private CommentEntity praiseReplyEntity;
    /**
     * Adapter position of the reply being deleted, taken from the delete item's view tag;
     * removeResult removes that row.
     */
    private Integer removePosition;
    private String deleteTyep;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the init methods below, since each of them touches bound
        // views; initData runs last because it reads header fields and may issue the first
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_share_details_layout);
        ButterKnife.bind(this);
        // 设置状态栏
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        loginUserId = SPUtils.getSp(this, "UserID");
        source = ProveDataSource.getInstance();
        // Registers this activity for list results before any list request is issued by initData
        // or onResume.
        source.setCommentListPresent(this);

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
        // Resetting offset and isNext makes the reply that arrives be handled as a fresh first
        // page, which rebuilds the adapters rather than appending a duplicate page.
        offset = 0;
        isNext = false;
        loginUserId = SPUtils.getSp(this, "UserID");
        if(!StringUtil.isEmpty(loginUserId)){
            // The more button is shown only when the signed-in user wrote the header comment,
            // since its menu offers deletion of that comment.
            if(loginUserId.equals(userId)){
                ivNext.setVisibility(View.VISIBLE);
            }else {
                ivNext.setVisibility(View.GONE);
            }
            // Signed-in users get their first page here; initData requests only when no user is
            // signed in, so on launch exactly one of the two issues the initial request.
            source.shareCommentList(loginUserId, commentId, "reply", "hot", offset, limit);

        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Same reset as in onResume: the refreshed result replaces the adapters and paging
        // restarts from offset 0.
        offset = 0;
        isNext = false;
        source.shareCommentList(loginUserId, commentId, "reply", "hot", offset, limit);
    }

    private void initRecycler() {
        refresh.setOnRefreshListener(this);//设置下拉刷新监听器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);

        // Nested scrolling stays off so the outer MyScrollView scrolls header and list together;
        // fixHeadListener turns it on once the outer view reaches the bottom.
        recycler.setNestedScrollingEnabled(false);//禁止滑动
        recycler.setHasFixedSize(true);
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
        commentEntity = getIntent().getParcelableExtra("comment_entity");
        positionSel = getIntent().getIntExtra("position",0);
        // Without an entity the header stays empty, commentId and userId stay null and no request
        // is made from here.
        if(commentEntity==null){
            return;
        }
        tvUserName.setText(commentEntity.getName());
        tvCommentContent.setText(commentEntity.getRemark());
        tvCommentTime.setText(commentEntity.getDisplayTime());
        tvAllReply.setText(String.format(getString(R.string.all_count_reply),String.valueOf(commentEntity.getReplyCount())));
        praiseView();

        commentId = commentEntity.getId();
        userId = commentEntity.getUserId();
        // Only when nobody is signed in; otherwise onResume, which always follows onCreate, makes
        // the request.
        if(StringUtil.isEmpty(loginUserId)){
            //讨论列表
            source.shareCommentList(loginUserId, commentId, "reply", "hot", offset,limit);
        }
    }

    /**
     * Chooses the like icon and text color from isApplaud: "Y" gives the selected icon and teal
     * text, "N" the plain icon and grey text. Any other value leaves the drawable null, so no icon
     * is shown and the text color is unchanged; the count is always written.
     */
    private void praiseView() {
        String isApplaud = commentEntity.getIsApplaud();
        int applaudCount = commentEntity.getApplaudCount();
        Drawable drawable = null;
        if ("Y".equals(isApplaud)) {
            //已点赞
            drawable = getResources().getDrawable(R.mipmap.praise_sel);
            tvPraise.setTextColor(getResources().getColor(R.color.c_00cccc));
        } else if ("N".equals(isApplaud)) {
            //未点赞
            drawable = getResources().getDrawable(R.mipmap.praise);
            tvPraise.setTextColor(getResources().getColor(R.color.c_999999));
        }
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        tvPraise.setText(String.valueOf(applaudCount));
    }

    /**
     * 监听软键盘是否打开
     */
    private void initEditEvent() {
        // When the soft keyboard closes, the reply input popup is dismissed too, so the input
        // never lingers without a keyboard.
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

    private void initDailog() {
        customDialog = new CustomDialog(this);
        customDialog.setContent(getResources().getString(R.string.cancel_delete_question));
        customDialog.setContentColor("#333333");
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customDialog.setSumbitColor("#999999");
        customDialog.setCancel(getResources().getString(R.string.cancel));
        customDialog.setCancelColor("#00cccc");
        // On confirm the whole header comment is deleted: type becomes "comment", which makes
        // removeResult close the activity instead of removing a row.
        customDialog.setClickView(new CustomDialog.CusOnClick() {

            @Override
            public void setClickView(View view) {
                progressDialog.show();
                type = "comment";
                deleteReply(commentId);
            }
        });
    }


    /**
     * A single PopupWindow instance is reused, with its content view replaced on each call; the
     * position is stored as a tag on the menu items so onClick can recover which row was tapped.
     */
    private void initPopuWindow(int tag,int position) {
        View view = null;
        if (COMMENT == tag){
            view = LayoutInflater.from(this).inflate(R.layout.popuwindow_edit_layout, null);
            initEditView(view,position);
        }else if(REPLY ==tag){
            view = LayoutInflater.from(this).inflate(R.layout.popuwindow_reply_layout, null);
            initReplyView(view,position);
        }
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Only the delete item is visible here; the edit item is hidden but still gets a listener and
     * tag.
     */
    private void initEditView(View view,int position) {
        TextView tvDeleteQuestion = (TextView) view.findViewById(R.id.tv_delete_question);
        TextView tvEditQuestion = (TextView) view.findViewById(R.id.tv_edit_question);
        tvEditQuestion.setVisibility(View.GONE);
        tvDeleteQuestion.setText(R.string.delete_comment);
        tvEditQuestion.setText(R.string.edit_comment);
        tvDeleteQuestion.setTag(position);
        tvEditQuestion.setTag(position);
        tvDeleteQuestion.setOnClickListener(this);
        tvEditQuestion.setOnClickListener(this);
    }
    private void initReplyView(View view, int position){
        TextView tvReplyToHim = (TextView) view.findViewById(R.id.tv_reply_to_him);
        TextView tvDeleteReply = (TextView) view.findViewById(R.id.tv_delete_reply);
        // Delete is shown only for the user's own reply ("Y") and hidden for others ("N"); any
        // other value leaves the layout's default visibility.
        if ("Y".equals(replyIsSelf)){
            //自己评论 有删除
            tvDeleteReply.setVisibility(View.VISIBLE);
        }else if ("N".equals(replyIsSelf)){
            //别人评论，只能回复
            tvDeleteReply.setVisibility(View.GONE);
        }
        tvReplyToHim.setOnClickListener(this);
        tvDeleteReply.setOnClickListener(this);
        tvDeleteReply.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // When isAccount returns false the method returns before dismissing the menu popup.
        if(!isAccount()){
            return;
        }
        switch (view.getId()){
            case R.id.tv_reply_to_him:  //回复评论
                // Replies to the reply chosen in clickEdit, using its parent id as the new reply's
                // parent, so the answer lands in the same thread.
                showPopupCommnet("回复"+toUserName, null, replyParentId, loginUserId, toUserId, toUserName);
                break;
            case R.id.tv_delete_reply:  //删除评论
                // The tag was set in initReplyView from the row position; replyId was captured in
                // clickEdit for the same row.
                removePosition = (Integer)view.getTag();
                type = "reply"; //回复
                deleteReply(replyId);
                break;
            case R.id.tv_delete_question:
                if (customDialog!=null&&!customDialog.isShowing()){
                    customDialog.show();
                }
                break;
            default:
                break;
        }
        // The menu closes after any handled tap, including the delete-confirm path that opens the
        // dialog.
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    //删除评论，或回复
    private void deleteReply(String replyId) {
        progressDialog.show();
        // The delete result listener must be registered before the request so that removeResult
        // receives the outcome.
        source.setSharePresent(removeResult);
        source.removeCommentOrReply(replyId);
    }
    ResultInterface.RContentPresenter removeResult = new ResultInterface.RContentPresenter() {
        @Override
        public void isDelResult(boolean success) {
            progressDialog.dismiss();
            // Deleting the header comment sets commentEntity to null, so backFinish sends a null
            // "Entity" extra back to the caller before finishing.
            if (type.equals("comment")){ //删除成功
                commentEntity = null;
                backFinish();
            }else if (removePosition != -1){
                commentDetailsAdapter.removeEntity(removePosition);
                commentDetailsAdapter.notifyDataSetChanged();
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                // If the removed reply was one of the first two, the comment's cached reply list
                // is rebuilt from the adapter's first two entries. Only this branch decrements
                // replyCount: with 3 replies the header shows 2; with 1 reply the count reaches 0
                // and the header count and list are hidden.
                if (removePosition == 0 || removePosition == 1) {
                    commentEntity.getCommentList().clear();
                    List<CommentEntity> list = new ArrayList<>();
                    List<CommentEntity> entityList = commentDetailsAdapter.getEntityList();
                    for (int i = 0; i < entityList.size(); i++){
                        CommentEntity entity = entityList.get(i);
                        if (i == 0 ||i == 1){
                            list.add(entity);
                        }else {
                            break;
                        }
                    }
                    commentEntity.setCommentList(list);
                    int count = commentEntity.getReplyCount() - 1;
                    commentEntity.setReplyCount(count);
                    if (count <=0){
                        tvAllReply.setVisibility(View.GONE);
                        llList.setVisibility(View.GONE);
                    }else {
                        tvAllReply.setVisibility(View.VISIBLE);
                        llList.setVisibility(View.VISIBLE);
                        size = commentEntity.getReplyCount();
                        tvAllReply.setText(String.format(getString(R.string.all_count_reply),String.valueOf(size)));
                    }
                }
            }
        }

        @Override
        public void isDelError(Throwable throwable) {
            progressDialog.dismiss();
        }
    };

    /**
     * Builds a fresh bottom input popup for each reply; a draft kept in commentContent from an
     * earlier attempt is restored with the cursor at its end and the send button enabled.
     */
    private void showPopupCommnet(String hint, String content, final String parentId, final String userId, final String toUserId, final String toUserName) {
        View view = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_comment);

        final ImageView ivSend = (ImageView) view.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }
        initViewEvent(editText, ivSend, content, parentId, userId, toUserId, toUserName);
        // The focusable constructor argument lets the EditText take input; clearing the field on
        // dismiss lets keyBoardHide tell whether a popup is still open.
        commentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);
        popupInputMethodWindow();
        commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
                // The trimmed text is saved as the draft on every change, and send is enabled only
                // when it is non-empty, so whitespace-only input cannot be sent from the button
                // state.
                String textSt = s.toString().trim();
                commentContent = textSt;
                if (textSt.length() > 0) {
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
            public void onClick(View view) {
                if (!isAccount()) {
                    return;
                }
                // The untrimmed text is what gets sent; the empty check here is a second guard
                // next to the clickable state.
                String replyName = editText.getText().toString();
                if (StringUtil.isEmpty(replyName)) {
                    return;
                }
                if(progressDialog!=null){
                    progressDialog.show();
                }
                // This activity is registered for the save result before the request so
                // onCommentInfoSuccess or onCommentInfoError receives it.
                source.setCommentInfoPresent(ProveCommentReplyDetailsActivity.this);
                source.saveShareComment(userId, parentId, replyName, toUserId, toUserName);
                if(commentPopupWindow!=null){
                    commentPopupWindow.dismiss();
                }
            }
        });


    }

    /**
     * 弹出editText键盘
     */
    private void popupInputMethodWindow() {
        // Toggles the soft keyboard so it opens along with the input popup.
        new Thread() {
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }
    @Override
    public void clickUser(CommentEntity entity) {
        startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", entity.getUserId()));
    }

    private void onPraise(CommentEntity pEntity,int position) {
        progressDialog.show();
        String isApplaud = pEntity.getIsApplaud();
        String id = pEntity.getId();
        source.setPraiseResult(this);
        // Position -1 means the header comment; any other value is a reply row, whose entity and
        // position are cached for onPraiseSuccess.
        if(position==-1){
            type = "comment";
        }else {
            type = "reply";
            praisePosition = position;
            praiseReplyEntity = pEntity;
        }
        // Liked ("Y") sends "remove", not yet liked ("N") sends "save"; any other value leaves
        // praiseType from the previous request.
        if ("Y".equals(isApplaud)){
            //已点赞
            praiseType = "remove";  //取消点赞
        }else if ("N".equals(isApplaud)){
            //未点赞
            praiseType = "save";   //点赞
        }
        source.praise(loginUserId,type,id,praiseType);
    }
    @Override
    public void clickPraise(CommentEntity pEntity,int position) {
        if (!isAccount()) {
            return;
        }
        onPraise(pEntity,position);
    }
    @Override
    public void clickReply(CommentEntity pEntity) {// 回复评论
        if (!isAccount()) {
            return;
        }
        // Uses the reply's own id as parent, while clickContent uses the reply's parent id, so the
        // two taps nest the new reply differently.
        String id = pEntity.getId();//父评论id
        String userId = pEntity.getUserId();
        String name = pEntity.getName();
        showPopupCommnet("回复"+name, null, id, loginUserId, userId, name);

    }
    @Override
    public void clickEdit(View view,CommentEntity pEntity,int position) {  //回复、删除
        // Captures the tapped reply's data for the menu handlers in onClick, since the popup items
        // carry only the row position.
        replyIsSelf = pEntity.getIsSelf();
        replyId = pEntity.getId();
        replyParentId = pEntity.getParentId();
        toUserId = pEntity.getUserId();
        toUserName = pEntity.getName();
        initPopuWindow(REPLY,position);
        if(popupWindow!=null&&!popupWindow.isShowing()){
            //如果是最后一条回复，显示在上面
            if(commentDetailsAdapter.getItemCount() == position+2){
                popupWindow.showAsDropDown(view, -17, -120);
            }else {
                popupWindow.showAsDropDown(view, -17, 0);

            }
        }
    }
    @Override
    public void clickContent(CommentEntity pEntity,int position) {
        if (!isAccount())
            return;
        String id = pEntity.getParentId();
        String userId = pEntity.getUserId();
        String name = pEntity.getName();
        showPopupCommnet("回复"+name, null, id, loginUserId, userId, name);
    }
    @Override
    public void onPraiseSuccess(boolean isSuccess) {   //点赞或取消获取成功
        progressDialog.dismiss();
        if(isSuccess){
            // The header comment's count and state change locally, e.g. 5 likes with "remove"
            // becomes 4 and "N", then praiseView redraws the button.
            if("comment".equals(type)){
                if ("remove".equals(praiseType)){
                    //取消成功，返回显示灰色
                    commentEntity.setApplaudCount(commentEntity.getApplaudCount()-1);
                    commentEntity.setIsApplaud("N");
                }else if("save".equals(praiseType)){
                    //点赞成功，返回显示绿色
                    commentEntity.setApplaudCount(commentEntity.getApplaudCount()+1);
                    commentEntity.setIsApplaud("Y");
                }
                praiseView();
            }else if("reply".equals(type)){
                //回复的点赞
                if ("remove".equals(praiseType)){
                    //取消成功，返回显示灰色
                    praiseReplyEntity.setApplaudCount(praiseReplyEntity.getApplaudCount()-1);
                    praiseReplyEntity.setIsApplaud("N");
                }else if("save".equals(praiseType)){
                    //点赞成功，返回显示绿色
                    praiseReplyEntity.setApplaudCount(praiseReplyEntity.getApplaudCount()+1);
                    praiseReplyEntity.setIsApplaud("Y");
                }
                // The updated reply is written back into the adapter at the cached position before
                // both adapters refresh.
                commentDetailsAdapter.setReplyEntity(praiseReplyEntity,praisePosition);
                commentDetailsAdapter.notifyDataSetChanged();
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                // The cached reply list inside commentEntity is updated as well, but only when
                // positionSel is 0 or 1 and praisePosition indexes into that list, so the data
                // returned by backFinish matches what was shown.
                if ((positionSel == 0 || positionSel == 1) && praisePosition < this.commentEntity.getCommentList().size()){
                    CommentEntity entity = this.commentEntity.getCommentList().get(praisePosition);
                    entity.setApplaudCount(praiseReplyEntity.getApplaudCount());
                    entity.setIsApplaud(praiseReplyEntity.getIsApplaud());
                }

            }

        }
    }
    @Override
    public void onPraiseError(Throwable e) {
        // Only TException messages are shown; other errors just close the progress dialog.
        progressDialog.dismiss();
        if(e instanceof TException){
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }
    @Override
    public void onCommentListSuccess(List<CommentEntity> data) {
        refresh.setRefreshing(false);
        if(data == null){
            return;
        }
        //取评论
        CommentEntity commentEntity = data.get(0);
        List<CommentEntity> list = commentEntity.getCommentList();
        if(isNext){
            // An empty follow-up page marks loading as complete; otherwise the page is handed to
            // the adapter and offset advances by limit.
            if(list!=null&&list.size()==0){
                mAutoLoadMoreAdapter.showLoadComplete();
            }else {
                commentDetailsAdapter.setList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                offset += limit;
            }
        }else {
            // First-page handling: the reply header and list are shown only if the page has
            // replies.
            if (list.size()>0){
                tvAllReply.setVisibility(View.VISIBLE);
                llList.setVisibility(View.VISIBLE);
            }else {
                tvAllReply.setVisibility(View.GONE);
                llList.setVisibility(View.GONE);
            }
            String url = "https://cdn.example/" + commentEntity.getUrl();
            Uri uri = Uri.parse(url);
            sdvHeadImg.setImageURI(uri);
            commentDetailsAdapter = new CommentShareReplyAdapter(this, list);
            commentDetailsAdapter.setItemClickListener(this);
            mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, commentDetailsAdapter);
            recycler.setAdapter(mAutoLoadMoreAdapter);

            // A first page shorter than limit means there is nothing more, so load-more is
            // disabled. A full page, for example 20 of 20, fixes the list height to the screen
            // height minus 50dp so it can scroll inside the outer view.
            if (list.size() < limit){
                mAutoLoadMoreAdapter.disable();
            }else {
                int height = CommonUtils.getScreenHeight(this)-CommonUtils.dp2px(this,50);
                recycler.getLayoutParams().height = height;
            }
            setOnLoadListener();
            myScrollView.setFixHeadListener(fixHeadListener);
            // Offset advances after every loaded page. onResume and onRefresh reset it to
            // 0 before asking again.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();

        }


    }

    private void setOnLoadListener() {
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Both retry and load-more fetch the next page only when the adapter reports that
                // the previous page has finished loading.
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }
            @Override
            public void onLoadMore() {
                if (mAutoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }
        });
    }
    private void showNextData() {

        source.shareCommentList(loginUserId, commentId, "reply", "hot", offset,limit);
        // isNext must be true by the time the result is handled, so the page is appended rather
        // than rebuilding the adapters.
        isNext = true;
    }
    /**
     * When the outer scroll view reaches its bottom, the list takes over scrolling; when it leaves
     * the bottom, scrolling goes back to the outer view.
     */
    MyScrollView.OnFixHeadListener fixHeadListener = new MyScrollView.OnFixHeadListener() {
        @Override
        public void onFix() {    //到底部
            recycler.setNestedScrollingEnabled(true);
            recycler.setHasFixedSize(false);
        }

        @Override
        public void onReset() {    //没有到底部
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
        }
    };

    @Override
    public void onCommentListError(Throwable e) {
        // The refresh spinner is stopped on failure as well as on success.
        refresh.setRefreshing(false);
        if(e instanceof TException){
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }



    @Override
    public void onCommentInfoSuccess(CommentEntity entity) {  //回复
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (entity != null) {
            // A successful reply clears the draft, adds one to replyCount (e.g. 3 becomes 4),
            // appends the entity to the cached list and to the adapter, and shows the reply header
            // even if it was hidden before.
            commentContent = "";
            //回复成功
            ToastUtil.show(this, "回复成功");
            commentEntity.setReplyCount(commentEntity.getReplyCount()+1);
            commentEntity.getCommentList().add(entity);
            tvAllReply.setVisibility(View.VISIBLE);
            llList.setVisibility(View.VISIBLE);
            size = commentEntity.getReplyCount();
            tvAllReply.setText(String.format(getString(R.string.all_count_reply),String.valueOf(size)));
            commentDetailsAdapter.addEntity(entity);
            commentDetailsAdapter.notifyDataSetChanged();
            mAutoLoadMoreAdapter.notifyDataSetChanged();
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
     * Click targets bound by ButterKnife; the header's reply button uses the comment's own id as
     * parent, unlike the menu item of the same id handled in onClick.
     */
    @OnClick({R.id.frame_left_back, R.id.iv_next, R.id.linear_user, R.id.tv_praise, R.id.tv_reply_to_him})
    public void onViewClicked(View view) {
        String id;
        String name;
        switch (view.getId()){

            case R.id.frame_left_back:
                backFinish();
                break;
            case R.id.iv_next:

                initPopuWindow(COMMENT,-1);
                if(popupWindow!=null && !popupWindow.isShowing()){
                    popupWindow.showAsDropDown(ivNext,0,-10);
                }

                break;
            case R.id.linear_user:
                // Opens the profile of the header comment's author.
                startActivity(new Intent(this, UserHomeActivity.class).putExtra("UserID", commentEntity.getUserId()));
                break;
            case R.id.tv_praise:
                if (!isAccount())
                    return;
                // Position -1 routes onPraise and onPraiseSuccess to the header comment.
                onPraise(commentEntity,-1);
                break;
            case R.id.tv_reply_to_him:
                id = commentEntity.getId();
                String toUserId = commentEntity.getUserId();
                name = commentEntity.getName();
                showPopupCommnet("回复"+name, null, id, loginUserId, toUserId, name);

                break;
        }
    }
    @Override
    public void onBackPressed() {
        backFinish();
    }

    /**
     * Both the back arrow and the system back key return through here, so the caller always
     * receives the "Entity" and "position" extras with result code 20549.
     */
    private void backFinish() {
        Intent intent =new Intent();
        intent.putExtra("Entity",commentEntity);
        intent.putExtra("position",positionSel);
        setResult(20549, intent);
        finish();
    }

}
