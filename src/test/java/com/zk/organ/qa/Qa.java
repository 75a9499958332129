package com.zk.organ.qa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.FileCloudEntity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Q&A tests share: a fresh stand-in with the parent (u1) logged in, starting screens, reading what
 * shows, the popups, dialogs and the picker.
 */
abstract class Qa {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        StubBackend.saveState("parent");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        StubBackend.await(condition);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    /** Waits until the screen shows the text. */
    static void awaitText(Activity a, String text) throws Exception {
        await(() -> shows(a, text));
    }

    /** The next screen the activity started (the permission request has no component: skipped). */
    static Intent next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Lays the recycler out and returns the texts of its rows. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 100000));
        return texts(list);
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle();
    }

    /** The first visible view of that type under root. */
    static View firstWith(View root, Class<?> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = firstWith(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the app's CustomDialog. */
    static void confirm() {
        dialog().findViewById(R.id.tv_public_dialog_confirm).performClick();
        idle();
    }

    /** Types into the first text box of a RichEditor (or the EditText itself). */
    static void type(View editorOrEdit, String text) {
        EditText e = firstEdit(editorOrEdit);
        e.requestFocus();
        e.setText(text);
        e.setSelection(text.length());
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Picks a PNG through the app's photo dialog, then answers for the album as it answers (code 20533). */
    static void pickImage(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog().findViewById(R.id.dialog_camera).performClick();
        Intent album = next(a);
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileCloudEntity image = new FileCloudEntity();
        image.setFileUrl(png.getAbsolutePath());
        ArrayList<FileCloudEntity> picked = new ArrayList<>();
        picked.add(image);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_images", picked);
        shadowOf(a).receiveResult(album, 20533, new Intent().putExtra("selected_images", bundle));
        idle();
    }

    /** The stored row of a table with this field value, or null. */
    static JsonObject row(StubServer server, String table, String key, String value) {
        for (JsonObject o : server.rows(table)) if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        return null;
    }

    /** The bytes the COS stand-in keeps under the object path an image was uploaded to. */
    static int storedBytes(StubServer server, String cosPath) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "cos/default" + cosPath).openConnection();
        if (c.getResponseCode() != 200) return -1;
        try (InputStream in = c.getInputStream()) {
            int n = 0;
            while (in.read() >= 0) n++;
            return n;
        }
    }
}
