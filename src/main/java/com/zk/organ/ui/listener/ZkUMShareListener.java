/*
 * Turns Umeng share outcomes into toasts: one text each for success, failure and cancellation,
 * shown through the context passed to the constructor. The start event shows nothing.
 */
package com.zk.organ.ui.listener;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zk.organ.trunk.util.ToastUtil;

public class ZkUMShareListener implements UMShareListener {

    private final Context mContext;

    public ZkUMShareListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtil.show(mContext, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.show(mContext, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.show(mContext, "取消分享");
    }
}
