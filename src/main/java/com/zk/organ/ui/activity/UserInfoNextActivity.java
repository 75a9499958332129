/*
 * Second step of profile completion: it collects an organization name, a yes/no choice, the study
 * content and the hoped study content, then submits them together with the profile passed in from
 * the previous step. On submit it uploads the head image and the images of children that have no
 * code through UserDataSource.updateFile. fileResult then swaps those children's image values for
 * the returned file ids and saves the whole profile with setUserInfo. The save result arrives
 * through the login callbacks, which hand it to onNext or onError. isLoad blocks a second submit
 * while this chain runs, and childImgPaths keeps the old image values so a failed save can restore
 * them.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善用户信息页
 */
public class UserInfoNextActivity extends BaseShowActivity implements ResultInterface.ResultInfo, ResultInterface.UpdateFile,
        ResultInterface.LoginPresenter {

    @BindView(R.id.user_info_back)
    FrameLayout userInfoBack;
    @BindView(R.id.txt_user_info_next)
    TextView txtUserInfoNext;
    @BindView(R.id.edit_organization)
    EditText editOrganization;
    @BindView(R.id.txt_is_hope)
    TextView txtIsHope;
    @BindView(R.id.edit_study_content)
    EditText editStudyContent;
    @BindView(R.id.txt_study_content_sum)
    TextView txtStudyContentSum;
    @BindView(R.id.relat_study_content)
    RelativeLayout relatStudyContent;
    @BindView(R.id.edit_hope_study_content)
    EditText editHopeStudyContent;
    @BindView(R.id.txt_hope_study_content_sum)
    TextView txtHopeStudyContentSum;
    @BindView(R.id.relat_hope_study_content)
    RelativeLayout relatHopeStudyContent;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Step marker shown through Html.fromHtml in onCreate: the text "(2/2)" with grey brackets and
     * slash and a darker 2.
     */
    private static final String htmlStr = "<font color=\"#999999\">(</font><font color=\"#333333\">2</font>" +
            "<font color=\"#999999\">" + "/2)" + "</font>";

    private String organizationName;
    /**
     * Holds the label chosen in the picker, or "Y"/"N" after checkUserInfo maps it; fileResult
     * sends this value to the server.
     */
    private String hopeResult;
    private String studyContent;
    private String hopeStudyContent;
    /**
     * Profile from the "userEntity" extra; it is changed in place (child image fields) and
     * returned to the caller when the user goes back.
     */
    private UserEntity userEntity;
    private CustomDialog customDialog;
    private UserDataSource userDataSource;
    private String userID;
    private String chooseIndentity;
    private ArrayList<String> hopeResultList;
    private OptionsPickerView pvOptions;
    /**
     * Set in updateUserInfo and fileResult and cleared by every completion or error callback, so a
     * second tap on finish does nothing while the upload and save are running.
     */
    private boolean isLoad;
    /**
     * URL of the uploaded head image, kept from fileResult so that onNext can store it once the
     * save succeeds.
     */
    private String headUrl;
    private ProgressDialog progressDialog;
    /**
     * Every child's image value, taken before fileResult replaces some of them with file ids;
     * restoreChildImgs writes these back when the save fails, so a retry uploads the local files
     * again.
     */
    private List<String> childImgPaths;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_next_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        Spanned htmlView = Html.fromHtml(htmlStr);
        txtUserInfoNext.setText(htmlView);
        customDialog = new CustomDialog(this);
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        // The extra is required: userEntity is dereferenced on the next line, so a missing extra
        // throws a NullPointerException.
        userEntity = (UserEntity) intent.getSerializableExtra("userEntity");
        userID = userEntity.getUserId();
        // Only the exact value "choose_indentity" changes what onNext does after a successful
        // save; any other value, or none, just closes the screen.
        chooseIndentity = intent.getStringExtra("choose_indentity");


        // Options for the yes/no picker; the selected index picks the entry from this list.
        hopeResultList = new ArrayList<>();
        hopeResultList.add("是");
        hopeResultList.add("否");

        userDataSource = UserDataSource.getInstance();
        // UserDataSource is a shared singleton, so these calls make this screen the receiver of
        // its result, upload and save callbacks.
        userDataSource.setResult((ResultInterface.ResultInfo) this);
        userDataSource.setResult((ResultInterface.UpdateFile) this);
        // The profile save (setUserInfo) answers through the LoginPresenter slot.
        userDataSource.setResult((ResultInterface.LoginPresenter) this);

        initEvent();
    }

    private void initEvent() {
        editOrganization.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end after each change. Input longer than 12 characters
                // is cut to the first 12: pasting 15 characters leaves characters 1 to 12, and the
                // resulting setText runs this watcher again at length 12.
                editOrganization.setSelection(s.length());
                if (s.length() > 12) {
                    editOrganization.setText(s.subSequence(0, 12));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editOrganization.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
        editStudyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shown as "n/30". The count is darker grey when there is any text and
                // light grey at zero, so 5 characters show a darker 5 and a light /30. Text over
                // 30 characters is cut to 30, which runs this watcher again and shows 30/30.
                String str = "<font color=\"#999999\">" + s.length() + "</font>" + "<font color=\"#cccccc\">/30</font>";
                if (s.length() > 0) {
                    str = "<font color=\"#999999\">" + s.length() + "</font>" + "<font color=\"#cccccc\">/30</font>";
                } else {
                    str = "<font color=\"#cccccc\">" + s.length() + "</font>" + "<font color=\"#cccccc\">/30</font>";
                }
                Spanned style = Html.fromHtml(str);
                txtStudyContentSum.setText(style);
                if (s.length() > 30) {
                    editStudyContent.setText(s.subSequence(0, 30));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editStudyContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
        editHopeStudyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same counter and 30-character cut as the study-content field, here for
                // the hoped content.
                String str = "<font color=\"#999999\">" + s.length() + "</font>" + "<font color=\"#cccccc\">/30</font>";
                if (s.length() > 0) {
                    str = "<font color=\"#999999\">" + s.length() + "</font>" + "<font color=\"#cccccc\">/30</font>";
                } else {
                    str = "<font color=\"#cccccc\">" + s.length() + "</font>" + "<font color=\"#cccccc\">/30</font>";
                }
                Spanned style = Html.fromHtml(str);
                txtHopeStudyContentSum.setText(style);
                if (s.length() > 30) {
                    editHopeStudyContent.setText(s.subSequence(0, 30));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editHopeStudyContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    StringUtil.showOrHideSoftIM(view, false);
                }
            }
        });
    }

    @OnClick({R.id.user_info_back, R.id.edit_organization, R.id.txt_is_hope, R.id.edit_study_content, R.id.edit_hope_study_content, R.id.tv_finish, R.id.relat_study_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                userEntity.getLatelyCompanyName();
                userEntity.getLatelyIsExpect();
                userEntity.getLatelyTrainingContent();
                userEntity.getLatelyTrainingExpect();
                // Returns the profile to the previous page under result code 20485, then closes.
                setResult(20485, new Intent().putExtra("userEntity", userEntity));
                finish();
                break;
            case R.id.edit_organization:
                editOrganization.setCursorVisible(true);
                break;
            case R.id.txt_is_hope:
                showOnePickerView();
                break;
            case R.id.edit_study_content:
                break;
            case R.id.edit_hope_study_content:
                break;
            case R.id.tv_finish:
                // Submit stops when isNet reports no network. Otherwise it reads and maps the
                // inputs, then starts the upload unless one is already running.
                if (!isNet()) {
                    return;
                }
                checkUserInfo();
                if (isLoad) {
                    return;
                }
                updateUserInfo();
                break;
        }
    }

    private void updateUserInfo() {
        if (userEntity != null) {
            // The chain starts only when a head image path exists and no progress dialog is
            // already shown; otherwise the tap has no effect.
            if (!StringUtil.isEmpty(userEntity.getHeadImg())) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    isLoad = true;
                    List<ChildEntity> childrens = userEntity.getChildrens();
                    List<LocalFileEntity> files = new ArrayList<>();
                    // Order matters: the head image is always first, followed by the children
                    // whose code is empty in list order. fileResult matches the returned ids to
                    // them by this position.
                    LocalFileEntity localFileHead = new LocalFileEntity();
                    localFileHead.setFile(new File(userEntity.getHeadImg()));
                    localFileHead.setType("headImg");
                    files.add(localFileHead);
                    if (childrens != null) {
                        for (int i = 0; i < childrens.size(); i++) {
                            if (StringUtil.isEmpty(childrens.get(i).getCode())) {
                                LocalFileEntity localFile = new LocalFileEntity();
                                localFile.setFile(new File(childrens.get(i).getChildrenImg()));
                                localFile.setType("childrenHead");
                                files.add(localFile);
                            }
                        }
                    }
                    // The result comes back asynchronously in fileResult or fileResultError.
                    userDataSource.updateFile(files);

                }
            }
        }


    }


    private void checkUserInfo() {
        // Reads all four inputs into fields, which fileResult sends later.
        organizationName = editOrganization.getText().toString();
        hopeResult = txtIsHope.getText().toString();
        studyContent = editStudyContent.getText().toString();
        hopeStudyContent = editHopeStudyContent.getText().toString();

        // The picker label becomes "Y" or "N"; text that matches neither string is passed on
        // unchanged.
        if (hopeResult.equals(getString(R.string.yes))) {
            hopeResult = "Y";
        } else if (hopeResult.equals(getString(R.string.no))) {
            hopeResult = "N";
        }

        // The text watchers already cut both fields to 30 characters; longer text here shows a
        // one-button dialog and returns from this method.
        if (studyContent.length() > 30) {
            showMyDialog(getString(R.string.not_found_study_content));
            return;
        }
        if (hopeStudyContent.length() > 30) {
            showMyDialog(getString(R.string.not_found_study_hope));
            return;
        }
    }

    /**
     * One-button message dialog: the submit button is hidden and the cancel button is labelled as
     * the confirm button.
     */
    private void showMyDialog(String content) {
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(content);
        customDialog.show();
    }

    private void showOnePickerView() {// 弹出选择器
        // Ignores taps while a picker is open; the reference is cleared after a choice, so the
        // next tap builds a new picker.
        if (pvOptions != null) {
            if (pvOptions.isShowing()) {
                return;
            }
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                hopeResult = hopeResultList.get(options1);
                // For example, index 1 shows the second entry of hopeResultList.
                txtIsHope.setText(hopeResult);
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
        pvOptions.setPicker(hopeResultList);
        pvOptions.show();
    }

    @Override
    public void fileResult(List<FileUpdateEntity> fileList) {
        // Upload succeeded. fileList[0] is the head image and the following entries belong to the
        // children without a code, in order. For children A (has code), B (no code) and C (no
        // code), B gets fileList[1] and C gets fileList[2].
        if (fileList != null) {
            if (userEntity != null) {
                List<ChildEntity> childrens = userEntity.getChildrens();
                childImgPaths = new ArrayList<>();
                int num = 1;
                for (int i = 0; childrens != null && i < childrens.size(); i++) {
                    ChildEntity childEntity = childrens.get(i);
                    // Records the image value of every child, with or without a code, so that
                    // restoreChildImgs can match them by position.
                    childImgPaths.add(childEntity.getChildrenImg());
                    if (StringUtil.isEmpty(childEntity.getCode())) {
                        // From here on, the child image field holds the uploaded file id, not a
                        // local path, until a failed save restores the path.
                        childEntity.setChildrenImg(fileList.get(num).getId());//存放新的改变后的图片的id
                        childrens.set(i, childEntity);
                        num++;
                    }
                }
                headUrl = fileList.get(0).getUrl();
                // Stays busy during the second request, whose result comes back through
                // isLoginResult or isLoginResultError.
                isLoad = true;
                // Saves the whole profile with the new head image id, this page's four values and
                // the updated children list; the argument after the district code is sent as an
                // empty string.
                userDataSource.setUserInfo(userID, userEntity.getAcceptCode(), userEntity.getName(), fileList.get(0).getId(),
                        userEntity.getHasChild(), userEntity.getProvinceName(), userEntity.getProvinceCode(), userEntity.getCityName(),
                        userEntity.getCityCode(), userEntity.getDistrictName(), userEntity.getDistrictCode(),
                        "", userEntity.getContactPhone(), organizationName, studyContent, hopeResult,
                        hopeStudyContent, userEntity.getSex(), userEntity.getBirth(), childrens);
            }
        } else {
            // A null list clears the busy flag without sending the save.
            isLoad = false;
        }
    }

    @Override
    public void fileResultError(Throwable t) {
        // Upload failed: no child image has been replaced yet, so only the busy state and dialog
        // are reset; a message is shown only for a TException.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isLoad = false;
        if (t instanceof TException) {
            ToastUtil.show(this, ((TException) t).getMessage());
        }
    }

    /**
     * Reverses fileResult's id swap by position. The loop stops at the shorter of the two lists,
     * and the snapshot is then dropped, so a second call does nothing.
     */
    private void restoreChildImgs() {
        if (childImgPaths == null || userEntity == null || userEntity.getChildrens() == null) {
            return;
        }
        List<ChildEntity> childrens = userEntity.getChildrens();
        for (int i = 0; i < childrens.size() && i < childImgPaths.size(); i++) {
            childrens.get(i).setChildrenImg(childImgPaths.get(i));
        }
        childImgPaths = null;
    }

    @Override
    public void onNext(boolean bean) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isLoad = false;
        // False means the save did not succeed, so the children get their local image paths back
        // for a retry.
        if (!bean) {
            restoreChildImgs();
        }
        if (bean) {
            // On success the session values go into shared preferences and the analytics profile
            // is signed in with the user id.
            SPUtils.saveSp(this, "USER_TYPE", "C");
            SPUtils.saveSp(this, "USER_IMG", headUrl);
            SPUtils.saveSp(this, "USER_NAME", userEntity.getName());
            SPUtils.saveSp(this, "UserID", userID);

            MobclickAgent.onProfileSignIn(userID);

            // When opened from the identity-choice flow, the home screen is started and the
            // earlier activities are cleared; every success then closes the tracked activities and
            // this screen.
            if (chooseIndentity != null) {
                if (chooseIndentity.equals("choose_indentity")) {
                    startActivity(new Intent(this, HomeActivity.class));
                    new BaseActivity().removeALLActivity();//去除之前登录注册页面，如果finish不能完全去除，只是后退才能回到
                }
            }
            removeALLActivity();
            finish();
        }
    }

    @Override
    public void isLoginResult(UserTypeEntity userType) {
        // The save reports through the login callback; any non-null user type counts as success.
        onNext(userType != null);
    }

    @Override
    public void isLoginResultError(Throwable t) {
        onError(t);
    }

    @Override
    public void onError(Throwable t) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isLoad = false;
        // Any save error restores the children's image paths. The dialog shows the TException
        // message, or otherwise whatever content it last held.
        restoreChildImgs();
        String message = null;
        if (t instanceof TException) {
            TException codeException = (TException) t;
            message = codeException.getMessage();
            customDialog.setContent(message);
        }
        customDialog.goneTitle();
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.show();
    }
}
