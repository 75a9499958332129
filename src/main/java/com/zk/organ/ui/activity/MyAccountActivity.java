/*
 * Account settings screen: it shows the phone number saved under the "account" key with its middle
 * digits masked, and opens SetAccountActivity to change it. The number is read again in every
 * onResume rather than once in onCreate. The change entry does nothing while no account is saved.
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
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;

/**
 * 账号设置：显示当前绑定的手机号（中间四位隐藏），可进入 SetAccountActivity 更换手机号。
 */
public class MyAccountActivity extends BaseActivity {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_account_phone)
    TextView tvAccountPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_layout);
        ButterKnife.bind(this);
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setText(R.string.set_account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更换手机号成功后会清空登录信息并回到登录页，这里每次显示时重新读取
        tvAccountPhone.setText(maskPhone(SPUtils.getSp(this, "account")));
    }

    /**
     * 11 位手机号显示为 138****0000，其它长度原样显示
     */
    private String maskPhone(String account) {
        // Null or empty input yields an empty string, so nothing below runs on it.
        if (StringUtil.isEmpty(account)) {
            return "";
        }
        if (account.length() == 11) {
            // Keeps the first three and the last four characters: 12345678901 becomes 123****8901.
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        return account;
    }

    @OnClick({R.id.frame_left_back, R.id.rl_change_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.rl_change_phone:
                // Without a saved account there is no number to change, so the click is ignored.
                if (StringUtil.isEmpty(SPUtils.getSp(this, "account"))) {
                    return;
                }
                startActivity(new Intent(this, SetAccountActivity.class));
                break;
        }
    }
}
