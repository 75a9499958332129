/*
 * Base fragment for a list of share posts that turns taps on a post's controls into follow,
 * collect, praise, comment, share, edit and delete actions. The tapped view's tag picks the
 * action, and the tapped entity and its position are kept in shareInfo and positionSel. Requests
 * go through shared data-source instances, and isRequestComplete blocks new taps until the
 * matching success or error callback sets it back. Each success callback patches shareInfo from a
 * pending type field, writes it back with adapter.setUpdate and refreshes mAutoLoadMoreAdapter, so
 * adapter, mAutoLoadMoreAdapter and videoInstall must be assigned before any tap or callback
 * arrives. Any playing video is stopped before another screen opens, and on home, recent-apps or
 * screen-off.
 */
package com.zk.organ.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.ProveAddEditActivity;
import com.zk.organ.ui.activity.ProveCommentListActivity;
import com.zk.organ.ui.activity.TopicDetailActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.activity.VideoPlayActivity;
import com.zk.organ.ui.adapte.ProveDetailListAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.listener.SoftKeyBoardListener;
import com.zk.organ.ui.view.TXVideoView;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.recycler.VideoInstall;

import java.util.ArrayList;
import java.util.List;

public class ProveDetailBaseListFragment extends BaseFragment {
    /**
     * Base address for shared links; shareSDK appends the post id to it.
     */
    private static final String SHARE_HTTP = "https://cdnapi.share.example/view/share.html?id=";
    public ProveDataSource source;
    public AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    public QuestionDataSource questionSource;
    public ProveDetailListAdapter adapter;
    /**
     * Paging values, starting at offset 0 with limit 20; this class never reads or changes them.
     */
    public int offset = 0;
    public int limit = 20;
    public VideoInstall videoInstall;
    private TXVideoView baseVideo;
    public int netType;
    /**
     * Draft comment text, stored trimmed on every edit and cleared only when a comment is saved,
     * so closing the popup keeps the draft for the next time it opens.
     */
    private CharSequence commentContent;
    private PopupWindow commentPopupWindow, sharePopupWindow;
    private String pic;
    /**
     * False from the moment a follow, collect, praise or comment request is sent until its
     * callback runs; itemClick ignores all taps while it is false.
     */
    public boolean isRequestComplete = true, isNext;
    private CustomDialog customEditDelDialog;
    public ShareEntity shareInfo;
    /**
     * Pending target states for the request in flight: attentionType holds "save" or "delete", and
     * collectionType and pariseType hold "Y" or "N". The callbacks apply these values to shareInfo
     * on success.
     */
    public String pariseType, collectionType, attentionType,
            loginUserId, lng, lat;
    /**
     * Adapter position of the last tapped post; every setUpdate call writes shareInfo back at this
     * index.
     */
    public int positionSel;

