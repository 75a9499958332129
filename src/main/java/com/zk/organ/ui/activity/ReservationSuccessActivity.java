/*
 * Shows a confirmed trial-class booking. Course details come from a CourseInfoEntity extra, and
 * the person's name, phone, remarks, date, time and booking code come from string extras. The call
 * icon opens the dialer for the course's contact number, offering a choice when several numbers
 * are joined by semicolons. The address row opens a map at the course coordinates. The activity
 * registers itself as the shared UserDataSource's result listener on creation and removes itself
 * on destroy, and its onNext and onError callbacks report the outcome of a cancellation in one
 * reused dialog.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.entity.FreeListenEntity;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.PhoneListDialog;
import com.zk.organ.trunk.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 试听预约成功页面
 */
public class ReservationSuccessActivity extends BaseActivity implements ResultInterface.ResultInfo {
    @BindView(R.id.iv_reservation_success_back)
    ImageView ivReservationSuccessBack;
    @BindView(R.id.iv_reservation_success_call)
    ImageView ivReservationSuccessCall;
    @BindView(R.id.sdv_reservation_success_img)
    SimpleDraweeView sdvReservationSuccessImg;
    @BindView(R.id.txt_reservation_success_course_name)
    TextView txtReservationSuccessCourseName;
    @BindView(R.id.txt_reservation_success_one)
    TextView txtReservationSuccessOne;
    @BindView(R.id.txt_reservation_success_two)
    TextView txtReservationSuccessTwo;
    @BindView(R.id.txt_reservation_success_three)
    TextView txtReservationSuccessThree;
    @BindView(R.id.txt_try_listen_address)
    TextView txtReservationSuccessAddress;
    @BindView(R.id.local)
    ImageView local;
    @BindView(R.id.relat_reservation_success_address)
    RelativeLayout relatReservationSuccessAddress;
    @BindView(R.id.txt_reservation_success_remarks)
    TextView txtReservationSuccessRemarks;
    @BindView(R.id.txt_reservation_success_name)
    TextView txtReservationSuccessName;
    @BindView(R.id.txt_reservation_success_phone)
    TextView txtReservationSuccessPhone;
    @BindView(R.id.txt_reservation_number)
    TextView txtReservationNumber;
    @BindView(R.id.btn_reservation_success_finish)
    Button btnReservationSuccessFinish;
    @BindView(R.id.txt_reservation_time)
    TextView txtReservationTime;
    //详细数据
    private CourseInfoEntity courseInfoEntity;
    private FreeListenEntity freeListenEntity;
    private String name;//姓名
    private String phone;//电话
    private String remarks;//备注
    private String time;//预约时间
    private String date;//日期
    /**
     * Contact number or numbers taken from the course; it may hold several numbers separated by
     * semicolons.
     */
    private String companyPhone;//机构电话
    private String lng;//经度
    private String lat;//纬度
    private String orderCode;//预约编码

