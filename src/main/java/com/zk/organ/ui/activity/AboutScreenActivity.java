/*
 * Plays the video whose URL arrives in the "imageUrls" extra in a full-screen SuperPlayerView. It
 * also ties the player to the activity lifecycle: resume, pause and release, with play mode 3
 * exempt from pause and reset.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.liteav.cos.play.SuperPlayerModel;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;

public class AboutScreenActivity extends BaseActivity {

    @BindView(R.id.superVodPlayerView)
    SuperPlayerView superPlayerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_screen_layout);
        ButterKnife.bind(this);
        StringUtil.setLight(this);

        // Null when the extra is missing, and it is passed to the player as is.
        String imageUrls = getIntent().getStringExtra("imageUrls");

        superPlayerView.setVisibility(View.VISIBLE);
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = imageUrls;
        //播放快速启动模式
        superPlayerView.playWithMode(model);
        //点播默认全屏
        superPlayerView.screenFull();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes only when getPlayState returns 1. If it is then in mode 3, it is
        // switched to mode 1.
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
        // The pause is skipped while the play mode is 3.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs on every destroy, and resetPlayer then runs only outside mode 3.
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
    }
}