    /**
     * Central tap handler for list items, receiving the tapped view, its entity and its position.
     */
    OnItemClickListener.ProvePositionClick itemClick = new OnItemClickListener.ProvePositionClick() {
        @Override
        public void setItemClick(View view, ShareEntity entity, int position) {
            // ignore clicks while a previous request is still pending
            if (!isRequestComplete)
                return;
            // The video view is re-read on each tap, so a stop call below acts on whatever is
            // playing now.
            baseVideo = videoInstall.getVideoView();
            positionSel = position;
            shareInfo = entity;
            // The tag must be a String on the tapped view; its value selects one branch below, and
            // an unknown tag only records the entity and position.
            String str = (String) view.getTag();

            if (str.equals("attention")) {
                // Following needs an account, so the tap does nothing when isAccount() returns
                // false.
                if (!isAccount())
                    return;
                // Requests the opposite of the current state: a post whose author is followed
                // ("Y") sends "delete", and any other value sends "save".
                if (entity.getIsAttentionUser().equals("Y")) {
                    attentionType = "delete";
                } else {
                    attentionType = "save";
                }
                // The result arrives in attentionUserResult, which was registered once in
                // onActivityCreated.
                questionSource.attentionUser(loginUserId, entity.getUserId(), attentionType);
                isRequestComplete = false;

            } else if (str.equals("like")) {
                // The listener is set again before each request, so the result from the shared
                // source comes back to this fragment.
                source.setCollectionResult(collectionResult);
                // Example: with isCollection "Y" the request is "remove" and collectionType
                // becomes "N"; on success the collection count drops by one.
                if (entity.getIsCollection().equals("Y")) {
                    source.collection(entity.getId(), "remove", loginUserId);
                    collectionType = "N";
                } else {
                    source.collection(entity.getId(), "save", loginUserId);
                    collectionType = "Y";
                }
                isRequestComplete = false;

            } else if (str.equals("praise")) {
                // Same toggle pattern as collecting. The praise call passes the target kind
                // "share" together with the post id.
                source.setPraiseResult(praiseResult);
                if (entity.getIsApplaud().equals("Y")) {
                    source.praise(loginUserId, "share", entity.getId(), "remove");
                    pariseType = "N";
                } else {
                    source.praise(loginUserId, "share", entity.getId(), "save");
                    pariseType = "Y";
                }
                isRequestComplete = false;

            } else if (str.equals("comment")) {
                if (baseVideo != null) {
                    baseVideo.stop();
                }
                // The comment list screen gets the post and its current comment count under the
                // extra "tag".
                startActivity(new Intent(getContext(), ProveCommentListActivity.class).putExtra("Entity", shareInfo).putExtra("tag", entity.getCommentNum()));

            } else if (str.equals("tag")) {
                if (baseVideo != null) {
                    baseVideo.stop();
                }
                // Opens the comment input for this post; the new comment is addressed to the
                // post's author id and name.
                showPopupCommnet(getString(R.string.write_comment), shareInfo.getId(), entity.getUserId(), entity.getName());

            } else if (str.equals("share")) {
                // The share popup reads shareInfo, which was set just above, to decide whether to
                // show edit and delete.
                openSharePopupWindow();

            } else if (str.equals("HEAD")) {
                if (baseVideo != null) {
                    baseVideo.stop();
                    // Only this branch clears the held video after stopping it before the author's
                    // home screen opens.
                    videoInstall.videoNull();
                }
                startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("UserID", entity.getUserId()));

            } else if (str.equals("screen")) {
                if (baseVideo != null) {
                    baseVideo.stop();
                }
                // Passes the first attachment of the post to the player, so the post must have at
                // least one attachment.
                startActivity(new Intent(getContext(), VideoPlayActivity.class).putExtra("Entity", (Parcelable) entity.getSharePicList().get(0)));

            } else if (str.equals("tip")) {
                if (baseVideo != null) {
                    baseVideo.stop();
                }
                // Opens the topic screen named by the post's second-level classify value.
                startActivity(new Intent(getContext(), TopicDetailActivity.class).putExtra("topic_name", entity.getClassifyTwo()));
            }
        }
    };

    /**
     * Follow/unfollow result handler. It always re-enables taps, and it changes the post only when
     * the server reports success and a pending attentionType exists.
     */
    private ResultInterface.AttentionUserPresent attentionUserResult = new ResultInterface.AttentionUserPresent() {
        @Override
        public void onAttentionUserSuccess(boolean isResult) {
            isRequestComplete = true;
            if (isResult) {
                if (!StringUtil.isEmpty(attentionType)) {
                    // Maps the request back to the flag: "delete" stores "N", and anything else
                    // stores "Y".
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
        public void onAttentionUserError(Throwable error) {
            isRequestComplete = true;
        }
    };

    /**
     * Comment-save result handler. It inserts the returned comment into the post's preview list
     * and raises commentNum by one.
     */
    ResultInterface.CommentInfoPresent writeComment = new ResultInterface.CommentInfoPresent() {
        @Override
        public void onCommentInfoSuccess(CommentEntity entity) {
            isRequestComplete = true;
            // A null entity re-enables taps but keeps the draft text and leaves the post
            // unchanged.
            if (entity == null) {
                return;
            }
            // The draft is cleared only here, so after a failed send the popup shows the old text
            // again.
            commentContent = "";
            List<CommentEntity> sendEntity = shareInfo.getShareCommentList();
            if (sendEntity != null) {
                // With 0, 1 or 2 existing comments the new one is appended at index 0, 1 or 2.
                // With 3 or more it goes in at index 2. For example, [a, b, c] plus d becomes [a,
                // b, d, c].
                if (sendEntity.size() <= 2) {
                    sendEntity.add(entity);
                    shareInfo.setShareCommentList(sendEntity);
                    shareInfo.setCommentNum(shareInfo.getCommentNum() + 1);
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();

                } else {
                    // put the new comment at the third position so it is among the visible ones
                    sendEntity.add(2, entity);
                    shareInfo.setShareCommentList(sendEntity);
                    shareInfo.setCommentNum(shareInfo.getCommentNum() + 1);
                    adapter.setUpdate(shareInfo, positionSel);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {
                // A post with no comment list gets a new one-element list.
                List<CommentEntity> entityList = new ArrayList<>();
                entityList.add(entity);
                shareInfo.setShareCommentList(entityList);
                shareInfo.setCommentNum(shareInfo.getCommentNum() + 1);
                adapter.setUpdate(shareInfo, positionSel);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCommentInfoError(Throwable error) {
            isRequestComplete = true;
        }
    };


    /**
     * Praise result handler. On success it changes applaudNum by one in the direction of
     * pariseType and stores that flag. For example, a count of 5 with pariseType "N" becomes 4.
     */
    ResultInterface.PraisePresent praiseResult = new ResultInterface.PraisePresent() {
        @Override
        public void onPraiseSuccess(boolean isStr) {
            isRequestComplete = true;
            if (isStr) {
                if (!StringUtil.isEmpty(pariseType)) {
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
        public void onPraiseError(Throwable t) {
            isRequestComplete = true;
        }
    };


    /**
     * Collect result handler. It works like praise but updates collectionNum and isCollection.
     */
    private ResultInterface.CollectionSharePresent collectionResult = new ResultInterface.CollectionSharePresent() {
        @Override
        public void onCollectionShareSuccess(boolean isStr) {
            isRequestComplete = true;
            if (isStr) {
                if (!StringUtil.isEmpty(collectionType)) {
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
        public void onCollectionShareError(Throwable t) {
            isRequestComplete = true;
        }
    };

    /**
     * Delete result handler, registered by the confirm dialog. On success it removes shareInfo
     * from the adapter. This path does not touch isRequestComplete.
     */
    public ResultInterface.RContentPresenter delPresent = new ResultInterface.RContentPresenter() {
        @Override
        public void isDelResult(boolean isResult) {
            if (isResult) {
                adapter.remove(shareInfo);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void isDelError(Throwable e) {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The network type and the logged-in user id are read once here; every request below sends
        // loginUserId.
        netType = NetUtils.getNetworkType(getContext());
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        source = ProveDataSource.getInstance();
        questionSource = QuestionDataSource.getInstance();
        // Only the follow listener is registered up front. The other listeners are set on the
        // shared source just before their requests.
        questionSource.setAttentionUserResult(attentionUserResult);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Listens for system-dialog closing, which is how home and recent-apps presses are
        // reported, and for screen-off. onDestroy unregisters the receiver.
        getActivity().registerReceiver(mHomeKeyEventReceiver, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard listener is installed again on every resume, so it is attached to the
        // current activity.
        initEditEvent();
    }

    // close the comment popup when the soft keyboard is hidden
    private void initEditEvent() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard closes the comment popup. The popup's dismiss listener sets
                // the field to null, which keeps this from acting on an old popup.
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Builds a bottom popup with a text field and a send icon. It restores any unsent draft, shows
     * the keyboard, and clears the popup reference when the popup closes.
     */
    @SuppressLint("WrongConstant")
    public void showPopupCommnet(String hint, final String id, final String userId, final String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_popupwindow_layout, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_comment);
        final ImageView ivSend = (ImageView) view.findViewById(R.id.iv_send);
        if (!StringUtil.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // With a saved draft the send icon starts enabled, and the cursor is placed after the last
        // character.
        if (!StringUtil.isEmpty(commentContent)) {
            editText.setText(commentContent);
            ivSend.setClickable(true);
            ivSend.setImageResource(R.mipmap.send_sel);
            editText.setSelection(commentContent.length());
        }
        initViewEvent(editText, ivSend, id, userId, name);

        // Full width (-1, match parent), height wrapping the content (-2), and focusable so the
        // text field can take keyboard input.
        commentPopupWindow = new PopupWindow(view, -1, -2, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setSoftInputMode(1);
        // Each call sets the whole mode, so the later value 16, the adjust-resize mode, is the one
        // that stays in effect.
        commentPopupWindow.setSoftInputMode(16);
        commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Shows the keyboard right after the popup, so the user can type at once.
        popupInputMethodWindow();
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                commentPopupWindow = null;
            }
        });
    }

    /**
     * Wires the text field and send icon for one popup instance, capturing the post id and
     * recipient for the send call.
     */
    private void initViewEvent(final EditText editText, final ImageView ivSend, final String id,
                               final String userId, final String name) {

        // enable the send button only when there is non-blank text
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the trimmed text as the draft. For example, "  hi " is kept as "hi" and
                // re-shown that way later.
                String str = charSequence.toString().trim();
                commentContent = str;
                if (str.length() > 0) {
                    ivSend.setClickable(true);
                    ivSend.setImageResource(R.mipmap.send_sel);
                } else {
                    ivSend.setClickable(false);
                    ivSend.setImageResource(R.mipmap.send);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the text exactly as typed, without trimming, and does nothing when
                // StringUtil reports it empty.
                String str = editText.getText().toString();
                if (StringUtil.isEmpty(str)) {
                    return;
                }
                source.setCommentInfoPresent(writeComment);
                source.saveShareComment(loginUserId, id, str, userId, name);
                // Taps are blocked until writeComment receives the result. The popup closes at
                // once, and the draft stays until success.
                isRequestComplete = false;
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Toggles the soft keyboard through the input method service so it opens for the newly shown
     * comment field.
     */
    private void popupInputMethodWindow() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    /**
     * Builds the bottom share sheet at full width and dims the activity while the sheet is open.
     */
    private void openSharePopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_prove_detail_layout, null);
        sharePopupWindow = new PopupWindow();
        sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setContentView(view);
        initShareEvent(view);

        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable, so a tap outside the sheet
        // closes it.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // dim the activity while the popup is shown
        backgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(getActivity().getWindow().peekDecorView(), Gravity.BOTTOM, 0, 0);
        // Every way of closing the sheet, including a button tap or an outside touch, restores
        // full opacity.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initShareEvent(View view) {
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvWechatCircle = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView tvWeibo = (TextView) view.findViewById(R.id.tv_weibo);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_tencent_qq);
        TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.ll_share_prove);
        View shareLine = view.findViewById(R.id.view);

        // All seven buttons share one handler. The cancel button has no case there, so it only
        // closes the sheet.
        tvWechat.setOnClickListener(click);
        tvWechatCircle.setOnClickListener(click);
        tvWeibo.setOnClickListener(click);
        tvQQ.setOnClickListener(click);
        tvDel.setOnClickListener(click);
        tvEdit.setOnClickListener(click);
        tvCancel.setOnClickListener(click);

        // edit and delete are only offered to the author
        if (shareInfo.getUserId().equals(loginUserId)) {
            shareLayout.setVisibility(View.VISIBLE);
            shareLine.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
            shareLine.setVisibility(View.GONE);
        }
    }

    /**
     * Share-sheet button handler. It first closes the sheet and refreshes the video reference,
     * then acts on the button's id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            sharePopupWindow.dismiss();
            baseVideo = videoInstall.getVideoView();
            switch (id) {
                case R.id.tv_wechat:
                    shareSDK(SHARE_MEDIA.WEIXIN);
                    break;

                case R.id.tv_wechat_circle:
                    shareSDK(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;

                case R.id.tv_weibo:
                    shareSDK(SHARE_MEDIA.SINA);
                    break;

                case R.id.tv_tencent_qq:
                    shareSDK(SHARE_MEDIA.QQ);
                    break;

                case R.id.tv_del:
                    if (baseVideo != null) {
                        baseVideo.stop();
                    }
                    // A new dialog is built on every delete tap. Confirming it sends removeShare,
                    // and delPresent handles the result.
                    initDialog();
                    if (customEditDelDialog != null && !customEditDelDialog.isShowing()) {
                        customEditDelDialog.show();
                    }
                    break;

                case R.id.tv_edit:
                    if (baseVideo != null) {
                        baseVideo.stop();
                    }
                    // The request code 20551 is matched in onActivityResult, together with the
                    // result code the edit screen returns.
                    startActivityForResult(new Intent(getContext(), ProveAddEditActivity.class)
                            .putExtra("Entity", shareInfo), 20551);
                    break;
            }
        }
    };

    /**
     * Every outcome of a share (start, result, error or cancel) closes the share sheet if it is
     * still showing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            dismissPopuWindow();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissPopuWindow();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissPopuWindow();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissPopuWindow();
        }
    };

    /**
     * Sets the alpha of the activity window, from 0.0 to 1.0.
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, which dims everything behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sets up the confirm dialog's text and colors, and connects its click to deleting the current
     * post.
     */
    private void initDialog() {
        customEditDelDialog = new CustomDialog(getContext());
        customEditDelDialog.setContent(getResources().getString(R.string.cancel_delete_share));
        customEditDelDialog.setContentColor("#333333");
        customEditDelDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customEditDelDialog.setSumbitColor("#999999");
        customEditDelDialog.setCancel(getResources().getString(R.string.cancel));
        customEditDelDialog.setCancelColor("#00cccc");
        customEditDelDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                source.setSharePresent(delPresent);
                source.removeShare(shareInfo.getId());
            }
        });
    }

    /**
     * Stops playback, reports the share for points, and then shares a web link to the post through
     * the Umeng ShareAction on the chosen platform.
     */
    private void shareSDK(SHARE_MEDIA platform) {
        baseVideo = videoInstall.getVideoView();
        if (baseVideo != null) {
            baseVideo.stop();
        }
        // The points report is sent before the share runs, whatever the share's outcome.
        finishShareTask();
        shareInfo.getFileType();
        // videos use their preview picture as thumbnail, images the file itself
        if (shareInfo.getSharePicList().get(0).getFileType().equals("video")) {
            pic = shareInfo.getSharePicList().get(0).getShowPicUrl();
        } else {
            pic = shareInfo.getSharePicList().get(0).getFileUrl();
        }

        // The link is the base address followed by the post id.
        UMWeb web = new UMWeb(SHARE_HTTP + shareInfo.getId());
        // An empty post text is replaced by a fixed string for both the title and the description.
        if (StringUtil.isEmpty(shareInfo.getContent())) {
            web.setTitle("\u6211\u4e0a\u4f20\u4e86\u5fc3\u60c5\uff0c\u5feb\u6765\u770b\u770b");
        } else {
            web.setTitle(shareInfo.getContent());
        }

        web.setThumb(new UMImage(getContext(), pic));
        if (StringUtil.isEmpty(shareInfo.getContent())) {
            web.setDescription("\u6211\u4e0a\u4f20\u4e86\u5fc3\u60c5\uff0c\u5feb\u6765\u770b\u770b");
        } else {
            web.setDescription(shareInfo.getContent());
        }
        new ShareAction(getActivity()).withMedia(web).setPlatform(platform)
                .setCallback(shareListener).share();
    }

    // reports the share so the user is credited points
    private void finishShareTask() {
        // Reads the user id from preferences again, not from loginUserId, and reports the
        // "shareContent" task.
        String userID = SPUtils.getSp(getContext(), "UserID");
        UserDataSource.getInstance().saveIntegral("shareContent", userID);
    }

    private void dismissPopuWindow() {
        // The share sheet is usually already closed by the click handler, so this check makes
        // repeat calls do nothing.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the edit screen with result 20552 replaces the post at positionSel
        // with the edited entity taken from the "Entity" extra.
        if ((resultCode == 20552) && (requestCode == 20551)) {
            ShareEntity entity = data.getParcelableExtra("Entity");
            adapter.setUpdate(entity, positionSel);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        }
        // Every activity result is forwarded to UMShareAPI, so the share library can finish flows
        // that returned through another app.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    // stops playback when the home or recent-apps key is pressed or the screen turns off
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // The "reason" extra of the close-system-dialogs broadcast tells the home key ("homekey")
        // apart from the recent-apps key ("recentapps").
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The video view is looked up when the broadcast arrives; nothing happens when no
            // video is held.
            baseVideo = videoInstall.getVideoView();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    if (baseVideo != null) {
                        baseVideo.stop();
                    }
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    if (baseVideo != null) {
                        baseVideo.stop();
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                if (baseVideo != null) {
                    baseVideo.stop();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onActivityCreated registered, so the receiver does not
        // outlive the fragment.
        getActivity().unregisterReceiver(mHomeKeyEventReceiver);
    }
}
