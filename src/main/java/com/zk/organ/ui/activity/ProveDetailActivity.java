/*
 * Shows the detail page of one shared post. On every resume it asks the inherited `source` for the
 * post, and `onProveSuccess` either plays the first attachment as video or shows the attachments
 * in a card ViewPager with dot indicators, then fills the author, like, follow and comment views
 * through `addEntity`. A single click listener handles follow or unfollow, opening the author
 * profile, and the edit/delete/share menu; outcomes return through `onAttentionUserSuccess`,
 * `isDelResult` and `onActivityResult`. `shareEntity`, set by `addEntity`, is read by most
 * handlers, so those taps need a loaded post. `type` carries the follow action from the click to
 * its callback, and `pic` carries the share thumbnail. Sharing builds a web link from the post id,
 * credits points through `finishShareTask` and dims the window while the share sheet is open.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.cos.play.SuperPlayerModel;
import com.tencent.liteav.cos.play.utils.InterFaceCosTC;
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
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.view.util.CoverTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 证明页详情
 */
public class ProveDetailActivity extends ProveDetailCommentActivity implements ViewPager.OnPageChangeListener
        , ResultInterface.ProvePresent, ResultInterface.AttentionUserPresent, ResultInterface.RContentPresenter {
    /**
     * Base of the shared web link; every share button appends the post id to it.
     */
    private static final String SHARE_HTTP = "https://cdn.app.example/view/share.html?id=";
    /**
     * One dot per pager page. `initPoint` rebuilds it so its length equals `imgList.size()`, which
     * `onPageSelected` relies on when indexing.
     */
    private ImageView[] ivPointArray;
    private ViewPager pager;
    /**
     * Edit/delete/share menu, created once in `onCreate`; `initPopuWindow` gives it fresh content
     * on each menu tap.
     */
    private PopupWindow popupWindow;
    /**
     * Attachments shown in the pager. `initViewPage` replaces it, and the same list is read by
     * `CardPagerAdapter`, `initPoint` and `onPageSelected`.
     */
    private List<FileCloudEntity> imgList = new ArrayList<>();
    /**
     * Built on the first share tap and reused on later ones.
     */
    private PopupWindow sharePopupWindow;
    private QuestionDataSource questionSource;
    /**
     * "Y" or "N" from the loaded post, set in `addEntity`; `initPopuWindow` uses it to show or
     * hide the edit and delete entries.
     */
    private String isSelf;
    /**
     * Set to "save" or "delete" by the follow tap and read in `onAttentionUserSuccess` to choose
     * which flag and icon to apply.
     */
    private String type = null;
    private ProgressDialog dialog;
    private String title = "分享测试";
    private String content = "示例应用";
    /**
     * Display URL of the post's first attachment, set in `onProveSuccess` and used as the share
     * thumbnail; it stays null until a post with attachments loads.
     */
    private String pic;
    private CustomDialog customDialog;
    /**
     * Scroll distance past which the header switches to the compact author view; read from
     * `llHeight` in `onCreate`.
     */
    private int height;
    /**
     * First attachment of the loaded post, handed to the full-screen video screen.
     */
    private FileCloudEntity fileCloudEntitys;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.prove_detail_layout);
        // Binding must follow `setContentView` so the annotated views exist when they are looked
        // up.
        ButterKnife.bind(this);
        StringUtil.setLight(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        titleInfo.setText(R.string.share_detail_title);
        sdvUserImg.setVisibility(View.GONE);
        ivAttention.setVisibility(View.GONE);
        // With clipping off, neighbouring cards stay visible beside the current one. An offscreen
        // limit of 15 keeps up to 15 pages on each side alive instead of re-inflating them while
        // swiping.
        pager = pagerContainer.getViewPager();
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        // Registers this activity for the post-detail callbacks `onProveSuccess` and
        // `onProveError`.
        source.setResultParent(this);
        height = llHeight.getHeight();
        myScrollView.setScrollViewListener(scrollViewListener);
        questionSource = QuestionDataSource.getInstance();
        // Follow and unfollow results from `questionSource` arrive in `onAttentionUserSuccess` and
        // `onAttentionUserError`.
        questionSource.setAttentionUserResult(this);
        ivAttention.setOnClickListener(click);
        ivAttentionHor.setOnClickListener(click);
        ivNext.setOnClickListener(click);
        findViewById(R.id.sdv_user_img_hor).setOnClickListener(click);
        findViewById(R.id.sdv_user_img).setOnClickListener(click);
        dialog = new ProgressDialog(this);
        // Also registers this activity for the delete callbacks `isDelResult` and `isDelError`.
        source.setSharePresent(this);
        popupWindow = new PopupWindow();
        moreLoad();
        //删除弹窗
        initDailog();
        initVideoLayout();
    }

    private void initVideoLayout() {
        // Sizes the player and its container to 1080 by 720 pixels, then wires the full-screen
        // request and hides the player title.
        setVideoScreenSize(1080, 720);
        superPlayerView.bigFullScreen(interfaceCosTC);
        superPlayerView.titleGone();
    }

    /**
     * When the player asks for big full screen, `fileCloudEntitys` is sent to `VideoPlayActivity`
     * as a Parcelable under "Entity".
     */
    private InterFaceCosTC interfaceCosTC = new InterFaceCosTC() {

        @Override
        public void onActivityBigFull() {
            startActivity(new Intent(ProveDetailActivity.this, VideoPlayActivity.class)
                    .putExtra("Entity", (Parcelable) fileCloudEntitys));
        }
    };

    /**
     * Installs a new adapter on every call. A null list becomes an empty one, so `getCount` and
     * `initPoint` work with zero pages. The dots are rebuilt before the listener is attached.
     */
    private void initViewPage(List<FileCloudEntity> list) {
        this.imgList = list != null ? list : new ArrayList<FileCloudEntity>();
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(imgList);
        pager.setAdapter(cardPagerAdapter);
        pager.setPageTransformer(false, new CoverTransformer(0.3f, getResources()
                .getDimensionPixelSize(R.dimen.mar_60), 0, 0));
        initPoint();
        // This setter keeps a single listener, so repeated calls replace it rather than stacking
        // listeners.
        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the post on each resume, so counts and flags refresh after returning from
        // other screens.
        source.getProveInfo(proveId, userId);
        // Playback is resumed only when the player reports state 1; if it is then in mode 3, mode
        // 1 is requested.
        if (superPlayerView.getPlayState() == 1) {
            superPlayerView.onResume();
            if (superPlayerView.getPlayMode() == 3) {
                superPlayerView.requestPlayMode(1);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, and resets it as well unless it is in mode 3.
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In mode 3 the player is left running on pause.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }

    /**
     * 初始化popuwindow
     */
    private void initPopuWindow() {
        // The menu is re-inflated on every tap so its entries follow the current `isSelf`. When
        // `isSelf` is neither "Y" nor "N", for example before the post loads, delete and edit keep
        // the layout's own visibility.
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_edit_layout,
                null);
        View viewLine = view.findViewById(R.id.view_line);
        TextView deleteQuestion = (TextView) view.findViewById(R.id.tv_delete_question);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView editQuestion = (TextView) view.findViewById(R.id.tv_edit_question);
        tvShare.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        deleteQuestion.setOnClickListener(click);
        tvShare.setOnClickListener(click);
        editQuestion.setOnClickListener(click);
        deleteQuestion.setText(getString(R.string.del_share));
        tvShare.setText(getString(R.string.prove_share));
        editQuestion.setText(getString(R.string.edit_share));
        if ("Y".equals(isSelf)) {
            deleteQuestion.setVisibility(View.VISIBLE);
            editQuestion.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
        } else if ("N".equals(isSelf)) {
            deleteQuestion.setVisibility(View.GONE);
            editQuestion.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background, together with outside-touchable and focusable, lets outside taps
        // and the back key close the menu.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * One handler for all taps on this screen; the view id chooses the action.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_attention:
                case R.id.iv_attention_hor:
                    // Stops here whenever `isAccount()` returns false, so no dialog or request
                    // starts.
                    if (!isAccount()) {
                        return;
                    }
                    dialog.show();
                    // Toggles follow from the current flag: "Y" sends "delete", anything else
                    // sends "save". The progress dialog shown above is closed in either follow
                    // callback. This needs `shareEntity` to be loaded.
                    if (shareEntity.getIsAttentionUser().equals("Y")) {
                        type = "delete";
                    } else {
                        type = "save";
                    }
                    //调用关注接口
                    questionSource.attentionUser(userId, shareEntity.getUserId(), type);
                    break;
                case R.id.iv_next:
                    initPopuWindow();
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        // The offsets move the menu 17 pixels left and up by the button's height,
                        // so its top lines up with the button's top instead of hanging below it.
                        popupWindow.showAsDropDown(ivNext, -17, -ivNext.getHeight());
                    }
                    break;
                case R.id.sdv_user_img_hor:
                case R.id.sdv_user_img:
                    if (!isAccount()) {
                        return;
                    }
                    startActivity(new Intent(ProveDetailActivity.this, UserHomeActivity.class)
                            .putExtra("UserID", shareEntity.getUserId()));
                    break;
                case R.id.tv_edit_question:
                    popupWindow.dismiss();
                    // Request code 20551 is matched in `onActivityResult` with result code 20552
                    // to take back the edited post.
                    startActivityForResult(new Intent(ProveDetailActivity.this, ProveAddEditActivity.class)
                            .putExtra("Entity", shareEntity), 20551);
                    break;
                case R.id.tv_delete_question://删除分享
                    popupWindow.dismiss();
                    // Only shows the confirmation; the actual removal runs from the dialog's click
                    // callback set in `initDailog`.
                    if (customDialog != null && !customDialog.isShowing()) {
                        customDialog.show();
                    }
                    break;
                case R.id.tv_share:
                    if (!isAccount()) {
                        return;
                    }
                    // The share sheet opens first, then the menu is closed if it is still visible.
                    openSharePopupWindow();
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 设置播放界面大小
     *
     * @param wWidth
     * @param wHeight
     */
    private void setVideoScreenSize(int wWidth, int wHeight) {
        // Both the player and its surrounding `relatVideo` get the same width and height so the
        // container matches the player.
        ViewGroup.LayoutParams superParams = superPlayerView.getLayoutParams();
        superParams.width = wWidth;
        superParams.height = wHeight;
        superPlayerView.setLayoutParams(superParams);
        ViewGroup.LayoutParams relatParams = relatVideo.getLayoutParams();
        relatParams.width = wWidth;
        relatParams.height = wHeight;
        relatVideo.setLayoutParams(relatParams);
    }

    @Override
    public void onProveSuccess(ShareEntity entity) {
        linearContent.setVisibility(View.VISIBLE);
        if (entity != null) {
            if (entity.getSharePicList() != null && entity.getSharePicList().size() > 0) {
                fileCloudEntitys = entity.getSharePicList().get(0);
                String type = fileCloudEntitys.getFileType();
                String img = fileCloudEntitys.getShowPicUrl();
                if ("video".equals(type)) {
                    linearImg.setVisibility(View.GONE);
                    relatVideo.setVisibility(View.VISIBLE);
                    SuperPlayerModel model = new SuperPlayerModel();
                    //获取视频id
                    String fileId = fileCloudEntitys.getFilePath();
                    // A non-empty file path plays by app id and file id when the app id is known,
                    // otherwise the direct file URL is used.
                    if (!StringUtil.isEmpty(fileId) && !StringUtil.isEmpty(QFileCloud.getAppId())) {
                        // `Integer.parseInt` throws `NumberFormatException` when the stored app id
                        // is not a decimal integer.
                        model.appid = Integer.parseInt(QFileCloud.getAppId());
                        model.fileid = fileId;
                    } else {
                        model.videoURL = fileCloudEntitys.getFileUrl();
                    }
                    superPlayerView.playWithMode(model);
                    // Asks for a new layout pass after starting playback so the player is
                    // re-measured.
                    superPlayerView.requestLayout();
                } else if ("img".equals(type)) {
                    linearImg.setVisibility(View.VISIBLE);
                    relatVideo.setVisibility(View.GONE);
                }
                // Set for any first attachment type, so video posts share their display URL as the
                // thumbnail too.
                pic = img;
            }
            // Runs even when the picture list is empty or null, which rebuilds the pager and dots
            // with zero pages.
            initViewPage(entity.getSharePicList());
            addEntity(entity);
        }
    }

    /**
     * Copies the post into `shareEntity` and `isSelf`, then refreshes the like, follow, author and
     * comment views. Handlers and the scroll listener read `shareEntity` afterwards.
     */
    private void addEntity(ShareEntity entity) {
        shareEntity = entity;
        isSelf = entity.getIsSelf();
        //是否关注
        String isAttention = entity.getIsAttentionUser();
        //是否点赞
        String isPraise = entity.getIsApplaud();
        Drawable digitp = null;
        if ("Y".equals(isPraise)) {
            digitp = getResources().getDrawable(R.mipmap.praise_sel);
        } else if ("N".equals(isPraise)) {
            digitp = getResources().getDrawable(R.mipmap.praise);
        }
        // When the like flag is neither "Y" nor "N", `digitp` stays null and the left drawable is
        // cleared.
        tvToLike.setCompoundDrawablesWithIntrinsicBounds(digitp, null, null, null);
        tvToLike.setText(String.valueOf(entity.getApplaudNum()));
        //判断是否是自己
        if (isSelf.equals("Y")) {
            ivAttention.setVisibility(View.GONE);
            ivAttentionHor.setVisibility(View.GONE);
        }
        //是否关注
        if (isAttention.equals("Y")) {
            ivAttention.setImageResource(R.mipmap.interest_sel);
            ivAttentionHor.setImageResource(R.mipmap.interest_sel);
        } else {
            ivAttention.setImageResource(R.mipmap.interest);
            ivAttentionHor.setImageResource(R.mipmap.interest);
        }
        // The head image path is appended to a fixed base URL; both the full and the compact
        // header get the same image.
        sdvUserImg.setImageURI(Uri.parse("https://cdn.app.example/" + entity.getHeadImg()));
        sdvUserImgHor.setImageURI(Uri.parse("https://cdn.app.example/" + entity.getHeadImg()));
        titleInfoHor.setText(entity.getName());
        tvTime.setText(entity.getDisplayTime());
        tvContent.setText(entity.getContent());
        setCommentNum(shareEntity.getCommentNum());
        tvWriteComment.setText(String.valueOf(shareEntity.getCommentNum()));
    }

    @Override
    public void onProveError(Throwable e) {
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(this, tException.getMessage());
            if (tException.getCode() == 1004) {
                linearContentDeleted.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edited post, returned with result 20552 for request 20551, replaces `shareEntity` and
        // redraws the pager and views straight from the returned Parcelable.
        if (resultCode == 20552) {
            if (requestCode == 20551) {
                shareEntity = data.getParcelableExtra("Entity");
                initViewPage(shareEntity.getSharePicList());
                addEntity(shareEntity);
            }
        }
        // Every result, whatever its codes, is also passed to the share SDK so it can finish its
        // own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除分享确认弹窗
     */
    private void initDailog() {
        // Built once in `onCreate`. The click callback asks `source` to remove the current post by
        // id, and the outcome arrives in `isDelResult`.
        customDialog = new CustomDialog(this);
        customDialog.setContent(getResources().getString(R.string.cancel_delete_share));
        customDialog.setContentColor("#333333");
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customDialog.setSumbitColor("#999999");
        customDialog.setCancel(getResources().getString(R.string.cancel));
        customDialog.setCancelColor("#00cccc");
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                source.removeShare(shareEntity.getId());
            }
        });
    }


    /**
     * Each page inflates `item_cover` and loads an image whose URL is built from the scheme,
     * bucket, app id and the attachment's file path, with a fixed processing query appended.
     * Tapping a page opens `PhotoVideoViewActivity` with the whole list and the tapped position.
     */
    private class CardPagerAdapter extends PagerAdapter {
        private List<FileCloudEntity> imgList = new ArrayList<>();

        public CardPagerAdapter(List<FileCloudEntity> imgList) {
            this.imgList = imgList;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // `instantiateItem` returns the page view itself as the key, so identity comparison
            // matches a page to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = LayoutInflater.from(ProveDetailActivity.this).inflate(R.layout
                    .item_cover, null);
            SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id
                    .sdv_welcome);
            draweeView.setImageURI(Constant.URL_SCHEME + QFileCloud.getBucket() + "-" +
                    QFileCloud.getAppId() + ".picgz.myqcloud.com" + imgList.get(position).getFilePath()
                    + "?imageView2/1/w/400/h/600/q/85");
            // The adapter adds the view to the container itself; `destroyItem` removes that same
            // view.
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProveDetailActivity.this,
                            PhotoVideoViewActivity.class);
                    // The full list is passed so the viewer can page through every attachment,
                    // starting at "click_position".
                    intent.putParcelableArrayListExtra("Entity", (ArrayList<? extends
                            Parcelable>) imgList);
                    intent.putExtra("click_position", position);
                    startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Clears the old dots and adds one per attachment, with 14 px side margins. The first dot uses
     * the dark oval and the rest the light one; an empty list leaves no dots and a zero-length
     * array.
     */
    private void initPoint() {
        llPoint.removeAllViews();
        ivPointArray = new ImageView[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(14, 0, 14, 0);
            point.setLayoutParams(params);
            if (i == 0) {
                point.setBackgroundResource(R.drawable.shape_oval_333333);
            } else {
                point.setBackgroundResource(R.drawable.shape_oval_cccccc);
            }
            ivPointArray[i] = point;
            llPoint.addView(ivPointArray[i]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the selected dot dark and all others light. Example: with 3 pages, selecting 1
        // gives dots 0 and 2 light and dot 1 dark.
        for (int i = 0; i < imgList.size(); i++) {
            ivPointArray[position].setBackgroundResource(R.drawable.shape_oval_333333);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.shape_oval_cccccc);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * At y <= 0 the full header returns: the default title at size 17, with the author image and
     * follow icon hidden. Past `height` the compact header shows the author name at size 15 with
     * the image and follow icon. Between 0 and `height` nothing changes. For example, with a
     * height of 200, y = 150 keeps whichever state was last set.
     */
    MyScrollView.ScrollViewListener scrollViewListener = new MyScrollView.ScrollViewListener() {

        @Override
        public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
            if (y <= 0) {
                titleInfo.setText(R.string.share_detail_title);
                titleInfo.setTextSize(17f);
                sdvUserImg.setVisibility(View.GONE);
                ivAttention.setVisibility(View.GONE);
                llHeight.setVisibility(View.VISIBLE);
            } else if (y > 0 && y > height) {
                titleInfo.setTextSize(15f);
                titleInfo.setText(shareEntity.getName());
                sdvUserImg.setVisibility(View.VISIBLE);
                ivAttention.setVisibility(View.VISIBLE);
                llHeight.setVisibility(View.GONE);
            }
            // Checked on every scroll because the branch above can show `ivAttention` again for an
            // own post; this needs `shareEntity` to be loaded.
            if (shareEntity.getIsSelf().equals("Y")) {
                ivAttention.setVisibility(View.GONE);
                ivAttentionHor.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onAttentionUserSuccess(boolean flg) {
        dialog.dismiss();
        if (flg) {
            if (type.equals("save")) {
                shareEntity.setIsAttentionUser("Y");
                ivAttentionHor.setImageResource(R.mipmap.interest_sel);
                ivAttention.setImageResource(R.mipmap.interest_sel);
            } else if (type.equals("delete")) {
                shareEntity.setIsAttentionUser("N");
                ivAttentionHor.setImageResource(R.mipmap.interest);
                ivAttention.setImageResource(R.mipmap.interest);
            }
        }
    }

    @Override
    public void onAttentionUserError(Throwable e) {
        dialog.dismiss();
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(this, tException.getMessage());
        }
    }

    @Override
    public void isDelResult(boolean flg) {
        if (flg) {
            setResult(20548
                    , new Intent().putExtra("isLoadData", true));
            finish();
        }
    }

    @Override
    public void isDelError(Throwable e) {

    }

    /**
     * 弹出分享界面
     */
    private void openSharePopupWindow() {
        // The popup is created and wired only on the first call, then reused. The window is dimmed
        // to 0.5 alpha while the sheet shows at the bottom of `parentLayout`.
        View view = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        if (sharePopupWindow == null) {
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
        sharePopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        // Restores full opacity when the sheet closes; each open sets a new listener that replaces
        // the old one.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 dims it and 1 makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化分享事件
     *
     * @param view
     */
    private void initShareEvent(View view) {
        // All four buttons share one pattern and one callback and differ only in platform. Points
        // are credited before the share starts, whatever its outcome.
        TextView tvWeixin = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvWebchat = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView tvWeibo = (TextView) view.findViewById(R.id.tv_weibo);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_tencent_qq);
        tvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用接口获取积分
                finishShareTask();
                // Title and description both use the post content, falling back to fixed text when
                // it is empty; the link is the share base plus the post id.
                UMWeb web = new UMWeb(SHARE_HTTP + shareEntity.getId());
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setTitle("我上传了心情，快来看看");
                } else {
                    web.setTitle(shareEntity.getContent());
                }
                // `pic` is set only when the loaded post has an attachment.
                web.setThumb(new UMImage(ProveDetailActivity.this, pic));
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setDescription("我上传了心情，快来看看");
                } else {
                    web.setDescription(shareEntity.getContent());
                }
                // Shares to the WeChat platform; `shareListener` handles the progress dialog and
                // closing the sheet.
                new ShareAction(ProveDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
            }
        });
        tvWebchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用接口获取积分
                finishShareTask();
                // Same as the first button, but it shares to `WEIXIN_CIRCLE`.
                UMWeb web = new UMWeb(SHARE_HTTP + shareEntity.getId());
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setTitle("我上传了心情，快来看看");
                } else {
                    web.setTitle(shareEntity.getContent());
                }
                web.setThumb(new UMImage(ProveDetailActivity.this, pic));
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setDescription("我上传了心情，快来看看");
                } else {
                    web.setDescription(shareEntity.getContent());
                }
                new ShareAction(ProveDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
            }

        });
        tvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用接口获取积分
                finishShareTask();
                // Same as the first button, but it shares to `SINA`.
                UMWeb web = new UMWeb(SHARE_HTTP + shareEntity.getId());
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setTitle("我上传了心情，快来看看");
                } else {
                    web.setTitle(shareEntity.getContent());
                }
                web.setThumb(new UMImage(ProveDetailActivity.this, pic));
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setDescription("我上传了心情，快来看看");
                } else {
                    web.setDescription(shareEntity.getContent());
                }
                new ShareAction(ProveDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener).share();
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用接口获取积分
                finishShareTask();
                // Same as the first button, but it shares to `QQ`.
                UMWeb web = new UMWeb(SHARE_HTTP + shareEntity.getId());
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setTitle("我上传了心情，快来看看");
                } else {
                    web.setTitle(shareEntity.getContent());
                }
                web.setThumb(new UMImage(ProveDetailActivity.this, pic));
                if (StringUtil.isEmpty(shareEntity.getContent())) {
                    web.setDescription("我上传了心情，快来看看");
                } else {
                    web.setDescription(shareEntity.getContent());
                }
                new ShareAction(ProveDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener).share();
            }
        });
    }

    /**
     * 结束popuwindow
     */
    private void dismissPopuWindow() {
        // Does nothing when the share popup was never created or is already hidden.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
            dismissPopuWindow();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            dismissPopuWindow();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            dismissPopuWindow();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            dismissPopuWindow();
        }
    };

    /**
     * Reads the stored user id under the "UserID" key and asks `UserDataSource` to save points for
     * "shareContent"; any result is handled outside this activity.
     */
    private void finishShareTask() {
        String userId = SPUtils.getSp(this, "UserID");
        UserDataSource.getInstance()
                .saveIntegral("shareContent", userId);
    }

}
