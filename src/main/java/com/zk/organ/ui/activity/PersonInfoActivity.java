/*
 * Shows and edits the signed-in user's profile. On create it checks the network, reads the user id
 * from shared preferences and asks the shared UserDataSource for the profile, which arrives in
 * user() or userError(). user() fills the views and keeps the loaded values, in display form, in
 * the init* fields. On save, checkUserInfoIsChanged() reads the views back and compares them with
 * those fields, and submitUserInfo() validates and sends them. A new avatar, taken by camera or
 * gallery and cropped square, is uploaded first, and fileResult() then sends the profile with the
 * returned file id.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.AssetsSource;
import com.zk.organ.view.wheel.province.CityBean;
import com.zk.organ.view.wheel.province.DistrictBean;
import com.zk.organ.view.wheel.province.ProvinceEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Receives three kinds of result: the profile load through UserPresent, the profile save through
 * LoginPresenter and the avatar upload through UpdateFile. onCreate registers this instance for
 * all three on the singleton source, so every callback for those requests lands here.
 */
public class PersonInfoActivity extends BaseActivity implements ResultInterface.UserPresent, ResultInterface.LoginPresenter, ResultInterface.UpdateFile{


    /**
     * Passed to a LengthFilter in intEvent, so the name field stops at 10 characters and the phone
     * field at 11.
     */
    private static final int MAX_INPUT_NAME_NUM = 10;//名字输入最大字符数量
    private static final int MAX_INPUT_PHONE_NUM = 11;//电话号码输入最大字符数量
    private boolean isLoaded;
    /**
     * Set only by checkUserInfoIsChanged and cleared only in isLoginResult after a successful
     * save, so once true it stays true across failed saves.
     */
    private boolean userInfoIsChanged = false;//用户修改并点击保存按钮的时候，如果用户信息没有变化，就不保存
    /**
     * Set by handleCropResult; when true, submitUserInfo uploads the file at url before the
     * profile is saved.
     */
    private boolean userImgIsChanged = false;
    /**
     * True from the moment a save request is sent until isLoginResult, fileResultError,
     * isLoginResultError or a failed fileResult clears it; onViewClicked ignores save taps while
     * it is set.
     */
    private boolean isLoad;//是否点击保存
    /**
     * Output file for the cropper; chooseCameraDialog creates a new timestamp-named file in the
     * cache directory each time the avatar dialog opens.
     */
    private Uri mDestinationUri;
    private ChooseCameraDialog cameraDialog;
    /**
     * Fixed file on external storage that the camera writes into; it is the crop source after a
     * camera result and is deleted after each crop result or crop error.
     */
    private String mTempPhotoPath;
    /**
     * Request codes for the gallery pick and the camera capture, matched in onActivityResult;
     * REQUEST_PIC is used only for the runtime permission request.
     */
    private static final int REQUEST_CODE_LOCAL = 2;
    private static final int REQUEST_CODE_CAMERA = 3;
    private static final int REQUEST_PIC = 4099;//代码调用系统选择本地图片或者拍照获取图片时的请求码
    /**
     * Holds one of two string resources naming the avatar source the user tapped, so
     * onRequestPermissionsResult can resume that source after the permission prompt.
     */
    private String primaryTitle;//当前选择事件的标题
    private static final int MSG_LOAD_SUCCESS = 2;//加载数据成功

