/*
 * Plays a course's chapters as audio, one at a time, through a MediaPlayer that is rebuilt for
 * each chapter. The chapter list comes either inside the launching intent or from an asynchronous
 * course-detail request. Either way, initPlay checks whether the chapter may be played under the
 * course's pay type, records history, sets the previous/next buttons and the menu highlight, then
 * prepares the source asynchronously so onPrepared starts playback. A Handler polls the player to
 * move the seek bar and elapsed time. Tapping a locked chapter in the popup menu opens a shared
 * confirm dialog whose submit either redeems the chapter with credits or hands a one-item order to
 * the payment screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseChapter;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.RedeemCourseEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AudioPlayMenuAdapter;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * 线上课程音频播放页面
 */
public class AudioPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        CustomDialog.CusOnClick, ResultInterface.RedeemOnlineCoursePresent, ResultInterface.OnlineBrowseHistory,
        ResultInterface.CourseOnlinePresent, CustomDialog.CusOnCancelClick, AudioPlayMenuAdapter.ClickItemListener {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.audio_time)
    TextView audioTime;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.play_up)
    ImageView playUp;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.play_next)
    ImageView playNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.shade)
    FrameLayout shade;
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;

    /**
     * Rebuilt by init() for every chapter; it stays null until the first initPlay and is nulled
     * again in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Chapters of the current course in menu order; currentMusicPosition and clickPosition are
     * indexes into this list.
     */
    private List<CourseChapter> courseChapters;
    /**
     * Index of the chapter being played or about to be; set from the intent, from menu taps and by
     * the previous/next steps.
     */
    private int currentMusicPosition;
    /**
     * Index of the last tapped menu row, read back by the redeem request and its success callback.
     */
    private int clickPosition;
    private UserDataSource userDataSource;
    private String loginUserId;
    /**
     * Playback position in milliseconds that start() seeks to; it is saved on pause, updated by
     * polling and by seek-bar drags, and reset to 0 for each new chapter.
     */
    private int currentProgress;
    /**
     * True from start() until pause, completion or error; it decides whether the play button
     * pauses or resumes.
     */
    private boolean playStatus = false;
    private Handler handler = new Handler();

    private PopupWindow menuPopup;
    /**
     * True while the chapter menu is showing; only the popup's dismiss listener clears it.
     */
    private boolean menuStatus = false;
    private AudioPlayMenuAdapter courseMenuAdapter;
    private CustomDialog customDialog;
    private CourseChapter clickCourseChapter;
    private CourseOnlineEntity courseOnlineEntity;
    /**
     * Value of dialogType while the confirm dialog is the insufficient-credits prompt, so its
     * submit opens TaskActivity instead of redeeming or paying.
     */
    private static final int NO_INTEGRAL = -1;
    private int dialogType;
    /**
     * clickchapterId is the tapped chapter's id sent with a redeem request; isPay is the
     * course-level "Y"/"N" flag used for cash courses.
     */
    private String clickchapterId, isPay;
    /**
     * Either "cash" or "integral"; with any other value initPlay plays every chapter, clickItem
     * ignores taps and checkCanPlayNext reports nothing ahead.
     */
    private String payType;
    /**
     * Course price shown in the cash purchase dialog.
     */
    private BigDecimal price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_play_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        customDialog = new CustomDialog(this);
        userDataSource = UserDataSource.getInstance();
        // Only the redeem callback is registered here; the history and course-detail callbacks are
        // registered just before their own requests.
        userDataSource.setRedeemOnlineCourseResult(this);
        loginUserId = SPUtils.getSp(this, "UserID");
        initTitle();
        // Must run before initData, which writes chapters into courseMenuAdapter, and initMenu
        // creates that adapter.
        initMenuPopupWindow();
        initData();
    }

    private void initData() {
        // The "code" extra picks one of two launch paths; with any other code no chapters are
        // loaded.
        int code = getIntent().getIntExtra("code", 0);
        if (20560 == code) {//积分兑换课程
            RedeemCourseEntity mRedeemCourseEntity = (RedeemCourseEntity) getIntent().getSerializableExtra("Entity");
            if (mRedeemCourseEntity != null) {
                String courseId = mRedeemCourseEntity.getCourseId();//获取课程Id
                // Only stored here; it is used once courseOnlineInfo delivers the chapter list.
                currentMusicPosition = mRedeemCourseEntity.getChapter();//获取点击的课程章节
                sdvImg.setImageURI(Uri.parse("https://cdn.example/" + mRedeemCourseEntity.getCover()));
                // Registered before the request so courseOnlineInfo or courseOnlineError receives
                // its result.
                userDataSource.setOnLineResult(this);
                int versionCode = StringUtil.getVersionCode(this);
                userDataSource.getOnLineDetailCourse(courseId, loginUserId, versionCode);
            }
        } else if (20553 == code) {
            courseOnlineEntity = (CourseOnlineEntity) getIntent().getSerializableExtra("Entity");//先从上一个界面获取实体

            if (courseOnlineEntity != null) {
                payType = courseOnlineEntity.getPayType();
                isPay = courseOnlineEntity.getIsPay();
                price = courseOnlineEntity.getPrice();
                // Falls back to the first chapter when the extra is absent.
                currentMusicPosition = getIntent().getIntExtra("click_position", 0);
                sdvImg.setImageURI(Uri.parse("https://cdn.example/" + courseOnlineEntity.getCover()));
                courseChapters = courseOnlineEntity.getChapterList();
                courseMenuAdapter.setCourseChapters(courseChapters);
                courseMenuAdapter.notifyDataSetChanged();
                titleInfo.setText(courseOnlineEntity.getTitle());
                // The entity already holds the chapter list, so the chosen chapter starts at once
                // without a request.
                initPlay(courseChapters.get(currentMusicPosition));
            }
        }
    }

    private void initTitle() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setSingleLine(false);
        titleInfo.setMaxLines(1);
        titleInfo.setMaxEms(10);
        titleInfo.setEllipsize(TextUtils.TruncateAt.END);
        ivNext.setVisibility(View.VISIBLE);
        ivNext.setImageResource(R.mipmap.directory);
        tvCourseName.setSelected(true);
    }

    @OnClick({R.id.frame_left_back, R.id.play_next, R.id.play_up, R.id.play, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.play_next:
                playNext();
                break;
            // The play button is disabled from initPlay until onPrepared, so this toggle only
            // reaches a player that has finished preparing.
            case R.id.play:
                if (playStatus) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.play_up:
                playUp();
                break;
            // The directory icon toggles the chapter menu. Only the show path sets menuStatus
            // here; the popup's dismiss listener undoes it whether the menu closes from this
            // toggle or from an outside touch.
            case R.id.iv_next:
                if (menuStatus) {
                    if (menuPopup != null) {
                        if (menuPopup.isShowing()) {
                            menuPopup.dismiss();
                        }
                    }
                } else {
                    if (menuPopup != null) {
                        menuPopup.showAsDropDown(viewLine);
                        shade.setVisibility(View.VISIBLE);
                        ivNext.setImageResource(R.mipmap.retrieving_directory);
                        menuStatus = true;
                    }
                }
                break;
        }
    }

    private void init() {
        // Any previous player is released before a fresh one is created, so each chapter starts on
        // an idle player carrying this activity's listeners.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        seekBar.setOnSeekBarChangeListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * 检查后面是否还有可以播放的章节
     */
    private boolean checkCanPlayNext() {
        // Scans forward from the chapter after the current one and stops at the first playable
        // chapter. Under "integral" a chapter is playable if it is a trailer or already redeemed;
        // under "cash" if it is a trailer or its own isPay is "Y". Example: at index 2 of 5, with
        // chapter 3 locked and chapter 4 a trailer, the loop reaches index 4 and returns true.
        boolean canPlayNext = false;
        for (int i = currentMusicPosition + 1; i < courseChapters.size(); i++) {
            CourseChapter mCourseChapter = courseChapters.get(i);
            if ("integral".equals(payType)) {//学分购买
                if (mCourseChapter.getIstrailers() == 1 || mCourseChapter.getIsChange() == 1) {
                    canPlayNext = true;
                    break;
                }
            } else if ("cash".equals(payType)) {//现金购买
                if (mCourseChapter.getIstrailers() == 1 || "Y".equals(mCourseChapter.getIsPay())) {
                    canPlayNext = true;
                    break;
                }
            }
        }
        return canPlayNext;
    }

    private void initPlay(CourseChapter courseChapter) {
        // Disabled until onPrepared, so the play toggle cannot act on a player that is still
        // preparing.
        play.setClickable(false);
        // The player is rebuilt before the access checks, so a refused chapter still drops
        // whatever was playing.
        init();

        Integer istrailers = courseChapter.getIstrailers();
        Integer isChange = courseChapter.getIsChange();

        if ("cash".equals(payType)) {
            // On an unpaid cash course, a non-trailer chapter stops here without playing; a null
            // trailer flag counts as playable.
            if (istrailers != null && istrailers.intValue() == 0 && "N".equals(isPay)) {
                return;
            }
        } else if ("integral".equals(payType)) {
            // A chapter that is neither a trailer nor redeemed is skipped by calling playNext,
            // which moves one step and re-enters initPlay, so several locked chapters in a row are
            // passed one at a time. On the last chapter nothing plays.
            if (istrailers != null && istrailers.intValue() == 0 && isChange != null && isChange.intValue() == 0) {
                if (currentMusicPosition != courseChapters.size() - 1) {
                    playNext();
                }
                return;
            }
        }
        // History is recorded only for chapters that passed the access checks.
        recordHistory(courseChapter, currentMusicPosition);

        // The chapter's stored duration fills the total time until onPrepared replaces it with the
        // player's own duration.
        if (courseChapter.getDuration() != null) {
            String time = formatTime(courseChapter.getDuration());
            audioTime.setText(time);
        }
        tvCourseName.setText(courseChapter.getTitle());
        if (courseChapters != null) {
            // With a single chapter, both the previous and next buttons are disabled.
            if (courseChapters.size() == 1) {//如果就为1
                playUp.setImageResource(R.mipmap.upper_section_no);
                playUp.setClickable(false);
                playNext.setImageResource(R.mipmap.lower_section_no);
                playNext.setClickable(false);
            } else {//课程的数量大于1的时候
                //设置上一节与下一节按钮的状态
                if (currentMusicPosition == 0) {//第一首歌曲
                    playUp.setImageResource(R.mipmap.upper_section_no);
                    playUp.setClickable(false);
                } else if (currentMusicPosition == courseChapters.size() - 1) {//最后一首歌曲
                    playUp.setImageResource(R.mipmap.upper_section);
                    playUp.setClickable(true);
                    playNext.setImageResource(R.mipmap.lower_section_no);
                    playNext.setClickable(false);
                } else {
                    playUp.setImageResource(R.mipmap.upper_section);
                    playNext.setImageResource(R.mipmap.lower_section);
                    playUp.setClickable(true);
                    playNext.setClickable(true);
                }
                if (checkCanPlayNext()) {
                    playNext.setImageResource(R.mipmap.lower_section);
                    playNext.setClickable(true);
                } else {
                    playNext.setImageResource(R.mipmap.lower_section_no);
                    playNext.setClickable(false);
                }
            }
        }
        // Highlights the playing row in the chapter menu.
        courseMenuAdapter.setPlayPosition(currentMusicPosition);
        courseMenuAdapter.notifyDataSetChanged();
        String musicPath = courseChapter.getResource();
        // reset() puts the player into the idle state that setDataSource requires.
        mediaPlayer.reset();
        // A new chapter starts from zero, because start() seeks to currentProgress.
        currentProgress = 0;
        try {
            mediaPlayer.setDataSource(musicPath);
            // prepareAsync returns at once; onPrepared then starts playback, and onError handles a
            // failed source.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void start() {
        if (mediaPlayer != null) {
            // Seeking to the saved position first lets a resume after pause, or after a drag,
            // continue from there.
            mediaPlayer.seekTo(currentProgress);
            mediaPlayer.start();
            playStatus = true;
            play.setImageResource(R.mipmap.play);
            // The first poll runs after one second; the poller then reschedules itself every 100
            // ms.
            handler.postDelayed(new MyProgressListener(), 1 * 1000);
        }
    }

    private void pause() {
        if (mediaPlayer != null) {
            // Only a playing player is paused. Polling is cancelled before the position is saved,
            // so a queued poll cannot overwrite it.
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacksAndMessages(null);
                currentProgress = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                playStatus = false;
                play.setImageResource(R.mipmap.suspend);
            }
        }
    }

    /**
     * Runs on the main thread through the handler. While playing, it copies the position in
     * milliseconds to the seek bar, whose max is the duration in milliseconds, and to the elapsed
     * label. Once the player stops playing it no longer reschedules itself.
     */
    public class MyProgressListener implements Runnable {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    currentProgress = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentProgress);
                    String time = formatTime(currentProgress);
                    playTime.setText(time);

                    handler.postDelayed(this, 1 * 100);
                }
            }
        }
    }

    /**
     * 上一首播放
     */
    private void playUp() {
        // Polling is cleared and the player stopped before moving back; initPlay disables this
        // button at index 0.
        handler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (currentMusicPosition != 0) {
            playTime.setText("00:00:00");
            currentMusicPosition--;
            initPlay(courseChapters.get(currentMusicPosition));
        }
    }

    /**
     * 下一首播放
     */
    private void playNext() {
        // Returns before touching the player when no later chapter is playable, so the current
        // playback continues.
        if (!checkCanPlayNext()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Moves only one step; if that chapter is locked under "integral", initPlay advances again
        // by calling playNext.
        if (currentMusicPosition != courseChapters.size() - 1) {
            playTime.setText("00:00:00");
            seekBar.setProgress(0);
            currentMusicPosition++;
            initPlay(courseChapters.get(currentMusicPosition));
        }
    }

    /**
     * 拖动时进度改变的时候执行
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count here; the poller's own setProgress calls arrive with
        // fromUser false and are ignored.
        if (fromUser) {
            currentProgress = progress;
            playTime.setText(formatTime(currentProgress));
            seekBar.setProgress(progress);
        }
    }

    /**
     * 在拖动Seekbar的时候执行
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 拖动完成后执行
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes at the dragged position through start()'s seek, even if playback was paused
        // before the drag.
        start();
    }


    /**
     * 准备好播放就直接播放与设置进度条与总时长
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Re-enables the play button and starts from currentProgress, which initPlay reset to 0.
        // The seek bar max is set in milliseconds, so a duration of 90000 shows as 00:01:30.
        play.setClickable(true);
        start();
        int showTime = mp.getDuration();//获取需要显示的总时长
        String formatTime = formatTime(showTime);
        audioTime.setText(formatTime);
        seekBar.setMax(showTime);
    }

    /**
     * 当播放完后执行的操作
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Polling stops and the button shows the paused state whether or not another chapter
        // follows.
        handler.removeCallbacksAndMessages(null);
        play.setImageResource(R.mipmap.suspend);
        playStatus = false;
        if (currentMusicPosition == courseChapters.size() - 1) {
            // Left in the completed state so start() can replay from the beginning.
            currentProgress = 0;
        } else {
            // playNext returns early when no later chapter is playable, leaving this player in the
            // completed state.
            playNext();
        }
    }

    /**
     * 当播放错误时执行
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacksAndMessages(null);
        play.setImageResource(R.mipmap.suspend);
        playStatus = false;
        // On the last chapter the player is stopped; otherwise playback moves to the next playable
        // chapter.
        if (currentMusicPosition == courseChapters.size() - 1) {
            mp.stop();
        } else {
            playNext();
        }
        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion.
        return false;
    }

    /**
     * 格式化播放时间
     */
    public static String formatTime(long time) {
        // Formats milliseconds as HH:mm:ss by treating them as a time since the epoch in GMT, so
        // the local zone does not shift the hour; for example, 3725000 gives 01:02:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is cleared first, then the player is stopped, released and nulled, so later null
        // checks see no player.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Built once in onCreate; toggled by the directory icon, with a null background and outside
     * touches enabled.
     */
    private void initMenuPopupWindow() {
        LayoutInflater mlLayoutInflater = LayoutInflater.from(this);
        View view = mlLayoutInflater.inflate(R.layout.audio_menu_popup_item, null);
        initMenu(view);
        menuPopup = new PopupWindow(this);
        menuPopup.setContentView(view);
        menuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(null);
        menuPopup.setFocusable(true);
        // The only place that resets menuStatus, the directory icon and the shade, whichever way
        // the menu is dismissed.
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuStatus = false;
                ivNext.setImageResource(R.mipmap.directory);
                shade.setVisibility(View.GONE);
            }
        });
    }

    private void initMenu(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created once here and reused for every course; row taps come back to clickItem.
        courseMenuAdapter = new AudioPlayMenuAdapter(this);
        courseMenuAdapter.setClickItemListener(this);
        recyclerView.setAdapter(courseMenuAdapter);
    }

    @Override
    public void clickItem(int position) {
        // Set before any check, so the confirm dialog, the redeem call and its success callback
        // all act on this index; the playing index changes only when a chapter is played.
        clickPosition = position;
        clickCourseChapter = courseChapters.get(clickPosition);
        Integer istrailers = clickCourseChapter.getIstrailers();
        Integer isChange = clickCourseChapter.getIsChange();
        clickchapterId = clickCourseChapter.getId();

        // For cash courses the course-level isPay decides. A paid course plays any chapter. An
        // unpaid one plays trailers and otherwise requires login, then asks the user to buy the
        // whole course.
        if ("cash".equals(payType)) {
            if ("Y".equals(isPay)) {//已付款
                currentMusicPosition = position;
                initPlay(courseChapters.get(position));
            } else if ("N".equals(isPay)) {//未付款
                if (istrailers == null || istrailers.intValue() != 0) {//试听
                    currentMusicPosition = position;
                    initPlay(courseChapters.get(position));
                    return;
                }

                // When isAccount() returns false, this screen closes instead of showing the
                // dialog.
                if (!isAccount()) {//没有登录
                    finish();
                    return;
                }

                customDialog.goneTitle();
                // With a null price, the dialog keeps whatever content it was last given.
                if (price != null) {
                    customDialog.setContent("确认支付" + price.toString() + "购买该套课程？");
                }
                customDialog.setSumbit("购买");
                customDialog.setContentColor("#333333");
                customDialog.setCancelColor("#666666");
                customDialog.setCancel(getString(R.string.cancel));
                customDialog.setSumbitColor("#00cccc");
                customDialog.setClickView(this);
                customDialog.show();
            }
        } else if ("integral".equals(payType)) {
            // For credit courses, trailers and redeemed chapters play at once, with a null flag
            // counting as allowed. Any other chapter requires login, then asks to redeem it for
            // its own credit cost.
            if (istrailers == null || istrailers.intValue() != 0) {//试听
                currentMusicPosition = position;
                initPlay(courseChapters.get(position));
                return;
            }
            if (isChange == null || isChange.intValue() != 0) {//已兑换
                currentMusicPosition = position;
                initPlay(courseChapters.get(position));
                return;
            }
            if (!isAccount()) {//没有登录
                finish();
                return;
            }

            customDialog.goneTitle();
            customDialog.setContent("是否使用" + clickCourseChapter.getIntegral() + "学分兑换该节课程？");
            customDialog.setContentColor("#333333");
            customDialog.setCancelColor("#666666");
            customDialog.setCancel(getString(R.string.cancel));
            customDialog.setSumbitColor("#00cccc");
            customDialog.setSumbit(getString(R.string.pay));
            customDialog.setClickView(this);
            customDialog.show();
        }
    }

    @Override
    public void setClickCancel(View view) {
        // Cancelling resets dialogType, so the next submit acts as a purchase or redeem again.
        dialogType = 0;
    }

    @Override
    public void setClickView(View view) {
        // Shared submit handler: dialogType separates the insufficient-credits prompt from the
        // purchase or redeem confirmation.
        if (NO_INTEGRAL == dialogType) {
            dialogType = 0;
            startActivity(new Intent(this, TaskActivity.class));
        } else {
            if ("integral".equals(payType)) {//学分兑换课程
                // The user id is read again at submit time rather than taken from onCreate.
                loginUserId = SPUtils.getSp(this, "UserID");
                // clickPosition travels with the request, tying the result to the tapped chapter.
                userDataSource.redeemOnlineCourse(clickchapterId, loginUserId, clickPosition);
            } else if ("cash".equals(payType)) {//现金购买课程
                // A cash purchase builds a one-item order from the course-level fields, then
                // closes this screen and opens the payment screen.
                OrderDetailsEntity mOrderDetailsEntity = new OrderDetailsEntity();
                String id = courseOnlineEntity.getId();
                BigDecimal price = courseOnlineEntity.getPrice();
                String title = courseOnlineEntity.getTitle();
                String cover = courseOnlineEntity.getCover();
                mOrderDetailsEntity.setCourseId(id);
                mOrderDetailsEntity.setCourseName(title);
                mOrderDetailsEntity.setCoursePrice(price);
                mOrderDetailsEntity.setCoursePic(cover);
                mOrderDetailsEntity.setOrderVolume(1);
                mOrderDetailsEntity.setUserId(SPUtils.getSp(this, "UserID"));

                finish();
                startActivity(new Intent(this, PaymentOnLineActivity.class).putExtra("Entity", mOrderDetailsEntity));
            }
        }
    }

    @Override
    public void OnRedeemOnlineCourseSuccess(boolean result) {
        // On success, the tapped chapter is marked redeemed in the shared list and the menu is
        // refreshed, so a later tap plays it; playback does not start here.
        if (result) {
            ToastUtil.show(this, "兑换成功");
            clickCourseChapter.setIsChange(1);
            courseChapters.set(clickPosition, clickCourseChapter);
            courseMenuAdapter.setCourseChapters(courseChapters);
            courseMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRedeemOnlineCourseError(Throwable throwable) {
        if (throwable instanceof TException) {
            TException tException = (TException) throwable;
            int code = tException.getCode();
            // Error code 1012 turns the shared dialog into the insufficient-credits prompt.
            // dialogType makes its submit open TaskActivity, and the cancel listener resets that
            // flag. Other TException messages are toasted, and other throwables are ignored.
            if (1012 == code) {
                dialogType = NO_INTEGRAL;
                customDialog.goneTitle();
                customDialog.setContent("积分不足，快去赚取学分吧！");
                customDialog.setSumbit("赚学分");
                customDialog.setContentColor("#333333");
                customDialog.setCancelColor("#666666");
                customDialog.setCancel("好的");
                customDialog.setSumbitColor("#00cccc");
                customDialog.setClickView(this);
                customDialog.setClickCancelView(this);
                customDialog.show();
            } else {
                ToastUtil.show(this, tException.getMessage());
            }
        }
    }

    /**
     * 记录浏览历史
     */
    private void recordHistory(CourseChapter LocalChapter, int position) {
        // The callback is registered before each request; its success and error methods do
        // nothing, so the outcome never affects playback.
        userDataSource.setOnlineBrowseHistoryResult(this);
        String id = LocalChapter.getId();
        String courseId = LocalChapter.getCourseId();
        // The chapter's index is sent with the history record.
        userDataSource.onlineBrowseHistory(id, courseId, loginUserId, position);
    }

    @Override
    public void onlineBrowseHistorySuccess(boolean result) {

    }

    @Override
    public void onlineBrowseHistoryError(Throwable throwable) {

    }

    /**
     * 请求完网络数据后回调的方法（根据ID直接获取音频数据进行播放）
     */
    @Override
    public void courseOnlineInfo(CourseOnlineEntity mCourseOnlineEntity) {
        // Completes the redeem launch path: course fields are replaced from the response, then the
        // chapter index saved in initData is played. A null response is ignored.
        if (mCourseOnlineEntity != null) {
            courseOnlineEntity = mCourseOnlineEntity;
            payType = mCourseOnlineEntity.getPayType();
            isPay = mCourseOnlineEntity.getIsPay();
            price = mCourseOnlineEntity.getPrice();

            courseChapters = courseOnlineEntity.getChapterList();
            courseMenuAdapter.setCourseChapters(courseChapters);
            courseMenuAdapter.notifyDataSetChanged();
            titleInfo.setText(courseOnlineEntity.getTitle());
            initPlay(courseChapters.get(currentMusicPosition));
        }
    }

    @Override
    public void courseOnlineError(Throwable throwable) {
        // Only TException messages are shown; any other failure leaves the screen as it is.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }
}
