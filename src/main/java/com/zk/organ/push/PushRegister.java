package com.zk.organ.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;

public class PushRegister implements IUmengRegisterCallback {
    private final Context mContext;

    public PushRegister(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(String deviceToken) {
        Log.i("", "device token: " + deviceToken);
        SPUtils.saveSp(mContext, "token_device", deviceToken);
        // 注册成功会将deviceToken保存到本地
        mContext.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        ToastUtil.show(mContext, errCode);
        Log.i("", "register failed: " + errCode + " " + errDesc);
        mContext.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
    }

    /**
     * 更新注册状态的广播
     */
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
}
