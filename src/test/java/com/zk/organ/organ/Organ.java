package com.zk.organ.organ;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CropActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the organisation tests share: a fresh stand-in per test, screens started, typed into, clicked and followed. */
abstract class Organ {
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

    /** Waits for the activity to start the expected screen (skipping intents without a component). */
    static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the screen the activity started, with its intent, as the app would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return open(expected, next(from, expected));
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void answer(Activity caller, Intent started, Activity done) {
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        idle();
    }

    static String pref(String key) {
        return SPUtils.getSp(RuntimeEnvironment.getApplication(), key);
    }

    /** Waits for a toast and returns its text. */
    static String toast() throws Exception {
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app's CustomDialog, returns its content and closes it, as its button would. */
    static String dialogText() throws Exception {
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_dialog_content)).getText().toString();
        d.dismiss();
        return text;
    }

    /** Confirms the option or date picker showing now with its first / initial values. */
    static void pickFirst() {
        Dialog d = ShadowDialog.getLatestDialog();
        View submit = d.findViewById(R.id.btn_options_submit);
        if (submit == null) submit = d.getWindow().getDecorView().findViewWithTag("submit");
        click(submit);
    }

    /** The first view under root showing exactly this text, or null (lists are laid out first). */
    static TextView withText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return find(root, text);
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A small PNG on disk, as the camera or album would give. */
    static File png() throws Exception {
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * In the app's photo dialog showing now, picks a PNG from the album and crops it in the crop screen,
     * handing each answer back to the screen as the system would.
     */
    static void pickAndCrop(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera));
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Intent cropIntent = next(a, CropActivity.class);
        Activity crop = open(CropActivity.class, cropIntent);
        click(crop, R.id.crop_act_save_fab);
        StubBackend.await(crop::isFinishing);
        answer(a, cropIntent, crop);
    }

    /** The stored row of a table with this field value, or null. */
    JsonObject row(String table, String key, String value) {
        for (JsonObject o : server.rows(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }
}
