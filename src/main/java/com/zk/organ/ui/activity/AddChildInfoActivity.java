/*
 * Collects a child's photo, name, sex, birth date and grade and returns them to the calling screen
 * as a ChildEntity. When opened for an existing child, it can instead remove that child from the
 * passed list. Taps are routed through onViewClicked, and sex and grade share one options picker
 * whose mode depends on which of chooseSexList or chooseGradeList is non-null. Grade names are
 * fetched once through UserDataSource and arrive in byParentResult. The photo goes from camera or
 * gallery to a square crop, and handleCropResult then sets imagePath; checkInfo saves only when
 * every field is filled.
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
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.fragment.DouFragment;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the ByParentPresenter callbacks so grade lookups started here report back to
 * byParentResult and byParentResultError.
 */
public class AddChildInfoActivity extends BaseShowActivity implements ResultInterface.ByParentPresenter {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.txt_write_name)
    EditText txtWriteName;
    @BindView(R.id.sdv_child_img)
    SimpleDraweeView sdvChildImg;
    @BindView(R.id.linear_child_info_one)
    LinearLayout linearChildInfoOne;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_grade)
    TextView txtGrade;
    @BindView(R.id.linear_child_info_two)
    LinearLayout linearChildInfoTwo;
    @BindView(R.id.linear_reminder)
    LinearLayout linearReminder;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_grade)
    TextView tvGrade;


    /**
     * Request code for the gallery pick; its returned Uri is sent straight to the crop screen.
     */
    private static final int REQUEST_CODE_LOCAL = 2;
    /**
     * 检查相机调用返回码
     */
    private static final int REQUEST_CODE_CAMERA = 3;
    /**
     * Request code shared by both permission prompts; primaryTitle tells
     * onRequestPermissionsResult which source was asked for.
     */
    private static final int REQUEST_PIC = 0x1003;
    /**
     * Crop output target, replaced each time the photo dialog opens, so each crop writes a new
     * file in the cache dir.
     */
    private Uri mDestinationUri;
    private ChooseCameraDialog cameraDialog;
    /**
     * Holds the label of the last tapped source option (camera_pic or local_pic), so the
     * permission callback can resume the same path.
     */
    private String primaryTitle;
    /**
     * Fixed file on external storage that the camera writes into; it is deleted after every crop
     * result or crop error.
     */
    private String mTempPhotoPath;
    private OptionsPickerView pvOptions;//选择器视图
    private TimePickerView pvTime;//选择器视图
    private static final int MSG_LOAD_SUCCESS = 2;

    private UserDataSource dataSource;
    private ProgressDialog progressDialog;
    /**
     * Whichever of these two lists is non-null puts the shared picker into sex or grade mode; both
     * are cleared on pick or cancel.
     */
    private List<String> chooseSexList;
    private List<String> chooseGradeList;
    private String url;
    /**
     * Path of the cropped avatar; it stays empty until a crop succeeds, and checkInfo refuses to
     * save while it is empty.
     */
    private String imagePath;
    private ChildEntity childEntity;
    /**
     * Grade entries from the server, cached after the first successful fetch; entry i matches the
     * i-th name in chooseGradeList.
     */
    private List<ParentTypeEntity> parentTypeEntities;
    private String gradeValue;//grade对应的value值
    /**
     * Set only by the time picker through StringUtil.getStringYMDHMSDate, while txtAge shows a
     * separate display form.
     */
    private String brithDate;//选中的孩子生日
    private CustomDialog customDialog;
    private List<ChildEntity> childrens;//传递过来的孩子数据
    /**
     * -1, the default when no extra is sent, marks a first add; any other value indexes childrens
     * for deletion.
     */
    private int position;//孩子的位置大小

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_child_info_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);

        // The camera output path is built before any picker opens, so selectPicFromCamera, the
        // crop step and the cleanup all use the same file.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.png";
        dataSource = UserDataSource.getInstance();
        // Registers this activity for the grade lookup callbacks that getGradeData triggers.
        dataSource.setResultParent(this);
        progressDialog = new ProgressDialog(this);
        // Builds the delete confirmation once; it is shown only from tv_delete when position is
        // not -1.
        initDailog();
        initTitleView();
        init();
        initEvent();
    }

    private void initEvent() {
        // Hides the soft keyboard as soon as the name field loses focus.
        txtWriteName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
    }

    private void init() {
        // The list of existing children, read here but used only by the delete confirmation.
        childrens = (List<ChildEntity>) getIntent().getSerializableExtra("child");
        //判断用户是否首次添加孩子
        position = getIntent().getIntExtra("position", -1);
        // First-add layout: tv_delete is restyled as the add button that saves through checkInfo,
        // and tv_next is hidden. For any other position the views keep their layout defaults.
        if (position == -1) {
            linearChildInfoOne.setVisibility(View.VISIBLE);
            linearChildInfoTwo.setVisibility(View.GONE);
            linearReminder.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);

            tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
            tvNext.setText(R.string.save);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText(R.string.add);
            tvDelete.setTextColor(getResources().getColor(R.color.c_ffffff));
            tvDelete.setBackgroundResource(R.drawable.shape_bg_radius_5_00cccc);
        }
    }


    private void initTitleView() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setVisibility(View.VISIBLE);
        titleInfo.setText("孩子信息");
    }

    /**
     * One handler covers all bound views; the delete button either saves (on a first add) or asks
     * for confirmation before removing.
     */
    @OnClick({R.id.frame_left_back, R.id.sdv_child_img, R.id.tv_delete, R.id.tv_next, R.id.txt_age, R.id.txt_grade, R.id.txt_sex, R.id.txt_write_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.sdv_child_img:
                //孩子头像
                chooseCameraDialog();
                break;
            case R.id.txt_sex:
                // Rebuilt on every tap; being non-null is what puts showPickerView into sex mode.
                chooseSexList = new ArrayList<String>();
                chooseSexList.add(getResources().getString(R.string.man));
                chooseSexList.add(getResources().getString(R.string.women));
                showPickerView();
                break;
            case R.id.txt_age:
                showTimePicker();
                break;
            case R.id.txt_grade:
                getGradeData();
                break;
            case R.id.tv_delete:
                // The same button has two roles, matching how init styled it.
                if (position == -1) {
                    checkInfo();
                } else {
                    customDialog.show();
                }
                break;
            //保存
            case R.id.tv_next:
                checkInfo();
                break;
        }
    }


    /**
     * @Despriction 获取grade的数据
     */
    private void getGradeData() {
        // Names are appended below, so the list only starts empty again after a pick or cancel
        // sets it to null.
        if (chooseGradeList == null) {
            chooseGradeList = new ArrayList<String>();
        }

        // The first tap fetches from the server and the picker is shown later from byParentResult;
        // later taps reuse the cached entries without a network call.
        if (parentTypeEntities == null) {
            // Without a connection nothing is shown and no request is made, so the next tap tries
            // again.
            if (!isNet()) {
                return;
            }
            progressDialog.show();
            dataSource.getByParent("", "grade");
        } else {
            for (int i = 0; i < parentTypeEntities.size(); i++) {
                chooseGradeList.add(parentTypeEntities.get(i).getName());
            }
            showPickerView();
        }

    }

    /**
     * Configures the delete confirmation. On submit it drops the child at position from childrens
     * and returns the shortened list, wrapped in a Bundle under "bundle", with result code 20513.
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

        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                // Removes by index, so position must be a valid index into the list passed as
                // "child".
                AddChildInfoActivity.this.childrens.remove(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("child", (Serializable) AddChildInfoActivity.this.childrens);
                setResult(20513, new Intent().putExtra("bundle", bundle));
                finish();
                customDialog.dismiss();
            }
        });
    }


    /**
     * @Despriction 判断孩子信息是否填写完整
     */
    private void checkInfo() {

        // Reused across calls, so a repeated save fills the same object.
        if (childEntity == null)
            childEntity = new ChildEntity();
        String childName = txtWriteName.getText().toString();
        String childSex = txtSex.getText().toString();
        String childGrade = txtGrade.getText().toString();
        // All five inputs must be non-empty; imagePath and brithDate come from the crop and the
        // date picker, not from visible text.
        if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(childSex) && !StringUtil.isEmpty(brithDate) && !StringUtil.isEmpty(childGrade) && !StringUtil.isEmpty(childName)) {
            // Display labels are turned into the stored codes M or W; any other text is saved
            // unchanged.
            if (childSex.equals(getResources().getString(R.string.man))) {
                childSex = "M";
            } else if (childSex.equals(getResources().getString(R.string.women))) {
                childSex = "W";
            }
            childEntity.setChildrenImg(imagePath);
            childEntity.setName(childName);
            childEntity.setChildrenSex(childSex);
            childEntity.setChildrenBirth(brithDate);
            // Stores the code value of the chosen grade entry, while the next line keeps the shown
            // name.
            childEntity.setChildrenGrade(gradeValue);
            childEntity.setChildrenGradeName(childGrade);
            String tag = getIntent().getStringExtra("tag");
            // DouFragment passes its TAG and reads "singleChildEntity"; UserInfoActivity passes no
            // tag and reads "childEntity".
            if (DouFragment.TAG.equals(tag)) {
                setResult(20513, new Intent().putExtra("singleChildEntity", childEntity));
                finish();
            } else {
                setResult(20513, new Intent().putExtra("childEntity", childEntity));
                finish();
            }

        } else {
            ToastUtil.show(this, "" + "请完善孩子信息");
        }
    }


    private static final String kDay = "日";
    private static final String kMonth = "月";
    private static final String kYear = "年";


    /**
     * @Despriction 显示年月日
     */
    private void showTimePicker() {

        // Ignores repeat taps while a picker is open; the select callback sets pvTime to null so
        // the next tap builds a fresh one.
        if (pvTime != null && pvTime.isShowing()) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        Calendar today = Calendar.getInstance();
        int yyyy = today.get(Calendar.YEAR);
        int mmMonth = today.get(Calendar.MONTH);
        int hhDay = today.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so month 0 is January: for current year Y the range runs
        // from January 1 of Y-10 up to today.
        startDate.set(yyyy - 10, 0, 1);//起始时间
        endDate.set(yyyy, mmMonth, hhDay);//终止时间
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Keeps the machine form of the date for saving, and the next line shows a
                // separate display form in txtAge.
                brithDate = StringUtil.getStringYMDHMSDate(date);
                txtAge.setText(StringUtil.getStringDate(date));
                pvTime = null;
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.btn_sure))
                .setSubmitColor(0xFF66CCCC)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCyclic(false)//是否循环滚动
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel(kYear, kMonth, kDay, "", "", "")//年月日标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvTime.show();
    }

    /*性别或年级*/
    private void showPickerView() {// 弹出选择器
        // Same repeat-tap guard as the time picker; pvOptions is set to null on select.
        if (pvOptions != null && pvOptions.isShowing()) {
            return;
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                //sex
                if (chooseSexList != null) {
                    // Sex is checked first, so if both lists were non-null a sex pick would win.
                    String sexType = chooseSexList.get(option1);
                    txtSex.setText(sexType);
                    chooseSexList = null;
                } else if (chooseGradeList != null) {
                    String gradeType = chooseGradeList.get(option1);
                    // option1 indexes both the name list and parentTypeEntities, because
                    // chooseGradeList was filled from the entries in the same order.
                    gradeValue = parentTypeEntities.get(option1).getValue();
                    txtGrade.setText(gradeType);
                    chooseGradeList = null;
                }
                pvOptions = null;
            }

        }).setBackgroundId(0xFFFFFFFF)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.btn_sure))
                .setSubmitColor(0xFF66CCCC)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLineSpacingMultiplier(2f)//行间距
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // If both lists are set, setPicker is called for grades first and then for sexes.
        if (chooseGradeList != null) {
            pvOptions.setPicker(chooseGradeList);//年级选择器
        }
        if (chooseSexList != null) {
            pvOptions.setPicker(chooseSexList);//性别选择器
        }

        // Cancel clears both lists so the next tap starts in a known mode.
        pvOptions.setClickCancel(new OptionsPickerView.OptionsCancelListener() {
            @Override
            public void clickCancel() {
                chooseGradeList = null;
                chooseSexList = null;
            }
        });
        pvOptions.show();
    }


    /**
     * @Despriction 选取图片
     */
    private void chooseCameraDialog() {
        // A new cache file per opening, named by the current time in milliseconds, so an earlier
        // crop result is not overwritten.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        cameraDialog = new ChooseCameraDialog(this);
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * @param cameraDialog 选取图片的对话框
     */
    private void initDialogViewClick(ChooseCameraDialog cameraDialog) {
        TextView tvCameraFromPhone = (TextView) cameraDialog.getTvCameraFromPhone();
        TextView tvCamera = (TextView) cameraDialog.getTvCamera();
        tvCameraFromPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records which option was tapped; onRequestPermissionsResult compares this label
                // to take the same path after the prompt.
                primaryTitle = getString(R.string.camera_pic);
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and up both permissions must already be granted; otherwise they
                    // are requested and the flow resumes in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(AddChildInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(AddChildInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(mPermissionList, REQUEST_PIC);
                        return;
                    }
                }
                selectPicFromCamera();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryTitle = getString(R.string.local_pic);
                if (Build.VERSION.SDK_INT >= 23) {
                    // This option asks for CAMERA and WRITE_EXTERNAL_STORAGE before opening the
                    // gallery.
                    if (ContextCompat.checkSelfPermission(AddChildInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(AddChildInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(mPermissionList, REQUEST_PIC);
                        return;
                    }
                }
                selectPicFromLocal();
            }
        });
    }

    /**
     * 从本地选取图片
     */
    protected void selectPicFromLocal() {
        // Gallery pick limited to image types; the chosen Uri comes back in onActivityResult under
        // REQUEST_CODE_LOCAL.
        Intent intent = new Intent(Intent.ACTION_PICK, null);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful returns from the camera, gallery or crop screens are handled, as are crop
        // errors. Cancelled ones are ignored.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_CAMERA == requestCode) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // The camera wrote to mTempPhotoPath, so the crop source is that file rather than
                // the returned Intent.
                startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
            } else if (REQUEST_CODE_LOCAL == requestCode) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // A gallery result without data is dropped without any message.
                if (data != null) {
                    Uri uri = data.getData();
                    startCropActivity(uri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {//裁剪页面返回
                handleCropResult(data);
            } else if (requestCode == 96) {//裁剪出错
                handleCropError(data);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {//裁剪出错
            handleCropError(data);
        }

        // This check is separate from the branches above: a 20514 result for request 20513 that
        // carries "childEntity" is passed back to this screen's caller as 20513, and the screen
        // closes.
        if (requestCode == 20513 && resultCode == 20514 && data != null) {

            ChildEntity childEntity = (ChildEntity) data.getSerializableExtra("childEntity");
            setResult(20513, new Intent().putExtra("childEntity", childEntity));
            finish();
        }
    }

    public void startCropActivity(Uri uri) {
        // Crops to a 1:1 square of at most 512 by 512 pixels into mDestinationUri using
        // CropActivity; the outcome returns under UCrop.REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this, UCrop.REQUEST_CROP);
    }

    /**
     * 图片裁剪完成后在这里返回结果
     *
     * @param result 裁剪页面返回的数据
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);

        if (null != resultUri) {
            imagePath = Uri.decode(resultUri.getEncodedPath());
            sdvChildImg.setImageURI("file://" + imagePath);
            url = imagePath;
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
        // The camera temp file is removed whether or not the crop produced output.
        deleteTempPhotoFile();
    }

    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        // A crop error that has a message is shown with it; without one, a generic toast is used.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Deletes only an existing regular file; a missing file, as after a gallery pick, means
        // nothing is done.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    protected void selectPicFromCamera() {
        // Camera capture needs external storage because the photo is written to mTempPhotoPath.
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(this, R.string.sd_card_does_not_exist, 0);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PIC) {
            // Only the first result decides, and both request arrays list CAMERA first, so this
            // follows the camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the option recorded in primaryTitle before the prompt.
                if (!TextUtils.isEmpty(primaryTitle)) {
                    if (primaryTitle.equals(getString(R.string.camera_pic)))
                        selectPicFromCamera();
                    else if (primaryTitle.equals(getString(R.string.local_pic)))
                        selectPicFromLocal();

                }
            } else {
                // The system gallery needs no permission of this app; only the camera does.
                if (getString(R.string.local_pic).equals(primaryTitle)) {
                    selectPicFromLocal();
                } else {
                    Toast.makeText(this, "权限被拒绝，无法选取图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> parentTypeEntities) {
        // Dismissed first so the spinner closes whatever the outcome.
        progressDialog.dismiss();
        // A null result leaves the cache empty, so the next grade tap fetches again; the picker is
        // still shown below with whatever names the list holds.
        if (parentTypeEntities != null) {
            this.parentTypeEntities = parentTypeEntities;
            for (int i = 0; i < parentTypeEntities.size(); i++) {
                chooseGradeList.add(parentTypeEntities.get(i).getName());
            }
        }
        showPickerView();
    }

    @Override
    public void byParentResultError(Throwable e) {
        // Only TException messages reach the user; other errors just close the spinner, and the
        // cache stays empty so a retry fetches again.
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
