/*
 * Shows the signed-in user's current identity, "C" or "B", as read from shared preferences, and
 * lets the user switch to the other one through UserDataSource. UserDataSource reports back to
 * this activity through user and userError. A switch tap flips userType locally before sending the
 * request and sets isLoad, which blocks further switch and cancel taps. On success the new profile
 * fields are saved to preferences, other activities are removed, and the home screen for the new
 * identity opens. If no profile comes back, the matching info-entry screen opens instead; on error
 * userType is reread from preferences.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class ChooseIdentityActivity extends BaseActivity implements ResultInterface.UserPresent {
    @BindView(R.id.iv_choose_identity_back)
    ImageView ivChooseIdentityBack;
    @BindView(R.id.txt_identity)
    TextView txtIdentity;
    @BindView(R.id.iv_identity_img)
    ImageView ivIdentityImg;
    @BindView(R.id.txt_identity_cut)
    TextView txtIdentityCut;
    @BindView(R.id.txt_identity_cancel)
    TextView txtIdentityCancel;

    /**
     * Shared instance; this activity registers as its user listener in onCreate, before any
     * request can be sent, so results come back here.
     */
    private UserDataSource dataSource;
    /**
     * Between a switch request and its callback, userType holds the requested identity, not the
     * stored one.
     */
    private String userID, userType;
    /**
     * True from sending a switch request until user or userError runs.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_identity_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e0e0e0);
        dataSource = UserDataSource.getInstance();
        dataSource.setUserResult(this);
        userID = SPUtils.getSp(this, "UserID");
        userType = SPUtils.getSp(this, "USER_TYPE");
        initData();
    }

    /**
     * Only "C" and "B" are handled; any other stored type leaves the layout's own text and image
     * in place.
     */
    private void initData() {
        //操作的用户类型
        if (userType.equals("C")) {
            txtIdentity.setText(getString(R.string.current_identity_c));//当前用户类型
            txtIdentityCut.setText(getString(R.string.cut_to_organ));
            ivIdentityImg.setImageResource(R.mipmap.user_indentity);
        } else if (userType.equals("B")) {
            txtIdentity.setText(getString(R.string.current_identity_b));//当前用户类型
            txtIdentityCut.setText(getString(R.string.cut_to_user));
            ivIdentityImg.setImageResource(R.mipmap.organ_indentity);
        }
    }

    @OnClick({R.id.iv_choose_identity_back, R.id.txt_identity_cut, R.id.txt_identity_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_identity_back:
                finish();
                break;
            case R.id.txt_identity_cut:
                if (!isNet()) {
                    return;
                }
                if (isLoad) {
                    return;
                }
                //操作的用户类型
                if (userType.equals("C")) {
                    userType = "B";
                } else if (userType.equals("B")) {
                    userType = "C";
                }
                isLoad = true;
                // Sends the target identity, not the current one.
                dataSource.getUserType(userID, userType);//切换身份的会员ID
                break;
            case R.id.txt_identity_cancel:
                // Cancel is ignored while a switch is pending, so the activity stays open to
                // receive the callback.
                if (isLoad) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public void user(UserEntity userEntity) {
        // Cleared first so that every outcome of the request unlocks the buttons.
        isLoad = false;

        //操作的用户类型
        if (userType.equals("B")) {
            if (userEntity != null) {
                SPUtils.saveSp(this, "USER_IMG", userEntity.getHeadImg());
                // USER_TYPE is written only on success, which is what userError relies on when it
                // rolls back.
                SPUtils.saveSp(this, "USER_TYPE", userType);
                SPUtils.saveSp(this, "USER_NAME", userEntity.getName());
                SPUtils.saveSp(this, "companyID", userEntity.getCompanyId());
                SPUtils.saveSp(this, "companyName", userEntity.getCompanyName());
                ToastUtil.show(this, "身份切换成功");
                removeALLActivity();
                finish();
                startActivity(new Intent(this, CompanyHomeActivity.class).putExtra("approveStatus", userEntity.getApproveStatus()));
            } else {
                startActivity(new Intent(this, BasicInfoActivity.class).putExtra("choose_indentity", "choose_indentity"));
            }
        } else if (userType.equals("C")) {
            if (userEntity != null) {
                SPUtils.saveSp(this, "USER_IMG", userEntity.getHeadImg());
                SPUtils.saveSp(this, "USER_TYPE", userType);
                SPUtils.saveSp(this, "USER_NAME", userEntity.getName());
                ToastUtil.show(this, "身份切换成功");
                removeALLActivity();
                finish();
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                startActivity(new Intent(this, UserInfoActivity.class).putExtra("choose_indentity", "choose_indentity"));
            }
        }
    }

    @Override
    public void userError(Throwable throwable) {
        isLoad = false;
        // Undoes the local flip made before the request, because preferences still hold the
        // identity in effect.
        userType = SPUtils.getSp(this, "USER_TYPE");
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }
}
