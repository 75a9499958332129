/*
 * Walks the login screens of a logged-out run and checks where each seeded or new phone is sent
 * and which session prefs are saved. codeLogin is the shared entry: it saves the logged-out state
 * and follows the welcome screen to the SMS code login, as a real launch would. Codes are read
 * back from the server only after sendCode has waited for a new one, so the typed code is the one
 * just issued.
 */
package com.zk.organ.account;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.CompanyStatueActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.NewLoginActivity;
import com.zk.organ.ui.activity.PassLoginActivity;
import com.zk.organ.ui.activity.UserDealActivity;
import com.zk.organ.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logging in by SMS code and by password, the routes by user type, and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountScreens {

    /** The code login as the start reaches it for a logged-out user. */
    private Activity codeLogin() throws Exception {
        // The logged-out state marks the welcome as seen but holds no session, which is why the
        // welcome screen hands over to the code login.
        StubBackend.saveState("loggedout");
        return follow(open(WelcomeActivity.class), CodeLoginActivity.class);
    }

    @Test
    public void codeLoginSendsACodeCountsDownAndTakesAParentHome() throws Exception {
        Activity login = codeLogin();
        sendCode(server, login, R.id.et_input_phone, R.id.tv_send_code, "13800000001");
        // Once a code is sent, the button shows a countdown in seconds such as 59s, and the
        // pattern accepts only digits followed by s.
        StubBackend.await(() -> text(login, R.id.tv_send_code).matches("\\d+s"));
        type(login, R.id.et_input_code, server.lastSmsCode("13800000001"));
        click(login, R.id.btn_login_start);
        next(login, HomeActivity.class);
        // Seeded parent 13800000001 ends up with type C, id u1 and its profile fields saved.
        // session_id is only checked for presence because the test does not fix its value.
        assertEquals("C", pref("USER_TYPE"));
        assertEquals("u1", pref("UserID"));
        assertEquals("13800000001", pref("account"));
        assertEquals("ZK1001", pref("inviteCode"));
        assertEquals("张妈妈", pref("USER_NAME"));
        assertEquals("Y", pref("isSettingPwd"));
        assertNotNull(pref("session_id"));
    }

    @Test
    public void codeLoginTakesAnOrganisationUserToItsStateAndANewPhoneToTheRoleChoice() throws Exception {
        Activity login = codeLogin();
        sendCode(server, login, R.id.et_input_phone, R.id.tv_send_code, "13800000003");
        type(login, R.id.et_input_code, server.lastSmsCode("13800000003"));
        click(login, R.id.btn_login_start);
        // 13800000003 is an organisation user, so the login goes to its state screen and saves
        // companyID c4 along with type B.
        next(login, CompanyStatueActivity.class);
        assertEquals("B", pref("USER_TYPE"));
        assertEquals("c4", pref("companyID"));

        Activity again = open(CodeLoginActivity.class);
        sendCode(server, again, R.id.et_input_phone, R.id.tv_send_code, "13900000009");
        type(again, R.id.et_input_code, server.lastSmsCode("13900000009"));
        click(again, R.id.btn_login_start);
        // 13900000009 is not seeded, so this login creates a user, and the role choice gets that
        // new id in its UserID extra.
        Intent role = next(again, NewLoginActivity.class);
        JsonObject created = user("13900000009");
        assertEquals(created.get("id").getAsString(), role.getStringExtra("UserID"));
        assertEquals("13900000009", pref("account"));
    }

    @Test
    public void passwordLoginFromTheCodeLoginTakesAParentHome() throws Exception {
        Activity login = codeLogin();
        click(login, R.id.tv_pass_login);
        Activity pass = follow(login, PassLoginActivity.class);
        type(pass, R.id.et_input_phone, "13800000002");
        type(pass, R.id.et_input_pass, "123456");
        click(pass, R.id.btn_login);
        next(pass, HomeActivity.class);
        assertEquals("u2", pref("UserID"));
        assertEquals("13800000002", pref("account"));
        assertEquals("C", pref("USER_TYPE"));
    }

    @Test
    public void emptyFieldsAreRefusedAndServerErrorsShown() throws Exception {
        Activity login = codeLogin();
        click(login, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_input_phone, "13800000001");
        click(login, R.id.btn_login_start);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_input_code, "000");
        // Clears the earlier local refusal so the next assertion can only match the message that
        // follows the server's answer to the bad code.
        ShadowToast.reset();
        click(login, R.id.btn_login_start);
        assertTrue(toast().startsWith("验证码"));

        Activity pass = open(PassLoginActivity.class);
        type(pass, R.id.et_input_phone, "13800000001");
        click(pass, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.et_input_pass, "wrong1");
        ShadowToast.reset();
        click(pass, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        // A wrong password leaves the user on the password screen.
        assertTrue(!pass.isFinishing());
    }

    @Test
    public void theAgreementOpensFromTheLoginAndShowsItsText() throws Exception {
        Activity login = codeLogin();
        click(login, R.id.tv_agree);
        Activity deal = follow(login, UserDealActivity.class);
        assertEquals("用户协议", text(deal, R.id.titleInfo));
        assertTrue(text(deal, R.id.tv_info).contains("兜去学用户注册协议"));
    }
}
