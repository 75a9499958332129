/*
 * Checks the incoming path, the licence and the file's info, then opens the video in a
 * TXVideoEditer preview and keeps startTime and endTime in step with the two seek bars. The
 * preview replays the chosen range on resume, after each drag and after a failed generate. Next
 * cuts that range into a 540P compressed file, with progress and completion reported to this
 * activity as the generate listener, then opens the publisher; only a publish result ends this
 * screen.
 */
package com.zk.organ.video.videoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.zk.organ.R;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.BaseActivity;
import com.zk.organ.video.videoeditor.utils.ModelFlv;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;

import java.util.Locale;

/**
 * 视频裁剪：预览 "key_video_editer_path" 指定的视频，用两个滑块选起止时间，生成新视频后
 * 交给 TCVideoPublisherActivity 上传；上传结果（结果码 20530）原样交回调用方。
 */
public class TCVideoCutterActivity extends BaseActivity implements View.OnClickListener,
        TXVideoEditer.TXVideoGenerateListener {

    /**
     * 裁剪后最短 1 秒
     */
    private static final int MIN_CUT = 1000;

    private FrameLayout videoView;
    private SeekBar seekStart;
    private SeekBar seekEnd;
    private TextView tvCutRange;
    private TextView tvNext;

    private TXVideoEditer mTXVideoEditer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private ProgressDialog progressDialog;
    private String outputPath;
    /**
     * Cut range in milliseconds; each bar's max is the duration, so bar progress uses the same
     * unit.
     */
    private long startTime;
    private long endTime;
    /**
     * True from the start of a generate until onGenerateComplete; it blocks a second generate,
     * keeps onResume from restarting the preview and tells onDestroy to cancel.
     */
    private boolean isGenerating;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_video_cutter_layout);
        videoView = findViewById(R.id.video_view);
        seekStart = findViewById(R.id.seek_start);
        seekEnd = findViewById(R.id.seek_end);
        tvCutRange = findViewById(R.id.tv_cut_range);
        tvNext = findViewById(R.id.tv_next);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.back_white_img);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);

        String videoPath = getIntent().getStringExtra("key_video_editer_path");
        // Each early exit finishes before mTXVideoEditer is created, which is why the lifecycle
        // methods check it for null.
        if (StringUtil.isEmpty(videoPath)) {
            ToastUtil.show(this, "视频路径为空");
            finish();
            return;
        }
        if (!ModelFlv.isLicenceValid()) {
            ToastUtil.show(this, R.string.video_licence_refused);
            finish();
            return;
        }
        videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        // The duration becomes both bars' max, so a missing or zero-length reading ends the
        // screen.
        if (videoInfo == null || videoInfo.duration <= 0) {
            ToastUtil.show(this, "暂不支持该视频格式");
            finish();
            return;
        }
        mTXVideoEditer = new TXVideoEditer(this);
        if (mTXVideoEditer.setVideoPath(videoPath) != 0) {
            ToastUtil.show(this, "暂不支持该视频格式");
            finish();
            return;
        }
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoView;
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        mTXVideoEditer.initWithPreview(param);

        startTime = 0;
        endTime = videoInfo.duration;
        seekStart.setMax((int) videoInfo.duration);
        seekEnd.setMax((int) videoInfo.duration);
        seekStart.setProgress(0);
        seekEnd.setProgress((int) videoInfo.duration);
        seekStart.setOnSeekBarChangeListener(seekListener);
        seekEnd.setOnSeekBarChangeListener(seekListener);
        showRange();
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the range; the setProgress calls below re-enter with fromUser
            // false and return here.
            if (!fromUser) {
                return;
            }
            // 起点不能越过终点，两者至少相隔 MIN_CUT
            if (seekBar == seekStart) {
                // Example: duration 10000 and endTime 10000; dragging start to 9500 passes 9000
                // and snaps back to 9000, leaving one second.
                if (progress > endTime - MIN_CUT) {
                    progress = (int) Math.max(0, endTime - MIN_CUT);
                    seekBar.setProgress(progress);
                }
                startTime = progress;
            } else {
                if (progress < startTime + MIN_CUT) {
                    // Example: startTime 2000; dragging end to 2500 snaps it to 3000, capped at
                    // the duration so the bar stays within its max.
                    progress = (int) Math.min(videoInfo.duration, startTime + MIN_CUT);
                    seekBar.setProgress(progress);
                }
                endTime = progress;
            }
            showRange();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The preview pauses during a drag and restarts over the new range when the finger
            // lifts.
            mTXVideoEditer.pausePlay();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mTXVideoEditer.startPlayFromTime(startTime, endTime);
        }
    };

    private void showRange() {
        // The seconds figure uses integer division, e.g. 1000 to 4999 ms shows 3.
        tvCutRange.setText(String.format(Locale.CHINA, "%s - %s  共%d秒", ModelFlv.formatTime(startTime),
                ModelFlv.formatTime(endTime), (endTime - startTime) / 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not restarted during a generate; a failed generate restarts it in onGenerateComplete.
        if (mTXVideoEditer != null && !isGenerating) {
            mTXVideoEditer.startPlayFromTime(startTime, endTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTXVideoEditer != null) {
            // Playback stops whenever the screen leaves the foreground, including when the
            // publisher opens.
            mTXVideoEditer.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTXVideoEditer != null) {
            // The listener is cleared and any running generate cancelled before release; nulling
            // the field makes later lifecycle calls skip it.
            mTXVideoEditer.setVideoGenerateListener(null);
            if (isGenerating) {
                mTXVideoEditer.cancel();
            }
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                generateVideo();
                break;
        }
    }

    private void generateVideo() {
        if (isGenerating) {
            return;
        }
        isGenerating = true;
        // Preview stops, and the cut range is taken from the current startTime and endTime just
        // before generating.
        mTXVideoEditer.stopPlay();
        outputPath = ModelFlv.getVideoOutputPath();
        progressDialog.setBottomTxt("视频生成中");
        progressDialog.show();
        mTXVideoEditer.setCutFromTime(startTime, endTime);
        mTXVideoEditer.setVideoGenerateListener(this);
        mTXVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputPath);
    }

    @Override
    public void onGenerateProgress(float progress) {
        // Progress is a fraction truncated to a whole percent, e.g. 0.427 shows 42%.
        progressDialog.setBottomTxt("视频生成中 " + (int) (progress * 100) + "%");
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        isGenerating = false;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On failure the SDK's message is shown and the preview resumes, so another range can be
        // tried.
        if (result.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
            ToastUtil.show(this, "视频生成失败：" + result.descMsg);
            mTXVideoEditer.startPlayFromTime(startTime, endTime);
            return;
        }
        Intent intent = new Intent(this, TCVideoPublisherActivity.class);
        intent.putExtra("type", TCVideoPublisherActivity.TYPE_EDIT);
        intent.putExtra("path", outputPath);
        // 用原视频的首帧做封面，保存失败时为 null，由发布页自行取帧
        intent.putExtra("coverpath", ModelFlv.saveCover(videoInfo.coverImage));
        // The publisher is started for a result, so returning from it without publishing lands
        // back on this screen.
        startActivityForResult(intent, TCVideoPublisherActivity.REQUEST_PUBLISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open for another cut.
        if (requestCode == TCVideoPublisherActivity.REQUEST_PUBLISH
                && resultCode == TCVideoPublisherActivity.RESULT_PUBLISH) {
            // Without data the activity finishes without calling setResult.
            if (data != null) {
                setResult(TCVideoPublisherActivity.RESULT_PUBLISH, data);
            }
            finish();
        }
    }
}
