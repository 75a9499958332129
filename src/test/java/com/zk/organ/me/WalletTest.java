/*
 * Covers the WeChat withdrawal reached from the me tab's balance, the withdrawal records, and
 * binding a WeChat account with a real name and ID number. Results are checked on screen and in
 * the test server's users and withdraws rows. wxWithdraw() walks from the me tab through the
 * balance to the WeChat withdrawal, waiting for each screen's asynchronous load, so every test
 * starts with data in place. The WeChat profile returned on authorisation is static state on
 * UMShareAPI; one test overrides it, and the @After method sets it back to null.
 */
package com.zk.organ.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: withdrawing to the bound WeChat account, the records, and binding WeChat with real name and ID. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends Me {

    @After
    public void defaultWeChatUser() {
        UMShareAPI.setPlatformInfo(null);
    }

    /** The WeChat withdrawal as the me tab's balance reaches it. */
    private WxWithdrawActivity wxWithdraw(String balance) throws Exception {
        // balance is the amount the wallet must show after its "￥ " prefix; for example "12.50"
        // waits for "￥ 12.50" before going on.
        HomeActivity home = meTab();
        tapEntry(home, R.id.linear_balance);
        WithdrawActivity withdraw = follow(home, WithdrawActivity.class);
        StubBackend.await(() -> ("￥ " + balance).equals(text(withdraw, R.id.tv_withdraw_price)));
        click(withdraw, R.id.linear_wx_withdraw);
        WxWithdrawActivity wx = follow(withdraw, WxWithdrawActivity.class);
        // The hint on the amount field serves as the sign that the withdrawal screen's data has
        // loaded.
        StubBackend.await(() -> wx.findViewById(R.id.edit) != null && ((TextView) wx.findViewById(R.id.edit)).getHint() != null);
        return wx;
    }

    @Test
    public void withdrawsToTheBoundWeChatAndListsTheRecords() throws Exception {
        WxWithdrawActivity wx = wxWithdraw("12.50");
        // u1 already has WeChat bound, so the bind prompt is hidden and the bound names show.
        assertEquals(View.GONE, wx.findViewById(R.id.frame_set_wx).getVisibility());
        assertEquals("张妈妈", text(wx, R.id.tv_nick_name));
        assertEquals("张丽", text(wx, R.id.tv_real_name));
        assertEquals("提现至少1元且必须为整数", ((TextView) wx.findViewById(R.id.edit)).getHint().toString());
        // 20 is more than the 12.50 balance, so the button shows insufficient balance and stops
        // being clickable.
        type(wx, R.id.edit, "20");
        assertEquals("余额不足", text(wx, R.id.tv_withdraw));
        assertFalse(wx.findViewById(R.id.tv_withdraw).isClickable());
        // 0 passes the balance check but is refused on click with a prompt to enter an amount.
        type(wx, R.id.edit, "0");
        click(wx, R.id.tv_withdraw);
        toast("请输入提现金额");
        // Withdrawing 5 from 12.50 leaves 7.50, which the screen shows as 7.5 and the server
        // stores in withdrawCash as 7.50.
        type(wx, R.id.edit, "5");
        click(wx, R.id.tv_withdraw);
        StubBackend.await(() -> text(wx, R.id.tv_can_withdraw).contains("7.5"));
        assertEquals("提现成功", ((TextView) popup().findViewById(R.id.tv_text)).getText().toString());
        assertEquals("7.50", row("users", "u1").get("withdrawCash").getAsString());

        click(wx, R.id.tv_next);
        WithdrawRecordActivity records = follow(wx, WithdrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        // Three adapter items: the new withdrawal, an older completed one and the list footer; the
        // server holds two withdraws rows.
        StubBackend.await(() -> list.getAdapter().getItemCount() == 3); // and the footer
        View newest = item(list, 0);
        // Newest first: the 5.0 withdrawal is still pending while the older one is completed.
        assertEquals("微信提现5.0元", ((TextView) newest.findViewById(R.id.tv_withdraw_price)).getText().toString());
        assertEquals("未到账", ((TextView) newest.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已完成", ((TextView) item(list, 1).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(2, server.rows("withdraws").size());
    }

    @Test
    public void bindsWeChatWithRealNameAndIdThenTheWithdrawalShowsIt() throws Exception {
        login("13800000002");
        WxWithdrawActivity wx = wxWithdraw("0.00");
        assertEquals(View.VISIBLE, wx.findViewById(R.id.frame_set_wx).getVisibility());
        click(wx, R.id.tv_to_set);
        // Opened from the kept Intent so its result can later be handed back to the withdrawal
        // screen.
        Intent toWallet = next(wx, WalletManageActivity.class);
        WalletManageActivity wallet = open(WalletManageActivity.class, toWallet);
        // Saving before WeChat is authorised is refused.
        click(wallet, R.id.tv_save);
        toast("微信未授权");
        click(wallet, R.id.linear_wx_accredit);
        toast("授权成功");
        assertEquals("测试用户", text(wallet, R.id.tv_wx_name));
        type(wallet, R.id.edit_name, "李强");
        // This ID number fails the screen's check; the next one, differing only in its last
        // character, is accepted.
        type(wallet, R.id.edit_identity_card, "430102198511030013");
        click(wallet, R.id.tv_save);
        toast("请填写正确身份证号");
        type(wallet, R.id.edit_identity_card, "430102198511030012");
        click(wallet, R.id.tv_save);
        toast("保存成功");
        // The binding is saved on u2's weChatUser with the authorised openid and the entered real
        // name.
        JsonObject bound = row("users", "u2").getAsJsonObject("weChatUser");
        assertEquals("weixin_openid", bound.get("openid").getAsString());
        assertEquals("李强", bound.get("realName").getAsString());
        // The result is delivered by hand; the withdrawal screen then hides the bind prompt and
        // shows the new real name.
        shadowOf(wx).receiveResult(toWallet, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals(View.GONE, wx.findViewById(R.id.frame_set_wx).getVisibility());
        assertEquals("李强", text(wx, R.id.tv_real_name));
    }

    @Test
    public void aWeChatBoundToSomeoneElseIsRefused() throws Exception {
        login("13800000002");
        Map<String, String> other = new HashMap<>();
        other.put("openid", "wx-open-u1");
        other.put("name", "张妈妈");
        // The authorisation now returns an openid the server already has bound to another user.
        UMShareAPI.setPlatformInfo(other);
        WalletManageActivity wallet = open(WalletManageActivity.class);
        click(wallet, R.id.linear_wx_accredit);
        toast("授权成功");
        type(wallet, R.id.edit_name, "李强");
        type(wallet, R.id.edit_identity_card, "430102198511030012");
        click(wallet, R.id.tv_save);
        // The refusal arrives in a popup after the server replies, and u2 is left with no
        // weChatUser.
        StubBackend.await(() -> shadowOf(wallet.getApplication()).getLatestPopupWindow() != null);
        assertEquals("该微信已被授权", ((TextView) popup().findViewById(R.id.tv_info_one)).getText().toString());
        assertTrue(row("users", "u2").get("weChatUser") == null);
    }
}
