/*
 * Drives the app's push handlers in the order the push SDK would call them: the registration
 * callbacks of PushRegister, PushMessage.handleMessage for a message that arrives, and
 * PushUHandler.handleMessage for a tap on its notification. pushed() builds each UMessage from the
 * JSON a push server sends, and the extra "type" decides which list a tap opens. The tests share
 * the unread count that SPUtils keeps in the app's shared preferences and the home screen's badge
 * that follows it. They also read the stub backend's users table to see which device token login
 * sent.
 */
package com.zk.organ.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.message.entity.UMessage;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.push.PushMessage;
import com.zk.organ.push.PushRegister;
import com.zk.organ.push.PushUHandler;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.MsgActivity;
import com.zk.organ.ui.activity.PassLoginActivity;
import com.zk.organ.ui.activity.PraiseMessageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push through the served Umeng push SDK: a test hands the registration result, the arriving message and the
 * tap to the app's handlers the way the SDK does (a UMessage built from the pushed JSON, handleMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends Msg {
    /**
     * The Robolectric application; every handler is given this as its context, so the preferences
     * and notifications they touch are the ones checked here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A notification as the push server sends it: builder 1 is the app's own layout; type says what it is about. */
    private static UMessage pushed(String type, String text) throws Exception {
        // msg_id is "uu" plus the type, so each type gets its own id. builder_id 1 selects the
        // app's own notification layout, which the arrival test inflates. extra.type is the only
        // field the tap test varies.
        return new UMessage(new JSONObject().put("msg_id", "uu" + type).put("display_type", "notification")
                .put("body", new JSONObject().put("ticker", text).put("title", "家长之家").put("text", text)
                        .put("builder_id", 1).put("after_open", "go_app"))
                .put("extra", new JSONObject().put("type", type)));
    }

    @Test
    public void registrationSavesTheDeviceTokenThatLoginSends() throws Exception {
        // A successful registration stores the token under "token_device" and sends a broadcast.
        // get(0) expects that broadcast to be the first one recorded in this test.
        new PushRegister(app).onSuccess("AtDeviceToken0001");
        assertEquals("AtDeviceToken0001", pref("token_device"));
        assertEquals(PushRegister.UPDATE_STATUS_ACTION, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // The phone number 13800000002 logs in the user whose backend row is u2. The login request
        // runs in the background, so the test waits for the row's deviceToken to carry the stored
        // token rather than asserting at once.
        Activity login = open(PassLoginActivity.class);
        type(login, R.id.et_input_phone, "13800000002");
        type(login, R.id.et_input_pass, "123456");
        click(login, R.id.btn_login);
        StubBackend.await(() -> "AtDeviceToken0001".equals(s(row("users", "u2"), "deviceToken")));

        // On failure the toast carries the first argument, the code "-9", not the message
        // "network".
        new PushRegister(app).onFailure("-9", "network");
        assertEquals("-9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArrivingMessageRaisesTheUnreadCountAndPostsItsNotification() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        assertFalse(badge(home));
        // The badge is hidden before the message. Handling it raises UNREAD from 0 to 1, shows the
        // badge once the main thread catches up, and posts exactly one notification.
        new PushMessage(app).handleMessage(app, pushed("applaud", "陈奶奶赞了你的评论"));
        StubBackend.await(() -> badge(home));
        assertEquals(1, SPUtils.getSpInt(app, SPUtils.UNREAD, 0));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // Applying the contentView inflates the custom layout into a throwaway FrameLayout, so the
        // title and text that the handler filled in can be read back.
        View shown = posted.get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("家长之家", text(shown, R.id.notification_title));
        assertEquals("陈奶奶赞了你的评论", text(shown, R.id.notification_text));
    }

    @Test
    public void tappingANotificationOpensTheListOfItsKind() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        // The count starts at 4 and each tap takes one off. After tap n (from 0) it is 3 - n,
        // giving 3, 2, 1, 0, so the badge stays shown until the fourth tap empties the count.
        SPUtils.saveSpInt(app, SPUtils.UNREAD, 4);
        String[] types = {"applaud", "comment", "answer", "system"};
        Class<?>[] screens = {PraiseMessageActivity.class, PraiseMessageActivity.class, MsgActivity.class, MsgActivity.class};
        for (int n = 0; n < types.length; n++) {
            UMessage tapped = pushed(types[n], "新消息");
            tapped.clickOrDismiss = true; // the SDK's notification receiver marks a tap so
            new PushUHandler().handleMessage(app, tapped);
            idle(); // the badge follows on the main thread
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[n].getName(), started.getComponent().getClassName());
            // Worked mapping: applaud goes to the praise list, comment to the reply list (both on
            // PraiseMessageActivity), and answer and system go to MsgActivity with no type extra.
            // Only system sets the "system" flag.
            assertEquals(n < 2 ? (n == 0 ? "praise" : "reply") : null, started.getStringExtra("type"));
            assertEquals(n == 3, started.getBooleanExtra("system", false));
            assertEquals(3 - n, SPUtils.getSpInt(app, SPUtils.UNREAD, -1));
            assertEquals(n < 3, badge(home));
        }
    }
}