    /**
     * Cleared by both result callbacks.
     */
    private boolean isLoad;
    private UserDataSource userDataSource;
    /**
     * One dialog instance is reused for every outcome, so each callback sets its content and
     * buttons again before showing it.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_success_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e0e0e0);
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        // Registers as the listener so that results reach onNext and onError.
        userDataSource.setResult(this);
        customDialog = new CustomDialog(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The cast pins the null to the ResultInfo parameter type, so this activity stops being
        // the registered listener before it is destroyed.
        userDataSource.setResult((ResultInterface.ResultInfo) null);
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        // courseInfoEntity is dereferenced below without a check, so the launching intent must
        // carry it.
        courseInfoEntity = (CourseInfoEntity) intent.getSerializableExtra("courseInfoEntity");
        freeListenEntity = (FreeListenEntity) intent.getSerializableExtra("freeListenEntity");

        name = intent.getStringExtra("name");//姓名
        phone = intent.getStringExtra("phone");//电话
        remarks = intent.getStringExtra("remarks");//备注
        time = intent.getStringExtra("time");//预约时间
        date = intent.getStringExtra("date");//预约日期
        companyPhone = courseInfoEntity.getCompanyPhone();
        lng = courseInfoEntity.getLng();
        lat = courseInfoEntity.getLat();
        orderCode = intent.getStringExtra("orderCode");//预约编码
        // The image address is a fixed URL prefix followed by the course's picture path.
        sdvReservationSuccessImg.setImageURI(Uri.parse("https://cdn.example/" + courseInfoEntity.getCoursePic()));
        txtReservationSuccessCourseName.setText(courseInfoEntity.getName());
        txtReservationSuccessOne.setText(courseInfoEntity.getAgeScope());
        txtReservationSuccessTwo.setText(courseInfoEntity.getBasics());
        txtReservationSuccessThree.setText(courseInfoEntity.getScaleScope());
        txtReservationSuccessAddress.setText(courseInfoEntity.getCourseSite());
        // Date and time are joined by an ideographic (full-width) space on one line.
        txtReservationTime.setText(date + "　" + time);
        txtReservationSuccessRemarks.setText(remarks);
        txtReservationSuccessName.setText(name);
        txtReservationSuccessPhone.setText(phone);
        txtReservationNumber.setText(orderCode);

    }

    /**
     * When invoked, dials companyPhone as one string without splitting it.
     */
    CustomDialog.CusOnClick dialogClick = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View firstButton) {
            getSystemPhone(companyPhone);
        }
    };

    private void getSystemPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but leaves placing the call to
        // the user; e.g. 12345 becomes tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.iv_reservation_success_back, R.id.iv_reservation_success_call, R.id.relat_reservation_success_address,
            R.id.btn_reservation_success_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reservation_success_back:
                finish();
                break;
            case R.id.iv_reservation_success_call:
                // With no contact number, the tap does nothing.
                if (companyPhone == null)
                    break;
                // E.g. 111;222 splits into two entries shown in a picker, whose choice goes to
                // phoneOnClick; a single number is dialed at once.
                if (companyPhone.contains(";")) {
                    List<String> phones = Arrays.asList(companyPhone.split(";"));
                    PhoneListDialog phoneListDialog = new PhoneListDialog(this, phones);
                    phoneListDialog.show();
                    phoneListDialog.phoneClick(phoneOnClick);
                } else {
                    getSystemPhone(companyPhone);
                }
                break;
            case R.id.relat_reservation_success_address:
                Intent intent = new Intent(this, AddressMapActivity.class);
                // Coordinates are passed under the keys LNG and LAT as the strings read from the
                // course.
                intent.putExtra("LNG", lng);
                intent.putExtra("LAT", lat);
                startActivity(intent);
                break;
            case R.id.btn_reservation_success_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the number picked in the phone list and dials it.
     */
    PhoneListDialog.CusPhoneOnClick phoneOnClick = new PhoneListDialog.CusPhoneOnClick() {
        @Override
        public void setClickView(String view) {
            getSystemPhone(view);
        }
    };

    @Override
    public void onNext(boolean pResult) {
        isLoad = false;
        // Success shows a one-button dialog whose confirm button closes the dialog and this
        // screen.
        if (pResult) {
            customDialog.setContent(getString(R.string.cancel_reservation_success_info));
            customDialog.setSumbit(getString(R.string.btn_sure));
            //隐藏取消
            customDialog.goneCancel();
            customDialog.setSumbitColor("#66cccc");
            customDialog.setClickView(new CustomDialog.CusOnClick() {
                @Override
                public void setClickView(View firstButton) {
                    customDialog.dismiss();
                    finish();
                }
            });
            customDialog.show();
        } else {
            // Failure shows its text with only the cancel button, labeled as a confirm. This
            // branch sets no click handler and does not finish the screen.
            customDialog.setContent(getString(R.string.cancel_reservation_unsuccess));
            customDialog.goneSumbit();
            customDialog.setCancel(getString(R.string.btn_sure));
            customDialog.setCancelColor("#66cccc");
            customDialog.show();
        }
    }

    @Override
    public void onError(Throwable pE) {
        // An error is reported the same way as an unsuccessful result.
        isLoad = false;
        customDialog.setContent(getString(R.string.cancel_reservation_unsuccess));
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.show();
    }

}
