package com.zk.organ.video.videopublish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.zk.organ.R;
import com.zk.organ.local.UpdateFileCloud;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.BaseActivity;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.video.videoeditor.utils.ModelFlv;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;
import com.zk.organ.view.MediaVideo;

import java.io.File;

/**
 * 视频发布：把 "path" 指定的视频和 "coverpath" 指定的封面上传到云端（路径 UserID/video/），
 * 成功后以结果码 20530 返回，"Entity" 为 TXUGCPublishTypeDef.TXPublishResult。
 */
public class TCVideoPublisherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "type" extra：录制得到的视频
     */
    public static final int TYPE_RECORD = 3;
    /**
     * "type" extra：裁剪或从相册选出的视频
     */
    public static final int TYPE_EDIT = 4;

    /**
     * 发布成功的结果码（"Entity" 为 TXPublishResult）
     */
    public static final int RESULT_PUBLISH = 20530;
    /**
     * 录制页、裁剪页打开发布页时用的请求码
     */
    public static final int REQUEST_PUBLISH = 8322;

    private ImageView ivCover;
    private TextView tvStatus;

    private String videoPath;
    private String coverPath;
    private String cosPath;
    private TXUGCPublishTypeDef.TXPublishResult publishResult;
    private boolean isPublishing;
    private boolean isDestroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_video_publish_layout);
        ivCover = findViewById(R.id.iv_cover);
        tvStatus = findViewById(R.id.tv_status);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.back_white_img);
        ivBack.setOnClickListener(this);
        tvStatus.setOnClickListener(this);

        videoPath = getIntent().getStringExtra("path");
        coverPath = getIntent().getStringExtra("coverpath");
        cosPath = SPUtils.getSp(this, "UserID") + "/video/";
        if (StringUtil.isEmpty(videoPath) || !new File(videoPath).exists()) {
            ToastUtil.show(this, "视频文件不存在");
            finish();
            return;
        }
        if (StringUtil.isEmpty(coverPath) || !new File(coverPath).exists()) {
            coverPath = createCover(videoPath);
        }
        if (coverPath != null) {
            ivCover.setImageBitmap(BitmapFactory.decodeFile(coverPath));
        }
        publish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                // 只在上传失败后可点，重新上传
                if (!isPublishing) {
                    publish();
                }
                break;
        }
    }

    /**
     * 先传视频，成功后再传封面
     */
    private void publish() {
        if (!isNet()) {
            showFailed();
            return;
        }
        isPublishing = true;
        tvStatus.setText(R.string.video_publishing);
        publishResult = new TXUGCPublishTypeDef.TXPublishResult();
        new UpdateFileCloud("video").cloud(this, videoPath, cosPath, videoPort);
    }

    private final CosPutObjectPort.CosUpdateObjectPort videoPort = new CosPutObjectPort.CosUpdateObjectPort() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result, int position) {
            publishResult.videoId = request.getPath();
            publishResult.videoURL = Constant.URL_SCHEME + result.accessUrl;
            if (coverPath == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        publishDone();
                    }
                });
            } else {
                new UpdateFileCloud().cloud(TCVideoPublisherActivity.this, coverPath, cosPath, coverPort);
            }
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                           CosXmlServiceException serviceException, int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailed();
                }
            });
        }
    };

    private final CosPutObjectPort.CosUpdateObjectPort coverPort = new CosPutObjectPort.CosUpdateObjectPort() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result, int position) {
            publishResult.coverURL = Constant.URL_SCHEME + result.accessUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishDone();
                }
            });
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                           CosXmlServiceException serviceException, int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailed();
                }
            });
        }
    };

    private void publishDone() {
        isPublishing = false;
        if (isDestroyed) {
            return;
        }
        publishResult.retCode = 0;
        publishResult.descMsg = "success";
        ToastUtil.show(this, "视频上传成功");
        setResult(RESULT_PUBLISH, new Intent().putExtra("Entity", publishResult));
        finish();
    }

    private void showFailed() {
        isPublishing = false;
        if (isDestroyed) {
            return;
        }
        tvStatus.setText(R.string.video_publish_retry);
        ToastUtil.show(this, "视频上传失败");
    }

    /**
     * 视频没有封面时取首帧保存为封面，取不到返回 null
     */
    private String createCover(String path) {
        Bitmap bitmap = MediaVideo.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return ModelFlv.saveCover(bitmap);
    }
}
