package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): keeps the page and platform the
 * app sets, and share() calls the listener's onStart at once and then, posted to the main thread,
 * onResult (or onError / onCancel when a test set UMShareAPI.setOutcome). No platform app is
 * opened. The last share is kept for tests (getLastShare).
 */
public class ShareAction {

    private static volatile ShareAction sLastShare;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        sLastShare = this;
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        final int outcome = UMShareAPI.getOutcome();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == UMShareAPI.OUTCOME_ERROR) {
                    listener.onError(target, new IllegalStateException("分享失败"));
                } else if (outcome == UMShareAPI.OUTCOME_CANCEL) {
                    listener.onCancel(target);
                } else {
                    listener.onResult(target);
                }
            }
        });
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The ShareAction whose share() ran last, or null.
     */
    public static ShareAction getLastShare() {
        return sLastShare;
    }
}
