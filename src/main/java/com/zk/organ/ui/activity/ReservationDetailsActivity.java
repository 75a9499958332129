/*
 * Shows the details of one free-listen reservation, fetched by the ID passed in the launching
 * intent, and lets the user cancel it or mark it done. onCreate binds the views, registers this
 * activity for both result callbacks on the shared UserDataSource, then asks for the details.
 * freeListenInfo stores the entity's fields and fills the screen, and onViewClicked handles every
 * tap. A confirmed cancel or finish calls updateListen, and onNext then applies the new state. The
 * fields clickType, isLoad and status link the click handlers to onNext, and status and position
 * go back to the caller when the user leaves through the back control.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.FreeListenEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.PhoneListDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Implementing both callback interfaces lets one instance receive the detail load
 * (freeListenInfo/freeListenError) and the status update result (onNext/onError).
 */
public class ReservationDetailsActivity extends BaseActivity implements ResultInterface.FreeListenPresent, ResultInterface.ResultInfo {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_reservation_details_img)
    ImageView ivReservationDetailsImg;
    @BindView(R.id.txt_reservation_details_status)
    TextView txtReservationDetailsStatus;
    @BindView(R.id.sdv_reservation_details_img)
    SimpleDraweeView sdvReservationDetailsImg;
    @BindView(R.id.txt_reservation_details_course_name)
    TextView txtReservationDetailsCourseName;
    @BindView(R.id.txt_reservation_details_age)
    TextView txtReservationDetailsAge;
    @BindView(R.id.txt_reservation_details_basic)
    TextView txtReservationDetailsBasic;
    @BindView(R.id.txt_reservation_details_scale)
    TextView txtReservationDetailsScale;
    @BindView(R.id.iv_reservation_details_call)
    ImageView ivReservationDetailsCall;
    @BindView(R.id.linear_reservation_details_course_info)
    LinearLayout linearReservationDetailsCourseInfo;
    @BindView(R.id.local)
    ImageView local;
    @BindView(R.id.txt_reservation_details_address)
    TextView txtReservationDetailsAddress;
    @BindView(R.id.relat_reservation_details_address)
    RelativeLayout relatReservationDetailsAddress;
    @BindView(R.id.txt_reservation_details_time)
    TextView txtReservationDetailsTime;
    @BindView(R.id.txt_reservation_details_name)
    TextView txtReservationDetailsName;
    @BindView(R.id.txt_reservation_details_phone)
    TextView txtReservationDetailsPhone;
    @BindView(R.id.txt_reservation_details_remarks)
    TextView txtReservationDetailsRemarks;
    @BindView(R.id.txt_reservation_details_number)
    TextView txtReservationDetailsNumber;
    @BindView(R.id.btn_reservation_details_cancel)
    Button btnReservationDetailsCancel;
    @BindView(R.id.btn_reservation_details_finish)
    Button btnReservationDetailsFinish;
    @BindView(R.id.linear_reservation_details_btn)
    LinearLayout linearReservationDetailsBtn;
    /**
     * Shared instance from UserDataSource.getInstance(); this activity registers itself on it as
     * the receiver of results.
     */
    private UserDataSource dataSource;
    private String address;
    private String ageScope;
    private String basics;
    private String companyID;
    private String companyName;
    private String companyPhone;
    private String coursePic;
    private String courseName;
    /**
     * Holds the action the user confirmed, CANCEL or DONE. It is set only in the two dialog submit
     * handlers, so onNext can tell which state to show.
     */
    private String clickType;
    private String scaleScope;
    private String lng;
    private String lat;
    private String subscribeDate;
    private String remarks;
    private String orderCode;
    /**
     * Last known reservation status. It comes from the loaded entity and is overwritten by onNext
     * after a successful update. It is sent back to the caller on back and is null if the details
     * never loaded.
     */
    private String status;
    /**
     * These three values are compared against the status from the entity, and CANCEL and DONE are
     * also sent as the new status in updateListen.
     */
    public static final String SUBMITTED = "submitted";
    public static final String DONE = "done";
    public static final String CANCEL = "cancel";
    /**
     * Taken from the loaded entity rather than the intent, so cancel and finish send the ID the
     * server returned.
     */
    private String reservationID;
    private String userName;
    private String userPhone;
    private String courseID;
    /**
     * True from a confirmed update until onNext or onError arrives. While it is set, both action
     * buttons return early, so only one update request is outstanding at a time.
     */
    private boolean isLoad;
    /**
     * List position from the intent, defaulting to 0, returned unchanged so the caller can find
     * the row to refresh.
     */
    private int position;
    private int ageBegin;
    private int ageEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_details_layout);
        ButterKnife.bind(this);
        // Both listeners are set before initData issues the request, so the results have a
        // receiver.
        dataSource = UserDataSource.getInstance();
        dataSource.setFreeListenResult(this);
        dataSource.setResult(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String orderID = intent.getStringExtra("reservationID");
        // A missing extra gives 0; an absent reservationID extra is passed on as null.
        position = intent.getIntExtra("position", 0);
        dataSource.listenDetails(orderID);
    }

    @OnClick({R.id.frame_left_back, R.id.linear_reservation_details_course_info, R.id.iv_reservation_details_call, R.id.relat_reservation_details_address, R.id.btn_reservation_details_cancel, R.id.btn_reservation_details_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns result code 20487 with the current status and the original position, then
            // closes. If the details never loaded, status is null.
            case R.id.frame_left_back:
                Intent intent = new Intent();
                intent.putExtra("status", status);
                intent.putExtra("position", position);
                setResult(20487, intent);
                finish();
                break;
            case R.id.linear_reservation_details_course_info:
                intent = new Intent(this, CourseInfoActivity.class);
                intent.putExtra("companyID", companyID);
                intent.putExtra("courseID", courseID);
                intent.putExtra("companyName", companyName);
                startActivity(intent);
                break;
            case R.id.iv_reservation_details_call:
                // companyPhone stays null until details arrive, so an early tap does nothing.
                if (companyPhone == null)
                    break;
                // Several numbers arrive in one string separated by ';'. For example "a;b" splits
                // into a list of two shown in PhoneListDialog, and the chosen entry is dialled
                // through phoneOnClick.
                if (companyPhone.contains(";")) {
                    String[] split = companyPhone.split(";");
                    List<String> list = Arrays.asList(split);
                    PhoneListDialog dialog = new PhoneListDialog(this, list);
                    dialog.show();
                    dialog.phoneClick(phoneOnClick);
                } else {
                    // A single number opens the dialer straight away.
                    getSystemPhone(companyPhone);
                }
                break;
            case R.id.relat_reservation_details_address:
                intent = new Intent(this, AddressMapActivity.class);
                // The coordinates are passed as the strings received from the entity and may be
                // null if the details have not loaded.
                intent.putExtra("LAT", lat);
                intent.putExtra("LNG", lng);
                startActivity(intent);
                break;
            case R.id.btn_reservation_details_cancel:
                // Both guards return without showing the dialog when there is no network or an
                // update is already in progress.
                if (!isNet())
                    return;
                if (isLoad)
                    return;
                final CustomDialog dialog = new CustomDialog(this);
                dialog.goneTitle();
                dialog.setContent(getString(R.string.reservation_cancel_sure));
                dialog.setContentColor("#333333");
                dialog.setSumbit(getString(R.string.cancel_reservation_sure));
                dialog.setSumbitColor("#666666");
                dialog.setCancel(getString(R.string.think_about_it));
                dialog.setCancelColor("#66cccc");
                dialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View clickView) {
                        // clickType and isLoad are set before the request so onNext sees the right
                        // action and repeated taps are blocked.
                        clickType = CANCEL;
                        isLoad = true;
                        dataSource.updateListen(reservationID, CANCEL);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_reservation_details_finish:
                if (!isNet())
                    return;
                if (isLoad)
                    return;
                final CustomDialog finishDialog = new CustomDialog(this);
                finishDialog.goneTitle();
                finishDialog.setContent(getString(R.string.reservation_finished_sure));
                finishDialog.setContentColor("#333333");
                finishDialog.setSumbit(getString(R.string.cancel_reservation_sure));
                // This dialog highlights the submit colour, the reverse of the cancel dialog's
                // colour scheme.
                finishDialog.setSumbitColor("#66cccc");
                finishDialog.setCancel(getString(R.string.cancel_reservation_cancel));
                finishDialog.setCancelColor("#666666");
                finishDialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View clickView) {
                        clickType = DONE;
                        isLoad = true;
                        dataSource.updateListen(reservationID, DONE);
                        finishDialog.dismiss();
                    }
                });
                finishDialog.show();
                break;
        }
    }

    private void getSystemPhone(String phone) {
        // ACTION_DIAL only fills in the number in the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    CustomDialog.CusOnClick dialogClick = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View clickView) {
            getSystemPhone(companyPhone);
        }
    };
    /**
     * Receives the number picked in PhoneListDialog and dials it.
     */
    PhoneListDialog.CusPhoneOnClick phoneOnClick = new PhoneListDialog.CusPhoneOnClick() {
        @Override
        public void setClickView(String phone) {
            getSystemPhone(phone);
        }
    };

    @Override
    public void freeListenInfo(FreeListenEntity listenEntity) {
        // A null entity leaves every field and view unchanged.
        if (listenEntity == null)
            return;
        status = listenEntity.getStatus();
        reservationID = listenEntity.getId();
        coursePic = listenEntity.getCoursePic();
        companyName = listenEntity.getCompanyName();
        companyID = listenEntity.getCompanyId();
        courseID = listenEntity.getCourseId();
        companyPhone = listenEntity.getCompanyPhone();
        courseName = listenEntity.getCourseName();
        basics = listenEntity.getBasics();
        ageScope = listenEntity.getAgeScope();
        scaleScope = listenEntity.getScaleScope();
        address = listenEntity.getAddress();
        lng = listenEntity.getLng();
        lat = listenEntity.getLat();
        subscribeDate = listenEntity.getSubscribeDate();
        userName = listenEntity.getUserName();
        userPhone = listenEntity.getPhone();
        remarks = listenEntity.getRemark();
        orderCode = listenEntity.getOrderCode();
        // SUBMITTED shows the action buttons and highlights the time. CANCEL and DONE hide the
        // buttons and grey out the time. An empty or unrecognised status leaves the header as the
        // layout defines it.
        if (!StringUtil.isEmpty(status)) {
            if (status.equals(SUBMITTED)) {
                titleInfo.setText(R.string.wait_reservation);
                ivReservationDetailsImg.setImageResource(R.mipmap.reservation_clock);
                txtReservationDetailsStatus.setText(getString(R.string.wait_reservation));
                txtReservationDetailsTime.setTextColor(getResources().getColor(R.color.c_ff3366));
                linearReservationDetailsBtn.setVisibility(View.VISIBLE);
            } else if (status.equals(CANCEL)) {
                titleInfo.setText(R.string.canceled);
                ivReservationDetailsImg.setImageResource(R.mipmap.cancel);
                txtReservationDetailsStatus.setText(getString(R.string.canceled_reservation));
                txtReservationDetailsTime.setTextColor(getResources().getColor(R.color.c_999999));
                linearReservationDetailsBtn.setVisibility(View.GONE);
            } else if (status.equals(DONE)) {
                titleInfo.setText(R.string.finished);
                ivReservationDetailsImg.setImageResource(R.mipmap.complete);
                txtReservationDetailsStatus.setText(getString(R.string.finished_reservation));
                txtReservationDetailsTime.setTextColor(getResources().getColor(R.color.c_999999));
                linearReservationDetailsBtn.setVisibility(View.GONE);
            }
        }
        // The image address is coursePic appended to a fixed base URL.
        sdvReservationDetailsImg.setImageURI(Uri.parse("https://cdnapi.example/" + coursePic));
        txtReservationDetailsCourseName.setText(courseName);
        txtReservationDetailsAge.setText(ageScope);
        txtReservationDetailsBasic.setText(basics);
        txtReservationDetailsScale.setText(scaleScope);
        txtReservationDetailsAddress.setText(address);
        // The time text colour was already chosen above from the status.
        txtReservationDetailsTime.setText(subscribeDate);
        txtReservationDetailsName.setText(userName);
        txtReservationDetailsPhone.setText(userPhone);
        txtReservationDetailsRemarks.setText(remarks);
        txtReservationDetailsNumber.setText(orderCode);
    }

    @Override
    public void freeListenError(Throwable t) {
        // Only TException messages are shown; other errors are ignored here.
        if (t instanceof TException) {
            ToastUtil.show(this, t.getMessage());
        }
    }

    @Override
    public void onNext(boolean result) {
        // isLoad is cleared whatever the result, so the buttons work again.
        isLoad = false;
        // A false result keeps the old status and views. A true result repeats the matching branch
        // of freeListenInfo and updates status, so the back result reports the new state.
        if (result) {
            if (clickType.equals(CANCEL)) {
                titleInfo.setText(R.string.canceled);
                status = CANCEL;
                ivReservationDetailsImg.setImageResource(R.mipmap.cancel);
                txtReservationDetailsStatus.setText(getString(R.string.canceled_reservation));
                txtReservationDetailsTime.setTextColor(getResources().getColor(R.color.c_999999));
                linearReservationDetailsBtn.setVisibility(View.GONE);
            } else if (clickType.equals(DONE)) {
                titleInfo.setText(R.string.finished);
                status = DONE;
                ivReservationDetailsImg.setImageResource(R.mipmap.complete);
                txtReservationDetailsStatus.setText(getString(R.string.finished_reservation));
                txtReservationDetailsTime.setTextColor(getResources().getColor(R.color.c_999999));
                linearReservationDetailsBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // A failed update only clears the in-progress flag; the buttons stay visible, so the user
        // can try again.
        isLoad = false;
    }
}
