/*
 * Collects a user's basic profile (name, company full name, company short name, position and a
 * square cropped avatar) and, once every field is filled, asks OrganDataSource about the company
 * name before moving on. The activity registers itself as the data source's company callback, so
 * each lookup started by the next button ends in onCompanySuccess or onCompanyError. Child screens
 * all return under request code 0x5001 and are told apart by result code. The avatar follows a
 * chain: pick a source, check runtime permissions, get an image, crop it into a cache file, then
 * keep that file path as the avatar.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.app.Activity;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kevin.crop.UCrop;
import com.zk.organ.R;
import com.zk.organ.present.OrganDataSource;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.PermissionChecker;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.io.File;

public class BasicInfoActivity extends BaseShowActivity implements OrganResultInterface.CompanyResultInterface {
    @BindView(R.id.basic_info_back)
    FrameLayout tvBasicInfoLeft;
    @BindView(R.id.tv_basic_info_next)
    TextView tvBasicInfoNext;
    @BindView(R.id.iv_basic_camera)
    SimpleDraweeView ivBasicCamera;
    @BindView(R.id.liner_basic_camera)
    LinearLayout linerBasicCamera;
    @BindView(R.id.edit_basic_info_name)
    EditText editBasicInfoName;
    @BindView(R.id.txt_company_name)
    TextView txtCompanyName;
    @BindView(R.id.edit_basic_info_company_short_name)
    EditText editBasicInfoCompanyShortName;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_btn_service)
    RadioButton radioService;
    @BindView(R.id.radio_btn_teacher)
    RadioButton radioTeacher;
    @BindView(R.id.radio_btn_other)
    RadioButton radioOther;
    /**
     * Shared singleton; onCreate points its company callback at this activity, so lookup results
     * arrive through the two interface methods at the end of the class.
     */
    private OrganDataSource organSource;
    private ChooseCameraDialog cameraDialog;
    public static final String NAME="name";
    public static final String HEADURL="headUrl";
    public static final String JOB="job";

    /**
     * Crop output target, given a fresh timestamped file in the cache dir each time the source
     * dialog opens, so startCropActivity relies on chooseCameraDialog having run first.
     */
    private Uri mDestinationUri;

    //拍照路径
    private String mTempPhotoPath;
    private File cameraFile;

    /**
     * One code for both permission prompts; primaryTitle records which of the two actions asked
     * for it.
     */
    private static final int REQUEST_PIC = 0x1003;
    private static final int REQUEST_CODE_LOCAL = 0x02;
    private static final int REQUEST_CODE_CAMERA = 0x03;

    /**
     * Holds the localized label of the last tapped source option, compared with the same strings
     * after a permission prompt to decide which picker to rerun.
     */
    private String primaryTitle;
    /**
     * Filled by the service and teacher radio buttons or by the result of OtherPositionActivity; a
     * blank value blocks the next step in isEmpty.
     */
    private String post;
    private String otherPost;
    /**
     * Only read from the intent when no UserID extra came in; otherwise it stays null and is
     * passed on as null.
     */
    private String chooseIndentity;

    private String name;
    private String companyName;
    private String companyShortName;
    private CompanyUser companyUser;
    private BusinessUser businessUser;
    /**
     * Decoded file path of the cropped avatar; set only by handleCropResult and required by
     * isEmpty.
     */
    private String url;
    private CustomDialog customDialog;
    private ProgressDialog progressDialog;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_info_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        // A UserID extra wins; only when it is missing or empty does the stored preference value
        // apply, and only then is the identity choice read.
        userId = getIntent().getStringExtra("UserID");
        if (StringUtil.isEmpty(userId)) {
            userId = SPUtils.getSp(this, "UserID");
            chooseIndentity = getIntent().getStringExtra("choose_indentity");
        }
        organSource = OrganDataSource.getInstance();
        // Must happen before any lookup, or onCompanySuccess and onCompanyError would reach
        // whichever listener was set last.
        organSource.setCompanyResult(this);
        progressDialog = new ProgressDialog(this);
        // Camera photos land here first and are deleted after cropping.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.png";
        initEvent();
    }

    private void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The other button has no case here; its value arrives in onActivityResult with
                // result code 0x5010.
                switch (checkedId) {
                    case R.id.radio_btn_service:
                        post = getString(R.string.service);
                        break;
                    case R.id.radio_btn_teacher:
                        post = getString(R.string.teache);
                        break;
                }
            }
        });
        editBasicInfoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps typing at the end even after the truncating setText below moves the
                // cursor.
                editBasicInfoName.setSelection(s.length());//将光标移至文字末尾
                // Calling setText re-enters this callback with exactly 12 characters, which fails
                // the test, so the cut stops after one pass; pasting 15 characters leaves the
                // first 12.
                if (s.length() > 12) {
                    editBasicInfoName.setText(s.subSequence(0, 12));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editBasicInfoName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });
        // Same cursor and truncation handling as the name field, with a limit of 16 characters.
        editBasicInfoCompanyShortName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editBasicInfoCompanyShortName.setSelection(s.length());//将光标移至文字末尾
                if (s.length() > 16) {
                    editBasicInfoCompanyShortName.setText(s.subSequence(0, 16));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editBasicInfoCompanyShortName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });
    }

    @OnClick({R.id.basic_info_back, R.id.tv_basic_info_next, R.id.txt_company_name, R.id.liner_basic_camera,
            R.id.radio_btn_other, R.id.edit_basic_info_name, R.id.edit_basic_info_company_short_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_basic_info_name:
                editBasicInfoName.setCursorVisible(true);
                break;
            case R.id.basic_info_back:
                finish();
                break;
            case R.id.tv_basic_info_next:

                // isEmpty also copies the three text fields into name, companyName and
                // companyShortName, which sendUserInfo and onCompanySuccess read later.
                if (isEmpty()) {
                    return;
                }
                if (!StringUtil.isEmpty(companyName)) {
                    // The dialog stays up until one of the two company callbacks dismisses it.
                    progressDialog.show();
                    organSource.companyState(companyName);
                }
                break;
            case R.id.txt_company_name:
                // Company name and other-position screens share request code 0x5001;
                // onActivityResult separates them by result codes 0x5011 and 0x5010.
                startActivityForResult(new Intent(this, CompanyFullNameInfoActivity.class)
                        .putExtra("companyName", txtCompanyName.getText().toString().trim()), 0x5001);
                break;
            case R.id.radio_btn_other:
                startActivityForResult(new Intent(BasicInfoActivity.this,OtherPositionActivity.class).putExtra("otherPost",otherPost), 0x5001);
                break;
            case R.id.liner_basic_camera:
                chooseCameraDialog();//选择相机 相册
                break;
        }
    }

    private void chooseCameraDialog() {
        // A new file name per dialog keeps each crop from overwriting an earlier result.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        cameraDialog = new ChooseCameraDialog(this);
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * Returns true when something is missing, showing a dialog only for the first gap in the order
     * name, company name, short name, position, avatar.
     */
    private boolean isEmpty() {
        name = editBasicInfoName.getText().toString();
        companyName = txtCompanyName.getText().toString();
        companyShortName = editBasicInfoCompanyShortName.getText().toString();
        if (StringUtil.isEmpty(name)) {
            showMyDialog(getString(R.string.not_found_user_name));
            return true;
        }
        if (StringUtil.isEmpty(companyName)) {
            showMyDialog(getString(R.string.company_name_is_null));
            return true;
        }
        if (StringUtil.isEmpty(companyShortName)) {
            showMyDialog(getString(R.string.company_short_name_is_null));
            return true;
        }
        if (StringUtil.isEmpty(post)) {
            showMyDialog(getString(R.string.please_choose_post));
            return true;
        }
        if (StringUtil.isEmpty(url)) {
            showMyDialog(getString(R.string.not_found_head_url));
            return true;
        }
        return false;
    }

    /**
     * Packs the validated fields into a BusinessUser for CompanyInfoActivity; companyUser is null
     * unless a result with code 0x5002 came back earlier.
     */
    private void sendUserInfo() {
        businessUser = new BusinessUser();
        businessUser.setUserId(userId);
        businessUser.setName(name);
        businessUser.setHeadImg(url);
        businessUser.setPosition(post);
        businessUser.setCompanyName(companyName);
        businessUser.setDisplayName(companyShortName);
        Intent intent = new Intent(BasicInfoActivity.this, CompanyInfoActivity.class);
        intent.putExtra("BusinessUser", businessUser);
        intent.putExtra("companyUser", companyUser);
        intent.putExtra("choose_indentity", chooseIndentity);
        // Uses 0x5001 as well, so a companyUser returned with result code 0x5002 is stored for the
        // next call.
        startActivityForResult(intent, 0x5001);
    }

    /**
     * One dialog is created lazily and reused; title and submit are hidden, leaving a single
     * confirm button that closes it.
     */
    private void showMyDialog(String content) {
        if (customDialog == null)
            customDialog = new CustomDialog(this);
        customDialog.goneTitle();
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(content);
        customDialog.show();
    }

    private void initDialogViewClick(final ChooseCameraDialog dialog) {
        TextView tvCamera = (TextView) dialog.getTvCamera();
        final TextView tvCameraFromPhone = (TextView) dialog.getTvCameraFromPhone();
        // Despite the view name, this option opens the gallery; it checks camera and write-storage
        // permissions.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选取
                primaryTitle=getString(R.string.local_pic);
                // Before Android 6.0 permissions are granted at install time, so the picker opens
                // at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BasicInfoActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(BasicInfoActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The picker is not opened here; onRequestPermissionsResult reruns it once
                        // the user answers.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PIC);
                        return;
                    }else {
                        selectPicFromLocal();
                    }
                }else {
                    selectPicFromLocal();
                }
            }
        });
        // Despite its name, this option takes a photo; it checks camera and read-storage
        // permissions.
        tvCameraFromPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍摄
                primaryTitle=getString(R.string.camera_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BasicInfoActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(BasicInfoActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PIC);
                        return;
                    }else {
                        selectPicFromCamera();
                    }
                }else {
                    selectPicFromCamera();
                }

            }
        });
    }


    /**
     * 从图库获取图片
     */
    protected void selectPicFromLocal() {
        Intent intent;

        // The chosen image comes back as a content Uri in data.getData() under REQUEST_CODE_LOCAL.
        intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 相机拍照
     */
    protected void selectPicFromCamera() {
        // The capture target lives on external storage, so the camera is not launched without it.
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three 0x5001 checks are independent and keyed by the result code each child screen
        // returns.
        if (requestCode == 0x5001 && resultCode == 0x5011) {
            String companyNameResult = data.getExtras().getString("companyName");
            txtCompanyName.setText(companyNameResult);
        }
        if (requestCode == 0x5001 && resultCode == 0x5002) {
            companyUser = (CompanyUser) data.getSerializableExtra("companyUser");
        }
        if (requestCode == 0x5001 && resultCode == 0x5010) {
            if (data != null) {
                post = data.getStringExtra("post");
                // Remembered so reopening the other-position screen can prefill the last entry.
                otherPost=post;
            }
        }

        // Cropping results are matched by request code; a cancelled camera or gallery returns no
        // OK and leaves the dialog open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // The camera returns its image through mTempPhotoPath, so that file is what gets
                // cropped.
                startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                if (data != null) {
                    startCropActivity(data.getData());
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PIC) {
            // Every grant result is inspected. When all are granted, the action matched by the
            // title string stored on click is rerun.
            if (PermissionChecker.allGranted(grantResults)) {
                if (!TextUtils.isEmpty(primaryTitle)) {
                    // Compared against the same localized strings assigned on click, so both sides
                    // always use matching text.
                    if (primaryTitle.equals(getString(R.string.camera_pic))) {
                        selectPicFromCamera();
                    } else if (primaryTitle.equals(getString(R.string.local_pic))) {
                        selectPicFromLocal();
                    }

                }
            } else if (getString(R.string.local_pic).equals(primaryTitle)) {
                // The system picker needs no permission of this app.
                selectPicFromLocal();
            } else {
                // Permission Denied
                Toast.makeText(BasicInfoActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
 *    裁切头像
 */
    public void startCropActivity(Uri data) {
        // Crops to a 1:1 square no larger than 512 by 512 pixels, shown in CropActivity, and
        // writes into mDestinationUri.
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(1f, 1f) // 设置裁剪框的比例
                .withMaxResultSize(512, 512) // 设置最大绘制值
                .withTargetActivity(CropActivity.class)
                .start(this, UCrop.REQUEST_CROP);
    }

    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            // The encoded path is decoded so characters such as %20 become real file path
            // characters before it is displayed and stored.
            String pa = Uri.decode(resultUri.getEncodedPath());
            // The image view needs a full file URI, while url keeps the bare path that later goes
            // into headImg and the headUrl extra.
            ivBasicCamera.setImageURI("file://" + pa );
            url = pa;
        } else {
            Toast.makeText(BasicInfoActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
        // Runs on success and failure alike; after a gallery pick there is usually no temp file,
        // which the existence check covers.
        deleteTempPhotoFile();
    }


    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        // The error can be absent from the intent, so a generic message covers that case.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(BasicInfoActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(BasicInfoActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Only a regular file is removed; the boolean from delete is not checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    @Override
    public void onCompanySuccess(CompanyEntity company) {
        progressDialog.dismiss();
        // A null result sends the user to CompanyInfoActivity with the assembled BusinessUser; a
        // found company opens CompanyAddActivity with the entity attached.
        if (company == null) {
            sendUserInfo();
        } else {
            // Extra keys "name", "headUrl" and "job" match the NAME, HEADURL and JOB constants;
            // this screen is started without a request code, so no result returns here.
            startActivity(new Intent(BasicInfoActivity.this, CompanyAddActivity.class)
                    .putExtra("UserID",userId).putExtra("Entity", company)
                    .putExtra("name", name).putExtra("headUrl", url)
                    .putExtra("job", post).putExtra("choose_indentity",
                            chooseIndentity));
        }
    }

    @Override
    public void onCompanyError(Throwable error) {
        // The progress dialog shown by the next button must close on failure too, or it would stay
        // on screen.
        progressDialog.dismiss();
        ToastUtil.show(this,R.string.data_fail);
    }
}
