/*
 * Checks setting a first password and changing an existing one from the settings, each ending with
 * a logout and a password login. passwordForm opens the settings with the update_pass extra and
 * taps the named row. loginWith confirms the success dialog and expects the password login with
 * reset_login set and UserID cleared. It then logs in with the new password. With N the test fills
 * the set fields; with Y it fills the change fields.
 */
package com.zk.organ.account;

import android.app.Activity;
import android.content.Intent;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.ChangeAndSetPassWdActivity;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.PassLoginActivity;
import com.zk.organ.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Setting a first password or changing it from the settings, then logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountScreens {

    /** The password form as the settings open it, update_pass being what the "me" page passes. */
    private Activity passwordForm(String updatePass, String row) throws Exception {
        Activity settings = open(SettingActivity.class, new Intent().putExtra("update_pass", updatePass));
        settingsRow(settings, row);
        return follow(settings, ChangeAndSetPassWdActivity.class);
    }

    private void loginWith(Activity from, String phone, String password) throws Exception {
        confirm();
        Intent login = next(from, PassLoginActivity.class);
        // reset_login set to true and an empty UserID show that confirming the dialog ended the
        // session, not only the screen.
        assertTrue(login.getBooleanExtra("reset_login", false));
        assertEquals("", pref("UserID"));
        // Reopens the captured Intent so the login screen gets the same extras the app passed.
        Activity pass = open(PassLoginActivity.class, login);
        type(pass, R.id.et_input_phone, phone);
        type(pass, R.id.et_input_pass, password);
        click(pass, R.id.btn_login);
        next(pass, HomeActivity.class);
    }

    @Test
    public void anSmsOnlyUserSetsAFirstPasswordAndLogsInWithIt() throws Exception {
        StubBackend.saveState("loggedout");
        Activity code = open(CodeLoginActivity.class);
        sendCode(server, code, R.id.et_input_phone, R.id.tv_send_code, "13800000004");
        type(code, R.id.et_input_code, server.lastSmsCode("13800000004"));
        click(code, R.id.btn_login_start);
        next(code, HomeActivity.class);
        // 13800000004 is seeded without a password, so isSettingPwd comes back N, and that value
        // is passed on as update_pass.
        assertEquals("N", pref("isSettingPwd"));

        Activity form = passwordForm(pref("isSettingPwd"), "设置密码");
        assertEquals("设置密码", text(form, R.id.titleInfo));
        type(form, R.id.edit_set_pass_one, "abc123");
        type(form, R.id.edit_set_pass_two, "abc123");
        click(form, R.id.txt_change_or_set_sure);
        assertEquals("密码设置成功", dialogText());
        assertEquals("abc123", user("13800000004").get("password").getAsString());
        loginWith(form, "13800000004", "abc123");
    }

    @Test
    public void aParentChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
        StubBackend.saveState("parent");
        Activity form = passwordForm("Y", "修改密码");
        assertEquals("修改密码", text(form, R.id.titleInfo));
        // The old password is the seeded 123456, and the new one is typed twice.
        type(form, R.id.edit_change_pass_one, "123456");
        type(form, R.id.edit_change_pass_two, "newpass1");
        type(form, R.id.edit_change_pass_three, "newpass1");
        click(form, R.id.txt_change_or_set_sure);
        assertEquals("密码修改成功", dialogText());
        assertEquals("newpass1", user("13800000001").get("password").getAsString());
        loginWith(form, "13800000001", "newpass1");
    }

    @Test
    public void emptyMismatchedOrWrongPasswordsAreRefused() throws Exception {
        StubBackend.saveState("parent");
        Activity form = passwordForm("Y", "修改密码");
        click(form, R.id.txt_change_or_set_sure);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // 000000 is not the current password, so once the two new entries match, the server
        // refuses and the stored password stays 123456.
        type(form, R.id.edit_change_pass_one, "000000");
        type(form, R.id.edit_change_pass_two, "newpass1");
        type(form, R.id.edit_change_pass_three, "newpass2");
        click(form, R.id.txt_change_or_set_sure);
        // The mismatch is caught locally: the toast is there right after the click, with no wait
        // for a reply.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_change_pass_three, "newpass1");
        click(form, R.id.txt_change_or_set_sure);
        assertEquals("密码修改失败", dialogText());
        assertEquals("123456", user("13800000001").get("password").getAsString());
    }
}
