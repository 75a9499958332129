/*
 * Shows the signed-in user's profile page (avatar, nickname, points, balance and unread-message
 * badge) and sends taps on its rows to other screens. Each onResume reads cached user fields from
 * SPUtils and, when a user id is stored, asks the UserDataSource singleton for points data, with
 * this fragment registered as the result callback. onIntegralInfoSuccess fills the views and keeps
 * the returned entity, which later taps on the VIP and score rows pass on as an extra. Many rows
 * first require isAccount(). Screens started with request code 20488 report back through
 * onActivityResult, which switches the HomeActivity tab according to the result code.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.RxBus;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.CheckBigHeadImgActivity;
import com.zk.organ.ui.activity.CouponUseListActivity;
import com.zk.organ.ui.activity.ExchangedCourseActivity;
import com.zk.organ.ui.activity.HistoryListActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.InviteFriendActivity;
import com.zk.organ.ui.activity.MyAttentionActivity;
import com.zk.organ.ui.activity.MyCollectActivity;
import com.zk.organ.ui.activity.OrderListActivity;
import com.zk.organ.ui.activity.PersonInfoActivity;
import com.zk.organ.ui.activity.ReservationListActivity;
import com.zk.organ.ui.activity.ScoreInfoActivity;
import com.zk.organ.ui.activity.ScorePresentedActivity;
import com.zk.organ.ui.activity.ServiceCenterActivity;
import com.zk.organ.ui.activity.SettingActivity;
import com.zk.organ.ui.activity.TaskActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.activity.VipLevelActivity;
import com.zk.organ.ui.activity.WithdrawActivity;

import java.math.BigDecimal;

/**
 * @desc: 个人主页
 **/

public class SelfFragment extends BaseFragment implements ResultInterface.IntegralInfoPresent {

    //用户名
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    //修改个人信息
    @BindView(R.id.tv_redact)
    TextView tvRedact;
    //用户图像
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    //个人信息栏
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    //消息框栏
    @BindView(R.id.relat_message)
    RelativeLayout relatMessage;
    //用户信息
    @BindView(R.id.relat_user)
    RelativeLayout relatUser;
    //积分栏
    @BindView(R.id.linear_score)
    LinearLayout linearScore;
    //余额栏
    @BindView(R.id.linear_balance)
    LinearLayout linearBalance;
    //兜币栏
    @BindView(R.id.linear_dou)
    LinearLayout linearDou;
    //消息提示
    @BindView(R.id.tv_message)
    TextView tvMessage;
    //积分展示
    @BindView(R.id.tv_score)
    TextView tvScore;
    //余额展示
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    //兜币展示
    @BindView(R.id.tv_dou)
    TextView tvDou;
    //积分满状态
    @BindView(R.id.sdv_grade)
    SimpleDraweeView sdvGrade;
    //积分状态
    @BindView(R.id.relat_my_vip)
    RelativeLayout relatMyVip;
    //赚积分
    @BindView(R.id.relat_make_integral)
    RelativeLayout relatMakeIntegral;
    //关注
    @BindView(R.id.relat_self_attention)
    RelativeLayout relatSelfAttention;
    //收藏
    @BindView(R.id.relat_self_collect)
    RelativeLayout relatSelfCollect;
    //邀请好友
    @BindView(R.id.relat_invite_friends)
    RelativeLayout relatInviteFriend;
    //客服
    @BindView(R.id.relat_self_customer_service)
    RelativeLayout relatSelfService;
    //设置中心
    @BindView(R.id.relat_self_setting)
    RelativeLayout relatSelfSetting;
    //修改个人信息
    @BindView(R.id.relat_redact)
    RelativeLayout relatRedact;
    //全部订单
    @BindView(R.id.linear_self_all_order)
    LinearLayout linearSelfAllOrder;
    //待支付
    @BindView(R.id.linear_self_wait_pay)
    LinearLayout linearSelfWaitPay;
    //待确认
    @BindView(R.id.linear_self_wait_sure)
    LinearLayout linearSelfWaitSure;
    //预约
    @BindView(R.id.linear_self_reservation)
    LinearLayout linearSelfReservation;
    //兑换课程
    @BindView(R.id.rl_my_exchange_course)
    RelativeLayout relatMyExchangeCourse;
    //背景图
    @BindView(R.id.image_head)
    ImageView imageHead;
    //浏览历史
    @BindView(R.id.linear_self_brow_history)
    LinearLayout linearSelfBrowHistory;
    //优惠券
    @BindView(R.id.linear_self_coupons)
    LinearLayout linearSelfCoupons;
    //我的问答
    @BindView(R.id.rl_my_question)
    RelativeLayout rlMyQuestion;
    //用户消息
    @BindView(R.id.frame_message)
    FrameLayout frameMessage;
    @BindView(R.id.iv_message)
    ImageView ivMessage;

