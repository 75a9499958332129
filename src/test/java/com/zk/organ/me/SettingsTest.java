/*
 * Drives the settings area reached from the me tab and checks what each action leaves behind. The
 * settings rows must open their screens, the update check must show a version dialog, and clearing
 * the cache must delete real files. Feedback must be validated and stored on the test server, log
 * out must end the session and reset preferences, and customer service must open the dialer. Each
 * test reaches its screen through the inherited helpers by following the Intent the previous
 * screen started. Results are read from views, shared preferences and the server's rows.
 */
package com.zk.organ.me;

import android.content.Intent;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen from the me tab, its rows, log out; feedback, customer service and about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Me {

    /**
     * Reaches SettingActivity through the me tab's entry, so the screen is built from the Intent
     * HomeActivity actually started rather than from a hand-made one.
     */
    private SettingActivity settings() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_self_setting);
        return follow(home, SettingActivity.class);
    }

    /** Taps the row with this title. */
    private static void row(SettingActivity s, int title) {
        // settingsRow takes the title as text, so the resource id is first resolved through the
        // activity's own resources.
        settingsRow(s, s.getString(title));
    }

    @Test
    public void rowsOpenAccountPasswordAboutAndFeedbackCheckForUpdatesAndClearTheCache() throws Exception {
        SettingActivity s = settings();
        row(s, R.string.set_account);
        MyAccountActivity account = follow(s, MyAccountActivity.class);
        assertEquals("138****0001", text(account, R.id.tv_account_phone));
        click(account, R.id.rl_change_phone);
        // Only the started Intent is checked here; SetAccountActivity itself is never opened.
        next(account, SetAccountActivity.class);
        row(s, R.string.set_update_pass);
        // The password screen must be started with the update_pass extra set to "Y".
        assertEquals("Y", next(s, ChangeAndSetPassWdActivity.class).getStringExtra("update_pass"));
        row(s, R.string.set_about);
        next(s, AboutOurActivity.class);
        row(s, R.string.set_advice);
        next(s, UserAdviceActivity.class);

        // The update check replies asynchronously, so each poll taps the row again until the
        // update dialog is showing.
        StubBackend.await(() -> { row(s, R.string.set_update); return dialog() != null; });
        TextView version = dialog().findViewById(R.id.tv_upgrade_version);
        assertTrue(version.getText().toString().contains("1.1.0"));

        // A file planted in the cache directory shows that clearing really deletes cache files
        // rather than only showing the toast; confirm answers the confirmation dialog first.
        File cached = new File(s.getCacheDir(), "old.png");
        assertTrue(cached.createNewFile());
        row(s, R.string.set_clear);
        confirm();
        toast(s.getString(R.string.clear_cache_success));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutAfterAFeedbackEndsTheSessionAndReturnsToTheLogin() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_self_setting);
        // Built with an ActivityController instead of follow so the settings screen can be paused
        // while feedback is open and resumed afterwards, as on a real back stack.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                next(home, SettingActivity.class)).setup();
        SettingActivity s = settings.get();
        row(s, R.string.set_advice);
        settings.pause();
        UserAdviceActivity advice = follow(s, UserAdviceActivity.class);
        type(advice, R.id.edit_advice_content, "希望增加更多编程课程");
        type(advice, R.id.edit_advice_phone, "13800000001");
        click(advice, R.id.txt_advice_submit);
        toast(advice.getString(R.string.advice_submit_success));
        advice.finish();
        settings.resume();

        // The session id is read before logging out so the server can afterwards be asked whether
        // that same session was ended.
        String session = SPUtils.getSp(s, "session_id");
        click(s, R.id.tv_exit_user);
        toast("账号退出成功");
        next(s, CodeLoginActivity.class);
        assertTrue(s.isFinishing());
        assertFalse(server.loggedIn(session));
        // After log out UserID is empty and sp_welcome_first is true again.
        assertEquals("", SPUtils.getSp(s, "UserID"));
        assertTrue(SPUtils.getSpBoolean(s, "sp_welcome_first", false));
    }

    @Test
    public void feedbackNeedsContentAndAPhoneAndIsStored() throws Exception {
        UserAdviceActivity advice = open(UserAdviceActivity.class);
        // Submitting with both fields empty shows the content_is_null text in a dialog and stores
        // nothing: at the end the feedback table holds only one row.
        click(advice, R.id.txt_advice_submit);
        assertEquals(advice.getString(R.string.content_is_null), dialogText());
        type(advice, R.id.edit_advice_content, "希望增加更多编程课程");
        type(advice, R.id.edit_advice_phone, "13800000001");
        click(advice, R.id.txt_advice_submit);
        toast(advice.getString(R.string.advice_submit_success));
        // A successful submit clears the content field.
        assertEquals("", text(advice, R.id.edit_advice_content));
        assertEquals("希望增加更多编程课程", server.rows("feedback").get(0).get("content").getAsString());

        // With a stale session id the server refuses the second submission, so the error toast
        // shows and the table still has its single row.
        SPUtils.saveSp(advice, "session_id", "stale");
        type(advice, R.id.edit_advice_content, "再提一条");
        type(advice, R.id.edit_advice_phone, "13800000001");
        click(advice, R.id.txt_advice_submit);
        toast(advice.getString(R.string.advice_submit_error));
        assertEquals(1, server.rows("feedback").size());
    }

    @Test
    public void customerServiceDialsItsNumber() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_self_customer_service);
        ServiceCenterActivity service = follow(home, ServiceCenterActivity.class);
        click(service, R.id.txt_service_phone);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008006677", dial.getDataString());
    }
}
