/*
 * Base fragment that reports page start and end to the Umeng analytics agent on resume and pause,
 * creates a progress dialog once attached to a context and dismisses it on destroy if it is still
 * showing. It also holds an amount value with logged set and reset, offers a login check that
 * redirects to the code-login screen, and makes each fragment's root view consume every touch.
 */
package com.zk.organ.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zk.organ.trunk.util.BaseProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.CodeLoginActivity;

import timber.log.Timber;

public class BaseFragment extends Fragment implements View.OnTouchListener {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /** 进度条 */
    protected BaseProgressDialog progressDialog;
    protected double amount;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);//统计页面
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach, so subclasses can use it from onCreateView onward.
        progressDialog = new BaseProgressDialog(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With onTouch returning true, touches on empty parts of the root view stop there instead
        // of reaching views underneath.
        view.setOnTouchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setAmount(double amountMoney) {
        Timber.tag(TAG).i("amountMoney value is %s", amountMoney);
        this.amount = amountMoney;
    }

    public void resetAmount() {
        this.amount = 0.0;
        Timber.tag(TAG).i("reset amount %s", amount);
    }

    /**
     * Returns true only when a UserID is stored; otherwise it opens CodeLoginActivity and returns
     * false.
     */
    public boolean isAccount() {
        if (StringUtil.isEmpty(SPUtils.getSp(getActivity(), "UserID"))) {
            startActivity(new Intent(getActivity(), CodeLoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