    /**
     * Shared singleton, taken in onCreateView; loadIntegralInfo registers this fragment as its
     * callback and onDestroyView clears that registration.
     */
    private UserDataSource userDataSource;
    /**
     * Stays null until the first successful load, so the VIP and score rows pass a null "Entity"
     * extra if tapped before data arrives.
     */
    private IntegralUserEntity integralEntity;
    /**
     * Normalised in onResume so it is never null or empty ("N" by default), then forwarded to the
     * settings screen as "update_pass".
     */
    private String updatePass;
    /**
     * Avatar path from SPUtils: appended to the fixed base address for the avatar view and passed
     * unchanged to the large-image screen.
     */
    private String headImg;
    /**
     * Read in each onResume; when it is empty no points request is made and the points views keep
     * their layout defaults.
     */
    private String loginUserId;
    @BindView(R.id.iv_self_wait_pay)
    ImageView ivSelfWaitPay;
    @BindView(R.id.iv_self_wait_sure)
    ImageView ivSelfWaitSure;
    @BindView(R.id.iv_self_reservation)
    ImageView ivSelfReservation;
    @BindView(R.id.iv_self_order)
    ImageView ivSelfOrder;
    @BindView(R.id.iv_self_brow_history)
    ImageView ivSelfBrowHistory;
    @BindView(R.id.iv_self_coupons)
    ImageView ivSelfCoupons;
    @BindView(R.id.iv_redact)
    ImageView ivRedact;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_fragment_layout, container, false);
        // Binding has to happen before imageHead is touched two lines below, or every @BindView
        // field would still be null.
        ButterKnife.bind(this, view);
        userDataSource = UserDataSource.getInstance();
        // The header background is scaled to the screen width once per view creation, not on every
        // resume.
        Bitmap bitmap = scaleImage();
        imageHead.setImageBitmap(bitmap);
        return view;
    }

    public Bitmap scaleImage() {
        // Reads the width from the host activity, so this needs the fragment to be attached; the
        // height argument of 0 goes to BitmapUtils.scaleImg unchanged.
        int screenWidth = BitmapUtils.getScreenWidth(getActivity());
        //根据资源文件和具体的尺寸的到bitmap
        Bitmap bitmap = BitmapUtils.scaleImg(getContext(), R.mipmap.mybackgroundpicture, screenWidth, 0);
        return bitmap;
    }

    /**
     * One handler serves every listed id and dispatches on view.getId(); ids missing from this
     * annotation never reach it.
     */
    @OnClick({R.id.relat_redact, R.id.relat_self_setting, R.id.relat_self_customer_service, R.id.relat_self_collect
            , R.id.linear_self_all_order, R.id.linear_self_wait_pay, R.id.linear_self_wait_sure
            , R.id.linear_self_reservation, R.id.relat_self_attention, R.id.relat_make_integral, R.id.relat_my_vip,
            R.id.linear_score, R.id.linear_balance, R.id.linear_dou, R.id.relat_invite_friends
            , R.id.linear_self_brow_history, R.id.linear_self_coupons, R.id.rl_my_exchange_course,
            R.id.relat_message, R.id.relat_user,R.id.rl_my_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //兑换课程
            case R.id.rl_my_exchange_course:
                // When isAccount() returns false the tap is dropped by returning early, and the
                // same guard repeats on the other account-only rows.
                if (!isAccount())
                    return;
                startActivity(new Intent(getContext(), ExchangedCourseActivity.class));
                break;
            //预约
            case R.id.linear_self_reservation:
                if (!isAccount())
                    return;
                Intent intentReservation = new Intent(getContext(), ReservationListActivity.class);
                // Activity.RESULT_FIRST_USER (value 1) serves here as the request code, and
                // onActivityResult only acts on 20488, so results from the order and reservation
                // screens cause no tab switch.
                startActivityForResult(intentReservation, getActivity().RESULT_FIRST_USER);
                break;
            //待确认
            case R.id.linear_self_wait_sure:
                if (!isAccount())
                    return;
                // The "order_Type" extra picks the list filter: "toConfirm" here, "toPay" for the
                // pay row, and no extra at all for the all-orders row.
                Intent intent = new Intent(getContext(), OrderListActivity.class).putExtra("order_Type", "toConfirm");
                startActivityForResult(intent, getActivity().RESULT_FIRST_USER);
                break;
            //待支付
            case R.id.linear_self_wait_pay:
                if (!isAccount())
                    return;
                Intent intentPay = new Intent(getContext(), OrderListActivity.class).putExtra("order_Type", "toPay");
                startActivityForResult(intentPay, getActivity().RESULT_FIRST_USER);
                break;
            //全部订单
            case R.id.linear_self_all_order:
                if (!isAccount())
                    return;
                Intent intentAllOrder = new Intent(getContext(), OrderListActivity.class);
                startActivityForResult(intentAllOrder, getActivity().RESULT_FIRST_USER);
                break;
            //修改个人信息
            case R.id.relat_redact:
                // Editing the profile, like customer service, VIP level, score, balance, prize and
                // avatar taps, has no isAccount() check.
                startActivity(new Intent(getContext(), PersonInfoActivity.class));
                break;
            //设置页面
            case R.id.relat_self_setting:
                Intent intent1 = new Intent(getContext(), SettingActivity.class);
                // Passes the flag normalised in onResume, so the settings screen gets "N" rather
                // than null when nothing is stored.
                intent1.putExtra("update_pass", updatePass);
                // Request code 20488 makes the settings result, including the loginOut flag, come
                // back through onActivityResult.
                startActivityForResult(intent1, 20488);
                break;
            //客服页面
            case R.id.relat_self_customer_service:
                startActivity(new Intent(getContext(), ServiceCenterActivity.class));
                break;
            //收藏页面
            case R.id.relat_self_collect:
                if (!isAccount())
                    return;
                startActivity(new Intent(getContext(), MyCollectActivity.class));
                break;
            //关注页面
            case R.id.relat_self_attention:
                if (!isAccount())
                    return;
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
                break;
            //赚积分
            case R.id.relat_make_integral:
                // Uses the same request code 20488 as settings and score, so its result codes
                // share the tab-switching switch.
                startActivityForResult(new Intent(getContext(), TaskActivity.class), 20488);
                break;
            //会员等级
            case R.id.relat_my_vip:
                // Sends the last loaded entity, or null if no load has succeeded yet.
                startActivity(new Intent(getContext(), VipLevelActivity.class).putExtra("Entity", integralEntity));
                break;
            //积分
            case R.id.linear_score:
                startActivityForResult(new Intent(getContext(), ScoreInfoActivity.class)
                        .putExtra("Entity", integralEntity), 20488);
                break;
            //余额
            case R.id.linear_balance:
              startActivity(new Intent(getContext(), WithdrawActivity.class));
                break;
            //兜币
            case R.id.linear_dou:
                // Only shows a toast with the row label; no screen is opened.
                ToastUtil.show(getContext(), "兜币");
                break;
            //邀请好友
            case R.id.relat_invite_friends:
                if (!isAccount())
                    return;
                startActivity(new Intent(getContext(), InviteFriendActivity.class));
                break;
            //浏览历史
            case R.id.linear_self_brow_history:
                if (!isAccount())
                    return;
                startActivity(new Intent(getContext(), HistoryListActivity.class));
                break;
            //优惠券
            case R.id.linear_self_coupons:
                if (!isAccount())
                    return;
                // The "self_coupon" extra marks that the coupon list was opened from this page.
                startActivity(new Intent(getContext(), CouponUseListActivity.class).putExtra("self_coupon", "self_coupon"));
                break;
            //积分奖品领取
            case R.id.relat_message:
                startActivity(new Intent(getContext(), ScorePresentedActivity.class));
                break;
            //点击头像大图
            case R.id.relat_user:
                // headImg holds the value read at the last onResume.
                startActivity(new Intent(getContext(), CheckBigHeadImgActivity.class).putExtra("image", headImg));
              break;
          //我的提问
            case R.id.rl_my_question:
                if (!isAccount())
                    return;
                // The id is read fresh from SPUtils here rather than taken from the loginUserId
                // field.
                String user_id = SPUtils.getSp(getActivity(), "UserID");
                Intent intentUserHome = new Intent(getContext(), UserHomeActivity.class);
                intentUserHome.putExtra("UserID",user_id);
                startActivity(intentUserHome);
                break;
        }
    }

    @Override
    public void onResume() {
        // Cached values are re-read on every resume, so edits made on other screens show up when
        // the user returns here.
        super.onResume();
        updatePass = SPUtils.getSp(getContext(), "isSettingPwd");
        // Both a null and an empty stored value become "N"; any other value, for example "Y", is
        // kept as stored.
        if (updatePass != null) {
            if (StringUtil.isEmpty(updatePass)) {
                updatePass = "N";
            }
        } else {
            updatePass = "N";
        }
        //头像
        headImg = SPUtils.getSp(getActivity(), "USER_IMG");
        //用户昵称
        String user_name = SPUtils.getSp(getActivity(), "USER_NAME");
        //用户id
        loginUserId = SPUtils.getSp(getActivity(), "UserID");
        //设置头像及名字
        sdvImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        // A null name from SPUtils is passed straight to setText.
        tvUserName.setText(user_name);
        // 如果id为空不请求数据
        if (!StringUtil.isEmpty(loginUserId)) {
            //加载积分信息
            loadIntegralInfo();
        }
    }

    //加载积分信息
    public void loadIntegralInfo() {
        // The callback must be registered before the request so the result reaches this instance;
        // running on each resume also restores it after onDestroyView cleared it.
        userDataSource.setIntegralInfoResult(this);
        userDataSource.getIntegralInfo(loginUserId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The singleton lets go of this fragment's views; onResume registers it again.
        userDataSource.setIntegralInfoResult(null);
    }

    @Override
    public void onIntegralInfoSuccess(IntegralUserEntity entity) {
        // A null entity is ignored, so the views keep whatever the previous load showed.
        if (entity != null) {
            // Kept for the VIP and score rows, which forward it as the "Entity" extra.
            integralEntity = entity;
            int available = integralEntity.getAvailable();
            int msgNum = integralEntity.getMsgNum();
            String url = integralEntity.getUrl();
            String perfectInfo = integralEntity.getPerfectInfo();
            BigDecimal svaCache = integralEntity.getWithdrawCash();
            //判断用户信息是否完整
            if ("Y".equals(perfectInfo)) {
                // "Y" hides the prompt to complete the profile and "N" shows it; any other value
                // leaves its visibility as it was.
                tvRedact.setVisibility(View.GONE);
            } else if ("N".equals(perfectInfo)) {
                tvRedact.setVisibility(View.VISIBLE);
            }
            //设置积分
            tvScore.setText(String.valueOf(available));
            //设置余额
            if (svaCache!=null){
                // A null withdraw-cash value leaves the previous balance text in place.
                tvBalance.setText(svaCache.toString());
            }
            //消息信息
            if (msgNum > 0) {
                // The badge shows the raw count, so msgNum 3 displays "3".
                frameMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(String.valueOf(msgNum));
                // Publishes true under the "Msg" tag on RxBus so other subscribers can show or
                // hide their own unread marker.
                RxBus.get().post("Msg", true);
            } else {
                // Zero or a negative count hides the badge and publishes false under the same tag.
                frameMessage.setVisibility(View.GONE);
                RxBus.get().post("Msg", false);
            }
            //加载积分状态
            sdvGrade.setImageURI(Uri.parse("https://cdnapi.example/" + url));
            // Persists the count under SPUtils.UNREAD, including 0, so other screens can read the
            // latest value.
            SPUtils.saveSpInt(getContext(),SPUtils.UNREAD,msgNum);
        }

    }

    @Override
    public void onIntegralInfoError(Throwable e) {
        // Only a TException's message is shown as a toast; any other throwable gets no feedback
        // here.
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20488 is handled; every other request code is passed to super and
        // nothing more.
        if (requestCode == 20488) {
            // The cast requires the host to be HomeActivity and throws ClassCastException under
            // any other activity.
            HomeActivity homeActivity = (HomeActivity) getActivity();
            switch (resultCode) {
                case 20565:
                    // Result code 20565 selects tab 0 of the home screen.
                    homeActivity.setSelect(0);
                    break;
                //退出登录返回
                case 20561:
                    // Without result data there is no loginOut flag to read, so nothing changes.
                    if (data == null)
                        return;
                    // The tab switches to 2 only when the extra is present and true; a missing
                    // extra defaults to false.
                    boolean loginOut = data.getBooleanExtra("loginOut", false);
                    if (loginOut)
                        homeActivity.setSelect(2);
                    break;
                case 20562:
                    // Result code 20562 selects tab 2 unconditionally.
                    homeActivity.setSelect(2);
                    break;
                case 20564:
                    // Result code 20564 selects tab 1.
                    homeActivity.setSelect(1);
                    break;
            }
        }
    }
}
