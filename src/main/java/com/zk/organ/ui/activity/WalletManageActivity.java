/*
 * Collects a real name, an ID card number and a WeChat profile, then submits them together through
 * UserDataSource to save the authorized user. On creation, a WeChatUser passed in the "Entity"
 * extra fills and locks the form and sets the button label to the alter string. Without that
 * extra, an empty WeChatUser is created to be filled later. Tapping the WeChat row runs the UMeng
 * platform login, and umAuthListener copies the returned profile into both the activity fields and
 * weChatUser. Saving validates the inputs; the answer then comes back through saveAuthUserSuccess,
 * which returns the updated entity to the caller, or through saveAuthUserError, which shows a
 * toast or a centered popup for the two known error codes.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.WeChatUser;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.Map;

public class WalletManageActivity extends BaseActivity implements ResultInterface.SaveAuthUserPresent {

    private UserDataSource userDataSource;
    /**
     * Profile fields are filled either from the passed-in entity in initInfo or from the auth
     * callback, and updateUserInfo sends them as they are. realName and idCard are captured at
     * save time so that saveAuthUserSuccess can write them into weChatUser.
     */
    private String openid, nickName, sex, city, country, province, iconurl,
            longinUserId, realName, idCard;
    private WeChatUser weChatUser;
    /**
     * Passed through Html.fromHtml into tvNotice, producing a grey label followed by a coloured
     * asterisk.
     */
    private String html = "<font color=\"#999999\">填写须知</font>" +
            "<font color=\"#ff3366\">*</font>";
    /**
     * Created on the first error popup and reused after that; only its content view is replaced on
     * each later showing.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_identity_card)
    EditText editIdentityCard;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.sdv_wx_img)
    SimpleDraweeView sdvWxImg;
    @BindView(R.id.tv_accredit)
    TextView tvAccredit;
    @BindView(R.id.linear_wx_accredit)
    LinearLayout linearWxAccredit;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * 操作说明：接收微信授权结果
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map ends the callback without a toast and leaves any earlier profile values
            // as they were.
            if (map == null) {
                return;
            }
            ToastUtil.show(WalletManageActivity.this, "授权成功");
            //在此处理取得的用户信息

            String uid = map.get("uid");
            openid = map.get("openid");//微信平台用户id
            String unionid = map.get("unionid");
            String access_token = map.get("access_token");
            String refresh_token = map.get("refresh_token");
            String expires_in = map.get("expires_in");
            nickName = map.get("name");
            iconurl = map.get("iconurl");
            city = map.get("city");
            country = map.get("country");
            province = map.get("province");
            sex = map.get("gender");

            // init always leaves weChatUser non-null, so these setters need no null check.
            weChatUser.setOpenid(openid);
            weChatUser.setNickname(nickName);
            weChatUser.setHeadimgurl(iconurl);
            weChatUser.setSex(sex);
            weChatUser.setCity(city);
            weChatUser.setProvince(province);
            weChatUser.setCountry(country);

            // Clears the prompt text and shows the nickname and avatar, giving the same view state
            // that initInfo produces for an existing entity.
            tvAccredit.setText("");
            tvWxName.setText(nickName);
            sdvWxImg.setVisibility(View.VISIBLE);
            sdvWxImg.setImageURI(iconurl);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.show(WalletManageActivity.this, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.show(WalletManageActivity.this, "取消授权");
        }
    };
    /**
     * Codes from TException.getCode that saveAuthUserError maps to popup messages instead of a
     * plain toast.
     */
    public static final int REPEAT_AUTHORIZATION_CODE = 1008;
    public static final int MISMATCHING_CODE = 1007;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_manage_layout);
        ButterKnife.bind(this);

        // Registers this activity as the receiver of save results before any save can be
        // triggered.
        userDataSource = UserDataSource.getInstance();
        userDataSource.setSaveAuthUserResult(this);

        // Id of the logged-in user, read from shared preferences and passed as the last argument
        // of saveAuthUser.
        longinUserId = SPUtils.getSp(WalletManageActivity.this, "UserID");
        tvNotice.setText(Html.fromHtml(html));

        // init runs after ButterKnife.bind because it writes to the bound views.
        init();
        initTitle();

    }

    private void init() {
        // A non-null extra marks an existing record, so the form is locked and the button reads as
        // alter. Otherwise a fresh entity is created to collect the auth results.
        weChatUser = (WeChatUser) this.getIntent().getSerializableExtra("Entity");
        if (weChatUser != null) {
            initInfo(weChatUser);
            tvSave.setText(getString(R.string.alter));
        } else {
            weChatUser = new WeChatUser();
            tvSave.setText(getString(R.string.save));
        }
    }

    private void initInfo(WeChatUser user) {
        // Making the two edits non-focusable and greying their text stops the stored name and ID
        // number from being typed over. The WeChat row stays clickable for a new authorization.
        editName.setFocusable(false);
        editIdentityCard.setFocusable(false);
        editName.setTextColor(getResources().getColor(R.color.c_b3b3b3));
        editIdentityCard.setTextColor(getResources().getColor(R.color.c_b3b3b3));

        editName.setText(user.getRealName());
        editIdentityCard.setText(user.getIdCardNum());
        // Copying the entity's profile into the fields lets updateUserInfo resubmit it without a
        // new authorization, because openid is already set.
        openid = user.getOpenid();
        nickName = user.getNickname();
        iconurl = user.getHeadimgurl();
        sex = user.getSex();
        city = user.getCity();
        province = user.getProvince();
        country = user.getCountry();

        tvAccredit.setText("");
        tvWxName.setText(nickName);
        sdvWxImg.setVisibility(View.VISIBLE);
        sdvWxImg.setImageURI(iconurl);
    }

    private void initTitle() {
        titleInfo.setText(getString(R.string.wallet_manage));
    }

    @OnClick({R.id.frame_left_back, R.id.linear_wx_accredit, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.linear_wx_accredit:
                weiXinLogin();
                break;
            case R.id.tv_save:
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    private void updateUserInfo() {
        // Both inputs are trimmed before the checks, so leading and trailing spaces never reach
        // saveAuthUser.
        realName = editName.getText().toString().trim();
        idCard = editIdentityCard.getText().toString().trim();

        // The checks run in order and stop at the first failure: authorization first, then the
        // name, then the ID format through StringUtil.checkIDNum. Nothing is sent unless all three
        // pass.
        if (StringUtil.isEmpty(openid)) {
            ToastUtil.show(WalletManageActivity.this, "微信未授权");
            return;
        }

        if (StringUtil.isEmpty(realName)) {
            ToastUtil.show(WalletManageActivity.this, "请填写真实姓名");
            return;
        }

        if (!StringUtil.checkIDNum(idCard)) {
            ToastUtil.show(WalletManageActivity.this, "请填写正确身份证号");
            return;
        }

        // The result arrives later in saveAuthUserSuccess or saveAuthUserError, through the
        // listener set in onCreate.
        userDataSource.saveAuthUser(city, country, province, iconurl, nickName, openid, sex, idCard, realName, longinUserId);
    }

    public void weiXinLogin() {
        authorization(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 操作说明：清除已有授权后重新获取平台用户信息
     */
    private void authorization(SHARE_MEDIA platform) {

        // Clears an existing authorization before asking for the platform profile again; both
        // calls report to the same umAuthListener.
        if (UMShareAPI.get(WalletManageActivity.this).isAuthorize(WalletManageActivity.this, platform)) {
            UMShareAPI.get(WalletManageActivity.this).deleteOauth(WalletManageActivity.this, platform, umAuthListener);
        }
        UMShareAPI.get(WalletManageActivity.this).getPlatformInfo(WalletManageActivity.this, platform, umAuthListener);
    }

    @Override
    public void saveAuthUserSuccess(boolean result) {
        // A false result does nothing: no toast is shown and the screen stays open.
        if (result) {
            weChatUser.setRealName(realName);
            weChatUser.setIdCardNum(idCard);
            weChatUser.setIsAllOk("Y");
            ToastUtil.show(WalletManageActivity.this, "保存成功");

            // Sends the updated entity back under the same "Entity" key that init reads, with
            // result code 20576, and then closes the screen.
            this.setResult(20576, new Intent().putExtra("Entity", weChatUser));
            finish();
        }
    }

    @Override
    public void saveAuthUserError(Throwable e) {
        // Errors that are not TException show a generic failure toast.
        if (e instanceof TException) {
            TException exception = (TException) e;
            // For example, code 1007 (MISMATCHING_CODE) opens the popup with the name and ID
            // mismatch text, while any code other than the two constants shows the exception's own
            // message.
            switch (exception.getCode()) {
                case MISMATCHING_CODE:
                    openPopupWindow(MISMATCHING_CODE);
                    break;
                case REPEAT_AUTHORIZATION_CODE:
                    openPopupWindow(REPEAT_AUTHORIZATION_CODE);
                    break;
                default:
                    ToastUtil.show(WalletManageActivity.this, exception.getMessage());
                    break;
            }
        } else {
            ToastUtil.show(WalletManageActivity.this, "保存失败");
        }
    }

    private void openPopupWindow(int type) {
        // A new content view is inflated on every call, so the texts that initView sets always
        // match the current error type.
        View contentView = LayoutInflater.from(WalletManageActivity.this).inflate(R.layout.id_authentication_error_item, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside-touch dismissal takes effect on this
            // focusable popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.setContentView(contentView);
        initView(contentView, type);
        // Dims the window to half opacity while the popup shows. The dismiss listener restores
        // full opacity whether the popup is closed by the sure button or by an outside touch.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initView(View contentView, int type) {
        TextView infoOne = (TextView) contentView.findViewById(R.id.tv_info_one);
        TextView infoTwo = (TextView) contentView.findViewById(R.id.tv_info_two);
        TextView sure = (TextView) contentView.findViewById(R.id.tv_sure);

        // Any other type leaves the layout's default texts in place.
        if (MISMATCHING_CODE == type) {
            infoOne.setText("姓名与身份证信息不匹配，");
            infoTwo.setText("请查看是否填写正确");
        } else if (REPEAT_AUTHORIZATION_CODE == type) {
            infoOne.setText("该微信已被授权");
            infoTwo.setText("换个微信授权吧");
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window attributes, so the whole screen behind
        // the popup is dimmed; passing 1f restores it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }
}
