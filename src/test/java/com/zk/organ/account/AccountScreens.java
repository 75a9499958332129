package com.zk.organ.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kevin.crop.UCrop;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: a fresh stand-in per test, screens started, typed into and clicked. */
abstract class AccountScreens {
    private static long lastSend;
    StubServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until its posted re-enable runs; a test before may have left it pending.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = StubBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen the activity started last, with the same intent, as the app would. */
    static Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = next(from, expected);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits for the activity to start the expected screen (skipping intents without a component). */
    static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and runs the main looper, as between two taps. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String pref(String key) {
        return SPUtils.getSp(RuntimeEnvironment.getApplication(), key);
    }

    /** Waits for a toast and returns its text. */
    static String toast() throws Exception {
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app's CustomDialog to show and returns its content text. */
    static String dialogText() throws Exception {
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    /** Taps the settings row with this title. */
    static void settingsRow(Activity settings, String title) {
        ListView list = settings.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                click(list.getAdapter().getView(i, null, list).findViewById(R.id.ll_set_item));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the confirm button of the dialog showing now. */
    static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_public_dialog_confirm));
    }

    /** Waits for the option or date picker and confirms it with its first / initial values. */
    static void pickFirst() throws Exception {
        View[] submit = new View[1];
        StubBackend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            submit[0] = d.findViewById(R.id.btn_options_submit);
            if (submit[0] == null) submit[0] = d.getWindow().getDecorView().findViewWithTag("submit");
            return submit[0] != null;
        });
        click(submit[0]);
    }

    /** Types the phone, taps the send button and waits for the stand-in to issue a new code. */
    static void sendCode(StubServer server, Activity a, int phoneField, int sendButton, String phone) throws Exception {
        type(a, phoneField, phone);
        // The stand-in refuses a second code to one phone within a second.
        Thread.sleep(Math.max(0, lastSend + 1100 - System.currentTimeMillis()));
        lastSend = System.currentTimeMillis();
        String before = server.lastSmsCode(phone);
        click(a, sendButton);
        StubBackend.await(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
    }

    /** Picks a photo from the gallery through the screen's photo dialog and answers its crop screen. */
    static void pickPhoto(Activity a, int imageId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, imageId);
        click(((ChooseCameraDialog) ShadowDialog.getLatestDialog()).getTvCamera());
        File picked = new File(a.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, UCrop.resultOk(out));
    }

    JsonObject user(String phone) {
        for (JsonObject u : server.rows("users")) if (phone.equals(u.get("phone").getAsString())) return u;
        return null;
    }
}
