/*
 * Second step of entering an organization. It shows the name, title and head image passed from the
 * previous screen, and collects main business labels, teacher and student counts and a phone
 * number. A single location fix is requested on creation, and its coordinates are written onto
 * companyUser. The finish button uploads the head image through UserDataSource; fileResult then
 * stores the returned id and URL and runs submitInfo, which validates the fields and saves the
 * organization, after which companyInfo stores the ids and opens the organization home. The isLoad
 * flag blocks a second tap while a request is pending, and the back button returns the edited
 * values to the caller instead.
 */
package com.zk.organ.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.local.MapLocalClient;
import com.zk.organ.local.MapLocalListener;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.ChoosedLabeEntity;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyInfoNextActivity extends BaseShowActivity implements ResultInterface.UpdateFile, MapLocalListener, ResultInterface.CompanyInfoPresent{
    /**
     * Title for the step indicator, rendered as "(2/2)" with the brackets and slash in a lighter
     * color than the digit; it is parsed with Html.fromHtml in onCreate.
     */
    private static final String htmlStr= "<font color=\"#999999\">(</font><font color=\"#333333\">2</font><font color=\"#999999\">/2)</font>";
    /**
     * Request code for the location permission; onRequestPermissionsResult reacts only to this
     * code.
     */
    private static final int BAIDU_READ_PHONE_STATE = 102;
    @BindView(R.id.company_next_info_back)
    FrameLayout tvNextCompanyBlack;
    @BindView(R.id.tv_company_new_construction)
    TextView tvCompanyNewConstruction;
    @BindView(R.id.iv_company_camera)
    SimpleDraweeView simCompanyCamera;
    @BindView(R.id.txt_name_for_company)
    TextView txtNameForCompany;
    @BindView(R.id.txt_company_info_next)
    TextView txtCompanyInfoNext;
    @BindView(R.id.txt_duty)
    TextView txtDuty;
    @BindView(R.id.txt_main_business)
    TextView txtMainBusiness;
    @BindView(R.id.txt_teachers)
    TextView txtTeachers;
    @BindView(R.id.text_school_peoples)
    TextView textSchoolPeoples;
    @BindView(R.id.edit_business_phoneNum)
    EditText editBusinessPhoneNum;
    @BindView(R.id.liner_teachers)
    LinearLayout linerTeachers;
    @BindView(R.id.liner_school_peoples)
    LinearLayout linerSchoolPeoples;


    /**
     * Each count list is non-null only from the tap that opens its picker until a choice or
     * cancel. The picker callbacks use it as the marker for which count is being chosen.
     */
    private ArrayList<String> studysList;//学员人数
    private ArrayList<String> teachersList;//老师人数
    private OptionsPickerView pvOptions;//选择控件

    private CompanyUser companyUser;
    private BusinessUser businessUser;
    /**
     * URL of the uploaded head image. It is null until fileResult succeeds, and on a successful
     * save it is stored in preferences as the organization's image.
     */
    private String serviceHeadImg;
    /**
     * Value saved as the business scope. initData seeds it from companyUser, and onActivityResult
     * replaces it with comma-joined label ids.
     */
    private String mainBusinessId;
    /**
     * Labels chosen last; they are passed to OrganMainBusinessActivity in a bundle under
     * "choosedLabels".
     */
    private List<ChoosedLabeEntity> choosedLabeEntities;
    /**
     * True from the start of an upload or a save until its callback runs; while true, the finish
     * button returns early.
     */
    private boolean isLoad;
    private UserDataSource userDataSource;
    private CustomDialog customDialog;

    private AMapLocationClient mLocationClient;//定位

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info_next_layout);
        ButterKnife.bind(this);
        //设置状态栏背景颜色
        StringUtil.setWindowStatusBarColor(CompanyInfoNextActivity.this, R.color.c_e6e6e6);
        Spanned mTitle = Html.fromHtml(htmlStr);
        getApplication();
        txtCompanyInfoNext.setText(mTitle);
        customDialog = new CustomDialog(this);
        userDataSource = UserDataSource.getInstance();
        // The shared UserDataSource gets this activity for both result types. Save results
        // therefore arrive in companyInfo or companyError, and upload results in fileResult or
        // fileResultError.
        userDataSource.setResult((ResultInterface.CompanyInfoPresent) this);
        userDataSource.setResult((ResultInterface.UpdateFile) this);
        initData();
        initEvent();
        // From Android 6.0 on, coarse location is a runtime permission. If it is not yet granted,
        // the request is made and getLocation waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限请求
            //6.0以上动态请求权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
            }else{
                //准备地图信息
                getLocation();
            }
        }else{
            getLocation();
        }
    }

    /**
     * Starts one battery-saving location fix. MapLocalClient receives the result and passes it to
     * this activity through setResultBD. It ends in locationMap or locationMapError, and each of
     * these stops and destroys the client.
     */
    private void getLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        MapLocalClient locationListener = new MapLocalClient();
        locationListener.setResultBD(this);
        mLocationClient.setLocationListener(locationListener);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(locationClientOption);
        mLocationClient.startLocation();
    }

    private void initData() {
        /*赋值默认值*/
        Intent intent = getIntent();
        companyUser = (CompanyUser) intent.getSerializableExtra("companyUser");
        businessUser = (BusinessUser) intent.getSerializableExtra("BusinessUser");
        if (businessUser != null && companyUser != null) {
            String name = businessUser.getName();
            String headImg = businessUser.getHeadImg();
            String position = businessUser.getPosition();
            simCompanyCamera.setImageURI("file://" + headImg);
            txtNameForCompany.setText(name);
            txtDuty.setText(position);
            txtMainBusiness.setText(companyUser.getBusinessScope());
            mainBusinessId = companyUser.getBusinessScope();
            txtTeachers.setText(companyUser.getTeacherNum());
            textSchoolPeoples.setText(companyUser.getStudentNum());
            editBusinessPhoneNum.setText(companyUser.getPhone());
        }
    }

    private void initEvent() {
        // Caps the number at 11 characters. If 13 characters are pasted, onTextChanged replaces
        // the text with the first 11; that fires the watcher again with length 11, and the chain
        // stops there. The cursor is kept at the end.
        editBusinessPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editBusinessPhoneNum.setSelection(charSequence.length());
                if (editBusinessPhoneNum.length() > 11) {
                    editBusinessPhoneNum.setText(charSequence.subSequence(0, 11));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Losing focus hides the soft keyboard for this field.
        editBusinessPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
    }

    @OnClick({R.id.company_next_info_back, R.id.tv_company_new_construction, R.id.liner_teachers, R.id.liner_school_peoples, R.id.edit_business_phoneNum, R.id.txt_main_business})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_next_info_back:
                // Back does no validation: whatever is on screen, even empty text, goes into
                // companyUser, which is returned to the caller with result code 20483.
                String businessLable = txtMainBusiness.getText().toString();
                String businessTeachers = txtTeachers.getText().toString();
                String businessStudents = textSchoolPeoples.getText().toString();
                String organNumber = editBusinessPhoneNum.getText().toString();
                if (null == companyUser) {//序列化出现异常造成空指针
                    companyUser = new CompanyUser();
                }
                companyUser.setBusinessScope(businessLable);
                companyUser.setTeacherNum(businessTeachers);
                companyUser.setStudentNum(businessStudents);
                companyUser.setPhone(organNumber);
                Intent intent = new Intent();
                intent.putExtra("companyUser", companyUser);
                setResult(20483, intent);
                CompanyInfoNextActivity.this.finish();
                break;
            case R.id.liner_teachers:
                // Creating this list marks the teacher count as the value being picked.
                // showPickerView and its select callback check which list is non-null.
                teachersList = new ArrayList<>();
                teachersList.add("0-15人");
                teachersList.add("15-30人");
                teachersList.add("30-45人");
                teachersList.add("45-60人");
                teachersList.add("60-75人");
                showPickerView();
                break;
            case R.id.liner_school_peoples:
                //学员人数
                studysList = new ArrayList<>();
                // Same marker role as the teacher list, for the student count.
                studysList.add("50-100人");
                studysList.add("100-150人");
                studysList.add("150-200人");
                studysList.add("200-250人");
                studysList.add("250-300人");
                studysList.add("300-350人");
                studysList.add("350-400人");
                showPickerView();
                break;
            case R.id.edit_business_phoneNum:
                editBusinessPhoneNum.setCursorVisible(true);
                break;
            case R.id.txt_main_business:
                // Opens the label picker with the labels chosen so far; its reply arrives in
                // onActivityResult under request code 20483.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("choosedLabels", (Serializable) choosedLabeEntities);
                startActivityForResult(new Intent(CompanyInfoNextActivity.this, OrganMainBusinessActivity.class).putExtra("bundle", mBundle), 20483);
                break;
            // Submit order: network check, then the re-entry guard, then either a direct submit or
            // the head image upload first.
            case R.id.tv_company_new_construction:
                /*完成提交，现在提交数据到服务器*/
                /*第一步上传主页图片*/
                /*校验网络*/
                if (!isNet()) {
                    return;
                }
                if (isLoad)
                    return;
                // After an earlier tap the head image is uploaded and businessUser holds its id.
                if (serviceHeadImg != null) {
                    submitInfo();
                    return;
                }
                // With no businessUser or an empty head image path, no upload starts, isLoad stays
                // false and the tap does nothing more.
                String localFile;
                if (businessUser != null && !StringUtil.isEmpty(businessUser.getHeadImg())) {
                    isLoad = true;
                    localFile = businessUser.getHeadImg();
                    // The head image is sent as a one-item list typed "headImg"; fileResult
                    // accepts only a reply of exactly one entity.
                    ArrayList<LocalFileEntity> localFileEntities = new ArrayList<>();
                    LocalFileEntity localFileEntity = new LocalFileEntity();
                    localFileEntity.setFile(new File(localFile));
                    localFileEntity.setType("headImg");
                    localFileEntities.add(localFileEntity);
                    userDataSource.updateFile(localFileEntities);
                }
                break;
        }
    }

    /*老师与学员人数选择器*/
    private void showPickerView() {
        //如果已经显示，则不再显示
        if (pvOptions != null && pvOptions.isShowing()) {
            return;
        }
        // The picker is rebuilt on each call. The select callback writes the chosen entry of the
        // non-null list to its text view and then nulls that list. For example, index 2 of the
        // teacher list shows "30-45人".
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (studysList != null) {
                    textSchoolPeoples.setText(studysList.get(options1));
                    studysList = null;
                }
                if (teachersList != null) {
                    txtTeachers.setText(teachersList.get(options1));
                    teachersList = null;
                }
            }
        })
                .setBackgroundId(0xFFFFFFFF) //设置外部遮罩颜色
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xFF66cccc)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLineSpacingMultiplier((float) 2.0)
                .setContentTextSize(17)//字体大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The list created by the tap provides the entries of the single-column picker.
        if (studysList != null) {
            pvOptions.setPicker(studysList);
        }
        if (teachersList != null) {
            pvOptions.setPicker(teachersList);
        }
        // Cancelling also clears both lists, so no marker carries over into the next open.
        pvOptions.setClickCancel(new OptionsPickerView.OptionsCancelListener() {
            @Override
            public void clickCancel() {
                if (studysList != null) {
                    studysList = null;
                }
                if (teachersList != null) {
                    teachersList = null;
                }
            }
        });
        pvOptions.show();
    }

    /**
     * Checks the four fields in order, and the first empty one shows its message and stops.
     * Business scope is saved as mainBusinessId: the passed scope, or the ids of the labels chosen
     * since, not the displayed label.
     */
    private void submitInfo() {
        String mainBusiness = txtMainBusiness.getText().toString();
        String teachers = txtTeachers.getText().toString();
        String students = textSchoolPeoples.getText().toString();
        String organNumber = editBusinessPhoneNum.getText().toString();
        // A missing field ends the submit here, so the next tap may submit again.
        isLoad = false;
        if (StringUtil.isEmpty(mainBusiness)) {
            showMyDialog(getString(R.string.txt_msg_err_main));
            return;
        }
        if (StringUtil.isEmpty(teachers)) {
            showMyDialog(getString(R.string.txt_msg_err_teachers));
            return;
        }
        if (StringUtil.isEmpty(students)) {
            showMyDialog(getString(R.string.txt_msg_err_students));
            return;
        }
        if (StringUtil.isEmpty(organNumber)) {
            showMyDialog(getString(R.string.txt_msg_err_number));
            return;
        }
        /*存储进数据中心对象*/
        companyUser.setBusinessScope(mainBusinessId);
        companyUser.setTeacherNum(teachers);
        companyUser.setStudentNum(students);
        companyUser.setPhone(organNumber);
        /*这一次存储本地*/
        isLoad = true;
        // isLoad is set again for the save only; companyInfo or companyError resets it.
        userDataSource.saveOrgan(companyUser, businessUser);
    }

    /**
     * Shows an alert with the submit button hidden and one confirm-labelled cancel button. It
     * reuses the dialog made in onCreate, or creates one if that is missing.
     */
    private void showMyDialog(String str) {
        if (customDialog == null) {
            customDialog = new CustomDialog(CompanyInfoNextActivity.this);
        }
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(str);
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the label picker's reply (request 20483, result 20497). One to three labels
        // are joined: names with "、" for display and ids with "," for saving. Labels A and B with
        // ids 5 and 7 give "A、B" and "5,7". Any other count shows an empty label and leaves
        // mainBusinessId as it was.
        if (requestCode == 20483 && resultCode == 20497) {
            Bundle mBundle = data.getBundleExtra("bundle");
            choosedLabeEntities = (List<ChoosedLabeEntity>) mBundle.getSerializable("choosedLabels");
            String businessLable = "";
            if (choosedLabeEntities.size() == 1 && choosedLabeEntities.get(0)!=null) {
                businessLable = choosedLabeEntities.get(0).getHomeEntity().getName();
                mainBusinessId = choosedLabeEntities.get(0).getId();
            }
            if (choosedLabeEntities.size() == 2 && choosedLabeEntities.get(1)!=null) {
                businessLable = choosedLabeEntities.get(0).getHomeEntity().getName() + "、" + choosedLabeEntities.get(1).getHomeEntity().getName();
                mainBusinessId = choosedLabeEntities.get(0).getId() + "," + choosedLabeEntities.get(1).getId();
            }
            if (choosedLabeEntities.size() == 3 && choosedLabeEntities.get(2) != null) {
                businessLable = choosedLabeEntities.get(0).getHomeEntity().getName() + "、" + choosedLabeEntities.get(1).getHomeEntity().getName() + "、" + choosedLabeEntities.get(2).getHomeEntity().getName();
                mainBusinessId = choosedLabeEntities.get(0).getId() + "," + choosedLabeEntities.get(1).getId() + "," + choosedLabeEntities.get(2).getId();
            }
            txtMainBusiness.setText(businessLable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // A denied or empty result shows a toast, and no location is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();//定位
            }else{
                ToastUtil.show(this,R.string.local_info_place);
            }
        }
    }
    @Override
    public void locationMap(AMapLocation bdLocation) {
        // Coordinates are stored as strings on companyUser, and the one-shot client is released
        // after the first fix.
        if(bdLocation!=null){
            companyUser.setLat(String.valueOf(bdLocation.getLatitude()));
            companyUser.setLng(String.valueOf(bdLocation.getLongitude()));
            if(mLocationClient!=null){
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        }
    }

    @Override
    public void locationMapError() {
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //使用默认位置
        TipLocation tipLocation = new TipLocation();
        // On failure, a fallback position from TipLocation is written instead, so companyUser
        // still carries coordinates.
        companyUser.setLat(tipLocation.getLat());
        companyUser.setLng(tipLocation.getLng());
    }


    //图片上传成功
    @Override
    public void fileResult(List<FileUpdateEntity> fileUpdateEntities) {
        // One entity matches the one uploaded file. Its id replaces the local path as
        // businessUser's head image, and its URL is kept for the preferences written after a
        // successful save. isLoad stays true into submitInfo, which resets it.
        if (fileUpdateEntities != null && fileUpdateEntities.size() == 1) {
            String id = fileUpdateEntities.get(0).getId();//图片id
            serviceHeadImg = fileUpdateEntities.get(0).getUrl();//图片地址
            businessUser.setHeadImg(id);
            submitInfo();
        } else {
            isLoad = false;
            showMyDialog(getString(R.string.save_info_error));
        }
    }

    //图片上传失败
    @Override
    public void fileResultError(Throwable e) {
        // A TException message is shown as a toast; any other error gets the generic save-failure
        // dialog.
        isLoad = false;
        if (e instanceof TException) {
            ToastUtil.show(CompanyInfoNextActivity.this, ((TException) e).getMessage());
        } else {
            showMyDialog(getString(R.string.save_info_error));
        }
    }

    /*机构录入成功*/
    @Override
    public void companyInfo(OrganEntity organEntity) {
        // The organization is saved. The user type "B", image URL, user id, organization id and
        // name go into preferences, and the user id is sent to the analytics sign-in. Open
        // activities are closed before the organization home starts with the id.
        isLoad = false;
        if (organEntity != null) {
            SPUtils.saveSp(CompanyInfoNextActivity.this, "USER_TYPE", "B");//存储用户类型
            SPUtils.saveSp(CompanyInfoNextActivity.this, "USER_IMG", serviceHeadImg);//机构存储头像
            SPUtils.saveSp(CompanyInfoNextActivity.this, "UserID", businessUser.getUserId());//存储用户ID
            SPUtils.saveSp(CompanyInfoNextActivity.this, "companyID", organEntity.getId());//存储机构信息
            SPUtils.saveSp(CompanyInfoNextActivity.this, "companyName", organEntity.getName());//存储用户名称
            //统计，配置账号
            String companyID = organEntity.getId();
            MobclickAgent.onProfileSignIn(businessUser.getUserId());//用户ID
            new BaseActivity().removeALLActivity();
            removeALLActivity();
            Intent intent = new Intent(CompanyInfoNextActivity.this, OrganHomeActivity.class).putExtra("companyID", companyID);
            startActivity(intent);
            finish();
        } else {
            showMyDialog(getString(R.string.save_info_error));
        }
    }

    /*机构录入失败*/
    @Override
    public void companyError(Throwable e) {
        // Only a TException shows a message; other errors just let the finish button be used
        // again.
        isLoad = false;
        if (e instanceof TException) {
            ToastUtil.show(CompanyInfoNextActivity.this, ((TException) e).getMessage());
        }
    }
}
