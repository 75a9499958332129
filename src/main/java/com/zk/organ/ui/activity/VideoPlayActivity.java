/*
 * Plays a cloud file full-window in SuperPlayerView, by file id plus app id when both are set,
 * otherwise by its URL. The download button passes the file URL to DownTipImg. The lifecycle
 * methods pause, resume and release the player based on its play mode.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.liteav.cos.play.SuperPlayerModel;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.local.download.DownTipImg;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.super_PlayerView)
    SuperPlayerView superPlayerView;
    @BindView(R.id.iv_download)
    ImageView ivDownload;

    private FileCloudEntity fileCloudEntity;
    /**
     * Value 1 from the "down" extra hides the download button; any other value, or a missing
     * extra, leaves it shown.
     */
    private int down;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTransparent(this);
        StringUtil.setLight(this);

        fileCloudEntity = getIntent().getParcelableExtra("Entity");
        down = getIntent().getIntExtra("down", 0);
        if (down == 1) {
            ivDownload.setVisibility(View.GONE);
        }
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        String fileid = fileCloudEntity.getFilePath();
        // A file id takes precedence over the URL, when the app id it needs is known.
        if (!StringUtil.isEmpty(fileid) && !StringUtil.isEmpty(QFileCloud.getAppId())) {
            // The app id string is parsed as an int, so a non-numeric value throws
            // NumberFormatException.
            superPlayerModel.appid = Integer.parseInt(QFileCloud.getAppId());
            superPlayerModel.fileid = fileid;
        } else {
            superPlayerModel.videoURL = fileCloudEntity.getFileUrl();
        }
        superPlayerView.playWithMode(superPlayerModel);

        // Hides the player's full-screen and title controls on this screen.
        superPlayerView.fullScreenGone();
        superPlayerView.titleGone();
    }

    @OnClick({R.id.iv_back, R.id.iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_download:
                // Downloads by URL, even when playback used the file id.
                new DownTipImg(this).onClick(fileCloudEntity.getFileUrl());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (superPlayerView.getPlayState() == 1) {// 如果是通过切后台的方式 停止播放的话
            superPlayerView.onResume();
            // A player left in mode 3 is switched to mode 1 when the screen comes back.
            if (superPlayerView.getPlayMode() == 3) {
                superPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is always released; the reset is skipped in mode 3, which the code treats as
        // floating mode.
        super.onDestroy();
        superPlayerView.release(); //释放播放器
        if (superPlayerView.getPlayMode() != 3) {//不是悬浮模式
            superPlayerView.resetPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //非悬浮模式时暂停播放
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }
}
