/*
 * Base fragment that calls isVisibleHint once its view exists and it is visible to the user,
 * whichever of the two happens last. It also offers a login check.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.CodeLoginActivity;

public abstract class ResultDataFragment extends Fragment {

    //最终界面是否显示
    public boolean isVisible;

    //创建完成
    public boolean onCreateStatus;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If visibility was reported before the view existed, the deferred call happens here.
        onCreateStatus = true;
        if (isVisible) {
            isVisibleHint();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // This runs again on every later change to visible, so subclasses must guard against
        // repeats.
        if (isVisibleToUser && onCreateStatus) {
            isVisibleHint();
        }
    }

    public abstract void isVisibleHint();

    /**
     * Returns false and opens CodeLoginActivity when SPUtils holds no "UserID"; otherwise it
     * returns true.
     */
    public boolean isAccount() {
        String userId = SPUtils.getSp(getContext(), "UserID");
        if (StringUtil.isEmpty(userId)) {
            startActivity(new Intent(getContext(), CodeLoginActivity.class));
            return false;
        }
        return true;
    }

}
