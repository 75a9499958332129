/*
 * Tests the forgotten-password route: password login, SMS verification, the new-password form, the
 * done screen, then a fresh login. verify() opens this route for a logged-out run and returns the
 * verification screen. The first test checks that the server stores the new password and that it
 * logs u2 in. The second checks that each refusal leaves the seeded password 123456 in place.
 */
package com.zk.organ.account;

import android.app.Activity;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.PassCodeActivity;
import com.zk.organ.ui.activity.PassLoginActivity;
import com.zk.organ.ui.activity.PassResetActivity;
import com.zk.organ.ui.activity.PassResetVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The forgotten password: the phone verified by SMS, a new password, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class PassResetTest extends AccountScreens {

    private Activity verify() throws Exception {
        StubBackend.saveState("loggedout");
        Activity login = open(PassLoginActivity.class);
        click(login, R.id.tv_forget);
        return follow(login, PassResetVerifyActivity.class);
    }

    @Test
    public void aVerifiedPhoneGetsANewPasswordThatThenLogsIn() throws Exception {
        Activity verify = verify();
        sendCode(server, verify, R.id.edit_pass_reset_verify_phone, R.id.txt_pass_reset_verify_send_msg, "13800000002");
        type(verify, R.id.edit_pass_reset_verify_code, server.lastSmsCode("13800000002"));
        click(verify, R.id.btn_pass_reset_verify_next);
        Activity code = follow(verify, PassCodeActivity.class);
        type(code, R.id.et_input_pass, "654321");
        click(code, R.id.btn_ok);
        Activity done = follow(code, PassResetActivity.class);
        // The server row is read directly to show the change was stored before any login is tried.
        assertEquals("654321", user("13800000002").get("password").getAsString());

        click(done, R.id.btn_first);
        Activity login = follow(done, PassLoginActivity.class);
        type(login, R.id.et_input_phone, "13800000002");
        type(login, R.id.et_input_pass, "654321");
        click(login, R.id.btn_login);
        next(login, HomeActivity.class);
        assertEquals("u2", pref("UserID"));
    }

    @Test
    public void unknownPhoneWrongCodeAndShortPasswordAreRefused() throws Exception {
        Activity verify = verify();
        type(verify, R.id.edit_pass_reset_verify_phone, "13900000009");
        click(verify, R.id.txt_pass_reset_verify_send_msg);
        // An unregistered phone is refused as soon as a code is requested, before any code exists.
        assertEquals("该手机号尚未注册", toast());

        sendCode(server, verify, R.id.edit_pass_reset_verify_phone, R.id.txt_pass_reset_verify_send_msg, "13800000002");
        type(verify, R.id.edit_pass_reset_verify_code, "0");
        ShadowToast.reset();
        click(verify, R.id.btn_pass_reset_verify_next);
        assertEquals("验证码错误", toast());

        // Opens the new-password form directly with a PHONE extra, skipping verification. This
        // shows that the length is checked first and that the server then refuses a phone that was
        // never verified.
        Activity code = open(PassCodeActivity.class, new android.content.Intent().putExtra("PHONE", "13800000002"));
        type(code, R.id.et_input_pass, "12345");
        click(code, R.id.btn_ok);
        // 12345 has five characters, one short of the six-character minimum.
        assertEquals("密码长度为6到16位", ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_input_pass, "123457");
        ShadowToast.reset();
        click(code, R.id.btn_ok);
        assertEquals("请先验证手机号", toast());
        assertEquals("123456", user("13800000002").get("password").getAsString());
    }
}
