/*
 * Hosts the crop screen. The crop view is configured from the launching Intent, and the save
 * button crops and writes the image, after which the activity finishes with a success or error
 * result. If the image cannot be loaded, it finishes at once with an error.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kevin.crop.UCrop;
import com.kevin.crop.view.UCropView;
import com.zk.organ.R;
import com.zk.organ.trunk.util.ToastUtil;

import java.io.FileNotFoundException;

/**
 * 图片裁剪页，由 UCrop.of(...).withTargetActivity(CropActivity.class).start(activity, 69) 打开。
 * 裁剪框的比例、最大尺寸和输入输出 Uri 都来自 UCrop 放进 Intent 的参数。
 * 保存成功返回 RESULT_OK（UCrop.getOutput 取结果），失败返回 UCrop.RESULT_ERROR（UCrop.getError 取原因），
 * 点返回则取消。
 */
public class CropActivity extends BaseActivity {
    @BindView(R.id.weixin_act_ucrop)
    UCropView mUCropView;
    @BindView(R.id.crop_act_save_fab)
    TextView mSaveFab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity_layout);
        ButterKnife.bind(this);
        mUCropView.setUp(getIntent());
        // A null bitmap means the input could not be read, so the activity returns an error result
        // and stops before the save listener is attached.
        if (mUCropView.getImageBitmap() == null) {
            ToastUtil.show(this, "无法读取图片");
            setResultError(new FileNotFoundException("无法读取图片"));
            finish();
            return;
        }
        mSaveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });
    }

    private void cropAndSaveImage() {
        // Disabled so a second tap cannot start another crop while one is running. It is never
        // re-enabled, because both callbacks finish the activity.
        mSaveFab.setClickable(false);
        mUCropView.cropAndSaveImage(new UCropView.CropCallback() {
            @Override
            public void onCropSuccess(Uri outputUri) {
                setResult(RESULT_OK, UCrop.resultOk(outputUri));
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                setResultError(t);
                finish();
            }
        });
    }

    private void setResultError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, UCrop.resultError(throwable));
    }

    /**
     * 返回：不裁剪，结果为 RESULT_CANCELED
     */
    @OnClick(R.id.frame_left_back)
    public void onViewClicked() {
        finish();
    }
}
