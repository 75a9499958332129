/*
 * Shows the service center screen with a support phone number. Tapping the number opens the
 * dialer, or first offers a list dialog when the label holds several numbers separated by
 * semicolons. The back view just finishes the activity.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.PhoneListDialog;

import java.util.Arrays;
import java.util.List;

public class ServiceCenterActivity extends BaseActivity{
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.txt_service_phone)
    TextView txtServicePhone;
    private CustomDialog dialog;
    private PhoneListDialog phoneListDialog;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_center_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.service_center);
    }

    @OnClick({R.id.frame_left_back, R.id.txt_service_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.txt_service_phone:
                // Hyphens are removed before dialing, e.g. "12-34;56-78" becomes "1234;5678",
                // which then splits into two numbers.
                phone = txtServicePhone.getText().toString().replace("-","");
                phone=phone.trim();
               if (phone.contains(";")){
                   // Entries are not trimmed one by one, so spaces around a semicolon stay in the
                   // numbers.
                   List<String> phones = Arrays.asList(phone.split(";"));
                   phoneListDialog = new PhoneListDialog(this,phones);
                   phoneListDialog.show();
                   phoneListDialog.phoneClick(phoneOnClick);
               }else {
                   getSystemPhone(phone);
               }

                break;
        }
    }

    /**
     * Confirmation handler: closes the dialog, then dials the number stored by the last tap.
     */
    CustomDialog.CusOnClick dialogClick = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View view) {
            dialog.dismiss();
            getSystemPhone(phone);
        }
    };

    /**
     * Closes the list dialog and dials the entry the user chose.
     */
    PhoneListDialog.CusPhoneOnClick phoneOnClick = new PhoneListDialog.CusPhoneOnClick() {
        @Override
        public void setClickView(String phoneNo) {
            phoneListDialog.dismiss();
            getSystemPhone(phoneNo);
        }
    };

    //打电话
    private void getSystemPhone(String phoneNum) {
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
