/*
 * Lets the user pick a business-license image, crop it and pass its path to
 * OrganerIdentityActivity. Tapping the license area opens UpdateLicenseDialog, and its item opens
 * ChooseCameraDialog with a fresh crop destination. Each option checks runtime permissions on API
 * 23+ and stores the choice in primaryTitle, so onRequestPermissionsResult can resume it after a
 * permission request. A camera shot, written to mTempPhotoPath, or a gallery Uri goes to UCrop. A
 * successful crop sets imagePath and the preview. The submit button works only once imagePath is
 * set.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kevin.crop.UCrop;
import com.zk.organ.R;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.PermissionChecker;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.util.UpdateLicenseDialog;

import java.io.File;

public class UpdateBusinessLicenseActivity extends BaseActivity {
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.tv_head_text)
    TextView tvHeadText;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.sdv_license_img)
    SimpleDraweeView sdvLicenseImg;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.relate_update_license)
    RelativeLayout relateUpdateLicense;

    private UpdateLicenseDialog updateLicenseDialog;

    private ChooseCameraDialog cameraDialog;
    /**
     * Crop output target, recreated on every chooseCameraDialog() call with a
     * millisecond-timestamp name in the cache dir, so each crop writes a new file;
     * startCropActivity relies on it being set first.
     */
    private Uri mDestinationUri;
    /**
     * Fixed file the camera app writes into; deleted after each crop result or crop error.
     */
    private String mTempPhotoPath;
    /**
     * Filesystem path of the last successful crop; empty until then, which blocks the submit
     * button.
     */
    private String imagePath;
    private String url;
    private static final int REQUEST_CODE_LOCAL = 2;//选择本地图代码
    private static final int REQUEST_CODE_CAMERA = 3;//选择更换的拍照时的图片代码
    /**
     * Remembers which picker option was tapped, compared against the same string resources when
     * permissions come back.
     */
    private String primaryTitle;
    private static final int REQUEST_PIC = 0x00001003;
    //裁剪请求代码
    private static final int REQUEST_CROP = 69;
    //裁剪出错代码
    private static final int REQUEST_CROP_ERROR = 96;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_business_license_layout);
        ButterKnife.bind(this);
        // Built before any dialog can open, since the camera intent and deleteTempPhotoFile both
        // read this path.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.png";
        initEvent();
        initDialog();

    }

    /**
     * 上传营业执照
     */
    private void initDialog() {
        updateLicenseDialog = new UpdateLicenseDialog(this);
        updateLicenseDialog.setCanceledOnTouchOutside(true);
        // The license dialog closes before the picker dialog opens, so only one dialog shows at a
        // time.
        updateLicenseDialog.setOnItemListener(new UpdateLicenseDialog.OnItemListener() {
            @Override
            public void OnItemClick() {
                updateLicenseDialog.dismiss();
                chooseCameraDialog();
            }
        });
    }


    @OnClick({R.id.frame_left_back, R.id.relate_update_license, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.relate_update_license:
                // Skips show() while the dialog is already visible, so repeated taps don't stack
                // calls.
                if (updateLicenseDialog != null && !updateLicenseDialog.isShowing()) {
                    updateLicenseDialog.show();
                }
                break;
            case R.id.tv_update:
                // Blocks navigation until a crop has succeeded; imagePath is set only in
                // handleCropResult.
                if (StringUtil.isEmpty(imagePath)) {
                    ToastUtil.show(this, "请上传营业执照");
                } else {
                    startActivity(new Intent(this, OrganerIdentityActivity.class).putExtra("business_license", imagePath)
                            .putExtra("entrance", 20503));
                }
                break;
        }
    }


    private void initEvent() {
        //设置返回键图片
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        //设置titleLayout背景颜色
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        //设置标题信息
        titleInfo.setText(R.string.update_license);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
    }

    /**
     * 选择从相机或从相册的弹出框
     */
    private void chooseCameraDialog() {
        // A new timestamped destination per opening means an earlier crop file is never
        // overwritten by a later one.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        if (cameraDialog == null) {
            cameraDialog = new ChooseCameraDialog(this);
        }
        // Listeners are reattached on every opening; since the dialog instance is reused, each
        // call replaces the previous listeners on the same views.
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * 点击相机相关listener
     */
    private void initDialogViewClick(ChooseCameraDialog cameraDialog) {
        TextView tvCamera = (TextView) cameraDialog.getTvCamera();
        TextView tvCameraFromPhone = (TextView) cameraDialog.getTvCameraFromPhone();

        // The view returned by getTvCameraFromPhone launches the camera, and the one from
        // getTvCamera opens the gallery.
        tvCameraFromPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primaryTitle = getString(R.string.camera_pic);
                // On API 23+ a missing permission triggers a request and returns; the pick resumes
                // from onRequestPermissionsResult using primaryTitle.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(UpdateBusinessLicenseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(UpdateBusinessLicenseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PIC);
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

                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(UpdateBusinessLicenseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(UpdateBusinessLicenseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PIC);
                        return;
                    }
                }
                selectPicFromLocal();
            }
        });

    }


    /**
     * 从本地相册选择图片
     */
    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 拍照选择图片
     */
    protected void selectPicFromCamera() {
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT);
            return;
        }

        // With EXTRA_OUTPUT set, the photo lands in mTempPhotoPath, so the result branch reads
        // that file rather than the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指明图片要保存到的文件
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(mTempPhotoPath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Camera result: the returned intent is not used; the file at mTempPhotoPath is
            // cropped instead.
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                Uri uri = Uri.fromFile(new File(mTempPhotoPath));
                startCropActivity(uri);
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // Gallery result: the picked image's Uri comes in data.getData(); a null intent
                // ends the flow with nothing cropped.
                if (data != null) {
                    startCropActivity(data.getData());
                }
            } else if (requestCode == REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == REQUEST_CROP_ERROR) {
                handleCropError(data);
            }

        } else if (requestCode == REQUEST_CROP && resultCode == REQUEST_CROP_ERROR && data != null) {
            handleCropError(data);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the picker's request code is handled; others are left to the superclass.
        if (requestCode == REQUEST_PIC) {
            // If request is cancelled, the result arrays are empty.
            if (PermissionChecker.allGranted(grantResults)) {
                // Resumes whichever option was tapped before the request, matched by comparing
                // primaryTitle with the same string resources.
                if (!TextUtils.isEmpty(primaryTitle)) {
                    if (primaryTitle.equals(getString(R.string.camera_pic))) {
                        selectPicFromCamera();
                    } else if (primaryTitle.equals(getString(R.string.local_pic))) {
                        selectPicFromLocal();
                    }
                }
            } else if (getString(R.string.local_pic).equals(primaryTitle)) {
                // The album pick and the crop into the cache dir need no runtime permission.
                selectPicFromLocal();
            } else {
                ToastUtil.show(this, "未获得所需权限");
            }
        }
    }

    /**
     * 裁剪选中的图片
     */
    public void startCropActivity(@NonNull Uri uri) {
        // Crops to a square (1:1) capped at 512×512 into mDestinationUri in CropActivity; the
        // result returns to onActivityResult under REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this, REQUEST_CROP);
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            imagePath = Uri.decode(resultUri.getEncodedPath());
            sdvLicenseImg.setImageURI("file://" + imagePath);
            url = imagePath;
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
        // The camera temp file is removed whether or not the crop produced output.
        deleteTempPhotoFile();
    }

    /**
     * Shows the crop library's error message when one is attached, otherwise a generic cannot-crop
     * toast.
     */
    private void handleCropError(@NonNull Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除临时图片
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Deletes only an existing regular file, so calling this after a gallery pick, when no
        // photo was taken, does nothing.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }


}
