/*
 * Shows the user's invite page in a WebView and lets the page open a native share sheet. loadWeb
 * loads a page keyed by the stored UserID and exposes an AndroidToJs object to the page's script
 * as androidShare. Calling its share method pops up a bottom PopupWindow with four share buttons.
 * Each button closes the popup and sends the same Umeng UMWeb link, built from the user ID and the
 * stored USER_NAME, to a different SHARE_MEDIA platform. shareListener reports the outcome in a
 * toast, and a ProgressDialog follows page loading progress.
 */
package com.zk.organ.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zk.organ.R;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class InviteFriendActivity extends BaseActivity {

    /**
     * loadWeb appends the stored UserID and a fixed path suffix to this base.
     */
    private static final String SHARE_HTTP = "https://service.example/user/getMyInviteCode/";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_statusbar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.webview)
    WebView webview;

    private PopupWindow sharePopupWindow;
    private ProgressDialog progressDialog;
    private String userName;
    private String loginUserId;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView; the window throws if a feature is
        // requested after its content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_friend_layout);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);

        // With the status bar made transparent, the placeholder view is given the bar's height so
        // the content below it starts beneath the bar; the LinearLayout params require the
        // placeholder's parent to be a LinearLayout.
        StatusBarUtil.setStatusBarTransparent(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams linearParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(linearParams);

        loadWeb();
        // userName is read here but used only when a share button builds its title, which can
        // happen only after the page has opened the popup.
        userName = SPUtils.getSp(this, "USER_NAME");
    }

    /**
     * 加载网页
     */
    private void loadWeb() {

        loginUserId = SPUtils.getSp(this, "UserID");
        // JavaScript must be on for the page to reach the bridge registered on the next line,
        // which the page calls as androidShare.share().
        webview.getSettings().setJavaScriptEnabled(true);  //激活js功能
        webview.addJavascriptInterface(new AndroidToJs(), "androidShare");//暴露一个js接口
        webview.loadUrl(SHARE_HTTP + loginUserId + "/inviteCode");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the dialog and 100 hides it, so the dialog stays up
                // for the whole load and shows again if the page starts another load.
                if (newProgress == 100) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }
        });

    }

    public class AndroidToJs {

        /** Called on the WebView's bridge thread; the popup is built on the main thread. */
        @JavascriptInterface
        public void share() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openSharePopupWindow();
                }
            });
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void openSharePopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        // The popup and its button listeners are created once, on the first share request; later
        // requests reuse that popup, and initShareEvent is not run again.
        if (sharePopupWindow == null) {
            sharePopupWindow = new PopupWindow();
            sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setContentView(contentView);
            initShareEvent(contentView);
            // Focusable, with outside touches enabled and a non-null background, lets a tap
            // outside the popup or the back key dismiss it.
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        // Shown full width along the bottom of parentLayout, with zero offset.
        sharePopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing the returned params object alone does not update the window, so the attributes
        // are set again; alpha 1.0 is opaque and 0.0 fully transparent.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    private void initShareEvent(View contentView) {
        TextView tv_wechat = contentView.findViewById(R.id.tv_wechat);
        TextView tv_wechat_circle = contentView.findViewById(R.id.tv_wechat_circle);
        TextView tv_weibo = contentView.findViewById(R.id.tv_weibo);
        TextView tv_tencent_qq = contentView.findViewById(R.id.tv_tencent_qq);

        // All four handlers build the same link, title, thumbnail and description and differ only
        // in the SHARE_MEDIA target, which here is WEIXIN; each closes the popup before sharing.
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuWindow();
                // The link and title use the loginUserId and userName read when the screen opened,
                // not values read again at click time.
                UMWeb web = new UMWeb("https://service.example/userInvite/inviteByPhone/" + loginUserId);
                web.setTitle("与全国家长共同更新你的家庭教育理念，" + userName + "邀你一起加入");
                web.setThumb(new UMImage(InviteFriendActivity.this, R.mipmap.wei_share));
                web.setDescription(getString(R.string.share_content));
                new ShareAction(InviteFriendActivity.this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .share();
            }
        });
        // Same share as the first button, sent to WEIXIN_CIRCLE.
        tv_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuWindow();
                UMWeb web = new UMWeb("https://service.example/userInvite/inviteByPhone/" + loginUserId);
                web.setTitle("与全国家长共同更新你的家庭教育理念，" + userName + "邀你一起加入");
                web.setThumb(new UMImage(InviteFriendActivity.this, R.mipmap.wei_share));
                web.setDescription(getString(R.string.share_content));
                new ShareAction(InviteFriendActivity.this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .share();
            }
        });
        // Same share, sent to SINA.
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuWindow();
                UMWeb web = new UMWeb("https://service.example/userInvite/inviteByPhone/" + loginUserId);
                web.setTitle("与全国家长共同更新你的家庭教育理念，" + userName + "邀你一起加入");
                web.setThumb(new UMImage(InviteFriendActivity.this, R.mipmap.wei_share));
                web.setDescription(getString(R.string.share_content));
                new ShareAction(InviteFriendActivity.this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .share();
            }
        });
        // Same share, sent to QQ.
        tv_tencent_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuWindow();
                UMWeb web = new UMWeb("https://service.example/userInvite/inviteByPhone/" + loginUserId);
                web.setTitle("与全国家长共同更新你的家庭教育理念，" + userName + "邀你一起加入");
                web.setThumb(new UMImage(InviteFriendActivity.this, R.mipmap.wei_share));
                web.setDescription(getString(R.string.share_content));
                new ShareAction(InviteFriendActivity.this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener)
                    .share();
            }
        });

    }

    /**
     * Does nothing before the popup has been built or while it is already hidden.
     */
    private void dismissPopuWindow() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * Shared by all four buttons: a finished share ends in one toast for success, failure or
     * cancellation, and onStart shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(InviteFriendActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(InviteFriendActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(InviteFriendActivity.this, "取消分享");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
