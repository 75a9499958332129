package com.zk.organ.child;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kevin.crop.UCrop;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.DouFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the children tests: a fresh stand-in per test with parent 13800000001 (u1) logged in,
 * on a phone tall enough for the photo grids of the score and result screens.
 */
@Config(qualifiers = "h900dp")
abstract class ChildScreens {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until its posted re-enable runs; a test before may have left it pending.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = StubBackend.start();
        StubBackend.saveState("parent");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** HomeActivity on its children tab, once the children are shown. */
    static HomeActivity childrenTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_tab_find);
        StubBackend.await(() -> texts(home).contains("张小明"));
        return home;
    }

    /** Clicks an entry of the children tab (ids also used by other tabs: looked up in its own view). */
    static void clickTab(HomeActivity home, int entry) {
        click(dou(home).findViewById(entry));
    }

    /** The children tab's view. */
    static View dou(HomeActivity home) {
        return view(home.getSupportFragmentManager(), DouFragment.class);
    }

    /** The view of the fragment of that class, hosted in the activity or in its fragments. */
    static View view(android.support.v4.app.FragmentManager fm, Class<? extends android.support.v4.app.Fragment> type) {
        return frag(fm, type).getView();
    }

    static <T> T frag(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.getHost() == null ? null : frag(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Clicks an entry of the children tab and opens the screen it starts, as the app does. */
    static <T extends Activity> T fromTab(int entry, Class<T> screen) throws Exception {
        HomeActivity home = childrenTab();
        clickTab(home, entry);
        return open(screen, next(home, screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the activity to start the expected screen (skipping intents without a component). */
    static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void answer(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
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

    /** The visible texts of the screen, joined by "|". */
    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder("|");
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The first visible view showing the text, under root. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the list row (the clickable view) that shows the text. */
    static void clickRow(Activity a, String text) throws Exception {
        clickRow(a.getWindow().getDecorView(), text);
    }

    static void clickRow(View root, String text) throws Exception {
        StubBackend.await(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Waits for the progress dialog of a request to close. */
    static void settled() throws Exception {
        StubBackend.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for a toast and returns its text. */
    static String toast() throws Exception {
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return t;
    }

    /** Confirms the option or date picker showing now; an options picker first turns to the named entry. */
    static void pick(String entry) {
        Dialog d = ShadowDialog.getLatestDialog();
        View submit = d.findViewById(R.id.btn_options_submit);
        if (submit == null) submit = d.getWindow().getDecorView().findViewWithTag("submit");
        if (entry != null) {
            NumberPicker wheel = d.findViewById(R.id.np_options1);
            wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(entry));
        }
        click(submit);
    }

    /** Sets the date picker showing now to the day (month 1-12) and confirms it. */
    static void pickDate(int year, int month, int day) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.DatePicker date = (android.widget.DatePicker) first(root, android.widget.DatePicker.class);
        date.updateDate(year, month - 1, day);
        click(root.findViewWithTag("submit"));
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** True when an options picker showing now offers the entry. */
    static boolean picking(String entry) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = d == null || !d.isShowing() ? null : d.findViewById(R.id.np_options1);
        return wheel != null && wheel.getDisplayedValues() != null && java.util.Arrays.asList(wheel.getDisplayedValues()).contains(entry);
    }

    /** Confirms the app's CustomDialog showing now. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_public_dialog_confirm));
    }

    /** A real PNG in the cache, as the gallery hands it over. */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Picks a photo from the gallery through the screen's photo dialog and answers its crop screen. */
    static void cropPhoto(Activity a, int imageId) throws Exception {
        click(a, imageId);
        click(((ChooseCameraDialog) ShadowDialog.getLatestDialog()).getTvCamera());
        File picked = picture("picked.png");
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, UCrop.resultOk(out));
    }

    /** Picks one picture in the app's image selector, opened from the screen's photo dialog. */
    static void selectPicture(Activity a, Runnable openDialog, String name) throws Exception {
        openDialog.run();
        idle();
        click(((ChooseCameraDialog) ShadowDialog.getLatestDialog()).getTvCamera());
        Intent selector = shadowOf(a).getNextStartedActivity();
        FileCloudEntity chosen = new FileCloudEntity();
        chosen.setFileUrl(picture(name).getPath());
        chosen.setFileType("img");
        List<FileCloudEntity> list = new ArrayList<>();
        list.add(chosen);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_images", (Serializable) list);
        shadowOf(a).receiveResult(selector, 20533, new Intent().putExtra("selected_images", bundle));
        idle();
    }

    JsonObject row(String table, String id) {
        for (JsonObject o : server.rows(table)) if (id.equals(o.get("id").getAsString())) return o;
        return null;
    }

    List<String> guardians(String childId) {
        List<String> out = new ArrayList<>();
        row("children", childId).getAsJsonArray("guardians").forEach(g -> out.add(g.getAsString()));
        return out;
    }
}
