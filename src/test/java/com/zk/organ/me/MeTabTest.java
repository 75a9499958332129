/*
 * Opens the home screen on its me tab as the logged-in parent and checks the profile summary and
 * counts against the backend rows. It then taps each entry in turn and checks which activity it
 * starts, plus the extras some entries carry. The expected points are summed from integralDetails
 * so the assertion follows the seed data. A second test replaces the session with an invalid one
 * and expects the server's message instead of figures.
 */
package com.zk.organ.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me tab: the profile summary and counts from the stand-in, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends Me {

    @Test
    public void showsTheProfileAndCountsAndOpensEachEntry() throws Exception {
        HomeActivity home = meTab();
        View me = meView(home);
        int points = 0;
        // Sums every integralDetails value for u1. For example, rows of 970 and -50 give the 920
        // the tab should show.
        for (JsonObject o : server.rows("integralDetails")) if ("u1".equals(o.get("userId").getAsString())) points += o.get("value").getAsInt();
        assertEquals("张妈妈", text(me, R.id.tv_user_name));
        assertEquals(String.valueOf(points), text(me, R.id.tv_score));
        assertEquals("12.50", text(me, R.id.tv_balance));
        assertEquals(View.VISIBLE, me.findViewById(R.id.frame_message).getVisibility());
        assertTrue(Integer.parseInt(text(me, R.id.tv_message)) > 0);

        // Pairs each entry's view id with the activity it should start. Two ids start
        // OrderListActivity and are told apart later by their extra.
        Object[][] entries = {
                {R.id.relat_redact, PersonInfoActivity.class}, {R.id.relat_user, CheckBigHeadImgActivity.class},
                {R.id.relat_self_setting, SettingActivity.class}, {R.id.relat_self_customer_service, ServiceCenterActivity.class},
                {R.id.linear_score, ScoreInfoActivity.class}, {R.id.relat_message, ScorePresentedActivity.class},
                {R.id.relat_make_integral, TaskActivity.class}, {R.id.relat_my_vip, VipLevelActivity.class},
                {R.id.linear_balance, WithdrawActivity.class}, {R.id.relat_invite_friends, InviteFriendActivity.class},
                {R.id.linear_self_all_order, OrderListActivity.class}, {R.id.linear_self_wait_pay, OrderListActivity.class},
                {R.id.linear_self_coupons, CouponUseListActivity.class}, {R.id.relat_self_collect, MyCollectActivity.class},
                {R.id.relat_self_attention, MyAttentionActivity.class}, {R.id.linear_self_brow_history, HistoryListActivity.class},
                {R.id.linear_self_reservation, ReservationListActivity.class}};
        for (Object[] e : entries) {
            tapEntry(home, (Integer) e[0]);
            // next checks that the started intent targets the expected class and returns it so its
            // extras can be inspected.
            @SuppressWarnings("unchecked") Intent started = next(home, (Class<? extends Activity>) e[1]);
            if (e[1] == SettingActivity.class) assertEquals("Y", started.getStringExtra("update_pass"));
            if (e[1] == CheckBigHeadImgActivity.class) assertEquals("files/seed/head-u1.png", started.getStringExtra("image"));
            if (e[1] == ScoreInfoActivity.class) assertEquals(points, ((IntegralUserEntity) started.getSerializableExtra("Entity")).getAvailable());
            // e[0] is a boxed Integer, so equals is used to compare it with the id instead of ==.
            if (e[0].equals(R.id.linear_self_wait_pay)) assertEquals("toPay", started.getStringExtra("order_Type"));
        }
    }

    @Test
    public void aStaleSessionShowsTheServersMessage() throws Exception {
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "session_id", "stale");
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.ll_tab_self);
        toast("请先登录");
        // With the session rejected, the tab shows the toast and leaves the score empty.
        assertEquals("", text(meView(home), R.id.tv_score));
    }
}
