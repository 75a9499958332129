/*
 * Edits one child's profile: initData fills the form from a ChildEntity passed in the launching
 * intent, sex and grade are picked from a wheel list, the birth date from a date wheel, and the
 * photo comes from camera or gallery followed by a square crop. Saving either sends the fields
 * straight to ChildDataSource or, when a cropped image exists, first uploads it through
 * UserDataSource and sends the fields from fileResult with the returned file id. The activity
 * registers itself as the callback on both singletons. The progress dialog shown before each
 * request is dismissed in the result and error callbacks, except after a successful upload, where
 * the update it starts still has to finish. A successful update or delete hands the child back to
 * the caller with an action tag and closes the screen.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kevin.crop.UCrop;
import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑孩子信息
 */

public class EditChildrenActivity extends BaseActivity implements ResultInterface.ByParentPresenter,
        ChildResultInterface.UpdateChildrenResultInterface, ResultInterface.UpdateFile, ChildResultInterface
                .RemoveChildrenResultInterface {
    private static final int MSG_LOAD_SUCCESS = 2;
    private UserDataSource dataSource;
    private ChildDataSource childDataSource;
    /**
     * Grade entries from the server, cached after the first fetch. Each entry supplies the display
     * name shown in the picker and the value sent on save.
     */
    private List<ParentTypeEntity> parentTypeEntities;
    /**
     * Built fresh each time the grade picker opens and set back to null when it closes.
     * showPickerView treats a non-null list as the signal that grade is being chosen.
     */
    private List<String> chooseGradeList;//等级的集合
    /**
     * Same lifecycle as chooseGradeList: built on a sex tap and cleared on select or cancel, so
     * only one of the two lists is normally non-null.
     */
    private List<String> chooseSexList;//性别的集合
    private TimePickerView pvTime;
    private String brithDate;//生日
    private OptionsPickerView pvOptions;
    private ProgressDialog progressDialog;
    /**
     * Server-side grade value sent by updateChildren. It starts from the child's stored grade and
     * is replaced only when a grade is picked.
     */
    private String gradeValue;//等级对应的的value值
    private CustomDialog customDialog;
    private String userId;
    private ChildEntity childEntity;
    /**
     * The child* fields hold the values as loaded, so updateChildInfo can tell whether anything
     * was edited.
     */
    private String childImg;
    private String childName;
    private String childSex;
    private String childBirth;
    private String childGrade;
    /**
     * Target of both the update and the remove requests.
     */
    private String childrenId;//孩子的id
    /**
     * Set only after a successful crop. Its presence makes save upload the image first.
     */
    private String imagePath;//裁剪后的路径
    /**
     * Edited values kept in fields, not locals, because fileResult sends them later, after the
     * upload returns.
     */
    private String updateName;
    private String updateSex;
    private String updateBirth;
    private String updateGrade;
    private boolean childrenInfoIsChanged;
    /*********************************照片--开始**********************************/
    private static final int REQUEST_PIC = 0x1003;
    /**
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    private static final int REQUEST_CODE_LOCAL = 2;//本地相册
    private static final int REQUEST_CODE_CAMERA = 3;//照相机
    /**
     * Fixed file on external storage. The camera writes its full-size photo here, and the file is
     * deleted once cropping ends.
     */
    private String mTempPhotoPath;//照相机中照片的路径
    /**
     * Crop output file, renewed each time the photo dialog opens.
     */
    private Uri mDestinationUri;
    private ChooseCameraDialog cameraDialog;
    /**
     * Records which photo source was tapped, so onRequestPermissionsResult can resume that same
     * action once permissions come back.
     */
    private String primaryTitle;
    /*********************************照片--结束**********************************/
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.txt_write_name)
    EditText txtWriteName;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_grade)
    TextView txtGrade;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.sdv_child_img)
    SimpleDraweeView sdvChildImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before init and initData touch them, and init must register the
        // callbacks before any request can be sent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_children_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        init();
        initTitleView();
        initDailog();
        initEvent();
        initData();
    }

    private void initData() {
        // With no childEntity extra the form stays empty and the child* fields stay null.
        childEntity = (ChildEntity) getIntent().getSerializableExtra("childEntity");
        if (null != childEntity) {
            childrenId = childEntity.getId();
            childImg = childEntity.getChildrenImg();
            childName = childEntity.getName();
            childSex = childEntity.getChildrenSex();
            childBirth = StringUtil.getYMD(childEntity.getChildrenBirth());
            childGrade = childEntity.getChildrenGradeName();
            gradeValue = childEntity.getChildrenGrade();
            // Stored sex codes W and M become the localized labels shown in the form; save maps
            // the labels back to codes.
            if ("W".equals(childSex)) {//女
                childSex = getString(R.string.women);
            } else if ("M".equals(childSex)) {//男
                childSex = getString(R.string.man);
            }
            // The image name stored on the child is appended to a fixed base address to build the
            // URI the image view loads.
            sdvChildImg.setImageURI(Uri.parse("https://cdn.example/" + childImg));
            txtWriteName.setText(childName);
            txtSex.setText(childSex);
            txtAge.setText(childBirth);
            txtGrade.setText(childGrade);
        }
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Logged-in user id read from shared preferences; only the remove request uses it.
        userId = SPUtils.getSp(this, "UserID");
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.png";
        dataSource = UserDataSource.getInstance();
        childDataSource = ChildDataSource.getInstance();
        // Registering this activity on the shared singletons routes the grade, upload, update and
        // remove results back to the callbacks below.
        dataSource.setResultParent(this);//获取等级接口
        dataSource.setResult(this);//上传头像接口
        childDataSource.setResultUpdateChildren(this);//更新小孩信息
        childDataSource.setResultRemoveChildren(this);//删除小孩信息
        progressDialog = new ProgressDialog(this);
    }

    /**
     * 设置标题栏
     */
    private void initTitleView() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setVisibility(View.VISIBLE);
        titleInfo.setText("孩子信息");
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(getString(R.string.save));
        tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
    }

    /**
     * 设置名字光标的消失键盘的隐藏
     */
    private void initEvent() {
        // Losing focus on the name field hides the soft keyboard.
        txtWriteName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
    }

    @OnClick({R.id.frame_left_back, R.id.tv_delete, R.id.tv_next, R.id.txt_sex, R.id.txt_age, R.id.txt_grade, R.id
            .txt_write_name, R.id.sdv_child_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back://返回
                finish();
                break;
            case R.id.sdv_child_img://选择照片
                chooseCameraDialog();
                break;
            case R.id.tv_delete://删除
                // The delete dialog was built in initDailog. Showing it sends nothing by itself;
                // removal starts only from its submit click.
                if (null != customDialog && !customDialog.isShowing()) {
                    customDialog.show();
                }
                break;
            case R.id.tv_next://保存
                // Save does nothing when isNet() returns false.
                if (!isNet()) {
                    return;
                }
                updateChildInfo();
                break;
            case R.id.txt_age://年龄
                showTimePicker();
                break;
            case R.id.txt_grade://等级
                getGradeData();
                break;
            case R.id.txt_sex://性别
                // A new list is built on each tap, man first and women second, so picker index 0
                // is man and index 1 is women.
                chooseSexList = new ArrayList<>();
                chooseSexList.add(getResources().getString(R.string.man));
                chooseSexList.add(getResources().getString(R.string.women));
                showPickerView();
                break;
            case R.id.txt_write_name:
                txtWriteName.setCursorVisible(true);
                break;
        }
    }

    /**
     * 保存小孩的信息
     */
    private void updateChildInfo() {
        updateName = txtWriteName.getText().toString();
        updateSex = txtSex.getText().toString();
        updateBirth = txtAge.getText().toString();
        updateGrade = txtGrade.getText().toString();
        // With no new image, the edited values are compared against the loaded ones. For example,
        // changing only the name from A to B fails the first equality test and sends an update.
        if (StringUtil.isEmpty(imagePath)) {//没有改头像
            if (childName.equals(updateName) && childSex.equals(updateSex) && childGrade.equals(updateGrade) &&
                    updateBirth.equals(childBirth)) {
                ToastUtil.show(this, "小孩信息未修改");
            } else {
                // Display labels are mapped back to codes; any other text is sent unchanged.
                if (getString(R.string.women).equals(updateSex)) {
                    updateSex = "W";
                } else if (getString(R.string.man).equals(updateSex)) {
                    updateSex = "M";
                }
                updateBirth = StringUtil.getMDS(updateBirth);
                progressDialog.show();
                // The image argument is an empty string here because no new photo was chosen.
                childDataSource.updateChildren(childrenId, updateName, "", updateSex, updateBirth, gradeValue);
            }
        } else {//换了头像
            if (getString(R.string.women).equals(updateSex)) {
                updateSex = "W";
            } else if (getString(R.string.man).equals(updateSex)) {
                updateSex = "M";
            }
            // The edited birth text is converted with StringUtil.getMDS before it is sent.
            updateBirth = StringUtil.getMDS(updateBirth);
            List<LocalFileEntity> list = new ArrayList<>();
            LocalFileEntity entity = new LocalFileEntity();
            entity.setFile(new File(imagePath));
            // The single file is uploaded with type headImg. fileResult expects exactly one
            // returned entry.
            entity.setType("headImg");
            list.add(entity);
            progressDialog.show();
            // The child update is not sent here; it follows from fileResult once the upload id is
            // known.
            dataSource.updateFile(list);
        }
    }

    /**
     * 获取类型等级
     */
    private void getGradeData() {
        // The list is created before any fetch because byParentResult appends into it.
        if (chooseGradeList == null) {
            chooseGradeList = new ArrayList<>();
        }
        if (parentTypeEntities == null) {

            if (!isNet()) {
                return;
            }
            progressDialog.show();
            // First use fetches the grade entries from the server. byParentResult then fills the
            // list and opens the picker.
            dataSource.getByParent("", "grade");
        } else {//已经通过接口获取到了数据
            // Later taps reuse the cached entries. chooseGradeList was nulled when the last picker
            // closed, so the names are not added twice.
            for (int i = 0; i < parentTypeEntities.size(); i++) {
                chooseGradeList.add(parentTypeEntities.get(i).getName());
            }
            showPickerView();
        }
    }

    /**
     * 初始化提示
     */
    private void initDailog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
        }
        customDialog.goneTitle();
        customDialog.setContent("请确认是否删除");
        customDialog.setContentColor("#333333");
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customDialog.setSumbitColor("#666666");
        customDialog.setCancel(getResources().getString(R.string.cancel));
        customDialog.setCancelColor("#00cccc");
        // Only the submit button routes here. The dialog is dismissed and the progress dialog
        // stays up until a remove callback arrives.
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                childDataSource.removeChildren(childrenId, userId);
                customDialog.dismiss();
                progressDialog.show();
            }
        });
    }

    /**
     * 获取年级的结果
     */
    @Override
    public void byParentResult(List<ParentTypeEntity> result) {
        progressDialog.dismiss();
        if (result != null) {
            parentTypeEntities = result;
            for (int i = 0; i < result.size(); i++) {
                // Names are added in the same order as the entries, so a picker index points to
                // the matching entity in parentTypeEntities.
                chooseGradeList.add(result.get(i).getName());
            }
        }
        // The picker opens even on a null result. With an empty list, the grade branch in the
        // select listener is skipped, so nothing changes.
        showPickerView();
    }

    /**
     * 获取年级的结果错误回调
     */
    @Override
    public void byParentResultError(Throwable e) {
        progressDialog.dismiss();
        // Only TException messages are shown; other failures just close the progress dialog.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * 更新小孩信息的结果
     */
    @Override
    public void updateChildrenSuccess(ChildEntity result) {
        progressDialog.dismiss();
        if (null != result) {
            // The updated entity goes back under singleChildEntity with update set to update. A
            // null result leaves the screen open.
            setResult(20517, new Intent().putExtra("singleChildEntity", result).putExtra("update", "update"));
            finish();
        }
    }

    /**
     * 更新小孩信息的错误回调
     */
    @Override
    public void updateChildrenError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * 上传头像的结果回调，成功后提交小孩的信息
     */
    @Override
    public void fileResult(List<FileUpdateEntity> result) {//包含了几条数据
        String imgName;
        // Nothing is sent unless exactly one entry comes back. The id of that entry becomes the
        // image name in the update request.
        if (result != null && result.size() == 1) {
            imgName = result.get(0).getId();
            //文件的上传成功，提交小孩的信息
            childDataSource.updateChildren(childrenId, updateName, imgName, updateSex, updateBirth, gradeValue);
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void fileResultError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * 删除小孩的结果回调
     */
    @Override
    public void removeChildrenSuccess(Boolean result) {
        progressDialog.dismiss();
        if (result) {
            // On delete the child as originally passed in is returned, tagged delete, so the
            // caller can find and drop it.
            setResult(20517, new Intent().putExtra("singleChildEntity", childEntity).putExtra("update", "delete"));
            finish();
        }
    }

    /**
     * 删除小孩信息的错误回调
     */
    @Override
    public void removeChildrenError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /*********************************照片--开始**********************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results each start a crop. The crop result then lands back in this
        // method under UCrop.REQUEST_CROP.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {//如果调用了相机
                if (null != cameraDialog) {
                    cameraDialog.dismiss();
                }
                // The camera returns no data URI; the photo is read from the file that was passed
                // as EXTRA_OUTPUT.
                startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
            } else if (requestCode == REQUEST_CODE_LOCAL) {//这是相册
                if (null != cameraDialog) {
                    cameraDialog.dismiss();
                }
                if (data != null) {
                    final Uri selectedUri = data.getData();//在data.getData()中获取图片的uri；
                    startCropActivity(selectedUri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {//这个是裁剪返回
                handleCropResult(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {//裁剪失败
            handleCropError(data);
        }
    }

    /**
     * 编辑头像
     */
    private void chooseCameraDialog() {
        // Naming the output file by the current time in milliseconds gives each dialog session its
        // own crop target in the cache directory.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        cameraDialog = new ChooseCameraDialog(this);
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * 设置dialog点击事件
     */
    private void initDialogViewClick(ChooseCameraDialog cameraDialog) {
        // mTvCameraFromPhone starts the camera flow and mTvCamera starts the gallery flow. Each
        // checks its own permission pair, all under REQUEST_PIC.
        TextView mTvCamera = (TextView) cameraDialog.getTvCamera();
        TextView mTvCameraFromPhone = (TextView) cameraDialog.getTvCameraFromPhone();
        mTvCameraFromPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryTitle = getString(R.string.camera_pic);
                //判断是否有文件的读写权限和照相机的权限
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(EditChildrenActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission
                            (EditChildrenActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // The action is deferred. onRequestPermissionsResult resumes it using
                        // primaryTitle.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission
                                        .READ_EXTERNAL_STORAGE},
                                REQUEST_PIC);
                        return;
                    } else {
                        selectPicFromCamera();
                    }
                } else {
                    selectPicFromCamera();
                }
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryTitle = getString(R.string.local_pic);
                if (Build.VERSION.SDK_INT >= 23) {
                    // The gallery path asks for CAMERA and WRITE_EXTERNAL_STORAGE, while the
                    // camera path asks for CAMERA and READ_EXTERNAL_STORAGE.
                    if (ContextCompat.checkSelfPermission(EditChildrenActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission
                            (EditChildrenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PIC);

                    } else {
                        selectPicFromLocal();
                    }
                } else {
                    selectPicFromLocal();
                }
            }
        });


    }

    /**
     * 从本地相册选择
     */
    protected void selectPicFromLocal() {
        // ACTION_PICK over the external image collection lets the user choose one image. Its URI
        // comes back through data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }


    public void startCropActivity(Uri uri) {
        // Crops to a 1:1 square, caps the output at 512 by 512, writes it to mDestinationUri, and
        // runs inside CropActivity.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)//长宽的比例
                .withMaxResultSize(512, 512)//限制图片的大小
                .withTargetActivity(CropActivity.class)
                .start(this, UCrop.REQUEST_CROP);
    }

    /**
     * 结果回调
     */
    private void handleCropResult(Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            // The decoded path is kept for the upload, and the preview switches to the cropped
            // file through a file URI.
            imagePath = Uri.decode(resultUri.getEncodedPath());
            sdvChildImg.setImageURI("file://" + imagePath);
        } else {
            Toast.makeText(EditChildrenActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
        // The camera temp file is no longer needed once cropping is done, whether or not an output
        // came back.
        deleteTempPhotoFile();
    }

    private void handleCropError(Intent data) {
        // The temp file is removed before the error message is shown, so a failed crop leaves no
        // leftover photo either.
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            Toast.makeText(EditChildrenActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(EditChildrenActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // The check keeps delete from running when no camera photo was ever taken.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * 跳转到Camera
     */
    protected void selectPicFromCamera() {
        // Without external storage the temp path cannot be written, so the camera is not started.
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app save the full image to the temp file instead of
        // returning a thumbnail.
        startCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
        startActivityForResult(startCamera, REQUEST_CODE_CAMERA);
    }

    /**
     * 权限获取结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PIC == requestCode) {
            // Only the first permission's result is checked. The camera resumes only when it was
            // granted; the gallery needs no permission and always resumes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // primaryTitle is compared to the same localized strings the click handlers
                // stored. If it is empty, nothing resumes.
                if (!TextUtils.isEmpty(primaryTitle)) {
                    if (primaryTitle.equals(getString(R.string.camera_pic))) {
                        selectPicFromCamera();
                    } else if (primaryTitle.equals(getString(R.string.local_pic))) {
                        selectPicFromLocal();
                    }
                }
            } else {
                if (getString(R.string.local_pic).equals(primaryTitle)) {
                    selectPicFromLocal();
                } else {
                    ToastUtil.show(this, R.string.permission_deny);
                }
            }
        }
    }

    /*********************************照片--结束**********************************/

    /**
     * 时间选择
     */
    private void showTimePicker() {//弹出日期
        // A second tap while the date wheel is open is ignored. pvTime is nulled on selection so
        // the next tap builds a new one.
        if (pvTime != null && pvTime.isShowing()) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar nowTime = Calendar.getInstance();
        int curY = nowTime.get(Calendar.YEAR);
        int curM = nowTime.get(Calendar.MONTH);
        int curD = nowTime.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so the range runs from January 1 twenty years back up to
        // today, and later dates cannot be picked.
        startDate.set(curY - 20, 0, 1);//设置开始时间
        endDate.set(curY, curM, curD);//设置终点时间
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The full timestamp string goes into brithDate, while the field shows only the
                // date text. That text is what save later reads.
                brithDate = StringUtil.getStringYMDHMSDate(date);
                String data = StringUtil.getStringDate(date);
                txtAge.setText(data);
                pvTime = null;
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xff66cccc)//确定按钮文字颜色
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * 选择弹出框
     */
    private void showPickerView() {// 弹出选择器
        // An open picker blocks a second one. pvOptions is reset to null when a choice is made.
        if (pvOptions != null && pvOptions.isShowing()) {
            return;
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                // The sex branch runs first and clears chooseSexList. The grade branch then needs
                // a non-empty list and cached entities, so a sex choice leaves the grade alone.
                if (chooseSexList != null) {
                    //返回的分别是三个级别的选中位置
                    tx = chooseSexList.get(options1);
                    txtSex.setText(tx);
                    chooseSexList = null;
                }
                if (chooseGradeList != null && !chooseGradeList.isEmpty() && parentTypeEntities != null) {
                    //返回的分别是三个级别的选中位置
                    tx = chooseGradeList.get(options1);
                    // Example: with entries [A (value a), B (value b)], choosing index 1 shows B
                    // and sets gradeValue to b.
                    gradeValue = (parentTypeEntities.get(options1)).getValue();
                    txtGrade.setText(tx);
                }
                // Both lists and the picker are reset after any choice, so the next tap rebuilds
                // whichever list it needs.
                chooseGradeList = null;
                pvOptions = null;
            }
        })
                .setBackgroundId(0xFFFFFFFF)
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xff66cccc)//确定按钮文字颜色
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setBgColor(0xffffffff)
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCenterLabel(false)//是否只显示中间的label
                .isDialog(false)
                .build();

        // Whichever list is non-null feeds the wheel. If both were set, the sex list would win
        // because it is applied last.
        if (chooseGradeList != null) {
            pvOptions.setPicker(chooseGradeList);
        }
        if (chooseSexList != null) {
            pvOptions.setPicker(chooseSexList);
        }
        //点击取消事件回调
        pvOptions.setClickCancel(new OptionsPickerView.OptionsCancelListener() {
            @Override
            public void clickCancel() {
                // Cancelling also clears both lists. pvOptions stays set, but isShowing is false,
                // so the next tap builds a new picker.
                chooseGradeList = null;
                chooseSexList = null;
            }
        });
        pvOptions.show();
    }
}
