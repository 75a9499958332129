/*
 * Books a trial listening slot for one course. onCreate binds the views, registers this screen
 * with UserDataSource as the receiver of reservation results, and fills the course card from the
 * intent extras. The two pickers record the chosen day in chooseDate and the chosen hour in
 * chooseHour, and each checks its choice against the current time and against the other's choice.
 * submit reads the form, builds a "yyyy-MM-dd HH:00:00" string and calls reservationListen. The
 * answer comes back through freeListenInfo or freeListenError, which dismiss the progress dialog
 * and either open the success screen or show a toast.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.entity.FreeListenEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 课程预约页面
 *
 */

public class ReservationActivity extends BaseActivity implements ResultInterface.FreeListenPresent {
    /**
     * ButterKnife.bind in onCreate fills every field annotated with BindView, so these views are
     * null before that call.
     */
    @BindView(R.id.iv_reservation_back)
    ImageView ivReservationBack;                                     //键头
    @BindView(R.id.txt_reservation_company_name)
    TextView txtReservationCompanyName;                              //机构名称
    @BindView(R.id.sdv_reservation_img)
    SimpleDraweeView sdvReservationImg;                              //课程图片
    @BindView(R.id.txt_reservation_name)
    TextView txtReservationName;                                     //课程名称
    @BindView(R.id.txt_reservation_three)
    TextView txtReservationThree;                                    //课程年龄
    @BindView(R.id.txt_reservation_four)
    TextView txtReservationFour;                                     //课程类型
    @BindView(R.id.txt_reservation_five)
    TextView txtReservationFive;                                     //课程规模
    @BindView(R.id.edit_reservation_name)
    EditText editReservationName;                                    //称谓
    @BindView(R.id.edit_reservation_phone)
    EditText editReservationPhone;                                   //手机号
    @BindView(R.id.txt_reservation_choose_year)
    TextView txtReservationChooseYear;                               //选择日期
    @BindView(R.id.txt_reservation_choose_hour)
    TextView txtReservationChooseHour;                               //选择小时
    @BindView(R.id.edit_reservation_remarks)
    EditText editReservationRemarks;                                 //备注
    @BindView(R.id.txt_reservation_address)
    TextView txtReservationAddress;                                  //课程上课地址
    @BindView(R.id.btn_reservation_update)
    Button btnReservationUpdate;                                     //提交按钮
    /**
     * Holds whichever picker was built last; showTimePicker and showHourPicker each replace it.
     */
    private TimePickerView pvTime;
    private UserDataSource userDataSource;                                //用户网络连接对象
    private ProgressDialog progressDialog;
    private boolean isLoad;                                              //是否正在提交
    private ArrayList<String> hours;
    /**
     * Hour chosen in the hour picker, 0 to 23, or -1 when no valid hour is set; the date picker
     * reads it to recheck the hour when the day changes.
     */
    private int chooseHour = -1;
    /**
     * Day taken from the date picker, or today when a past day was picked; it stays null until the
     * first pick, and while null the hour picker skips its past-hour check.
     */
    private Date chooseDate;
    private String lng;
    private String lat;
    private String userID;
    private String courseID;
    private String companyID;
    private String companyName;                                          //机构名称
    private String courseName;                                           //课程名称
    /**
     * submit copies date and time from the two labels, and freeListenInfo reuses them as extras
     * for the success screen.
     */
    private String date;                                                  //选择日期
    private String time;                                                  //选择具体时间
    private CourseInfoEntity entity;                                      //课程实体类
    private String name;
    private String phone;
    private String remarks;
    /**
     * submit builds this by joining date, a space, time and ":00".
     */
    private String subscribeDate;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    @BindView(R.id.linear_reservation_course_info)
    LinearLayout linearReservationCourseInfo;
    @BindView(R.id.linear_reservation_address)
    LinearLayout linearReservationAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_activity_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e0e0e0);
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        userDataSource.setFreeListenResult(this);
        progressDialog = new ProgressDialog(this);
        initData();
        initEvent();
    }

    //初始化监听事件
    private void initEvent() {
        // Each watcher moves the cursor to the end of the text on every change, and the phone and
        // remarks watchers also cut their text to a fixed length.
        editReservationName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editReservationName.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editReservationPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editReservationPhone.setSelection(s.length());
                // Input over 11 characters is cut to its first 11. setText calls onTextChanged
                // again with length 11, so the recursion stops after one pass, and the
                // setSelection in that nested call puts the cursor back at the end.
                if (s.length() > 11) {
                    editReservationPhone.setText(s.subSequence(0, 11));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editReservationRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editReservationRemarks.setSelection(s.length());
                // The same cut as the phone field, at 30 characters; pasting 35 characters leaves
                // the first 30.
                if (editReservationRemarks.length() > 30) {
                    editReservationRemarks.setText(s.subSequence(0, 30));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //设置课程的相关内容
    private void initData() {
        // With no network the no-network panel is shown and the extras are never read, so every
        // course field stays null; the refresh link calls this method again.
        if (!NetUtils.isNetworkAvailable(this)) {
            notNet.setVisibility(View.VISIBLE);
            return;
        } else {
            notNet.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        companyName = intent.getStringExtra("companyName");
        companyID = intent.getStringExtra("companyID");
        entity = (CourseInfoEntity) intent.getSerializableExtra("courseInfoEntity");
        // The user id comes from SPUtils under the key "UserID", not from the intent.
        userID = SPUtils.getSp(ReservationActivity.this, "UserID");
        // Without a courseInfoEntity extra the card stays empty and courseID, courseName, lng and
        // lat stay null. They are then sent that way by submit and by the address link.
        if (entity != null) {
            lng = entity.getLng();
            lat = entity.getLat();
            courseID = entity.getId();
            courseName = entity.getName();
            txtReservationCompanyName.setText(companyName);
            // The picture address is the fixed prefix joined with the entity's coursePic value.
            sdvReservationImg.setImageURI(Uri.parse("https://images.example/" + entity.getCoursePic()));
            txtReservationName.setText(entity.getName());
            txtReservationThree.setText(entity.getAgeScope());
            txtReservationFour.setText(entity.getBasics());
            txtReservationFive.setText(entity.getScaleScope());
            txtReservationAddress.setText(entity.getCourseSite());
        }
    }

    /**
     * The phone and remarks fields are bound here but have no case below, so clicking them only
     * does what the views do by default.
     */
    @OnClick({R.id.iv_reservation_back, R.id.txt_reservation_choose_year, R.id.txt_reservation_choose_hour, R.id.edit_reservation_name, R.id.edit_reservation_phone, R.id.edit_reservation_remarks, R.id.btn_reservation_update, R.id.tv_no_net_refresh, R.id.linear_reservation_course_info, R.id.linear_reservation_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reservation_back:                                    //退出返回页面
                finish();
                break;
            case R.id.txt_reservation_choose_year:                            //弹出选择时间框
                showTimePicker();
                break;
            case R.id.txt_reservation_choose_hour:                            //弹出选择时间框
                showHourPicker();
                break;
            case R.id.edit_reservation_name:                                  //自动获取输入框光标
                editReservationName.setCursorVisible(true);
                break;
            case R.id.tv_no_net_refresh:                            //重新加载
                initData();
                break;
            case R.id.linear_reservation_course_info:                         //进入课程介绍页面
                // Opens the course detail with the company and course ids and closes this screen,
                // so leaving the detail does not return here.
                Intent intentCourse = new Intent(this, CourseInfoActivity.class);
                intentCourse.putExtra("companyName", companyName);
                intentCourse.putExtra("companyID", companyID);
                intentCourse.putExtra("courseID", courseID);
                startActivity(intentCourse);
                finish();
                break;
            case R.id.linear_reservation_address:                             //进入地址详情
                // Passes the course coordinates as the LNG and LAT extras; unlike the course link,
                // this screen stays open underneath.
                Intent intentAddress = new Intent(this, AddressMapActivity.class);
                intentAddress.putExtra("LNG", lng);
                intentAddress.putExtra("LAT", lat);
                startActivity(intentAddress);
                break;
            case R.id.btn_reservation_update:                                 //点击完成按钮
                // submit runs only when isNet() returns true.
                if (!isNet()) {
                    return;
                }
                submit();
                break;
        }
    }


    //选择时间框
    private void showTimePicker() {
        // All three calendars start at the current moment. The range is then set from January 1 of
        // this year to December 31 twenty years on, since Calendar months count from 0, with 0 as
        // January and 11 as December.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        final int currentYear = selectedDate.get(Calendar.YEAR);
        // Current moment, kept as the fallback day when the user picks a day before today.
        final Date date = selectedDate.getTime();
        // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12 for comparing with
        // the parsed month.
        int currentMoth = selectedDate.get(Calendar.MONTH) + 1;
        int currentDay = selectedDate.get(Calendar.DATE);
        int currentHour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int currentMinute = selectedDate.get(Calendar.MINUTE);
        startDate.set(currentYear, 0, 1);
        endDate.set(currentYear + 20, 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date dates, View v) {

                int intYear = Integer.parseInt(StringUtil.getYear(dates));
                int intMoth = Integer.parseInt(StringUtil.getMoth(dates));
                int intDay = Integer.parseInt(StringUtil.getDay(dates));
                // Compares year, then month, then day. Any day before today resets chooseDate and
                // the label to today and shows a toast: with today the 10th, picking the 8th of
                // this month shows today's date.
                if (intYear < currentYear) {
                    chooseDate = date;
                    txtReservationChooseYear.setText(getTime(date));
                    ToastUtil.show(ReservationActivity.this, "请选择正确预约时间");
                } else if (intYear == currentYear) {
                    if (intMoth < currentMoth) {
                        chooseDate = date;
                        txtReservationChooseYear.setText(getTime(date));
                        ToastUtil.show(ReservationActivity.this, "请选择正确预约时间");
                    } else if (intMoth == currentMoth) {
                        if (intDay < currentDay) {
                            chooseDate = date;
                            txtReservationChooseYear.setText(getTime(date));
                            ToastUtil.show(ReservationActivity.this, "请选择正确预约时间");
                            // Because a past day falls back to today, an hour already chosen that
                            // is not after the current hour must also be rechecked against the
                            // clock.
                            if (chooseHour >= 0 && chooseHour <= currentHour) {

                                // Rounds up to the next whole hour when the current hour has
                                // already started. The hour shown is taken from the picked date,
                                // and chooseHour is left as it was. After 23:00 there is no later
                                // hour today, so the hour is cleared and must be picked again.
                                if (currentMinute > 0 && currentHour < 23) {
                                    txtReservationChooseHour.setText(Integer.parseInt(getTimeHour(dates)) + 1 + ":00");
                                } else if (currentMinute > 0) {
                                    txtReservationChooseHour.setText("");
                                    chooseHour = -1;
                                } else {
                                    txtReservationChooseHour.setText(getTimeHour(dates) + ":00");
                                }
                                ToastUtil.show(ReservationActivity.this, "请选择正确预约时间");
                            }
                        } else if (intDay == currentDay) {
                            // Today is kept as picked, but an hour chosen earlier may already be
                            // past, so the same rounding as in the past-day case runs. At 14:20
                            // with chooseHour 13, the label moves to the next hour; at 23:20 the
                            // hour is cleared.
                            chooseDate = dates;
                            txtReservationChooseYear.setText(getTime(dates));
                            if (chooseHour >= 0 && chooseHour <= currentHour) {
                                if (currentMinute > 0 && currentHour < 23) {

                                    txtReservationChooseHour.setText(Integer.parseInt(getTimeHour(dates)) + 1 + ":00");
                                } else if (currentMinute > 0) {
                                    txtReservationChooseHour.setText("");
                                    chooseHour = -1;
                                } else {
                                    txtReservationChooseHour.setText(getTimeHour(dates) + ":00");
                                }
                                ToastUtil.show(ReservationActivity.this, "请选择正确预约时间");
                            }

                        } else {
                            // A later day this month, or any day in a later month or year, is
                            // accepted as picked with no hour check, since every hour of it is
                            // still ahead.
                            chooseDate = dates;
                            txtReservationChooseYear.setText(getTime(dates));
                        }
                    } else {
                        chooseDate = dates;
                        txtReservationChooseYear.setText(getTime(dates));
                    }
                } else {
                    chooseDate = dates;
                    txtReservationChooseYear.setText(getTime(dates));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xff66cccc)//确定按钮文字颜色
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")//年月日标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker opens at once; its listener runs only when the user confirms.
        pvTime.show();
    }

    //选择小时
    public void showHourPicker() {
        // The clock is read once when the picker opens, so the checks compare against that moment,
        // not the moment of confirmation.
        Calendar selectDate = Calendar.getInstance();
        final int hour = selectDate.get(Calendar.HOUR_OF_DAY);
        final int minute = selectDate.get(Calendar.MINUTE);
        final int day = selectDate.get(Calendar.DATE);
        final int moth = selectDate.get(Calendar.MONTH) + 1;
        final int year = selectDate.get(Calendar.YEAR);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                int intHourHour = Integer.parseInt(StringUtil.getHour(date));
                // chooseHour takes the picked hour before any check; the branches below may
                // replace it with a rounded hour or -1.
                chooseHour = intHourHour;
                // With no day picked yet, any hour is accepted as it is.
                if (chooseDate != null) {
                    int cYear = Integer.parseInt(StringUtil.getYear(chooseDate));
                    int cMoth = Integer.parseInt(StringUtil.getMoth(chooseDate));
                    int cDay = Integer.parseInt(StringUtil.getDay(chooseDate));
                    // A later year or a later month counts as a future day, and the hour is shown
                    // unchanged. Otherwise the day decides: a later day accepts the hour, today
                    // runs the past-hour check, and an earlier day leaves the label as it was.
                    if (cYear > year || cMoth > moth) {
                        txtReservationChooseHour.setText(getTimeHour(date) + ":00");
                        return;
                    } else {
                        if (cDay > day) {
                            txtReservationChooseHour.setText(getTimeHour(date) + ":00");
                        } else {
                            if (cDay == day) {
                                // Worked case at 14:20: picking 13 or 14 shows "15:00", sets
                                // chooseHour to 15 and shows a toast, while picking 16 is kept. At
                                // exactly 14:00, picking 13 shows "14:00". At 23:20 no later hour
                                // exists today, so the label is cleared and chooseHour becomes -1.
                                if (chooseHour <= hour) {
                                    if (minute > 0 && hour < 23) {
                                        txtReservationChooseHour.setText(hour + 1 + ":00");
                                        chooseHour = hour + 1;
                                    } else if (minute > 0) {
                                        txtReservationChooseHour.setText("");
                                        chooseHour = -1;
                                    } else {
                                        txtReservationChooseHour.setText(hour + ":00");
                                        chooseHour = hour;
                                    }

                                    ToastUtil.show(ReservationActivity.this, "请选择正确预约时间");
                                } else {
                                    txtReservationChooseHour.setText(getTimeHour(date) + ":00");
                                }
                            }
                        }
                    }
                } else {
                    txtReservationChooseHour.setText(getTimeHour(date) + ":00");
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, false, false})// 只显示小时
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xff66cccc)//确定按钮文字颜色
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(17)
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setLabel("", "", "", ":00", "", "")//小时标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    //获取年月日的时间
    private String getTime(Date date) {
        // Formats a four-digit year, two-digit month and two-digit day joined by dashes; submit
        // later sends this label text as the date part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //获取小时
    private String getTimeHour(Date date) {
        // Gives the hour in 24-hour form with two digits, so 9 in the morning gives "09". Where a
        // caller parses it and adds 1, the leading zero is dropped and "09" becomes "10:00".
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(date);
    }

    //点击提交按钮
    private void submit() {
        // Values come from the labels, not from chooseDate or chooseHour, so whatever the pickers
        // last wrote is what gets sent.
        name = editReservationName.getText().toString().trim();
        phone = editReservationPhone.getText().toString().trim();
        remarks = editReservationRemarks.getText().toString().trim();
        date = txtReservationChooseYear.getText().toString();
        time = txtReservationChooseHour.getText().toString();
        // An hour label of "15:00" gives the date text, a space and "15:00:00".
        subscribeDate = date + " " + time + ":00";
        // If StringUtil.isEmpty reports any of name, phone, date or time, a dialog with only a
        // confirm button asks the user to complete the form and nothing is sent. Remarks may be
        // left empty.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(date) || StringUtil.isEmpty(time)) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setContent(getString(R.string.please_perfect_info));
            dialog.goneSumbit();
            dialog.setCancel(getString(R.string.btn_sure));
            dialog.setCancelColor("#66cccc");
            dialog.show();

        } else {
            isLoad = true;
            // The progress dialog stays up until freeListenInfo or freeListenError dismisses it.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            userDataSource.reservationListen(userID, courseID, courseName, companyID, companyName, name, phone, subscribeDate, remarks);
        }
    }

    //接口回调，返回信息
    @Override
    public void freeListenInfo(FreeListenEntity entity) {
        // The parameter entity hides the course field of the same name: this.entity is the course
        // passed on as courseInfoEntity, and entity is the server reply.
        isLoad = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (entity != null) {
            String orderCode = entity.getOrderCode();
            // Only a reply with a non-empty order code opens the success screen and closes this
            // one. A null reply, or one without a code, leaves the form on screen with the dialog
            // gone.
            if (!StringUtil.isEmpty(orderCode)) {
                Intent intent = new Intent(this, ReservationSuccessActivity.class);
                intent.putExtra("courseInfoEntity", this.entity);
                intent.putExtra("freeListenEntity", entity);
                intent.putExtra("date", date);
                intent.putExtra("time", time);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("remarks", remarks);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void freeListenError(Throwable throwable) {
        // Resets the submit flag and dismisses the progress dialog in the same way as the success
        // callback.
        isLoad = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // TException messages are shown as they are. Any other failure shows a general message.
        if (throwable instanceof TException) {
            ToastUtil.show(ReservationActivity.this, ((TException) throwable).getMessage());
        } else {
            ToastUtil.show(ReservationActivity.this, "预约失败，请稍后重试");
        }
    }
}
