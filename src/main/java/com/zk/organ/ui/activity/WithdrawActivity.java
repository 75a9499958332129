/*
 * Shows the user's withdrawable cash and opens the WeChat withdrawal screen with the latest
 * integral data. Each onResume reloads the data through UserDataSource for the stored user id.
 * onIntegralInfoSuccess keeps the returned entity and fills in the price. The withdraw row
 * forwards that kept entity in the "Entity" extra.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.entity.WeChatUser;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;

import java.math.BigDecimal;

public class WithdrawActivity extends BaseActivity implements ResultInterface.IntegralInfoPresent {
    private UserDataSource userDataSource;
    private WeChatUser weChatUser;
    /**
     * Null until the first successful load; withdrawToWX sends whatever value is held at the time
     * of the tap.
     */
    private IntegralUserEntity integralUserEntity;

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_withdraw_price)
    TextView tvWithdrawPrice;
    @BindView(R.id.linear_wx_withdraw)
    LinearLayout linearWxWithdraw;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_layout);
        ButterKnife.bind(this);

        userDataSource = UserDataSource.getInstance();

        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume, not onCreate, refreshes the amount each time the screen comes back
        // to the front.
        loadIntegralInfo();
    }

    private void initTitle() {
        titleInfo.setText(getString(R.string.withdraw));
    }

    @OnClick({R.id.frame_left_back, R.id.linear_wx_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.linear_wx_withdraw:
                withdrawToWX();
                break;
            default:
                break;
        }
    }

    private void withdrawToWX() {
        startActivity(new Intent(WithdrawActivity.this, WxWithdrawActivity.class)
                .putExtra("Entity", integralUserEntity));
    }

    /**
     * 说明：加载积分信息
     */
    private void loadIntegralInfo() {
        String userID = SPUtils.getSp(this, "UserID");

        // The result listener is set on the shared UserDataSource instance before each request, so
        // this activity receives the response.
        userDataSource.setIntegralInfoResult(this);
        userDataSource.getIntegralInfo(userID);
    }

    @Override
    public void onIntegralInfoSuccess(IntegralUserEntity integralUserEntity) {
        if (integralUserEntity != null) {
            this.integralUserEntity = integralUserEntity;

            // The row becomes clickable once data is present.
            linearWxWithdraw.setClickable(true);
            BigDecimal withdrawCash = integralUserEntity.getWithdrawCash();

            // If the amount is null, the price text keeps its previous value. For example, an
            // amount of 12.50 shows as the rmb string, a space, then 12.50.
            if (withdrawCash != null) {
                tvWithdrawPrice.setText(getString(R.string.rmb) + " " + withdrawCash.toString());
            }
        }
    }

    @Override
    public void onIntegralInfoError(Throwable e) {
        // Errors that are not TException are ignored without a toast.
        if (e instanceof TException) {
            ToastUtil.show(WithdrawActivity.this, ((TException) e).getMessage());
        }
    }
}
