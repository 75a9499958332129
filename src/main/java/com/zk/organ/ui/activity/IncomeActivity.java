/*
 * Base for screens that share an invite link through the UM share SDK. shareRest builds a web card
 * from the user id and name stored in SPUtils and starts the share with shareListener as its
 * callback. On a successful share, the listener registers this activity as the income result
 * receiver on the UserDataSource singleton and requests income for the same user. The answer
 * arrives in onIncomeSuccess or onIncomeError.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IncomeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.List;

/**
 * 分享收益的基类（TaskActivity 继承它）：shareRest 把邀请链接分享到指定平台，
 * 分享成功后向服务端登记一次分享收益（integral/shareIncome）。
 * 子类自己设置布局和分享面板。
 */
public class IncomeActivity extends BaseActivity implements ResultInterface.IncomePresent {

    private static final String SHARE_HTTP = "https://service.example/userInvite/inviteByPhone/";

    /**
     * 分享收益：分享链接带当前用户 id，成功后登记收益
     */
    protected void shareRest(SHARE_MEDIA media) {
        // The stored user id is appended as the last path segment of the link, and the stored name
        // is inserted into the card title.
        String loginUserId = SPUtils.getSp(this, "UserID");
        String userName = SPUtils.getSp(this, "USER_NAME");
        UMWeb web = new UMWeb(SHARE_HTTP + loginUserId);
        web.setTitle("与全国家长共同更新你的家庭教育理念，" + userName + "邀你一起加入");
        web.setThumb(new UMImage(this, R.mipmap.wei_share));
        web.setDescription(getString(R.string.share_content));
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Held as a field so every share started by shareRest uses the same listener instance; onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(IncomeActivity.this, "分享成功");
            UserDataSource userDataSource = UserDataSource.getInstance();
            // The receiver is set right before the request so that the income response is
            // delivered to this activity.
            userDataSource.setIncomePresentResult(IncomeActivity.this);
            userDataSource.getIncome(SPUtils.getSp(IncomeActivity.this, "UserID"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(IncomeActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(IncomeActivity.this, "取消分享");
        }
    };

    /**
     * 收益已登记，结果列表只用于确认请求成功
     */
    @Override
    public void onIncomeSuccess(List<IncomeEntity> list) {
    }

    @Override
    public void onIncomeError(Throwable throwable) {
        // Only TException messages are shown; other failures pass without any feedback.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享平台（QQ、微博）的回调需要交给友盟处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
