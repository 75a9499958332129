/*
 * Draws a black frame with text controls and keeps the play state and play mode in fields.
 * playWithMode, onResume, onPause, resetPlayer and requestPlayMode change these fields and then
 * call showState to refresh the labels. No video is decoded or shown, only the model's URL or
 * appid and fileid as text, unlike the real player view, which renders the stream.
 */
package com.tencent.liteav.cos.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.cos.play.utils.InterFaceCosTC;

/**
 * Stand-in for the LiteAV super-player module (not served by any registry): a player is a
 * renderer, so this view only shows what it was given (URL or app id / file id) and its state, and
 * has the controls whose callbacks the app listens to: back (PlayerViewCallback.onQuit), play /
 * pause, full screen (InterFaceCosTC.onActivityBigFull when set, else window / full-screen switch
 * with hideViews / showViews) and share (OnClickListener.ShareClick).
 * <p>
 * Play state: {@link #PLAY_STATE_PLAYING} (1) after playWithMode or onResume,
 * {@link #PLAY_STATE_PAUSE} (2) after onPause, {@link #PLAY_STATE_END} (3) after resetPlayer.
 * Play mode: {@link #PLAY_MODE_WINDOW} (1), {@link #PLAY_MODE_FULLSCREEN} (2),
 * {@link #PLAY_MODE_FLOAT} (3).
 */
public class SuperPlayerView extends FrameLayout {

    public static final int PLAY_STATE_PLAYING = 1;
    public static final int PLAY_STATE_PAUSE = 2;
    public static final int PLAY_STATE_END = 3;

    public static final int PLAY_MODE_WINDOW = 1;
    public static final int PLAY_MODE_FULLSCREEN = 2;
    public static final int PLAY_MODE_FLOAT = 3;

    /**
     * What the screen holding the player is told.
     */
    public interface PlayerViewCallback {
        void hideViews();

        void showViews();

        void onQuit(int playMode);
    }

    private final TextView titleView;
    private final TextView sourceView;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private final TextView shareButton;

    private SuperPlayerModel model;
    private int playState = PLAY_STATE_END;
    private int playMode = PLAY_MODE_WINDOW;
    private PlayerViewCallback playerViewCallback;
    private InterFaceCosTC bigFullScreen;
    private com.tencent.liteav.cos.play.view.OnClickListener.ShareClick shareClick;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        TextView back = control(context, "返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerViewCallback != null) {
                    playerViewCallback.onQuit(playMode);
                }
            }
        });
        top.addView(back);
        titleView = control(context, "视频");
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        sourceView = new TextView(context);
        sourceView.setTextColor(Color.WHITE);
        sourceView.setGravity(Gravity.CENTER);
        addView(sourceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        playButton = control(context, "播放");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState == PLAY_STATE_PLAYING) {
                    onPause();
                } else if (model != null) {
                    onResume();
                }
            }
        });
        bottom.addView(playButton);
        fullScreenButton = control(context, "全屏");
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigFullScreen != null) {
                    bigFullScreen.onActivityBigFull();
                } else if (playMode == PLAY_MODE_FULLSCREEN) {
                    requestPlayMode(PLAY_MODE_WINDOW);
                } else {
                    screenFull();
                }
            }
        });
        bottom.addView(fullScreenButton);
        shareButton = control(context, "分享");
        shareButton.setVisibility(GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClick != null) {
                    shareClick.onShareClick();
                }
            }
        });
        bottom.addView(shareButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showState();
    }

    private static TextView control(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void playWithMode(SuperPlayerModel model) {
        this.model = model;
        playState = model == null ? PLAY_STATE_END : PLAY_STATE_PLAYING;
        showState();
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    /**
     * The full-screen button then opens the app's own full-screen screen.
     */
    public void bigFullScreen(InterFaceCosTC interFaceCosTC) {
        this.bigFullScreen = interFaceCosTC;
    }

    public void onShare(com.tencent.liteav.cos.play.view.OnClickListener.ShareClick shareClick) {
        this.shareClick = shareClick;
        shareButton.setVisibility(shareClick == null ? GONE : VISIBLE);
    }

    public void screenFull() {
        requestPlayMode(PLAY_MODE_FULLSCREEN);
    }

    /**
     * Back from full screen to the window.
     */
    public void setSmallSrc() {
        requestPlayMode(PLAY_MODE_WINDOW);
    }

    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        playMode = mode;
        if (playerViewCallback != null) {
            if (mode == PLAY_MODE_FULLSCREEN) {
                playerViewCallback.hideViews();
            } else if (mode == PLAY_MODE_WINDOW) {
                playerViewCallback.showViews();
            }
        }
        showState();
    }

    public void titleGone() {
        titleView.setVisibility(GONE);
    }

    public void fullScreenGone() {
        fullScreenButton.setVisibility(GONE);
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void onResume() {
        if (model != null) {
            playState = PLAY_STATE_PLAYING;
            showState();
        }
    }

    public void onPause() {
        if (playState == PLAY_STATE_PLAYING) {
            playState = PLAY_STATE_PAUSE;
            showState();
        }
    }

    public void resetPlayer() {
        model = null;
        playState = PLAY_STATE_END;
        showState();
    }

    public void release() {
        if (playState == PLAY_STATE_PLAYING) {
            playState = PLAY_STATE_PAUSE;
        }
        showState();
    }

    public SuperPlayerModel getModel() {
        return model;
    }

    private void showState() {
        String source;
        if (model == null) {
            source = "";
        } else if (model.fileid != null && model.fileid.length() > 0) {
            source = "appid " + model.appid + " / fileid " + model.fileid;
        } else {
            source = model.videoURL == null ? "" : model.videoURL;
        }
        String state = playState == PLAY_STATE_PLAYING ? "播放中" : playState == PLAY_STATE_PAUSE ? "已暂停" : "未播放";
        sourceView.setText(model == null ? state : state + "\n" + source);
        playButton.setText(playState == PLAY_STATE_PLAYING ? "暂停" : "播放");
    }
}
