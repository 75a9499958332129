/*
 * Plays one video-on-demand stream in a player view and sizes the frame that holds it. onCreate
 * binds the views, attaches the player to its view, starts playback and gives the frame a fixed
 * pixel size. When the window gains focus or the activity resumes, refreshPortraitScreen resizes
 * the frame from the measured player and the screen width. The other lifecycle callbacks pause and
 * resume the player, and onDestroy stops and releases both the player and its view.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zk.organ.R;
import com.zk.organ.trunk.util.BitmapUtils;

public class TestActivity extends BaseActivity {

  @BindView(R.id.video_view)
  TXCloudVideoView mPlayerView;

  /**
   * Null before onCreate and after onDestroy, and every lifecycle handler checks it before use.
   */
  private TXVodPlayer mLivePlayer = null;

  @BindView(R.id.linear_video)
  FrameLayout linearLayout;

  private int mVideoHeight;
  private int mVideoWidth;
  private float scale;
  private int showVideoHeight;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.test);
    ButterKnife.bind(this);
    mLivePlayer = new TXVodPlayer(this);
    mLivePlayer.setPlayerView(mPlayerView);
    String path =
        "http://vod.example/sample/demo.mp4";
    mLivePlayer.startPlay(path);

    // This fixed pixel size holds only until refreshPortraitScreen can measure the views and
    // replace it.
    ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
    params.width = 1080;
    params.height = 1250;

    linearLayout.setLayoutParams(params);
  }

  /**
   * Width always becomes the screen width. Height is the screen width when the measured player is
   * taller than 1.25 screen widths, otherwise 1.25 screen widths. For example, a width of 1080
   * gives a limit of 1350: a player 1500 high yields a 1080x1080 frame, and one 1200 high yields
   * 1080x1350.
   */
  public void refreshPortraitScreen() {
    mVideoHeight = mPlayerView.getHeight();
    mVideoWidth = mPlayerView.getWidth();
    int screenWidth = BitmapUtils.getScreenWidth(this);

    int bottomHeight = (int) ((screenWidth) * 1.25);

    // Before layout the player reports a zero size, so the frame is left unchanged until the
    // player has been measured.
    if (mVideoHeight > 0 && mVideoWidth > 0) {
      ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
      params.width = screenWidth;
      if (mVideoHeight > bottomHeight) {
        params.height = screenWidth;
      } else {
        params.height = bottomHeight;
      }
      linearLayout.setLayoutParams(params);
    }
  }

  /**
   * Resizes only when focus is gained, by which point the views have been laid out. Losing focus
   * leaves the frame alone.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      refreshPortraitScreen();
    }
    linearLayout.getHeight();
    mPlayerView.getWidth();
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Stops playback and then drops the reference, so the pause and resume handlers skip the
    // player afterwards.
    if (mLivePlayer != null) {
      mLivePlayer.stopPlay(true); // true代表清除最后一帧画面
      mLivePlayer = null;
    }

    // The cloud video view has its own teardown, which is called once before the reference is
    // dropped.
    if (mPlayerView != null) {
      mPlayerView.onDestroy();
      mPlayerView = null;
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (mLivePlayer != null) {
      mLivePlayer.pause();
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (mLivePlayer != null) {
      mLivePlayer.pause();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (mLivePlayer != null) {
      mLivePlayer.resume();
    }

    // Sizing is redone on every resume as well as on focus gain.
    refreshPortraitScreen();
  }
}
