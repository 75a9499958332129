/*
 * Shows an online course's detail screen, in a video layout or an audio layout. The course id,
 * class type, pay type and purchase flag come from the launching Intent, or from a redeem entity
 * when one is passed. Each onResume asks UserDataSource for the course details. The first non-null
 * courseOnlineInfo result builds the intro/catalog pager, sets the buy button and, for video,
 * plays the default chapter; later results only refresh the catalog and the buttons. Clicks toggle
 * collection, confirm payment through a dialog that opens PaymentOnLineActivity, start free
 * playback, or open a share popup that also records a points task. Player callbacks set the
 * full-screen flag that back presses check.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.cos.play.SuperPlayerModel;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.tencent.liteav.cos.play.view.OnClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseChapter;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.RedeemCourseEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollableHelper;
import com.zk.organ.trunk.view.MyScrollableLayout;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.fragment.CatalogFragment;
import com.zk.organ.ui.fragment.CourseIntroduceFragment;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;
import com.zk.organ.ui.listener.ZkUMShareListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class OnLineDetailActivity extends BaseActivity
        implements ResultInterface.CourseOnlinePresent, SuperPlayerView.PlayerViewCallback,
        ResultInterface.OnlineBrowseHistory, CustomDialog.CusOnClick, ResultInterface.IntegralSavePresent {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_course_text)
    TextView tvCourseText;
    @BindView(R.id.tv_course_line)
    View tvCourseLine;
    @BindView(R.id.tv_course_dir_text)
    TextView tvCourseDirText;
    @BindView(R.id.tv_course_dir_line)
    View tvCourseDirLine;
    @BindView(R.id.superVodPlayerView)
    SuperPlayerView superPlayerView;
    @BindView(R.id.ll_video)
    RelativeLayout llVideo;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title_course_name)
    TextView tvTitleCourseName;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    @BindView(R.id.scroll_able)
    MyScrollableLayout scrollableLayout;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.sdv_img_course)
    SimpleDraweeView sdvImgCourse;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_free_play)
    TextView tvFreePlay;
    @BindView(R.id.frame_pay)
    FrameLayout framePay;
    @BindView(R.id.frame_play)
    FrameLayout framePlay;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Intro page of the pager; index 0 in fragments, so the "course" tab and onPageSelected
     * position 0 refer to it.
     */
    private Fragment courseIntroduceFragment;
    /**
     * Catalog page at index 1; later detail results are pushed into it through refreshAdapter.
     */
    private CatalogFragment catalogFragment;
    private List<Fragment> fragments;
    /**
     * 0 selects the video layout and 1 the audio layout; -1 when the Intent carries no
     * "classType". The first detail result overwrites it with the server's value.
     */
    private int classType;
    /**
     * Status-bar spacer background. It is mutated before its alpha changes so the change stays on
     * this instance and does not reach other drawables loaded from the same color resource.
     */
    private Drawable statusDrawable;
    private Drawable titleDrawable;
    /**
     * Null until the first non-null detail result arrives; courseOnlineInfo uses this null check
     * to tell the first load from a refresh.
     */
    private CourseOnlineEntity entity;
    /**
     * Zero means not yet measured; onScroll fills it on the first scroll event, after the title
     * bar has been laid out.
     */
    private int maxScrollHeight = 0;
    /**
     * Height of the cover image; set only in audio mode, where it bounds how far the header can
     * scroll.
     */
    private int sdvHeight;
    private UserDataSource source;
    /**
     * Refreshed on every onResume, so a login made on another screen is picked up before the next
     * detail request and history record.
     */
    private String loginUserId;
    private String courseId;
    private List<CourseChapter> chapterList;
    /**
     * Chapter index to play first; it stays 0 unless a redeem entity supplies one, and it indexes
     * chapterList directly.
     */
    private int defaultPlayPosition;
    private PopupWindow sharePopupWindow;
    /**
     * True while the player is full screen (hideViews), false after showViews; onBackPressed reads
     * it.
     */
    private boolean isFull;
    /**
     * "cash" or "integral" as the code checks them. It comes from the Intent or the redeem entity
     * first, then setButtonStatus overwrites it with each detail result.
     */
    private String payType;
    /**
     * "Y" means already bought and "N" means not bought. Only the Intent sets it at first, because
     * initData does not override it.
     */
    private String isPay;
    private BigDecimal price;
    /**
     * Created on the first toPay call and reused, so each call reapplies all of its texts and
     * colors.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_detail_layout);
        ButterKnife.bind(this);
        classType = getIntent().getIntExtra("classType", -1);
        courseId = getIntent().getStringExtra("Id");
        payType = getIntent().getStringExtra("payType");
        isPay = getIntent().getStringExtra("isPay");
        // Must run after the Intent extras are read so a redeem entity can override them, and
        // before setClassType so the layout uses the final classType.
        initData();
        setClassType();
        superPlayerView.setPlayerViewCallback(this);
        source = UserDataSource.getInstance();
        // Registered here so the detail request sent from onResume reports back to this activity.
        source.setOnLineResult(this);
        setLight();
    }

    /**
     * 若传入了兑换课程信息，则以其中的数据为准
     */
    private void initData() {
        // The redeem entity wins over the plain extras for course id, class type and pay type, and
        // it also supplies the default chapter.
        RedeemCourseEntity redeemCourseEntity = (RedeemCourseEntity) getIntent().getSerializableExtra("Entity");
        if (redeemCourseEntity != null) {
            courseId = redeemCourseEntity.getCourseId();
            defaultPlayPosition = redeemCourseEntity.getChapter();
            classType = redeemCourseEntity.getClassType();
            payType = redeemCourseEntity.getPayType();
        }
    }

    /**
     * 视频或音频
     */
    private void setClassType() {
        // Any classType other than 0 or 1 leaves the layout's default visibility untouched.
        if (classType == 0) {
            //视频
            StringUtil.setWindowStatusBarColor(this, R.color.c_000000);
            linearTitle.setVisibility(View.GONE);
            sdvImgCourse.setVisibility(View.GONE);
            llVideo.setVisibility(View.VISIBLE);
            tvFreePlay.setText(R.string.free_look);
        } else if (classType == 1) {
            //音频
            ViewGroup.LayoutParams layoutParams = sdvImgCourse.getLayoutParams();
            layoutParams.width = BitmapUtils.getScreenWidth(this);
            // Keeps a 16:9 cover. For example, a screen width of 1080 gives 1080 * 9 / 16 = 607
            // after integer division, and that value is stored in sdvHeight.
            layoutParams.height = layoutParams.width * 9 / 16;
            sdvHeight = layoutParams.height;
            sdvImgCourse.setLayoutParams(layoutParams);
            linearTitle.setVisibility(View.VISIBLE);
            tvTitleCourseName.setVisibility(View.VISIBLE);
            sdvImgCourse.setVisibility(View.VISIBLE);
            tvTitleCourseName.setText(R.string.course_info);
            llVideo.setVisibility(View.GONE);
            tvFreePlay.setText(R.string.free_listener);
            // Only the audio layout gets the transparent, fade-in header; the video layout keeps a
            // solid black status bar.
            initViewBg();
        }
    }

    private void initViewBg() {
        StatusBarUtil.setStatusBarTransparent(this);
        // The spacer view takes the status-bar height so content below it is not drawn under the
        // now transparent status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusBarFix.setLayoutParams(layoutParams);
        titleDrawable = getResources().getDrawable(R.color.c_ffffff);
        titleDrawable.mutate();
        statusDrawable = getResources().getDrawable(R.color.c_e6e6e6);
        statusDrawable.mutate();
        relativeTitle.setBackground(titleDrawable);
        statusBarFix.setBackground(statusDrawable);
        // Title bar, spacer and title text all start fully transparent; the scroll listener in
        // initFragment fades them in.
        relativeTitle.getBackground().setAlpha(0);
        statusBarFix.getBackground().setAlpha(0);
        tvTitleCourseName.setAlpha(0f);
    }

    @OnClick({R.id.ll_course, R.id.ll_directory, R.id.iv_return, R.id.iv_share, R.id.ll_collection, R.id.frame_play, R.id.frame_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_course:
                setVisCourse();
                viewPager.setCurrentItem(0);
                // fragments is null until the first detail result builds the pager, so tab taps
                // before that only change the tab colors and the page index.
                if (fragments != null) {
                    // The cast requires each page fragment to implement ScrollableContainer; this
                    // tells the scrollable layout which inner list to hand scrolling to.
                    scrollableLayout.getHelper().setCurrentScrollableContainer((MyScrollableHelper.ScrollableContainer) fragments.get(0));
                }
                break;
            case R.id.ll_directory:
                setVisDirectory();
                viewPager.setCurrentItem(1);
                if (fragments != null) {
                    scrollableLayout.getHelper().setCurrentScrollableContainer((MyScrollableHelper.ScrollableContainer) fragments.get(1));
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share:
                openSharePopupWindow();
                break;
            case R.id.ll_collection:
                //收藏，课程需在登录后才可收藏。
                if (!isAccount()) {
                    return;
                }
                String userID = SPUtils.getSp(this, "UserID");
                if (entity == null) {
                    break;
                }
                // "1" means the course is already collected, so the click removes it; otherwise it
                // adds it. The icon and entity flag change only when the matching result callback
                // succeeds.
                if (entity.getIsCollect().equals(String.valueOf(1))) {
                    //取消收藏
                    source.setResult(removeCollectionPresent);
                    source.removeCourseCollection(userID, entity.getId());
                } else {
                    //收藏
                    source.setResult(collectionPresent);
                    source.setCourseCollection(userID, entity.getId(), entity.getTitle(), 1, classType);
                }
                break;
            case R.id.frame_pay:
                //购买、兑换
                if ("cash".equals(payType)) {
                    if ("Y".equals(isPay)) {
                        //立即学习
                        viewPager.setCurrentItem(1);
                    } else if ("N".equals(isPay)) {
                        //支付
                        toPay();
                    }
                } else if ("integral".equals(payType)) {
                    //兑换
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.frame_play:
                //免费观看
                if (classType == 0) {
                    // Plays chapter defaultPlayPosition. A chapter with no fileid is played from
                    // its resource URL; otherwise it is played by cloud app id plus file id.
                    if (chapterList != null && chapterList.size() > 0) {
                        SuperPlayerModel model = new SuperPlayerModel();
                        CourseChapter courseChapter = chapterList.get(defaultPlayPosition);
                        if (StringUtil.isEmpty(courseChapter.getFileid())) {
                            model.videoURL = courseChapter.getResource();
                        } else {
                            model.appid = Integer.parseInt(QFileCloud.getAppId());
                            model.fileid = courseChapter.getFileid();
                        }
                        superPlayerView.playWithMode(model);
                        // Only this free-play path records a viewing history entry, with the
                        // chapter index as the page argument.
                        recordHistory(courseChapter, defaultPlayPosition);
                    }
                } else if (classType == 1) {
                    //跳转音频播放页面
                    startActivity(new Intent(this, AudioPlayActivity.class)
                            .putExtra("Entity", entity)
                            .putExtra("code", 20553));
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void toPay() {
        if (!isAccount()) {
            return;
        }
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
        }
        customDialog.goneTitle();
        // When price is null, the content text is not reset, so a reused dialog keeps whatever
        // content it showed before.
        if (price != null) {
            customDialog.setContent("确认支付" + price.toString() + "购买该套课程？");
        }
        customDialog.setSumbit("购买");
        customDialog.setContentColor("#333333");
        customDialog.setCancelColor("#666666");
        customDialog.setCancel(getString(R.string.cancel));
        customDialog.setSumbitColor("#00cccc");
        // The dialog reports its submit button to setClickView(View) on this activity, which opens
        // the payment screen.
        customDialog.setClickView(this);
        customDialog.show();
    }

    private void initFragment() {
        // Both pages receive the same bundle, holding the same entity and classType.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Entity", entity);
        bundle.putInt("classType", classType);
        //初始化Fragment
        courseIntroduceFragment = new CourseIntroduceFragment();
        catalogFragment = new CatalogFragment();
        courseIntroduceFragment.setArguments(bundle);
        catalogFragment.setArguments(bundle);
        //初始化Fragment列表
        fragments = new ArrayList<>();
        fragments.add(courseIntroduceFragment);
        fragments.add(catalogFragment);
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swipes go through pageChangeListener, which keeps the tab highlight and scroll container
        // in step with taps on the tabs.
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(pageChangeListener));
        scrollableLayout.getHelper().setCurrentScrollableContainer((MyScrollableHelper.ScrollableContainer) fragments.get(0));
        if (classType == 1) {
            // The header can scroll up until only the title bar remains. For example, sdvHeight
            // 607 and a title bar 150 pixels tall give a maximum of 457.
            scrollableLayout.setMaxY(sdvHeight - (linearTitle.getBottom() - linearTitle.getTop()));
            scrollableLayout.setOnScrollListener(new MyScrollableLayout.OnScrollListener() {
                @Override
                public void onScroll(int currentY, int maxY) {
                    // The title bar's height is known only after layout, so it is measured here on
                    // the first scroll and then cached.
                    if (maxScrollHeight == 0) {
                        maxScrollHeight = sdvHeight - (linearTitle.getBottom() - linearTitle.getTop());
                    }
                    // At the top, the header is fully transparent and the icons use their
                    // transparent-background versions.
                    if (currentY <= 0) {
                        relativeTitle.getBackground().setAlpha(0);
                        statusBarFix.getBackground().setAlpha(0);
                        tvTitleCourseName.setAlpha(0f);

                        ivReturn.setImageResource(R.mipmap.return_to_transparency);
                        ivShare.setImageResource(R.mipmap.share_transparent);
                    } else {
                        ivReturn.setImageResource(R.mipmap.return_to_transparency_2);
                        ivShare.setImageResource(R.mipmap.share_transparent_2);
                        if (currentY < maxScrollHeight) {
                            // Linear fade. For example, currentY 200 with maxScrollHeight 457
                            // gives 200 / 457 * 255 = 111.6, which the int cast truncates to 111.
                            int alpha = (int) ((new Float(currentY) / new Float(maxScrollHeight)) * 255);
                            relativeTitle.getBackground().setAlpha(alpha);
                            statusBarFix.getBackground().setAlpha(alpha);
                            tvTitleCourseName.setAlpha(new Float(currentY) / new Float(maxScrollHeight));
                        } else {
                            // At or past the maximum, the header stays fully opaque.
                            relativeTitle.getBackground().setAlpha(255);
                            statusBarFix.getBackground().setAlpha(255);
                            tvTitleCourseName.setAlpha(1f);
                        }

                    }
                }
            });
        }

    }

    @Override
    public void courseOnlineInfo(CourseOnlineEntity resultBody) {
        // Refresh path: a null result is ignored, and a non-null one replaces entity and updates
        // only the catalog and the buttons. The pager is not rebuilt.
        if (entity != null) {
            if (resultBody == null) {
                return;
            }
            entity = resultBody;
            catalogFragment.refreshAdapter(entity);
            //设置按钮状态
            setButtonStatus(resultBody);
            return;
        }
        // First-load path: entity is assigned even when the result is null. A null result
        // therefore leaves the screen unbuilt, and the next result takes this path again.
        entity = resultBody;
        if (resultBody != null) {
            //设置按钮状态
            setButtonStatus(resultBody);
            int classType = resultBody.getClassType();
            // The server's class type replaces the one from the Intent before the fragments are
            // built, so both pages receive it.
            this.classType = classType;
            initFragment();
            String author = resultBody.getAuthor();
            String title = resultBody.getTitle();
            String chapterDuration = resultBody.getChapterDuration();
            int chapterCount = resultBody.getChapterCount();
            String courseNumContent = String.format(getResources().getString(R.string.course_number_content), chapterDuration, "<font color=\"#cccccc\"> | </font>", chapterCount);
            if (resultBody.getIsCollect().equals(String.valueOf(1))) {
                ivCollection.setImageResource(R.mipmap.collection_sel);
            } else {
                ivCollection.setImageResource(R.mipmap.collection_couse);
            }
            if (classType == 0) {
                // chapterList is stored here so that the free-play button can replay the default
                // chapter later.
                chapterList = resultBody.getChapterList();
                //播放默认章节
                if (chapterList != null && chapterList.size() > 0) {
                    SuperPlayerModel model = new SuperPlayerModel();
                    CourseChapter courseChapter = chapterList.get(defaultPlayPosition);
                    if (StringUtil.isEmpty(courseChapter.getFileid())) {
                        model.videoURL = courseChapter.getResource();
                    } else {
                        model.appid = Integer.parseInt(QFileCloud.getAppId());
                        model.fileid = courseChapter.getFileid();
                    }
                    superPlayerView.playWithMode(model);
                    // Hooks the player's own share button to the same share popup as the toolbar.
                    superPlayerView.onShare(videoShare);
                }
            } else {
                String cover = resultBody.getCover();
                // The cover value is a path, which is prefixed with the CDN base before loading.
                sdvImgCourse.setImageURI("https://cdn.courseapp.example/" + cover);
                ivShare.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void courseOnlineError(Throwable e) {
        // Only TException messages reach the user; other errors are dropped silently.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUserId = SPUtils.getSp(this, "UserID");
        //获取课程详情
        int appVersionCode = StringUtil.getVersionCode(this);
        // The request runs on every resume, so returning from the payment screen fetches a new
        // isPay and the buttons update.
        source.getOnLineDetailCourse(courseId, loginUserId, appVersionCode);
        // Per the player's play-state check in onQuit, state 1 is playing; only then is the player
        // resumed, and mode 3 is switched back to mode 1.
        if (superPlayerView.getPlayState() == 1) {
            superPlayerView.onResume();
            if (superPlayerView.getPlayMode() == 3) {
                superPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In play mode 3 the player is not paused, so playback continues while this activity is
        // paused.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is always released; it is reset as well only when it is not in mode 3.
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
    }

    /**
     * 课程
     */
    private void setVisCourse() {
        // 课程文字和下划线
        tvCourseText.setTextColor(getResources().getColor(R.color.c_ff9f08));
        tvCourseLine.setVisibility(View.VISIBLE);
        // 课程目录文字和下划线
        tvCourseDirText.setTextColor(getResources().getColor(R.color.c_333333));
        tvCourseDirLine.setVisibility(View.INVISIBLE);
    }

    /**
     * 目录
     */
    private void setVisDirectory() {
        // 课程文字和下划线
        tvCourseText.setTextColor(getResources().getColor(R.color.c_333333));
        tvCourseLine.setVisibility(View.INVISIBLE);
        // 课程目录文字和下划线
        tvCourseDirText.setTextColor(getResources().getColor(R.color.c_ff9f08));
        tvCourseDirLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViews() {
        isFull = true;
        llBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showViews() {
        isFull = false;
        llBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuit(int playMode) {// 点关闭按钮的回调
        // Mode 3 resets the player and closes the screen. In mode 1, a playing video sends the
        // user to the home screen and leaves playback running; a stopped one resets and closes.
        // Other modes do nothing.
        if (playMode == 3) {
            superPlayerView.resetPlayer();
            finish();
        } else if (playMode == 1) {
            if (superPlayerView.getPlayState() == 1) {// 正在播放时回到桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } else {// 否则，直接关闭
                superPlayerView.resetPlayer();
                finish();
            }
        }
    }

    /**
     * Registered with the player in courseOnlineInfo so that its share button opens the share
     * popup.
     */
    private OnClickListener.ShareClick videoShare = new OnClickListener.ShareClick() {
        @Override
        public void onShareClick() {
            openSharePopupWindow();
        }
    };

    /**
     * Public entry that plays the chapter at position in the current entity's list, using the same
     * URL-or-fileid choice as free play. It records no history and does nothing before the first
     * detail result.
     */
    public void playVideo(int position) {
        if (entity != null) {
            List<CourseChapter> chapterList = entity.getChapterList();
            if (chapterList != null && chapterList.size() > 0) {
                SuperPlayerModel model = new SuperPlayerModel();
                CourseChapter courseChapter = chapterList.get(position);
                if (StringUtil.isEmpty(courseChapter.getFileid())) {
                    model.videoURL = courseChapter.getResource();
                } else {
                    model.appid = Integer.parseInt(QFileCloud.getAppId());
                    model.fileid = courseChapter.getFileid();
                }
                superPlayerView.playWithMode(model);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While full screen, back shrinks the player instead of leaving the activity.
        if (isFull) {
            superPlayerView.setSmallSrc();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 观看记录
     */
    private void recordHistory(CourseChapter courseChapter, int pager) {
        String chapterId = courseChapter.getId();
        String courseId = courseChapter.getCourseId();
        // The history callbacks below are empty, so success and failure of the record are both
        // ignored.
        source.setOnlineBrowseHistoryResult(this);
        source.onlineBrowseHistory(chapterId, courseId, loginUserId, pager);
    }

    /**
     * Wrapped in GuidePageChangeListener in initFragment. It assumes fragments is already built,
     * which is true because the listener is attached only there.
     */
    private PageChangeListener pageChangeListener = new PageChangeListener() {

        @Override
        public void onPageSelected(int position, int state) {
            scrollableLayout.getHelper().setCurrentScrollableContainer((MyScrollableHelper.ScrollableContainer) fragments.get(position));
            if (position == 0) {
                setVisCourse();
            } else {
                setVisDirectory();
            }
        }
    };

    private void setLight() {
        // Keeps the screen on for the whole life of this activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
        try {
            //获得当前屏幕亮度的值 都是（0-255）
            int intCurrentBrightness;
            // 得到当前屏幕亮度
            intCurrentBrightness = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            float tempBright;
            // The system value is 0-255 and the window value is a fraction. For example, 128 gives
            // 128 / 255 = 0.502. Values of 0 or below are raised to 1, which gives about 0.0039,
            // so the window is never set fully dark. -1 is passed through, which WindowManager
            // treats as following the system setting.
            if (intCurrentBrightness == -1) {
                tempBright = -1;
            } else {
                if (intCurrentBrightness <= 0) {
                    intCurrentBrightness = 1;
                }
                tempBright = (float) intCurrentBrightness / 255;
            }
            layoutParams.screenBrightness = tempBright;
            window.setAttributes(layoutParams);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onlineBrowseHistorySuccess(boolean resultBody) {

    }

    @Override
    public void onlineBrowseHistoryError(Throwable e) {

    }

    @Override
    public void setClickView(View view) {
        //购买
        OrderDetailsEntity detailsEntity = new OrderDetailsEntity();
        // Reads the current entity, which holds the latest detail result, and builds an order for
        // one copy of the course for the stored user id.
        String id = entity.getId();
        BigDecimal price = entity.getPrice();
        String title = entity.getTitle();
        String cover = entity.getCover();
        detailsEntity.setCourseId(id);
        detailsEntity.setCourseName(title);
        detailsEntity.setCoursePrice(price);
        detailsEntity.setCoursePic(cover);
        detailsEntity.setOrderVolume(1);
        detailsEntity.setUserId(SPUtils.getSp(OnLineDetailActivity.this, "UserID"));
        startActivity(new Intent(OnLineDetailActivity.this, PaymentOnLineActivity.class)
                .putExtra("Entity", detailsEntity));
    }

    private void setButtonStatus(CourseOnlineEntity resultBody) {
        // Called on every detail result, so pay type, purchase flag and price always track the
        // server.
        payType = resultBody.getPayType();
        isPay = resultBody.getIsPay();
        price = resultBody.getPrice();
        if ("cash".equals(payType)) {
            // Bought cash courses hide the free-play button and grey out the pay button. Nothing
            // here shows those views again if a later result says the course is not bought.
            if ("Y".equals(isPay)) {
                //已购买
                framePlay.setVisibility(View.GONE);
                framePay.setBackgroundColor(getResources().getColor(R.color.c_dbdbdb));
                tvPay.setText("已购买");
            } else {
                //未购买
                if (price != null) {
                    tvPay.setText("¥" + price.toString() + "购买");
                }
            }
        } else if ("integral".equals(payType)) {
            //兑换
            tvPay.setText("积分兑换");
        }

    }

    /**
     * 分享
     */
    private void openSharePopupWindow() {
        // A new view is inflated on each call, but only the first one becomes the popup content
        // and gets click handlers.
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        if (sharePopupWindow == null) {
            sharePopupWindow = new PopupWindow();
            sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setContentView(shareView);
            initShareEvent(shareView);
            // Focusable, outside-touchable and a non-null background together let a tap outside
            // the popup or the back key dismiss it.
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Dims the activity window while the popup is shown; the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(getWindow().peekDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of the whole activity window, not of a single view.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void initShareEvent(View shareView) {
        TextView wechatWa = (TextView) shareView.findViewById(R.id.tv_wechat);
        TextView wechatView = (TextView) shareView.findViewById(R.id.tv_wechat_circle);
        TextView weiboTv = (TextView) shareView.findViewById(R.id.tv_weibo);
        TextView tencentTv = (TextView) shareView.findViewById(R.id.tv_tencent_qq);
        // All four platform buttons share one listener, which dispatches on the view id.
        wechatWa.setOnClickListener(shareListener);
        wechatView.setOnClickListener(shareListener);
        weiboTv.setOnClickListener(shareListener);
        tencentTv.setOnClickListener(shareListener);
    }

    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes before sharing, so the window opacity is restored even if the share
            // screen opens.
            dismissPopuWindow();
            switch (v.getId()) {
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
            }
        }
    };

    /**
     * SDK 分享
     *
     * @param media 媒体类型
     */
    private void shareSDK(SHARE_MEDIA media) {
        // The points task is saved before the share starts, whether or not the share later
        // succeeds.
        finishShareTask();
        ZkUMShareListener umShareListener = new ZkUMShareListener(this);
        String url;
        // Video courses share the video page link; all other class types share the course intro
        // page. Both links carry the course id.
        if (entity.getClassType() == 0) {
            url = "https://cdn.courseapp.example//view/courseVideo.html?id=" + entity.getId();
        } else {
            url = "https://cdn.courseapp.example/view/courseIntro.html?id=" + entity.getId();
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(new UMImage(this, R.mipmap.wei_share));
        umWeb.setTitle(entity.getTitle());
        umWeb.setDescription(getString(R.string.share_content));
        new ShareAction(this)
                .withMedia(umWeb)
                .setPlatform(media)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 关闭视窗
     */
    private void dismissPopuWindow() {
        if (null != sharePopupWindow && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * 保存分享任务
     */
    private void finishShareTask() {
        // Reports a "shareContent" task for the stored user; the result callbacks in this class
        // are empty.
        String userID = SPUtils.getSp(this, "UserID");
        UserDataSource instance = UserDataSource.getInstance();
        instance.setIntegralSaveResult(this);
        instance.saveIntegral("shareContent", userID);
    }

    @Override
    public void onIntegralSaveSuccess(boolean resultBody) {

    }

    @Override
    public void onIntegralSaveError(Throwable e) {

    }

    private ResultInterface.ResultInfo collectionPresent = new ResultInterface.ResultInfo() {
        @Override
        public void onNext(boolean resultBody) {
            ivCollection.setImageResource(R.mipmap.collection_sel);
            entity.setIsCollect(String.valueOf(1));
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof TException) {
                TException tException = (TException) e;
                ToastUtil.show(OnLineDetailActivity.this, tException.getMessage());
            }
        }
    };
    private ResultInterface.ResultInfo removeCollectionPresent = new ResultInterface.ResultInfo() {
        @Override
        public void onNext(boolean resultBody) {
            ivCollection.setImageResource(R.mipmap.collection_couse);
            entity.setIsCollect(String.valueOf(0));
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof TException) {
                TException tException = (TException) e;
                ToastUtil.show(OnLineDetailActivity.this, tException.getMessage());
            }
        }
    };
}
