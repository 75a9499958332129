/*
 * Serves as the base for list screens of shared posts: row taps arrive through itemClick, which
 * sends follow, collect, praise or comment requests, opens the comment, profile, topic or edit
 * screens, or shows the share popup. Each click records the row in positionSel and shareInfo. The
 * follow, collect, praise and comment callbacks change that same entity and push it back with
 * adapter.setUpdate plus mAutoLoadMoreAdapter.notifyDataSetChanged. Subclasses must therefore
 * assign adapter, mAutoLoadMoreAdapter and videoInstall before any row can be tapped or any
 * broadcast arrives. isRequestComplete blocks further taps while a request is pending. A
 * registered receiver stops the current video on home, recent apps or screen off.
 */
package com.zk.organ.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.ProveDetailListAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.listener.SoftKeyBoardListener;
import com.zk.organ.ui.view.TXVideoView;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.recycler.VideoInstall;

import java.util.ArrayList;
import java.util.List;

public class ProveDetailBaseListActivity extends BaseActivity {

    private PopupWindow sharePopupWindow;//分享弹窗
    private PopupWindow commentPopupWindow;//回复弹窗
    public ProveDetailListAdapter adapter;//列表
    private CharSequence commentContent;//保存未发送的评论内容
    /**
     * Index of the row last tapped; the success callbacks and the edit result write their updated
     * entity back to this index.
     */
    public int positionSel;
    /**
     * Entity of the row last tapped; callbacks change this object in place before handing it to
     * adapter.setUpdate.
     */
    public ShareEntity shareInfo;
    private String pic;
    public ProveDataSource source;
    public VideoInstall videoInstall;
    private TXVideoView baseVideo;
    private static final String SHARE_HTTP = "https://cdnapi.example/view/share.html?id=";
    public String loginUserId;//登录用户id
    public int offset = 0, limit = 20;// 分页偏移量和条数
    public String type;
    /**
     * Target state chosen at tap time: attentionType is "save" or "delete", and collectionType and
     * pariseType are "Y" or "N". The success callbacks read them to know which way to change flags
     * and counts.
     */
    public String attentionType, collectionType, pariseType;
    public int netType;//网络类型
    private CustomDialog customEditDelDialog;
    /**
     * Set only through setProveAdapter; delPresent checks it is non-null before removing a deleted
     * row.
     */
    private AutoLoadMoreAdapter proveAdapter;
    public AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    public QuestionDataSource questionSource;
    public String shareId;
    public int screen_w;//屏幕宽度
    /**
     * Set to false when a follow, collect, praise or comment request is sent, and back to true in
     * both the success and error callbacks; while false, itemClick ignores every tap.
     */
    public boolean isRequestComplete = true;
    public String lat;
    public String lng;
    public boolean isNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netType = NetUtils.getNetworkType(this);//网络类型
        screen_w = BitmapUtils.getScreenWidth(this);
        loginUserId = SPUtils.getSp(this, "UserID");
        source = ProveDataSource.getInstance();
        questionSource = QuestionDataSource.getInstance();
        // The follow result listener is registered once here, while the collect, praise, comment
        // and delete listeners are registered just before each request.
        questionSource.setAttentionUserResult(attentionUserResult);
        initEditEvent();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra that tells home from recent apps;
        // the receiver is unregistered in onDestroy.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mHomeKeyEventReceiver, intentFilter);
    }

    public void setProveAdapter(AutoLoadMoreAdapter proveAdapter) {
        this.proveAdapter = proveAdapter;
    }

    /**
     * 列表项的点击事件
     */
    OnItemClickListener.ProvePositionClick itemClick = new OnItemClickListener.ProvePositionClick() {
        @Override
        public void setItemClick(View contentView, ShareEntity item, int position) {
            // The guard covers every tag, so share, comment and navigation taps are also ignored
            // while a request is outstanding.
            if (!isRequestComplete) return;
            // Reads the currently active video view so the branches below can stop playback before
            // leaving the screen.
            baseVideo = videoInstall.getVideoView();
            positionSel = position;
            shareInfo = item;
            // The clicked view's tag must be a non-null String; it selects the action, and a tag
            // matching no branch does nothing.
            String tag = (String) contentView.getTag();
            if (tag.equals("attention")) {//关注播主
                // Following is the only action here that returns early when isAccount() is false.
                if (!isAccount()) return;//未登录
                // If the post's author is already followed ("Y") the request is "delete" and
                // success sets "N"; otherwise "save" and success sets "Y".
                if (item.getIsAttentionUser().equals("Y")) {//取消关注
                    attentionType = "delete";
                } else {//添加关注
                    attentionType = "save";
                }
                questionSource.attentionUser(loginUserId, item.getUserId(), attentionType);
                isRequestComplete = false;
            } else if (tag.equals("like")) {
                // The collection result listener is set on the shared source before each request
                // so this activity receives the answer.
                source.setCollectionResult(collectionResult);
                // collectionType holds the state to apply on success: currently "Y" sends "remove"
                // and targets "N", anything else sends "save" and targets "Y".
                if (item.getIsCollection().equals("Y")) {
                    source.collection(item.getId(), "remove", loginUserId);
                    collectionType = "N";
                } else {
                    source.collection(item.getId(), "save", loginUserId);
                    collectionType = "Y";
                }
                isRequestComplete = false;
            } else if (tag.equals("praise")) {
                source.setPraiseResult(praiseResult);
                // Same pattern as collection: currently praised sends "remove" and targets "N",
                // otherwise "save" and targets "Y".
                if (item.getIsApplaud().equals("Y")) {
                    source.praise(loginUserId, "share", item.getId(), "remove");
                    pariseType = "N";
                } else {
                    source.praise(loginUserId, "share", item.getId(), "save");
                    pariseType = "Y";
                }
                isRequestComplete = false;
            } else if (tag.equals("comment")) {
                if (baseVideo != null) baseVideo.stop();
                // Opens the full comment list, passing the entity and its comment count under the
                // "tag" extra.
                startActivity(new Intent(ProveDetailBaseListActivity.this, ProveCommentListActivity.class).putExtra("Entity", shareInfo).putExtra("tag", item.getCommentNum()));
            } else if (tag.equals("tag")) {//进入评论弹窗
                if (baseVideo != null) baseVideo.stop();
                // Opens the inline comment popup, replying to the post's author by id and name.
                showPopupCommnet(getString(R.string.write_comment), shareInfo.getId(), item.getUserId(), item.getName());
            } else if (tag.equals("share")) {//勾选分享弹窗
                openSharePopupWindow();
            } else if (tag.equals("HEAD")) {//跳转个人中心
                // Before opening the profile the video is both stopped and cleared through
                // videoNull, unlike the other branches, which only stop it.
                if (baseVideo != null) {
                    baseVideo.stop();
                    videoInstall.videoNull();
                }
                startActivity(new Intent(ProveDetailBaseListActivity.this, UserHomeActivity.class).putExtra("UserID", item.getUserId()));
            } else if (tag.equals("tip")) {
                //进入主题详情
                if (baseVideo != null) baseVideo.stop();
                startActivity(new Intent(ProveDetailBaseListActivity.this, TopicDetailActivity.class).putExtra("topic_name", item.getClassifyTwo()));
            }
        }
    };

    /**
     * 是否关注用户信息回调
     */
    private ResultInterface.AttentionUserPresent attentionUserResult = new ResultInterface.AttentionUserPresent() {

        @Override
        public void onAttentionUserSuccess(boolean isSuccess) {
            // Unblocking comes first so the flag is reset even when isSuccess is false.
            isRequestComplete = true;
            if (isSuccess) {
                // Example: attentionType "delete" leaves the row showing "N"; an empty
                // attentionType skips the row update.
                if (!StringUtil.isEmpty(attentionType)) {
                    if (attentionType.equals("delete")) {
                        shareInfo.setIsAttentionUser("N");
                    } else {
                        shareInfo.setIsAttentionUser("Y");
                    }
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onAttentionUserError(Throwable e) {
            isRequestComplete = true;
        }
    };

    /**
     * 写入评论回调
     */
    ResultInterface.CommentInfoPresent writeComment = new ResultInterface.CommentInfoPresent() {

        @Override
        public void onCommentInfoSuccess(CommentEntity result) {
            isRequestComplete = true;
            // A null result unblocks taps but keeps the draft text and leaves the comment count
            // unchanged.
            if (result == null) return;
            // Clears the draft so the next comment popup opens empty.
            commentContent = "";
            List<CommentEntity> mList = shareInfo.getShareCommentList();
            if (mList != null) {
                // With 0 to 2 comments the new one is appended; with 3 or more it is inserted at
                // index 2, so the first two keep their places. Example: 5 comments become 6 with
                // the new one third. Every branch adds 1 to commentNum.
                if (mList.size() <= 2) {
                    mList.add(result);
                    shareInfo.setShareCommentList(mList);
                    shareInfo.setCommentNum(shareInfo.getCommentNum() + 1);
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                } else {
                    mList.add(2, result);
                    shareInfo.setShareCommentList(mList);
                    shareInfo.setCommentNum(shareInfo.getCommentNum() + 1);
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {
                // When the entity has no comment list yet, a new list holding only the new comment
                // is attached.
                List<CommentEntity> list = new ArrayList<>();
                list.add(result);
                shareInfo.setShareCommentList(list);
                shareInfo.setCommentNum(shareInfo.getCommentNum() + 1);
                adapter.setUpdate(shareInfo, positionSel);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCommentInfoError(Throwable e) {
            isRequestComplete = true;
        }
    };

    /**
     * 点赞回调
     */
    ResultInterface.PraisePresent praiseResult = new ResultInterface.PraisePresent() {
        @Override
        public void onPraiseSuccess(boolean isSuccess) {
            isRequestComplete = true;
            if (isSuccess) {
                if (!StringUtil.isEmpty(pariseType)) {
                    // Example: applaudNum 7 and not praised, so the tap sends "save" with
                    // pariseType "Y"; success makes it 8 and sets isApplaud to "Y". An empty
                    // pariseType leaves the row untouched.
                    if (pariseType.equals("Y")) {
                        shareInfo.setApplaudNum(shareInfo.getApplaudNum() + 1);
                    } else {
                        shareInfo.setApplaudNum(shareInfo.getApplaudNum() - 1);
                    }
                    shareInfo.setIsApplaud(pariseType);
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPraiseError(Throwable e) {
            isRequestComplete = true;
        }
    };

    /**
     * 收藏或取消收藏回调
     */
    private ResultInterface.CollectionSharePresent collectionResult = new ResultInterface.CollectionSharePresent() {

        @Override
        public void onCollectionShareSuccess(boolean isSuccess) {
            isRequestComplete = true;
            if (isSuccess) {
                if (!StringUtil.isEmpty(collectionType)) {
                    // Collection count follows the same rule: "Y" adds 1, "N" subtracts 1, then
                    // isCollection takes the target value.
                    if (collectionType.equals("Y")) {
                        shareInfo.setCollectionNum(shareInfo.getCollectionNum() + 1);
                    } else {
                        shareInfo.setCollectionNum(shareInfo.getCollectionNum() - 1);
                    }
                    shareInfo.setIsCollection(collectionType);
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCollectionShareError(Throwable e) {
            isRequestComplete = true;
        }
    };

    /**
     * 点击弹窗底部的按钮
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Every popup button dismisses the share popup first, cancel included, which is why
            // the cancel case needs no code.
            sharePopupWindow.dismiss();
            baseVideo = videoInstall.getVideoView();
            switch (id) {
                case R.id.tv_wechat://分享微信好友
                    shareSDK(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.tv_wechat_circle://分享微信朋友圈
                    shareSDK(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.tv_weibo://分享微博
                    shareSDK(SHARE_MEDIA.SINA);
                    break;
                case R.id.tv_tencent_qq://分享QQ
                    shareSDK(SHARE_MEDIA.QQ);
                    break;
                case R.id.tv_edit://编辑
                    if (baseVideo != null) baseVideo.stop();
                    // Request code 20551 pairs with the 20552 result checked in onActivityResult,
                    // which replaces the row with the edited entity.
                    startActivityForResult(new Intent(ProveDetailBaseListActivity.this, ProveAddEditActivity.class).putExtra("Entity", shareInfo), 20551);
                    break;
                case R.id.tv_del://删除
                    if (baseVideo != null) baseVideo.stop();
                    // A new dialog is built on each delete tap before it is shown.
                    initDialog();
                    if (customEditDelDialog != null && !customEditDelDialog.isShowing()) {
                        customEditDelDialog.show();
                    }
                    break;
                case R.id.tv_cancel://取消
                    break;
            }
        }
    };

    /**
     * 删除按钮提示框
     */
    private void initDialog() {
        customEditDelDialog = new CustomDialog(this);
        customEditDelDialog.setContent(getResources().getString(R.string.cancel_delete_share));
        customEditDelDialog.setContentColor("#333333");
        customEditDelDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customEditDelDialog.setSumbitColor("#999999");
        customEditDelDialog.setCancel(getResources().getString(R.string.cancel));
        customEditDelDialog.setCancelColor("#00cccc");
        customEditDelDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View contentView) {
                // Only the confirm button is handled: it registers delPresent and asks the source
                // to remove the post by id.
                source.setSharePresent(delPresent);
                source.removeShare(shareInfo.getId());
            }
        });
    }

    /**
     * 删除分享回调
     */
    public ResultInterface.RContentPresenter delPresent = new ResultInterface.RContentPresenter() {
        @Override
        public void isDelResult(boolean isSuccess) {
            if (isSuccess) {
                // The row is removed only when both proveAdapter and mAutoLoadMoreAdapter are set;
                // otherwise a successful delete leaves the list unchanged.
                if (proveAdapter == null || mAutoLoadMoreAdapter == null) return;
                adapter.remove(shareInfo);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        }

        // Delete errors are ignored and show nothing.
        @Override
        public void isDelError(Throwable error) {

        }
    };

    /**
     * 分享各个平台的方法
     */
    private void shareSDK(SHARE_MEDIA platf) {
        baseVideo = videoInstall.getVideoView();
        if (baseVideo != null) {
            baseVideo.stop();
        }
        // finishShareTask runs before ShareAction starts, so it is called whether the share later
        // succeeds, fails or is cancelled.
        finishShareTask();
        shareInfo.getFileType();
        // The thumbnail comes from the first media item, so the pic list must be non-empty: a
        // video uses its preview picture URL, any other type its file URL.
        if (shareInfo.getSharePicList().get(0).getFileType().equals("video")) {
            pic = shareInfo.getSharePicList().get(0).getShowPicUrl();
        } else {
            pic = shareInfo.getSharePicList().get(0).getFileUrl();
        }
        // The shared link is SHARE_HTTP with the post id appended.
        UMWeb web = new UMWeb(SHARE_HTTP + shareInfo.getId());
        // When the post has no text, the same fixed prompt is used as both title and description.
        if (StringUtil.isEmpty(shareInfo.getContent())) {
            web.setTitle("我上传了心情，快来看看");
        } else {
            web.setTitle(shareInfo.getContent());//标题
        }
        web.setThumb(new UMImage(this, pic));  //缩略图
        if (StringUtil.isEmpty(shareInfo.getContent())) {
            web.setDescription("我上传了心情，快来看看");//描述
        } else {
            web.setDescription(shareInfo.getContent());//描述
        }
        // shareListener dismisses the share popup on start, result, error and cancel.
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(platf)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享时增加积分
     */
    private void finishShareTask() {
        // Reads the user id from preferences again rather than using loginUserId, and reports the
        // "shareContent" task for it.
        String sp = SPUtils.getSp(this, "UserID");
        UserDataSource.getInstance().saveIntegral("shareContent", sp);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            dismissPopuWindow();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dismissPopuWindow();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            dismissPopuWindow();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            dismissPopuWindow();
        }
    };

    /**
     * 打开下面分享的弹出框
     */
    private void openSharePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.share_prove_detail_layout, null);
        // A new popup is built on every open, bound to the current shareInfo.
        sharePopupWindow = new PopupWindow();
        sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setContentView(view);
        initShareEvent(view);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        // Focusable, outside-touchable and a background drawable together let a tap outside or the
        // back key dismiss the popup.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window to 0.5 while the popup is up; the dismiss listener restores 1.
        backgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(this.getWindow().peekDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha applies to the whole activity window.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 分享弹窗的点击事件和界面补充
     *
     * @param view
     */
    private void initShareEvent(View view) {
        TextView tj = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tn = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView mm = (TextView) view.findViewById(R.id.tv_weibo);
        TextView dx = (TextView) view.findViewById(R.id.tv_tencent_qq);
        TextView tvDel = (TextView) view.findViewById(R.id.tv_del);//删除
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);//修改
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.ll_share_prove);//本人心情分享内容
        View v = view.findViewById(R.id.view);//分享内容的分隔线
        tj.setOnClickListener(click);
        tn.setOnClickListener(click);
        mm.setOnClickListener(click);
        dx.setOnClickListener(click);
        tvDel.setOnClickListener(click);
        tvEdit.setOnClickListener(click);
        cancel.setOnClickListener(click);
        // The edit and delete row and its divider show only when the post's userId equals
        // loginUserId; with no logged-in id the check fails and they stay hidden.
        if (!shareInfo.getUserId().equals(loginUserId)) {
            llShare.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回复弹窗的事件
     *
     * @param hit
     */
    public void showPopupCommnet(String hit, String shareId, String replyUserId, String replayUserName) {
        View view = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_layout, null);
        EditText editText = (EditText) view.findViewById(R.id.edit_comment);
        ImageView ivSend = (ImageView) view.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hit)) {
            editText.setHint(hit);
        }
        // Restores an unsent draft, enables the send icon and puts the cursor at the end of the
        // text.
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }
        initViewEvent(editText, ivSend, shareId, replyUserId, replayUserName);
        // The last argument makes the popup focusable so its EditText can take keyboard input.
        commentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);
        // toggleSoftInput flips the keyboard's current state, which brings it up when it is hidden
        // as the popup opens.
        popupInputMethodWindow();
        commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the field lets keyBoardHide and the send handler skip a popup that is
                // already closed.
                commentPopupWindow = null;
            }
        });
    }

    /**
     * 回复界面编辑框的事件
     */
    private void initViewEvent(EditText editText, ImageView sendMsg, String shareId, String replyUserId, String replyUsrName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is kept as the draft on every change. Example: "  " trims to
                // empty, so send is disabled and shows the plain icon.
                String trim = s.toString().trim();
                commentContent = trim;
                if (trim.length() > 0) {
                    sendMsg.setClickable(true);
                    sendMsg.setImageResource(R.mipmap.send_sel);
                } else {
                    sendMsg.setClickable(false);
                    sendMsg.setImageResource(R.mipmap.send);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is sent, not the trimmed draft; only a completely empty string is
                // rejected here.
                String content = editText.getText().toString();
                if (StringUtil.isEmpty(content)) return;
                source.setCommentInfoPresent(writeComment);
                source.saveShareComment(loginUserId, shareId, content, replyUserId, replyUsrName);
                // Row taps stay blocked until writeComment reports success or error.
                isRequestComplete = false;
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 打开软键盘
     */
    private void popupInputMethodWindow() {
        // The keyboard toggle runs on a separate thread started for each popup opening.
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    /**
     * 分享弹窗消失
     */
    private void dismissPopuWindow() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, and the returned data must carry the edited entity under
        // "Entity".
        if (resultCode == 20552 && requestCode == 20551) {
            ShareEntity shareEntity = data.getParcelableExtra("Entity");
            adapter.setUpdate(shareEntity, positionSel);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        }
        // Every result is also forwarded to the share SDK so platform share flows can report back
        // to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 回复文本编辑框键盘弹出或关闭时view的恢复
     */
    private void initEditEvent() {
        // When the keyboard hides, the comment popup closes too; the draft survives in
        // commentContent.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (commentPopupWindow != null)
                    commentPopupWindow.dismiss();
            }
        });
    }

    /**
     * Any message sent to this handler finishes the activity, whatever its contents.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Extra key and the two reason values sent with ACTION_CLOSE_SYSTEM_DIALOGS: a home press
        // and a long home press or app switch.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // videoInstall must already be assigned when a broadcast arrives, since it is read
            // before the action is checked.
            baseVideo = videoInstall.getVideoView();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //home key处理点
                    if (baseVideo != null) {
                        baseVideo.stop();
                    }
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //long press home key or activity switch

                    if (baseVideo != null) {
                        baseVideo.stop();
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF))

            {

                if (baseVideo != null) {
                    baseVideo.stop();
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate.
        unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroy();
    }
}
