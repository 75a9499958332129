/*
 * Base screen for picking media to upload. chooseCameraDialog shows a ChooseCameraDialog whose
 * three entries start camera capture, the in-app image selector or video recording, each through
 * startActivityForResult with its own request code. Where a runtime permission is missing, it is
 * requested first, and onRequestPermissionsResult resumes the choice remembered in primaryTitle.
 * photoUrl holds the collected entries, and changeStatus turns tvRight and tvBottom on or off
 * depending on whether that list is empty. The deletion callback removes entries from the list and
 * refreshes those controls.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.video.videorecord.TCVideoRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasePhotoActivity extends BaseActivity {
    public String time;
    public String mTempPhotoPath;//启动摄像头拍摄的图片存放路径
    /**
     * Holds the label string of the last dialog entry tapped. onRequestPermissionsResult compares
     * it with the same string resources to know which action to resume.
     */
    private String primaryTitle;
    ChooseCameraDialog cameraDialog;
    public String cosPath;
    /**
     * Sent to ImageSelectorActivity as an extra, together with length; both stay 0 until a setter
     * runs.
     */
    private int maxImages;
    private long length;
    private boolean canChooseVideo;
    protected TextView tvRight;
    protected TextView tvBottom;
    /**
     * Shared by the deletion callback and changeStatus; whether it is empty decides if the submit
     * controls are enabled.
     */
    List<FileCloudEntity> photoUrl = new ArrayList<>();

    /**
     * Removes every entry whose file path equals the deleted object's path, so duplicates are all
     * dropped. When the list becomes empty the controls are switched off; a failed deletion leaves
     * the list unchanged.
     */
    CosPutObjectPort.CosDelObjectPort cosPutDelObjectPort = new CosPutObjectPort.CosDelObjectPort() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
            Iterator<FileCloudEntity> iterator = photoUrl.iterator();
            while (iterator.hasNext()) {
                FileCloudEntity upEntity = iterator.next();
                if (upEntity.getFilePath().equals(request.getPath())) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a direct photoUrl.remove would raise in the middle of the loop.
                    iterator.remove();
                    if (photoUrl.size() == 0) {
                        changeStatus();
                    }
                }
            }
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setMaxImages(int images) {
        maxImages = images;
    }

    public void setCanChooseVideo(boolean canChooseVideo) {
        this.canChooseVideo = canChooseVideo;
    }

    public void setMaxImagesSize(int images, long length) {
        maxImages = images;
        this.length = length;
    }

    /**
     * 提示选择相机或手机文件的dialog
     */
    public void chooseCameraDialog(boolean canShoot) {
        // The dialog is built once and reused. Listeners are attached again on each show and
        // replace the earlier ones.
        if (cameraDialog == null) {
            cameraDialog = new ChooseCameraDialog(this);
        }
        if (canShoot) {
            cameraDialog.setVisibilityShoot();
        } else {
            cameraDialog.setHintShoot();
        }
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * 选择弹出框点击事件
     */
    private void initDialogViewClick(final ChooseCameraDialog cameraDialog) {
        TextView tvCamera = (TextView) cameraDialog.getTvCamera();
        TextView tvCameraFromPhone = (TextView) cameraDialog.getTvCameraFromPhone();
        TextView tvShoot = (TextView) cameraDialog.getTvShoot();
        // Tapping tvCameraFromPhone starts camera capture and needs camera plus read-storage
        // permission; tvCamera below opens the selector after camera plus write-storage
        // permission. On Android 6 and up, a missing permission triggers a request and a return,
        // and the action resumes in onRequestPermissionsResult.
        tvCameraFromPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primaryTitle = getString(R.string.camera_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BasePhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(BasePhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x2080115);
                        return;
                    }
                }
                selectPicFromCamera();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primaryTitle = getString(R.string.local_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BasePhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(BasePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x2080115);
                        return;
                    }
                }
                selectPicFromLocal();
            }
        });
        tvShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // Video recording starts with no permission check, under request code 0x2082.
                startActivityForResult(new Intent(BasePhotoActivity.this, TCVideoRecordActivity.class),
                        0x2082);
            }
        });
    }

    protected void selectPicFromLocal() {
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        // The result returns to onActivityResult with request code 0x5033. The byte limit travels
        // under the key canChooseIMG.
        startActivityForResult(new Intent(this,
                        ImageSelectorActivity.class)
                        .putExtra("max_choose_imgs", maxImages)
                        .putExtra("canChooseVideo", canChooseVideo)
                        .putExtra("canChooseIMG", length),
                0x5033);
    }

    /**
     * 先判断SDCard是否存在，存在则调用相机拍照
     */
    protected void selectPicFromCamera() {
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(BasePhotoActivity.this, R.string.sd_card_does_not_exist, 0);
            return;
        }

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        String name = System.currentTimeMillis() + ".png";
        File file = StringUtil.getImgFile(Constant.GRADE_IMG, name);
        mTempPhotoPath = Constant.GRADE_IMG + name;
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(openCameraIntent, 0x2081);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x2080115:
                // Both requested permissions in the result are examined.
                boolean cameraGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean storageGranted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!TextUtils.isEmpty(primaryTitle)) {
                    // Example: after a camera tap, results of granted then denied leave
                    // storageGranted false, so nothing starts and the user must tap again. The
                    // local choice checks only index 1, the storage permission it requested.
                    if (primaryTitle.equals(getString(R.string.camera_pic)) && cameraGranted && storageGranted) {
                        selectPicFromCamera();
                    } else if (primaryTitle.equals(getString(R.string.local_pic)) && storageGranted) {
                        selectPicFromLocal();
                    }
                }
                break;
        }
    }

    public void deleteTempPhotoFile() {
        // Does nothing before any camera capture; only a regular file is deleted, never a
        // directory.
        if (TextUtils.isEmpty(mTempPhotoPath)) {
            return;
        }
        File file = new File(mTempPhotoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    protected void changeStatus() {
        // Until both controls are assigned there is nothing to update.
        if (tvRight == null || tvBottom == null) {
            return;
        }
        // Posted to the UI thread so that callers on any thread, such as the deletion callback,
        // may use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty list gives accent colors and a clickable tvRight; an empty list
                // gives muted colors and a tvRight that cannot be clicked.
                if (photoUrl.size() > 0) {
                    tvBottom.setBackgroundResource(R.color.c_00cccc);
                    tvRight.setTextColor(getResources().getColor(R.color.c_00cccc));
                    tvRight.setClickable(true);
                } else {
                    tvBottom.setBackgroundColor(getResources().getColor(R.color.c_cfe5e5));
                    tvRight.setTextColor(getResources().getColor(R.color.c_cfe6e6));
                    tvRight.setClickable(false);
                }
            }
        });
    }


}
