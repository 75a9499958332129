/*
 * Covers rebinding the parent's phone through settings, account and security, and the change-phone
 * screen. changePhone saves the parent state and walks there, checking the masked current number
 * on the way. After a successful rebind, id u1 moves to the new phone, the session ends and the
 * code login works with the new number. Refusals leave the phone unchanged. A confirm tapped while
 * a code is pending must open no dialog and keep the session.
 */
package com.zk.organ.account;

import android.app.Activity;
import android.content.Intent;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.MyAccountActivity;
import com.zk.organ.ui.activity.SetAccountActivity;
import com.zk.organ.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the bound phone from the settings' account page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest extends AccountScreens {

    private Activity changePhone() throws Exception {
        StubBackend.saveState("parent");
        Activity settings = open(SettingActivity.class, new Intent().putExtra("update_pass", "Y"));
        settingsRow(settings, "账号与安全");
        Activity account = follow(settings, MyAccountActivity.class);
        // The number is masked: the first three and last four digits are kept and the middle four
        // become stars.
        assertEquals("138****0001", text(account, R.id.tv_account_phone));
        click(account, R.id.rl_change_phone);
        return follow(account, SetAccountActivity.class);
    }

    @Test
    public void theNewPhoneIsBoundAndThenLogsIn() throws Exception {
        Activity set = changePhone();
        assertTrue(text(set, R.id.txt_set_account).contains("138****0001"));
        sendCode(server, set, R.id.edit_set_account_phone, R.id.txt_set_account_send_code, "13900000009");
        StubBackend.await(() -> text(set, R.id.txt_set_account_send_code).matches("\\d+s"));
        type(set, R.id.edit_set_account_code, server.lastSmsCode("13900000009"));
        click(set, R.id.btn_set_account_sure);
        assertEquals("手机号更换成功，请使用新手机号登录", dialogText());
        // The row found by the new phone keeps id u1, so the existing account was rebound and no
        // new user was created.
        assertEquals("u1", user("13900000009").get("id").getAsString());
        confirm();
        Intent relogin = next(set, CodeLoginActivity.class);
        // account is emptied, so the relogin screen starts with no saved phone.
        assertEquals("", pref("account"));

        Activity login = open(CodeLoginActivity.class, relogin);
        sendCode(server, login, R.id.et_input_phone, R.id.tv_send_code, "13900000009");
        type(login, R.id.et_input_code, server.lastSmsCode("13900000009"));
        click(login, R.id.btn_login_start);
        next(login, HomeActivity.class);
        assertEquals("u1", pref("UserID"));
    }

    @Test
    public void aTakenPhoneEmptyFieldsAndAWrongCodeAreRefused() throws Exception {
        Activity set = changePhone();
        type(set, R.id.edit_set_account_phone, "13800000002");
        click(set, R.id.txt_set_account_send_code);
        // 13800000002 is another seeded user, so the send is refused because that phone is already
        // registered.
        assertEquals("该手机号已被注册", toast());
        type(set, R.id.edit_set_account_phone, "13900000009");
        click(set, R.id.btn_set_account_sure);
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edit_set_account_code, "0");
        ShadowToast.reset();
        click(set, R.id.btn_set_account_sure);
        assertEquals("验证码已失效，请重新获取", toast());
        assertEquals("13800000001", user("13800000001").get("phone").getAsString());
    }

    @Test
    public void aConfirmTappedWhileTheCodeIsSentLeavesTheSendItsReply() throws Exception {
        Activity set = changePhone();
        type(set, R.id.edit_set_account_phone, "13900000009");
        click(set, R.id.txt_set_account_send_code);
        // Tapped before the send's reply arrives and before any code is typed. The checks below
        // show this refusal did not stop the countdown or end the session.
        click(set, R.id.btn_set_account_sure); // no code yet: refused, nothing sent
        StubBackend.await(() -> text(set, R.id.txt_set_account_send_code).matches("\\d+s"));
        assertTrue(dialog() == null || !dialog().isShowing());
        assertEquals("u1", pref("UserID"));
    }
}