    /**
     * Handles messages on the thread that created the activity; the only message it acts on is
     * MSG_LOAD_SUCCESS, which sets isLoaded.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == MSG_LOAD_SUCCESS)
            {
                isLoaded = true;
            }
        }
    };

    private UserDataSource dataSource;
    /**
     * Read from shared preferences in initData and passed to every getUserInfo and setUserInfo
     * call.
     */
    private String userID;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.sdv_person_info_img)
    SimpleDraweeView sdvPersonInfoImg;
    @BindView(R.id.edit_person_info_user_name)
    EditText editPersonInfoUserName;//用户名
    @BindView(R.id.txt_choose_sex)
    TextView txtChooseSex;//用户性别
    @BindView(R.id.txt_choose_age)
    TextView txtChooseAge;
    @BindView(R.id.edit_person_info_phone)
    EditText editPersonInfoPhone;
    @BindView(R.id.txt_choose_city)
    TextView txtChooseCity;//所选城市
    @BindView(R.id.edit_person_info_organ_name)
    EditText editPersonInfoOrganName;//机构名称
    @BindView(R.id.edit_person_info_study_content)
    EditText editPersonInfoStudyContent;//最近学习内容
    @BindView(R.id.txt_count_study_content)
    TextView txtCountStudyContent;
    @BindView(R.id.txt_choose_result)
    TextView txtChooseResult;//培训结果
    @BindView(R.id.edit_person_info_study_hope)
    EditText editPersonInfoStudyHope;//希望学习的内容
    @BindView(R.id.txt_count_study_hope)
    TextView txtCountStudyHope;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.relat_person_info_choose_result)
    RelativeLayout relatPersonInfoChooseResult;
    @BindView(R.id.relat_person_info_choose_sex)
    RelativeLayout relatPersonInfoChooseSex;
    @BindView(R.id.relat_person_info_choose_age)
    RelativeLayout relatPersonInfoChooseAge;
    @BindView(R.id.relat_person_info_choose_city)
    RelativeLayout relatPersonInfoChooseCity;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;//返回按钮
    private ProgressDialog progressDialog;
    /**
     * showPicker decides which picker to build, and onOptionsSelect decides which view to write,
     * by checking which of these lists or the three city lists is non-null, so each is set to null
     * again after a selection or a cancel.
     */
    private ArrayList<String> chooseChildList;//存放选择是否有小孩
    private ArrayList<String> chooseStudyList;//存放选择培训结果
    private ArrayList<String> chooseSexList;//存放选择性别
    private OptionsPickerView pvOptions;//所有的初始化到一起
    private TimePickerView pvTime;
    /**
     * Province, city and district levels for the city picker, filled by getCity; options2Items[i]
     * and options3Items[i][j] line up with province i and its city j.
     */
    private ArrayList<ProvinceEntity> options1Items;
    private ArrayList<ArrayList<CityBean>> options2Items;
    private ArrayList<ArrayList<ArrayList<DistrictBean>>> options3Items;
    /**
     * Working values that checkUserInfoIsChanged reads from the views and that submitUserInfo and
     * fileResult send; submitUserInfo rewrites sex and hopeResult to server codes.
     */
    private String userName;
    private String sex;
    private String age;
    private String phoneNumber;
    private String chooseCity;
    private String companyName;
    private String studyContent;
    private String hopeResult;
    private String studyHope;
    /**
     * Profile values as loaded in user(), held in the same display form the views show, so
     * checkUserInfoIsChanged can compare them with plain equals.
     */
    private String initUserName;//初始的用户名
    private String initSex;//初始用户的性别
    private String initBirth;//初始用户的生日
    /**
     * Derived from initBirth in user() and clamped at zero; the change check compares it, with the
     * age suffix, against the age view.
     */
    private int initAge;//初始用户的年龄
    private String initPhone;//初始用户的电话
    private String initHasChild;//初始用户是否有小孩
    private String initProvinceName;//初始用户选择的省
    private String initCityName;//初始用户选择的城市
    private String initDistrictName;//初始用户选择的乡镇
    private String initChooseCity;
    private String initOrganName;//初始用户选择的所在机构
    private String initHopeResult;//初始用户选择的希望的结果
    private String initStudyContent;//初始用户选择的最近学习内容
    private String initStudyHope;//初始用户选择的希望学习的内容
    private String hasChild;//用户是否有小孩
    /**
     * Set only when the city picker confirms a selection; if no city is picked in this session
     * they stay null and are passed to setUserInfo as they are.
     */
    private String city;//所在市
    private String province;//所在省份
    private String district;//乡镇
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String changeUrl;//当前修改的原图片的Url
    /**
     * Avatar path: the server's head image path after user(), then the local cropped file path
     * after handleCropResult; submitUserInfo uploads the file at this path when the avatar
     * changed.
     */
    private String url;

    /**
     * Birth date with time, formatted by StringUtil.getStringYMDHMSDate when the time picker
     * confirms; any non-empty value makes checkUserInfoIsChanged report a change.
     */
    private String brithDate;
    /**
     * Starts as the USER_IMG preference, is replaced by the upload's returned url, and is written
     * back to USER_IMG after a successful save.
     */
    private String imgUrl;//保存修改之后的头像地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info_layout);
        // Binding must happen before any of the views below are touched.
        ButterKnife.bind(this);
        // Camera output goes to a fixed file, so onActivityResult can find the photo at this path
        // instead of in the result intent.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.png";
        titleInfo.setText(R.string.person_info);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(R.string.save);
        progressDialog = new ProgressDialog(this);
        // The data source is a singleton. This activity is registered for all three callback
        // interfaces before initData sends the first request, so the profile result comes back to
        // this instance.
        dataSource = UserDataSource.getInstance();
        dataSource.setUserResult(this);
        dataSource.setResult((ResultInterface.LoginPresenter) this);
        dataSource.setResult((ResultInterface.UpdateFile) this);
        // initData may stop early and show the offline layout; intEvent still runs, so the fields
        // are set up when the refresh button later reloads the data.
        initData();
        intEvent();
    }

    /**
     * Configures the input fields once: length limits, hiding the soft keyboard when a field loses
     * focus, and live n/30 counters with truncation for the two study text fields.
     */
    private void intEvent()
    {
        //设置输入姓名的最大字符个数
        editPersonInfoUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_NAME_NUM)});
        editPersonInfoPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_PHONE_NUM)});

        // Each focus listener only hides the keyboard on focus loss; showing it is left to the
        // system.
        editPersonInfoUserName.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });

        editPersonInfoPhone.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });

        editPersonInfoOrganName.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });
        editPersonInfoStudyContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The counter reads length/30, with the count in the darker grey once there is
                // text; for example 12 characters shows 12/30 with the 12 darker, and an empty
                // field shows 0/30 all light.
                Spanned html_text = Html.fromHtml(
                        s.length() > 0 ? "<font color=\"#999999\">" + s.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>" : "<font color=\"#cccccc\">" + s.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>");
                txtCountStudyContent.setText(html_text);
                // Text over 30 characters is cut back with setText, which fires this watcher
                // again. Pasting 35 characters shows 35/30, then the setText with the first 30
                // shows 30/30. submitUserInfo checks the same limit again.
                if (s.length() > 30)
                {
                    CharSequence content = s.subSequence(0, 30);
                    editPersonInfoStudyContent.setText(content);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        editPersonInfoStudyContent.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });

        // Same counter and 30-character cut as the study content field, applied to the study hope
        // field.
        editPersonInfoStudyHope.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                Spanned html_text = Html.fromHtml(
                        s.length() > 0 ? "<font color=\"#999999\">" + s.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>" : "<font color=\"#cccccc\">" + s.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>");
                txtCountStudyHope.setText(html_text);
                if (s.length() > 30)
                {
                    CharSequence content = s.subSequence(0, 30);
                    editPersonInfoStudyHope.setText(content);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        editPersonInfoStudyHope.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });
    }

    /**
     * Loads the profile when the network is up. Otherwise it swaps the scroll view for the offline
     * layout, whose refresh button calls this method again.
     */
    private void initData()
    {
        if (!NetUtils.isNetworkAvailable(PersonInfoActivity.this))
        {
            notNet.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
            return;
        }
        userID = SPUtils.getSp(this, "UserID");
        // The stored avatar url is kept, so a save without a new avatar writes the same value back
        // to USER_IMG in isLoginResult.
        imgUrl = SPUtils.getSp(this,"USER_IMG");
        // The progress dialog is dismissed again in user() or userError().
        progressDialog.show();
        dataSource.getUserInfo(userID);
    }

    /**
     * Dispatches all bound clicks. Each picker row fills exactly one choice list before calling
     * showPicker, because showPicker chooses its mode from whichever list is non-null.
     */
    @OnClick({R.id.frame_left_back, R.id.edit_person_info_study_hope,  R.id.tv_next, R.id.sdv_person_info_img, R.id.relat_person_info_choose_result, R.id.edit_person_info_study_content, R.id.tv_no_net_refresh, R.id.edit_person_info_organ_name, R.id.relat_person_info_choose_city, R.id.relat_person_info_choose_age, R.id.edit_person_info_phone, R.id.relat_person_info_choose_sex, R.id.edit_person_info_user_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back://退出页面
                finish();
                break;
            case R.id.relat_person_info_choose_sex://点击性别栏，弹出选择性别对话框
                chooseSexList = new ArrayList<>();
                chooseSexList.add(getResources().getString(R.string.man));
                chooseSexList.add(getResources().getString(R.string.women));
                showPicker();
                break;
            case R.id.edit_person_info_user_name:
                // Tapping the name field shows the cursor and moves it to the end of the text.
                editPersonInfoUserName.setCursorVisible(true);
                editPersonInfoUserName.setSelection(editPersonInfoUserName.getText().toString().length());
                break;
            // These fields need no click handling; focus and text changes are handled by the
            // listeners set in intEvent.
            case R.id.edit_person_info_phone:
            case R.id.edit_person_info_study_content://最近学习内容
            case R.id.edit_person_info_study_hope://希望学习的内容
            case R.id.edit_person_info_organ_name:
                break;
            case R.id.relat_person_info_choose_city://点击城市选择栏，弹出所有的城市选择列表
                getCity();
                showPicker();
                break;
            case R.id.relat_person_info_choose_age://选择年龄
                showTimePicker();
                break;

            case R.id.relat_person_info_choose_result://选择是否希望结果
                chooseStudyList = new ArrayList<>();
                chooseStudyList.add(getResources().getString(R.string.yes));
                chooseStudyList.add(getResources().getString(R.string.no));
                showPicker();
                break;
            case R.id.tv_next://保存用户的信息
                // Saving needs isNet() to pass, is ignored while a save is in flight, and submits
                // only when a field or the avatar changed; otherwise a notice dialog is shown.
                if(!isNet())
                {
                    return;
                }

                if(isLoad)
                {
                    return;
                }
                // Must run before submitUserInfo, because it also copies the view texts into the
                // fields that submitUserInfo validates and sends.
                checkUserInfoIsChanged();
                if(!userInfoIsChanged && !userImgIsChanged)
                {
                    showMyDialog("您并未修改信息");
                }else
                {
                    submitUserInfo();
                }
                break;
            case R.id.tv_no_net_refresh://刷新
                initData();
                break;
            case R.id.sdv_person_info_img://点击头像，修改用户头像
                chooseCameraDialog();
                break;
        }
    }

    /**
     * 检测用户是否修改信息
     */
    private void checkUserInfoIsChanged()
    {
        // Reads every view back on each call, so codes written by an earlier submitUserInfo (W, M,
        // Y, N) are replaced by display text again.
        userName = editPersonInfoUserName.getText().toString();
        sex = txtChooseSex.getText().toString();
        age = txtChooseAge.getText().toString();
        phoneNumber = editPersonInfoPhone.getText().toString();
        chooseCity = txtChooseCity.getText().toString();
        companyName = editPersonInfoOrganName.getText().toString();
        studyContent = editPersonInfoStudyContent.getText().toString();
        hopeResult = txtChooseResult.getText().toString();
        studyHope = editPersonInfoStudyHope.getText().toString();
        // Null init values are compared as empty text, because the views show them as empty. The
        // age view is compared with initAge plus the age suffix, or with empty text when no birth
        // date was loaded; with initAge 25 the expected text is 25 followed by the suffix. Any
        // picked date leaves brithDate non-empty, so picking even the same date counts as a
        // change.
        if(userName.equals(initUserName) && sex.equals(initSex)  && age.equals(StringUtil.isEmpty(initBirth) ? "" : initAge+"岁") && phoneNumber.equals(initPhone == null ? "" : initPhone) && chooseCity.equals(initChooseCity == null ? "" : initChooseCity) && companyName.equals(initOrganName == null ? "" : initOrganName) &&
                hopeResult.equals(initHopeResult) && studyContent.equals(initStudyContent == null ? "" : initStudyContent) && studyHope.equals(initStudyHope == null ? "" : initStudyHope) && StringUtil.isEmpty(brithDate))
        {
            return;
        }

        userInfoIsChanged = true;
    }

    /**
     * Validates the working fields, converts display choices to server codes and starts the save,
     * either by uploading the avatar first or by calling setUserInfo directly. Each failed check
     * shows one dialog and stops.
     */
    private void submitUserInfo()
    {
        if (StringUtil.isEmpty(userName))
        {
            showMyDialog(getString(R.string.not_found_user_name));
            return;
        }

        if (StringUtil.isEmpty(sex))
        {
            showMyDialog(getString(R.string.not_found_sex));
            return;
        }
        if(!StringUtil.checkPhoneNum(phoneNumber))
        {
            showMyDialog(getString(R.string.not_found_phone));
            return;
        }
        if (StringUtil.isEmpty(chooseCity))
        {
            showMyDialog(getString(R.string.not_found_city));
            return;
        }
        // These limits repeat the 30-character cut applied by the text watchers.
        if (studyContent.length() > 30)
        {
            showMyDialog(getString(R.string.not_found_study_content));
            return;
        }
        if (studyHope.length() > 30)
        {
            showMyDialog(getString(R.string.not_found_study_hope));
            return;
        }

        // Sex and hope result go to the server as single-letter codes; a value that matches
        // neither string, such as an empty hope result, is sent unchanged.
        if (sex.equals(getString(R.string.women)))
        {
            sex = "W";
        } else if (sex.equals(getString(R.string.man)))
        {
            sex = "M";
        }
        if(hopeResult.equals(getString(R.string.yes)))
        {
            hopeResult = "Y";
        }else if(hopeResult.equals(getString(R.string.no)))
        {
            hopeResult = "N";
        }

        // When no date was picked with the time picker, the stored birth date is sent with a
        // midnight time appended. Otherwise brithDate already holds the value set by the time
        // picker.
        if(StringUtil.isEmpty(brithDate))
        {
            if(!StringUtil.isEmpty(initBirth))
            {
                brithDate = initBirth + " 00:00:00";
            }

        }
        // With a new avatar only the upload starts here, and fileResult sends the profile once the
        // file id comes back. isLoad is set before the request in both branches, so a second tap
        // on save is ignored.
        if(userImgIsChanged)
        {
            isLoad = true;
            List<LocalFileEntity> list = new ArrayList<LocalFileEntity>();
            LocalFileEntity entity = new LocalFileEntity();
            // url holds the decoded local path of the cropped file, set by handleCropResult.
            entity.setFile(new File(url));
            entity.setType("headImg");
            list.add(entity);
            progressDialog.show();
            dataSource.updateFile(list);
        }else
        {
            isLoad = true;
            progressDialog.show();
            // An empty string is passed in the avatar position, where fileResult passes the
            // uploaded file id.
            dataSource.setUserInfo(userID, "", userName, "", hasChild, province,provinceCode, city,cityCode, district, districtCode,"", phoneNumber ,companyName,studyContent, hopeResult,studyHope, sex,brithDate,null);
        }
    }


    /**
     * Shows a one-button message dialog without a title; the single button is the cancel button
     * labelled as confirm.
     */
    public void showMyDialog(String text)
    {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.goneTitle();
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(text);
        customDialog.show();
    }

    /**
     * Builds a new options picker for whichever choice data is set: sex, hope result or the three
     * city levels. If a picker is already on screen, the call returns without showing another.
     */
    private void showPicker()
    {
        if (pvOptions != null && pvOptions.isShowing())
        {
            return;
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {
                String tx;
                // The selection handler writes to the view whose data is non-null and then clears
                // that data. For example, after a sex pick chooseSexList is null again, so a later
                // city pick only touches the city fields.
                if (chooseSexList != null)
                {
                    tx = chooseSexList.get(options1);
                    txtChooseSex.setText(tx);
                    chooseSexList = null;
                }
                if (chooseStudyList != null)
                {
                    tx = chooseStudyList.get(options1);
                    txtChooseResult.setText(tx);
                    chooseStudyList = null;

                }

                // options1, options2 and options3 index the province, the city within it and the
                // district within that city. The names and codes of all three levels are stored
                // for setUserInfo, and the names are shown joined by dashes.
                if (options1Items != null && options2Items != null && options3Items != null)
                {
                    tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(options2).getPickerViewText()
                            + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    province = options1Items.get(options1).getName();
                    city = options2Items.get(options1).get(options2).getName();
                    district = options3Items.get(options1).get(options2).get(options3).getName();
                    provinceCode = options1Items.get(options1).getValue();
                    cityCode = options2Items.get(options1).get(options2).getValue();
                    districtCode = options3Items.get(options1).get(options2).get(options3).getValue();
                    txtChooseCity.setText(province + "-" + city + "-" + district);
                    options1Items = null;
                    options2Items = null;
                    options3Items = null;

                }
                // Clearing pvOptions lets the next tap build a fresh picker past the isShowing
                // check.
                pvOptions = null;
            }
        }).setBackgroundId(0xFFFFFFFF)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.btn_sure))
                .setSubmitColor(0xFF66cccc)
                .setCancelColor(0xFF999999)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        // The data set here must be the same lists onOptionsSelect reads back, because the
        // selected indexes are applied to them.
        if (chooseChildList != null)
        {
            pvOptions.setPicker(chooseChildList);
        }

        if (chooseSexList != null)
        {
            pvOptions.setPicker(chooseSexList);
        }
        if (chooseStudyList != null)
        {
            pvOptions.setPicker(chooseStudyList);
        }

        if (options1Items != null && options2Items != null && options3Items != null)
        {
            pvOptions.setPicker(options1Items, options2Items,options3Items);
        }

        // A cancel clears all choice data, so the next opening takes its mode only from what that
        // click prepares.
        pvOptions.setClickCancel(new OptionsPickerView.OptionsCancelListener()
        {
            @Override
            public void clickCancel()
            {
                chooseChildList = null;
                chooseSexList = null;
                chooseStudyList = null;
                options1Items = null;
                options2Items = null;
                options3Items = null;
            }
        });
        pvOptions.show();
    }

    /**
     * 获取城市json数据
     */
    private void getCity()
    {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        //获取数据的地方
        ArrayList<ProvinceEntity> jsonBean = AssetsSource.getInstance().getJson(PersonInfoActivity.this, "province.json");

        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++)
        {
            ArrayList<CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<DistrictBean>> district_AreaList = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++)
            {
                cityList.add(jsonBean.get(i).getCityList().get(j));
                ArrayList<DistrictBean> city_AreaList = new ArrayList<>();
                if (jsonBean.get(i).getCityList().get(j).getDistrict() == null
                        || jsonBean.get(i).getCityList().get(j).getDistrict().size() == 0)
                {
                    // A city without districts gets one empty DistrictBean, so the third level has
                    // an entry at index 0 for every city.
                    city_AreaList.add(new DistrictBean());
                } else
                {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getDistrict());
                }
                district_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(district_AreaList);
            // Sent once per province from inside the loop; the handler only records isLoaded.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    /**
     * @param userEntity 获取用户的信息
     */
    @Override
    public void user(UserEntity userEntity)
    {
        // The form is restored and the save button re-enabled before the entity is checked, so a
        // null entity still leaves the screen usable with empty fields.
        scroll.setVisibility(View.VISIBLE);
        notNet.setVisibility(View.GONE);
        tvNext.setClickable(true);
        progressDialog.dismiss();
        if (userEntity != null)
        {
            // url starts as the server's head image path and is replaced by the local crop path in
            // handleCropResult.
            url = userEntity.getHeadImg();
            //设置用户名
            initUserName = userEntity.getName();
            initSex = userEntity.getSex();
            //初始用户的生日
            initBirth = userEntity.getBirth();
            //初始用户的电话
            initPhone = userEntity.getContactPhone();
            //初始用户是否有小孩
            initHasChild = userEntity.getHasChild();
            //初始用户选择的省
            initProvinceName = userEntity.getProvinceName();
            //初始用户选择的城市
            initCityName = userEntity.getCityName();
            //初始用户选择的乡镇
            initDistrictName = userEntity.getDistrictName();

            //初始用户选择的所在机构
            initOrganName = userEntity.getLatelyCompanyName();
            //初始用户选择的希望的结果
            initHopeResult = userEntity.getLatelyIsExpect();
            //初始用户选择的最近学习内容
            initStudyContent = userEntity.getLatelyTrainingContent();
            //初始用户选择的希望学习的内容
            initStudyHope = userEntity.getLatelyTrainingExpect();
            // && binds tighter than ||, so the city text is shown when province and city are both
            // set, or when the district alone is set. The joined text becomes initChooseCity for
            // the change check.
            if (!StringUtil.isEmpty(initProvinceName) && !StringUtil.isEmpty(initCityName) || !StringUtil.isEmpty(initDistrictName))
            {
                initChooseCity = initProvinceName + "-" + initCityName + "-" + initDistrictName;
                txtChooseCity.setText(initChooseCity);
            } else
            {
                txtChooseCity.setHint("请选择");
            }

            // The server path is appended to a fixed base address to load the avatar.
            sdvPersonInfoImg.setImageURI(Uri.parse("https://cdnapi.example/" + url));

            editPersonInfoUserName.setText(initUserName);
            // W and M are the server codes; after conversion initSex holds the same string the sex
            // view shows.
            if("W".equals(initSex))
            {
                initSex = getString(R.string.women);
                txtChooseSex.setText(R.string.women);
            }else if("M".equals(initSex))
            {
                initSex = getString(R.string.man);
                txtChooseSex.setText(R.string.man);
            }
            // A missing sex becomes empty text, which matches the empty view in the change check.
            if(initSex == null)
            {
                initSex = "";
                txtChooseSex.setHint("请选择");
            }

            if(!StringUtil.isEmpty(initBirth))
            {
                // The age comes from StringUtil.getAge on the parsed birth date; a negative result
                // is shown as 0.
                initAge = StringUtil.getAge(StringUtil.getDate(initBirth));
                if(initAge < 0)
                {
                    initAge = 0;
                }
                txtChooseAge.setText(initAge+"岁");
            }else
            {
                txtChooseAge.setHint("请选择");
            }


            editPersonInfoPhone.setText(initPhone);
            if (initHasChild == null)
            {
                initHasChild = "";
            }

            editPersonInfoOrganName.setText(initOrganName);
            // Y and N are converted to the display strings the result view shows; a missing value
            // becomes empty text below for the same equals comparison.
            if (!StringUtil.isEmpty(initHopeResult))
            {
                if ("Y".equals(initHopeResult))
                {
                    txtChooseResult.setText(R.string.yes);
                    initHopeResult = getString(R.string.yes);
                } else if ("N".equals(initHopeResult))
                {
                    txtChooseResult.setText(R.string.no);
                    initHopeResult = getString(R.string.no);
                }
            }
            if (initHopeResult == null)
            {
                initHopeResult = "";
            }

            // The counters are filled here too, with the same n/30 text as the watchers; with no
            // loaded text they show 0/30.
            if (!StringUtil.isEmpty(initStudyContent))
            {
                editPersonInfoStudyContent.setText(initStudyContent);
                Spanned html_text = Html.fromHtml(
                        initStudyContent.length() > 0 ? "<font color=\"#999999\">" + initStudyContent.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>" :
                                "<font color=\"#cccccc\">" + initStudyContent.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>");
                txtCountStudyContent.setText(html_text);
            } else
            {
                Spanned html_text = Html.fromHtml(
                        "<font color=\"#cccccc\">" + 0 + "</font><font color=\"#cccccc\">/" + 30 + "</font>");
                txtCountStudyContent.setText(html_text);
            }

            if (!StringUtil.isEmpty(initStudyHope))
            {
                editPersonInfoStudyHope.setText(initStudyHope);
                Spanned html_text = Html.fromHtml(
                        initStudyHope.length() > 0 ? "<font color=\"#999999\">" + initStudyHope.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>" :
                                "<font color=\"#cccccc\">" + initStudyHope.length() + "</font><font color=\"#cccccc\">/" + 30 + "</font>");
                txtCountStudyHope.setText(html_text);
            } else
            {
                Spanned html_text = Html.fromHtml(
                        "<font color=\"#cccccc\">" + 0 + "</font><font color=\"#cccccc\">/" + 30 + "</font>");
                txtCountStudyHope.setText(html_text);
            }
        }
    }

    @Override
    public void userError(Throwable e)
    {
        // On a failed load the offline layout is shown, and its refresh button retries initData;
        // only TException messages are shown to the user.
        notNet.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.GONE);
        tvNext.setClickable(true);
        progressDialog.dismiss();
        if (e instanceof TException)
        {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
    /**
     *弹出选择时间的控件
     */
    private void showTimePicker()
    {
        if (pvTime != null && pvTime.isShowing())
        {
            return;
        }

        Calendar date = Calendar.getInstance();

        Calendar ndate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // year is read before startDate is moved to 1950, so it is the current year; together with
        // month and day from ndate it makes today the end of the range.
        int year = startDate.get(Calendar.YEAR);
        int month = ndate.get(Calendar.MONTH);
        int day = ndate.get(Calendar.DATE);
        // Calendar months are zero-based, so 0 is January.
        startDate.set(1950, 0, 1);
        endDate.set(year, month, day);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                brithDate = StringUtil.getStringYMDHMSDate(date);
                int age = StringUtil.getAge(date);
                if(age < 0)
                {
                    age = 0;
                }
                txtChooseAge.setText(age+"岁");
                // Clearing pvTime lets the next tap build a new picker past the isShowing check.
                pvTime = null;

            }
        }).setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xFF66cccc)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                .setContentTextSize(17)//设置滚轮文字大小
                .setOutSideCancelable(false)//点击屏幕外是否取消
                .isCyclic(false)//是否循环显示
                .setDate(date)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//设置空""
                .isCenterLabel(false) //设置是否显示为居中并且倾斜
                .isDialog(false)//是否弹出对话框样式显示
                .build();
        pvTime.show();
    }

    /**
     * bottomDialog
     */
    private void chooseCameraDialog() {
        // Each opening of the dialog gets a fresh crop destination, and the crop for this attempt
        // writes to that file.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        cameraDialog = new ChooseCameraDialog(this);
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * dialog显示
     */
    private void initDialogViewClick(final ChooseCameraDialog bottomDialog) {
        // The entry from getTvCameraFromPhone records the camera_pic title and starts the camera;
        // the entry from getTvCamera records local_pic and opens the gallery. On Android 6 and
        // later a missing permission first triggers a request, and the recorded action resumes in
        // onRequestPermissionsResult.
        TextView lookCamera = (TextView) bottomDialog.getTvCamera();
        TextView lookPic = (TextView) bottomDialog.getTvCameraFromPhone();
        lookPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primaryTitle = getString(R.string.camera_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_PIC);
                    return;
                }
                selectPicFromCamera();
            }
        });
        lookCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                primaryTitle = getString(R.string.local_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (ContextCompat.checkSelfPermission(PersonInfoActivity.this,Manifest.permission.CAMERA)
                        !=PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PersonInfoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        !=PackageManager.PERMISSION_GRANTED))
                {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PIC);
                    return;
                }
                selectPicFromLocal();
            }
        });
    }

    /**
     * 选择本地相机
     */
    protected void selectPicFromLocal()
    {
        // Asks the system for an image from external media; the pick returns with
        // REQUEST_CODE_LOCAL and the image URI in the result intent.
        Intent intent = new Intent(
                Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 选择照相
     */
    protected void selectPicFromCamera()
    {
        // External storage is required because the photo is written to mTempPhotoPath, which is
        // passed as the capture output and later read back as the crop source.
        if (!StringUtil.isSdcardExist())
        {
            ToastUtil.show(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera or gallery result closes the source dialog and starts cropping, a crop result
        // updates the avatar, and a crop error shows its message; a cancelled camera or gallery
        // result does nothing.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));

            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                // A gallery result without an intent is ignored.
                if (data != null) {
                    startCropActivity(data.getData());
                }


            }else if(requestCode == UCrop.REQUEST_CROP)
            {
                handleCropResult(data);
            }
            else if (requestCode == UCrop.RESULT_ERROR) {
                handleCropError(data);
            }

        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP)
        {
            handleCropError(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result, the camera permission in both requests, decides success; on
        // success the source recorded in primaryTitle is resumed.
        if (requestCode == REQUEST_PIC)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if(!TextUtils.isEmpty(primaryTitle))
                {
                    if(primaryTitle.equals(getString(R.string.camera_pic))) {
                        selectPicFromCamera();
                    }else if(primaryTitle.equals(getString(R.string.local_pic))) {
                        selectPicFromLocal();
                    }
                }
            } else
            {
                // Only the camera needs the permission; the gallery pick still works without it.
                if(getString(R.string.local_pic).equals(primaryTitle)) {
                    selectPicFromLocal();
                } else {
                    Toast.makeText(PersonInfoActivity.this, "未获得所需权限", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * @param resultList 图片上传的时候返回的结果
     */
    @Override
    public void fileResult(List<FileUpdateEntity> resultList)
    {
        progressDialog.dismiss();
        // Exactly one returned entity is expected. Its id is sent as the avatar in setUserInfo,
        // and its url is kept in imgUrl for isLoginResult to store; any other count ends the save
        // with an error dialog.
        if (resultList != null && resultList.size() == 1)
        {
            changeUrl = url;
            FileUpdateEntity fileUpdateEntity = resultList.get(0);
            String fileUrl = fileUpdateEntity.getId();
            imgUrl = fileUpdateEntity.getUrl();
            // The reply to this call arrives in isLoginResult or isLoginResultError.
            dataSource.setUserInfo(userID, "", userName, fileUrl, hasChild, province,provinceCode, city,cityCode, district, districtCode,"", phoneNumber ,companyName,studyContent, hopeResult,studyHope, sex,brithDate,null);
        }else
        {
            isLoad = false;
            showMyDialog(getString(R.string.save_info_error));
        }
    }

    @Override
    public void fileResultError(Throwable e)
    {
        progressDialog.dismiss();
        // Clearing isLoad lets the user tap save again; the avatar stays marked as changed, so a
        // retry uploads it again.
        isLoad = false;
        if(e instanceof TException)
        {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void isLoginResult(UserTypeEntity userTypeEntity)
    {
        // On a non-null result the new name and avatar url are written to shared preferences, the
        // change flags are cleared and the screen closes; a null result only re-enables saving.
        progressDialog.dismiss();
        isLoad = false;
        if(userTypeEntity != null)
        {
            SPUtils.saveSp(this,"USER_NAME",userName);
            SPUtils.saveSp(this,"USER_IMG",imgUrl);
            userInfoIsChanged = false;
            userImgIsChanged = false;
            finish();
        }
    }

    @Override
    public void isLoginResultError(Throwable e)
    {
        // Re-enables saving and shows a TException message in a dialog; other errors show nothing.
        progressDialog.dismiss();
        isLoad = false;
        if(e instanceof TException)
        {
            showMyDialog(((TException) e).getMessage());
        }
    }

    /**
     * 更新初始用户信息列表
     */
    private void updateInitInfo()
    {
        // Copies the working values into the init* fields, so a later change check treats them as
        // the baseline.
        initUserName = userName;
        initSex = sex;
        initPhone = phoneNumber;
        initHasChild = hasChild;
        initChooseCity = chooseCity;
        initOrganName = companyName;
        initHopeResult = hopeResult;
        initStudyContent = studyContent;
        initStudyHope = studyHope;
    }

    /**
     * 照片在选择之后，执行此方法
     *
     * @param uri 图片在设备上的绝对路径
     */
    public void startCropActivity(Uri uri)
    {


        // Crops the chosen image to a square of at most 512 by 512 pixels in CropActivity, writing
        // to mDestinationUri; the result comes back in onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this, UCrop.REQUEST_CROP);
    }

    private void handleCropResult(Intent result)
    {
        // Shows the cropped file in the avatar view and stores its path in url for submitUserInfo
        // to upload; the camera temp file is deleted and the avatar is marked changed after either
        // branch.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null)
        {
            String simpleFaceUrl = resultUri.getEncodedPath();
            // The encoded path is decoded, so characters escaped in the URI become a plain path
            // that File can open.
            final String path = Uri.decode(simpleFaceUrl);
            sdvPersonInfoImg.setImageURI("file://"+path);
            url = path;
        } else
        {
            Toast.makeText(PersonInfoActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
        deleteTempPhotoFile();
        userImgIsChanged = true;
    }

    private void handleCropError(Intent result)
    {
        // Deletes the camera temp file, then shows the cropper's error message, or a fixed notice
        // when the cropper gives none.
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null)
        {
            Toast.makeText(PersonInfoActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(PersonInfoActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 删除拍照临时文件
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Only a regular file at the temp path is removed, and the result of delete is not
        // checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }
}
