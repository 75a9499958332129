/*
 * Wraps a TXVodPlayer in an inflated layout that shows the video, a centre play/pause icon and a
 * countdown of remaining time. setEntity sizes the view from the entity's dimensions, replaces any
 * earlier player, starts playback of the entity's URL and wires the tap, full-screen and event
 * handlers. Until then, start and stop only change the icon and isPlaying reports false. The
 * player listener updates the countdown and pauses on some event codes. destroy detaches the
 * listener and stops the player, and the full-screen button pauses here before handing the entity
 * to VideoPlayActivity.
 */
package com.zk.organ.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.ui.activity.VideoPlayActivity;
import com.zk.organ.ui.adapte.holder.ProveDetailHolder;
import com.zk.organ.ui.listener.ProveListenerVod;

/**
 * 腾讯云视频播放
 */
public class TXVideoView extends RelativeLayout {

    /**
     * Screen width in pixels, fixed at construction; setScreen uses it as the layout width and as
     * the base for every height.
     */
    private final int screen_w;
    private int duration;
    private TextView tvDuration;
    private TXVodPlayer vodPlayInstall;
    private View mClickView;
    private View rootLayout;
    private TXCloudVideoView videoView;
    private ImageView playOrPauseCenterIv, ivFullScreen;
    private RelativeLayout rlLayout;
    private FileCloudEntity fileCloudEntity;

    public TXVideoView(Context context) {
        super(context);
        initView();
        // The context must be an Activity or this cast throws; initView can run first because it
        // does not need the width.
        screen_w = BitmapUtils.getScreenWidth((Activity) context);
    }

    private void initView() {
        duration = 0;
        rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.video_view, this, true);
        mClickView = findViewById(R.id.my_video_click);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        playOrPauseCenterIv = (ImageView) findViewById(R.id.my_video_center_playpause_iv);
        rlLayout = (RelativeLayout) findViewById(R.id.my_video_layout);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        tvDuration.setText("");
        onclick();
    }

    /**
     * A tap toggles on the player's actual state: a playing video is paused and the icon shown,
     * otherwise it resumes and the icon is hidden.
     */
    private void onclick() {
        rlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vodPlayInstall != null && vodPlayInstall.isPlaying()) {
                    stop();
                    playOrPauseCenterIv.setImageResource(R.mipmap.vid_130);
                    playOrPauseCenterIv.setVisibility(VISIBLE);
                } else {
                    start();
                    playOrPauseCenterIv.setImageResource(R.mipmap.ic_pause_circle_outline_white_48dp);
                    playOrPauseCenterIv.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 停止视频播放
     */
    public void stop() {
        if (vodPlayInstall != null) {
            vodPlayInstall.pause();
        }
        // The icon is updated even when no player exists yet.
        playOrPauseCenterIv.setImageResource(R.mipmap.vid_130);
        playOrPauseCenterIv.setVisibility(VISIBLE);
    }

    /**
     * 开始视频播放
     */
    public void start() {
        if (vodPlayInstall != null) {
            vodPlayInstall.resume();
        }
        playOrPauseCenterIv.setVisibility(GONE);
    }

    /**
     * 返回播放状态
     */
    public boolean isPlaying() {
        if (vodPlayInstall != null) {
            return vodPlayInstall.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * 释放视频资源
     */
    public void destroy() {
        if (vodPlayInstall != null) {
            vodPlayInstall.setPlayListener(null);
            vodPlayInstall.stopPlay(false); // true代表清除最后一帧画面
            if (videoView != null) {
                videoView.removeVideoView();
            }
        }
    }

    /**
     * Stops the countdown from updating and resets its text; playback itself keeps going.
     */
    public void setPlayListenerNull() {
        if (vodPlayInstall != null) {
            vodPlayInstall.setPlayListener(null);
            tvDuration.setText("00:00");
        }
    }

    public void setEntity(FileCloudEntity fileCloudEntity) {
        this.fileCloudEntity = fileCloudEntity;
        // A non-null entity must return a non-null file type, and any type other than "video"
        // leaves the current player untouched.
        if (this.fileCloudEntity != null && this.fileCloudEntity.getFileType().equals("video")) {
            setScreen(this.fileCloudEntity, rlLayout);
            // The old player's listener is removed before stopping it so its events cannot reach
            // the new countdown; stopPlay(true) also clears its last frame.
            if (vodPlayInstall != null) {
                vodPlayInstall.setPlayListener(null);
                vodPlayInstall.stopPlay(true);
            }
            vodPlayInstall = new TXVodPlayer(getContext());
            vodPlayInstall.setPlayerView(videoView);
            if (this.fileCloudEntity == null || !this.fileCloudEntity.getFileType().equals("video")) {
                return;
            } else {
            vodPlayInstall.startPlay(this.fileCloudEntity.getFileUrl());
            }
            // Handlers are registered again on every call; setting a click listener replaces the
            // previous one rather than adding another.
            vodPlayInstall.setPlayListener(new ProveListenerVod(proveVod, 0, null));
            onclick();
            onFullClick();
        }
    }

    private void onFullClick() {
        ivFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses inline playback so it does not run alongside the full-screen activity;
                // the entity must implement Parcelable for this cast to succeed.
                stop();
                getContext().startActivity(new Intent(getContext(), VideoPlayActivity.class)
                        .putExtra("Entity", (Parcelable) fileCloudEntity)
                        .putExtra("down", 1));
            }
        });
    }

    ProveListenerVod.ProveVod proveVod = new ProveListenerVod.ProveVod() {
        @Override
        public void onPlayEvent(int i, Bundle bundle, int i1, ProveDetailHolder habitInfoDetail) {
            // Codes -2301, 2006 and -2303 reset the countdown and pause; code 2005 carries
            // progress and total length in milliseconds.
            if (i == -2301 || i == 2006 || i == -2303) {
                tvDuration.setText("00:00");
                stop();
            } else if (i == 2005) {
                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                int duration2 = bundle.getInt("EVT_PLAY_DURATION_MS");
                // 剩余秒数
                duration = duration2 / 1000 - progress / 1000;
                tvDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
        }

        @Override
        public void onNetStatus(Bundle bundle, int i, ProveDetailHolder habitInfoDetail) {

        }
    };

    /**
     * 设置视频宽高
     */
    private void setScreen(FileCloudEntity fileCloudEntity, View videoView) {
        // Width is always the screen width; with a 1080 px screen, portrait sources get 1350 px
        // (1.25 times) and square ones 1080 px.
        int h = fileCloudEntity.getHeight();
        int w = fileCloudEntity.getWidth();
        int maxHeight = (int) (screen_w * 1.25);
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.width = screen_w;
        if (h > w) {
            lp.height = maxHeight;
        } else if (h == w) {
            lp.height = screen_w;
        } else {
            // Landscape heights keep the aspect ratio when the source height is at least the
            // screen width or the source is narrower than the screen, e.g. 2560x1440 gives 1440 /
            // (2560/1080) ≈ 607 and 640x360 gives 360 × 1.6875 ≈ 607; otherwise the raw height is
            // used, so 1280x720 stays 720.
            if (h >= screen_w) {
                lp.height = (int) (h / ((float) w / screen_w));
            } else if (w < screen_w) {
                lp.height = (int) (h * ((float) screen_w / w));
            } else {
                lp.height = h;
            }
        }
        videoView.setLayoutParams(lp);
    }
}
