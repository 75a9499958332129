/*
 * Collects a user profile: name, sex, birth date, contact phone, a province-city-district choice,
 * a has-child answer with child records, an invitation code and a cropped square avatar, then
 * saves it in two network steps. Pickers, the crop flow and the child sub-screen fill view text
 * and fields. putUserInfoToNext checks that state, copies it into userEntity and uploads the
 * avatar and then each child photo through UserDataSource. fileResult swaps the local paths for
 * the returned file ids and sends the profile, and isLoginResult stores the returned ids in shared
 * preferences and closes the screen. The one options picker picks its mode by which source list is
 * non-null, and those lists are cleared after a pick or cancel.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AddChildAdapter;
import com.zk.organ.ui.view.SpaceItemDecoration;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.AssetsSource;
import com.zk.organ.view.wheel.province.CityBean;
import com.zk.organ.view.wheel.province.DistrictBean;
import com.zk.organ.view.wheel.province.ProvinceEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseShowActivity implements ResultInterface.UpdateFile, ResultInterface.LoginPresenter {

    /**
     * Birth-date picker. It stays non-null while shown, so showTimePicker can refuse to open a
     * second one. A confirmed pick sets it back to null.
     */
    private TimePickerView pvTime;
    /**
     * A single options picker is reused for the has-child, sex and city choices. Which lists are
     * non-null when it is built decides which wheels it gets.
     */
    private OptionsPickerView pvOptions;
    /**
     * Level one of the city data built by getCity. For options2Items, index [p] holds the cities
     * of province p, and for options3Items, [p][c] holds the districts of city c. All three are
     * set to null again after a city pick or any cancel.
     */
    private ArrayList<ProvinceEntity> options1Items;
    private ArrayList<ArrayList<CityBean>> options2Items;
    private ArrayList<ArrayList<ArrayList<DistrictBean>>> options3Items;

    /**
     * Message code that getCity posts to mHandler, once per province.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_user_info)
    TextView txtUserInfo;
    @BindView(R.id.iv_camera)
    SimpleDraweeView ivCamera;
    @BindView(R.id.txt_write_name)
    EditText editUserName;
    @BindView(R.id.txt_write_phoneNumber)
    EditText editPhone;
    @BindView(R.id.txt_choose_city)
    TextView txtChooseCity;
    @BindView(R.id.txt_has_child)
    TextView txtHasChild;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.txt_invitation_code)
    EditText editInvitationCode;
    /**
     * A new dialog is built on each avatar tap. It is dismissed when a camera or gallery result
     * comes back.
     */
    private ChooseCameraDialog cameraDialog;
    /**
     * Records which of the two dialog options was tapped. onRequestPermissionsResult uses it to
     * resume that same action once the permission prompt closes.
     */
    private String primaryTitle;
    /**
     * One request code is shared by the permission requests of both dialog options.
     */
    private static final int REQUEST_PIC = 0x1003;
    private static final int REQUEST_CODE_LOCAL = 2;// 本地图库
    private static final int REQUEST_CODE_CAMERA = 3;// 拍照
    /**
     * Crop output file in the cache dir. It gets a fresh time-based name each time the dialog
     * opens.
     */
    private Uri mDestinationUri;
    /**
     * The camera writes its full-size photo here. The file is deleted after a crop result or a
     * crop error.
     */
    private String mTempPhotoPath;//拍照临时图片
    @BindView(R.id.linear_add_child)
    LinearLayout addChild;
    @BindView(R.id.relat_show_child)
    RelativeLayout showChild;
    @BindView(R.id.recycler_child_list)
    RecyclerView recycleChild;
    /**
     * Decoded local path of the cropped avatar. If it is empty, submit is blocked. It is also the
     * file uploaded as the head image.
     */
    private String url;
    private String userName;
    private String sex;
    /**
     * Read only when the intent carries no UserID. isLoginResult compares it with
     * "choose_indentity" to decide whether HomeActivity opens.
     */
    private String chooseIndentity;
    private String initPhone;
    private String userPhoneNumber;
    private String hasChildResult;
    private String editInvite;
    private String chooseCityResult;
    /**
     * Names and codes of the last confirmed city pick, copied into userEntity on submit.
     */
    private String province, city, district, provinceCode, cityCode, districtCode;
    /**
     * URL of the uploaded head image, kept from fileResult until isLoginResult stores it.
     */
    private String fileUrl;
    private UserDataSource userDataSource;
    /**
     * One instance is reused across submit attempts. Each attempt overwrites its fields before
     * uploading.
     */
    private UserEntity userEntity;
    private AddChildAdapter addChildAdapter;
    /**
     * Replaced as a whole or appended to by results from AddChildInfoActivity. On submit it is
     * required to be non-empty when the answer is yes.
     */
    private List<ChildEntity> childEntities;
    /**
     * Each list is non-null only between its tap and the pick or cancel, so it acts as a mode flag
     * for showPickerView.
     */
    private ArrayList<String> chooseChildList;
    private ArrayList<String> chooseSexList;
    private ProgressDialog progressDialog;
    private String userId;
    private CustomDialog customDialog;
    private Context mContext;
    /**
     * Date string from the time picker, sent as the birth value; txtAge shows only the derived
     * age.
     */
    private String brithDate;
    private String age;
    private static final String htmlStr = "<font color=\"#999999\">(</font>"
            + "<font color=\"#333333\">1</font>"
            + "<font color=\"#999999\">/2)</font>";

    /**
     * Binds the views before anything touches them. It then prefills the phone from the "account"
     * preference and resolves userId: the intent extra first, then the stored "UserID" preference.
     * Only in that fallback case is chooseIndentity read from the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        // The temp photo sits at the external storage root, where the camera app can write it
        // through EXTRA_OUTPUT.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.png";
        mContext = this;
        userEntity = new UserEntity();
        customDialog = new CustomDialog(UserInfoActivity.this);
        userId = getIntent().getStringExtra("UserID");
        initPhone = SPUtils.getSp(this, "account");
        editPhone.setText(initPhone);
        if (StringUtil.isEmpty(userId)) {
            userId = SPUtils.getSp(this, "UserID");
            chooseIndentity = getIntent().getStringExtra("choose_indentity");
        }
        // init runs first so the data source callbacks point at this activity before any upload
        // can start.
        init();
        initView();
        initEvent();
    }

    /**
     * Each cast hands the activity to the shared data source under one of its two callback
     * interfaces, so both upload results and profile-save results come back here.
     */
    private void init() {
        userDataSource = UserDataSource.getInstance();
        userDataSource.setResult((ResultInterface.LoginPresenter) this);
        userDataSource.setResult((ResultInterface.UpdateFile) this);
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Sets up a horizontal list of child cards. Both adapter callbacks open AddChildInfoActivity
     * with request code 0x5004 and the current list. The item tap also passes the card position,
     * and onActivityResult handles what comes back.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        addChildAdapter = new AddChildAdapter();
        recycleChild.setLayoutManager(layoutManager);
        recycleChild.addItemDecoration(new SpaceItemDecoration(24, 0, 0, 0));
        recycleChild.setAdapter(addChildAdapter);
        addChildAdapter.setItemClickListener(new AddChildAdapter.ItemClickListener() {
            @Override
            public void childItemClick(final int position, List<ChildEntity> list) {
                Bundle bundle = new Bundle();
                // The cast needs the adapter's list to be Serializable at runtime, otherwise it
                // throws ClassCastException.
                bundle.putSerializable("child", (Serializable) list);
                UserInfoActivity.this.startActivityForResult(new Intent(UserInfoActivity.this, AddChildInfoActivity.class).putExtras(bundle).putExtra("position", position), 0x5004);
            }

            @Override
            public void addChildItemClick(List<ChildEntity> list) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("child", (Serializable) list);
                UserInfoActivity.this.startActivityForResult(new Intent(UserInfoActivity.this, AddChildInfoActivity.class).putExtras(bundle), 0x5004);
            }
        });
    }

    /**
     * Caps the name at 12 characters and the phone at 11. Truncating inside onTextChanged fires
     * the watcher once more. That second pass is within the cap and stops, so pasting 15
     * characters into the name keeps the first 12.
     */
    private void initEvent() {
        editUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 12) {
                    editUserName.setText(charSequence.subSequence(0, 12));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Hides the soft keyboard when the field loses focus.
        editUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 11) {
                    editPhone.setText(charSequence.subSequence(0, 11));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
    }

    /**
     * The annotation binds ten view ids given as raw numbers, while the switch compares against
     * R.id constants. A click is handled only when its id matches one of the cases, and any other
     * id falls to default.
     */
    @OnClick({2131296646, 2131297658, 2131296653, 2131298036, 2131298004, 2131297853, 2131298037, 2131297904,
            2131297861, 2131296854})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_camera:
                chooseCameraDialog();
                break;
            // getCity fills the three city lists first, so showPickerView finds them non-null and
            // builds the three-level wheel.
            case R.id.txt_choose_city:
                getCity();
                showPickerView();
                break;
            // The two-item list doubles as the mode flag. Index 0 holds the yes text and index 1
            // the no text, and showPickerView's callback maps the picked index back to that text.
            case R.id.txt_has_child:
                chooseChildList = new ArrayList<>();
                chooseChildList.add(getResources().getString(R.string.yes));
                chooseChildList.add(getResources().getString(R.string.no));
                showPickerView();
                break;
            case R.id.txt_sex:
                chooseSexList = new ArrayList<>();
                chooseSexList.add(getResources().getString(R.string.man));
                chooseSexList.add(getResources().getString(R.string.women));
                showPickerView();
                break;
            case R.id.tv_next:
                putUserInfoToNext();
                break;
            case R.id.linear_add_child:
                startActivityForResult(new Intent(this, AddChildInfoActivity.class), 0x5004);
                break;
            case R.id.txt_age:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in a fixed order: name, sex, age, phone, city, avatar. The first failure shows a
     * one-button dialog and stops. When all pass, it converts the display texts to codes, fills
     * userEntity and starts the upload. The result arrives in fileResult or fileResultError.
     */
    private void putUserInfoToNext() {
        userName = editUserName.getText().toString();
        sex = txtSex.getText().toString();
        age = txtAge.getText().toString();
        userPhoneNumber = editPhone.getText().toString();
        hasChildResult = txtHasChild.getText().toString();
        chooseCityResult = txtChooseCity.getText().toString();
        // Only the invitation code is trimmed; the other values are taken exactly as displayed.
        editInvite = editInvitationCode.getText().toString().trim();

        if (StringUtil.isEmpty(userName)) {
            showMyDialog(getString(R.string.user_name_error));
            return;
        }
        if (StringUtil.isEmpty(sex)) {
            showMyDialog(getString(R.string.user_sex_error));
            return;
        }
        if (StringUtil.isEmpty(age)) {
            showMyDialog(getString(R.string.user_age_error));
            return;
        }
        // The phone is checked with StringUtil.checkPhoneNum rather than for emptiness alone.
        if (!StringUtil.checkPhoneNum(userPhoneNumber)) {
            showMyDialog(getString(R.string.user_phone_error));
            return;
        }
        if (StringUtil.isEmpty(chooseCityResult)) {
            showMyDialog(getString(R.string.user_city_error));
            return;
        }
        if (StringUtil.isEmpty(url)) {
            showMyDialog(getString(R.string.user_img_error));
            return;
        }
        // Display text becomes a one-letter code, W or M. Text that matches neither string is sent
        // unchanged.
        if (sex.equals(getString(R.string.women))) {
            sex = "W";
        } else if (sex.equals(getString(R.string.man))) {
            sex = "M";
        }
        // Yes requires at least one child record and becomes "Y". No clears the children and
        // becomes "N". Text matching neither is sent as is, and the children stay as an earlier
        // attempt left them.
        if (hasChildResult.equals(getString(R.string.yes))) {
            if (childEntities == null) {
                showMyDialog(getString(R.string.please_write_child_info));
                return;
            }
            if (childEntities.size() == 0) {
                showMyDialog(getString(R.string.please_write_child_info));
                return;
            }
            if (childEntities.size() > 0) {
                userEntity.setChildrens(childEntities);
            }
            hasChildResult = "Y";
        } else if (hasChildResult.equals(getString(R.string.no))) {
            userEntity.setChildrens(null);
            hasChildResult = "N";
        }
        userEntity.setHeadImg(url);
        userEntity.setName(userName);
        userEntity.setSex(sex);
        userEntity.setBirth(brithDate);
        userEntity.setHasChild(hasChildResult);
        userEntity.setContactPhone(userPhoneNumber);
        userEntity.setProvinceName(province);
        userEntity.setProvinceCode(provinceCode);
        userEntity.setCityName(city);
        userEntity.setCityCode(cityCode);
        userEntity.setDistrictName(district);
        userEntity.setDistrictCode(districtCode);
        userEntity.setUserId(userId);
        userEntity.setAcceptCode(editInvite);

        // The avatar goes first, tagged "headImg", and each child photo is tagged "childrenHead".
        // fileResult depends on this order and on the count.
        List<LocalFileEntity> files = new ArrayList<>();
        LocalFileEntity file = new LocalFileEntity();
        file.setFile(new File(userEntity.getHeadImg()));
        file.setType("headImg");
        files.add(file);
        // Each child's photo follows the avatar, in list order; fileResult reads the ids back so.
        if (userEntity.getChildrens() != null) {
            for (ChildEntity child : userEntity.getChildrens()) {
                LocalFileEntity childFile = new LocalFileEntity();
                childFile.setFile(new File(child.getChildrenImg()));
                childFile.setType("childrenHead");
                files.add(childFile);
            }
        }
        // The dialog stays up until fileResultError, isLoginResult or isLoginResultError dismisses
        // it.
        progressDialog.show();
        userDataSource.updateFile(files);

    }

    /**
     * Shows a year-month-day picker limited to 1 January 1950 through today, starting on today. It
     * returns early if a picker is already on screen.
     */
    private void showTimePicker() {
        if(pvTime != null && pvTime.isShowing()){
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH);
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
//设置开始日期
        startDate.set(1950, 0, 1);
//设置终止日期
        endDate.set(year, month, day);
//时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The full date is kept for submit. The visible field gets only the whole-year age
                // from StringUtil.getAge, with the year label appended.
                brithDate = StringUtil.getStringYMDHMSDate(date);
                int age = StringUtil.getAge(date);
                // A negative age is shown as 0.
                if(age < 0) age = 0;
                txtAge.setText(age + "岁");
                // Cleared so the next tap builds a fresh picker with today's date as the upper
                // bound.
                pvTime = null;
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.btn_sure))
                .setSubmitColor(0xff66cccc)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xffffffff).setLineSpacingMultiplier(2.0f)
                .setContentTextSize(17).setOutSideCancelable(false).isCyclic(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * One-button message dialog. The submit button is hidden and the cancel button is relabelled
     * with the confirm text. The dialog is rebuilt if the field is null.
     */
    public void showMyDialog(String str) {
        if (customDialog == null) {
            customDialog = new CustomDialog(UserInfoActivity.this);
        }
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(str);
        customDialog.setContentColor("#999999");
        customDialog.show();
    }

    /**
     * Each time the dialog opens, the crop target gets a new cache file name from the current
     * milliseconds, so a new crop does not overwrite an earlier file.
     */
    private void chooseCameraDialog() {
        String fileName = System.currentTimeMillis() + ".png";
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), fileName));
        cameraDialog = new ChooseCameraDialog(this);
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * The view returned by getTvCameraFromPhone starts camera capture, and the one from
     * getTvCamera starts a gallery pick. Each records itself in primaryTitle first. On API 23 and
     * up, if either of its two permissions is missing, it requests both under REQUEST_PIC and
     * returns, and onRequestPermissionsResult continues. Below API 23 it goes straight on.
     */
    private void initDialogViewClick(ChooseCameraDialog cameraDialog) {
        TextView tvCamera = (TextView) cameraDialog.getTvCamera();
        TextView tvCameraFromPhone = (TextView) cameraDialog.getTvCameraFromPhone();
        tvCameraFromPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryTitle = getString(R.string.camera_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        UserInfoActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PIC);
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        UserInfoActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PIC);
                        return;
                    }
                }
                selectPicFromLocal();
            }
        });
    }

    /**
     * Builds one picker for whichever mode lists are non-null. The confirm callback applies each
     * non-null mode and then clears it. Cancel clears all of them, so the next tap starts from
     * only the list that tap creates.
     */
    private void showPickerView() {// 弹出选择器
        if(pvOptions != null && pvOptions.isShowing()){
            return;
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (chooseChildList != null) {
                    String hasChild = chooseChildList.get(options1);
                    txtHasChild.setText(hasChild);
                    // These literals are compared with the picked text to show or hide the child
                    // panel. Any other text leaves its visibility unchanged.
                    if (hasChild.equals("是")) {
                        showChild.setVisibility(View.VISIBLE);
                    } else if (hasChild.equals("否")) {
                        showChild.setVisibility(View.GONE);
                    }
                    chooseChildList = null;
                }
                if (chooseSexList != null) {
                    String hasSex = chooseSexList.get(options1);
                    txtSex.setText(hasSex);
                    chooseSexList = null;
                }

                // The three indices walk down the nested lists. For example, options1=2,
                // option2=0, options3=4 reads province 2, its city 0 and that city's district 4.
                // The result is shown as "province-city-district".
                if (options1Items != null && options2Items != null && options3Items != null) {
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(option2).getPickerViewText()
                            + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                    province = options1Items.get(options1).getName();
                    city = options2Items.get(options1).get(option2).getName();
                    district = options3Items.get(options1).get(option2).get(options3).getName();
                    // getValue supplies the codes sent with the names.
                    provinceCode = options1Items.get(options1).getValue();
                    cityCode = options2Items.get(options1).get(option2).getValue();
                    districtCode = options3Items.get(options1).get(option2).get(options3).getValue();
                    txtChooseCity.setText(province + "-" + city + "-" + district);
                    options1Items = null;
                    options2Items = null;
                    options3Items = null;
                }
                // Cleared so the next tap builds a new picker for the new mode.
                pvOptions = null;
            }
        })

                .setBackgroundId(0xffffffff) //设置外部遮罩颜色
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.btn_sure))
                .setSubmitColor(0xff66cccc)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xffffffff)
                .setBgColor(0xffffffff)
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCenterLabel(false)  //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Each non-null mode sets the wheels in turn. When several are set, the last setPicker
        // call decides what is shown.
        if (chooseChildList != null) {
            pvOptions.setPicker(chooseChildList);
        }
        if (chooseSexList != null) {
            pvOptions.setPicker(chooseSexList);
        }
        if (options1Items != null && options2Items != null && options3Items != null) {
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        // Cancel drops every mode list, so a list left over cannot change the next picker's
        // behaviour.
        pvOptions.setClickCancel(new OptionsPickerView.OptionsCancelListener() {
            @Override
            public void clickCancel() {
                chooseChildList = null;
                chooseSexList = null;
                options1Items = null;
                options2Items = null;
                options3Items = null;
            }
        });
        pvOptions.show();
    }

    /**
     * Loads province.json from assets and uses that list directly as level one. Each province gets
     * a list of its cities and a list of district lists, one per city, so the three lists stay
     * index-aligned for the picker.
     */
    private void getCity() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        AssetsSource assetsSource = AssetsSource.getInstance();
        ArrayList<ProvinceEntity> optJson = assetsSource.getJson(this, "province.json");
        options1Items = optJson;

        for (int i = 0; i < optJson.size(); i++) {//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<DistrictBean>> provinceAreaList = new ArrayList<>();
            for (int c = 0; c < optJson.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityList.add(optJson.get(i).getCityList().get(c));//添加城市
                ArrayList<DistrictBean> districtList = new ArrayList<>();

                //该城市对应地区所有数据
                if (optJson.get(i).getCityList().get(c).getDistrict() == null ||
                        optJson.get(i).getCityList().get(c).getDistrict().size() == 0) {
                    // A city with a null or empty district list gets one blank entry. That keeps
                    // index 0 valid on the third wheel, and the district lookup in showPickerView
                    // cannot go out of range.
                    districtList.add(new DistrictBean());
                } else {
                    districtList.addAll(optJson.get(i).getCityList().get(c).getDistrict());
                }
                provinceAreaList.add(districtList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    /**
     * Opens the system picker over external images. The chosen image's Uri comes back in
     * onActivityResult under REQUEST_CODE_LOCAL.
     */
    protected void selectPicFromLocal() {// 选择本地照片
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Image flows: a camera photo or a gallery Uri goes to cropping, and the crop outcome goes to
     * handleCropResult or handleCropError. Separately, the child screen's result is checked
     * afterwards in its own if, not as part of the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // The camera result carries no data. The photo is read from the temp file that was
                // passed as EXTRA_OUTPUT.
                startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // A gallery result without data is ignored, and the dialog stays dismissed.
                if (data != null) {
                    Uri uri = data.getData();
                    startCropActivity(uri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // A crop error arrives with a non-OK result code, so it is handled outside the
            // RESULT_OK branch.
            handleCropError(data);
        }

        // Result code 0x5021 from the child screen. A "bundle" extra replaces the whole list, and
        // a "childEntity" extra appends one record. When both are present, the replacement happens
        // first and the append follows.
        if (requestCode == 0x5004 && resultCode == 0x5021 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            ChildEntity child = (ChildEntity) data.getSerializableExtra("childEntity");
            if (bundle != null) {
                // An unchecked cast. A null or empty list shows the add button and hides the card
                // list.
                childEntities = (List<ChildEntity>) bundle.getSerializable("child");
                if (childEntities == null) {
                    recycleChild.setVisibility(View.GONE);
                    addChild.setVisibility(View.VISIBLE);
                } else if (childEntities.size() == 0) {
                    recycleChild.setVisibility(View.GONE);
                    addChild.setVisibility(View.VISIBLE);
                } else if (childEntities.size() > 0) {
                    recycleChild.setVisibility(View.VISIBLE);
                    addChild.setVisibility(View.GONE);
                    addChildAdapter.setChildrens(childEntities);
                    addChildAdapter.notifyDataSetChanged();
                }
            }
            // The first appended child creates the list and switches the view from the add button
            // to the card list.
            if (child != null) {
                if (childEntities == null) {
                    childEntities = new ArrayList<>();
                }
                recycleChild.setVisibility(View.VISIBLE);
                addChild.setVisibility(View.GONE);
                childEntities.add(child);
                addChildAdapter.setChildrens(childEntities);
                addChildAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts a square crop capped at 512 by 512 pixels. It writes to mDestinationUri and uses
     * CropActivity as the screen. The result returns under UCrop.REQUEST_CROP.
     */
    public void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1f, 1f)//比例
                .withMaxResultSize(512, 512)//截图最大尺寸
                .withTargetActivity(CropActivity.class)//指定目标Actvity
                .start(this, UCrop.REQUEST_CROP);//进入截图
    }

    private void handleCropResult(Intent result) {
        // 获取截图后的图片地址
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Percent-escapes in the path are decoded, so "%20" becomes a space. The decoded path
            // is the one later opened as the upload file.
            String path = Uri.decode(resultUri.getEncodedPath());
            ivCamera.setImageURI("file://" + path);
            url = path;
        } else {
            Toast.makeText(mContext, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
        // The camera temp file is removed whether or not a crop output came back.
        deleteTempPhotoFile();
    }

    /**
     * Shows UCrop's error message if it gives one, otherwise a fixed message. The temp file is
     * deleted first.
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(mContext, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes only an existing regular file, so a missing file or a directory at that path is left
     * alone.
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Requires external storage, because the photo is written to mTempPhotoPath rather than
     * returned in the result intent.
     */
    protected void selectPicFromCamera() {// 拍照获取图片
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
// 根据文件地址创建文件
        File file = new File(mTempPhotoPath);
// 把文件地址转换成Uri格式
        Uri uri = Uri.fromFile(file);
// 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result returns under REQUEST_CODE_CAMERA and is handled in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Resumes the action saved in primaryTitle once the permission result arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PIC) {
            // Only the first result is checked, which is the camera permission in both requests.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(primaryTitle)) {
                    if (primaryTitle.equals(getString(R.string.camera_pic)))
                        selectPicFromCamera();
                    else if (primaryTitle.equals(getString(R.string.local_pic)))
                        selectPicFromLocal();
                }
            } else if (getString(R.string.local_pic).equals(primaryTitle)) {
                // The album pick and the crop into the cache dir need no runtime permission.
                selectPicFromLocal();
            }
        }
    }

    /**
     * Back closes the screen without saving, the same as the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The head image comes first, then one entry per child. Any other size sends nothing and
     * leaves the progress dialog showing.
     */
    @Override
    public void fileResult(List<FileUpdateEntity> list) {
        List<ChildEntity> children = userEntity.getChildrens();
        // Expects one entry for the head image plus one per child. With two children, 3 entries
        // proceed and any other count stops.
        if (list != null && list.size() == 1 + (children == null ? 0 : children.size())) {
            // The children are sent with their uploaded photo ids; the form keeps the local paths
            // for a retry.
            List<ChildEntity> childrens = children == null ? null : new ArrayList<ChildEntity>();
            // Entry i belongs to child i-1. With no children the list has one entry, so the loop
            // body never runs and childrens stays null.
            for (int i = 1; i < list.size(); i++) {
                ChildEntity child = children.get(i - 1), sent = new ChildEntity();
                sent.setName(child.getName());
                sent.setChildrenSex(child.getChildrenSex());
                sent.setChildrenBirth(child.getChildrenBirth());
                sent.setChildrenGrade(child.getChildrenGrade());
                // Only the copy gets the uploaded file id; userEntity keeps the local path.
                sent.setChildrenImg(list.get(i).getId());
                childrens.add(sent);
            }
            // The id goes into the profile as its head image. The URL is held in fileUrl until
            // isLoginResult stores it.
            String headImg = list.get(0).getId();
            fileUrl = list.get(0).getUrl();
            // Arguments are positional. The uploaded file id goes in as the head image, and empty
            // strings fill the fields this screen does not collect.
            userDataSource.setUserInfo(userEntity.getUserId(), userEntity.getAcceptCode(),
                    userEntity.getName(),
                    headImg,
                    userEntity.getHasChild(),
                    userEntity.getProvinceName(),
                    userEntity.getProvinceCode(),
                    userEntity.getCityName(),
                    userEntity.getCityCode(),
                    userEntity.getDistrictName(),
                    userEntity.getDistrictCode(),
                    "",
                    userEntity.getContactPhone(),
                    "",
                    "",
                    "",
                    "",
                    userEntity.getSex(),
                    userEntity.getBirth(),
                    childrens);
        }

    }

    /**
     * Ends the wait. Only a TException shows a message; any other error closes the dialog
     * silently.
     */
    @Override
    public void fileResultError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * Runs after the profile save. A null result only dismisses the dialog and keeps the form
     * open.
     */
    @Override
    public void isLoginResult(UserTypeEntity userType) {
        progressDialog.dismiss();
        // Stores the user type "C", the uploaded image URL, the name, and the returned invite code
        // and id for other screens.
        if (userType != null) {
            SPUtils.saveSp(this, "USER_TYPE", "C");
            SPUtils.saveSp(this, "USER_IMG", fileUrl);
            SPUtils.saveSp(this, "USER_NAME", userEntity.getName());
            SPUtils.saveSp(this, "inviteCode", userType.getInviteCode());
            SPUtils.saveSp(this, "UserID", userType.getId());
            // Signs in for analytics with userId as this screen resolved it, not with the id just
            // returned.
            MobclickAgent.onProfileSignIn(userId);
            // Only the "choose_indentity" path opens HomeActivity before the stacked screens are
            // closed.
            if (chooseIndentity != null) {
                if (chooseIndentity.equals("choose_indentity")) {
                    startActivity(new Intent(this, HomeActivity.class));
                    new BaseActivity().removeALLActivity();
                }
            }
            // Closes the tracked activities and this one, on every non-null result.
            removeALLActivity();
            finish();

        }
    }

    /**
     * Ends the wait the same way as an upload error, and the form stays filled for another
     * attempt.
     */
    @Override
    public void isLoginResultError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. Its
     * switch has no cases.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

    };

}
