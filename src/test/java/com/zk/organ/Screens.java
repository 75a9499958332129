package com.zk.organ;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kevin.crop.UCrop;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CropActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: a fresh stand-in per test with a saved state, and the steps of a user: screens started
 * and followed, read, typed into and tapped; dialogs, pickers, popups and toasts; the rows the stand-in stored.
 */
public abstract class Screens {
    protected StubServer server;

    /** The state a former run left, as StubBackend.saveState takes it ("first" saves nothing). */
    protected String savedState() {
        return "parent";
    }

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        StubBackend.saveState(savedState());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        StubBackend.await(condition);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for the next screen the activity starts (the permission request has no component: skipped). */
    public static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Waits for the next screen the activity starts and checks its class. */
    public static Intent next(Activity from, Class<?> expected) throws Exception {
        Intent next = next(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the activity started, with its intent, as the app would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return open(expected, next(from, expected));
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void answer(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types into the first text box under the view (a RichEditor's first one, or the EditText itself). */
    public static void type(View editorOrEdit, String text) {
        EditText e = find(editorOrEdit, EditText.class);
        e.requestFocus();
        e.setText(text);
        e.setSelection(text.length());
    }

    /** Clicks and runs the main looper, as between two taps (ButterKnife takes one click a frame). */
    public static void click(View v) {
        StubBackend.clicksOn();
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        click(v);
    }

    /** The visible texts under the view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The visible texts under the view as "|a|b|". */
    public static String shown(View v) {
        StringBuilder sb = new StringBuilder("|");
        for (String t : texts(v)) sb.append(t).append('|');
        return sb.toString();
    }

    public static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Whether a visible text of the screen holds the text. */
    public static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    public static void awaitText(Activity a, String text) throws Exception {
        await(() -> shows(a, text));
    }

    /** The first visible view under root showing exactly the text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first visible view of that type under root, or null. */
    public static <T> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for the text and clicks the row (the nearest clickable view) showing it. */
    public static void clickRow(Activity a, String text) throws Exception {
        clickRow(a.getWindow().getDecorView(), text);
    }

    public static void clickRow(View root, String text) throws Exception {
        click(row(root, text));
    }

    /** Waits for the text and returns the row (the nearest clickable view) showing it. */
    public static View row(View root, String text) throws Exception {
        await(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Lays the view out on a tall page, so that a list's rows exist as views. */
    public static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
        return v;
    }

    /** The list's row view at the position, laid out. */
    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity a, int listId, int position) {
        return row((RecyclerView) a.findViewById(listId), position);
    }

    /** The list's item at this position, bound as the list binds it (without laying the list out). */
    @SuppressWarnings("unchecked")
    public static View item(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The first fragment of that type among the activity's fragments and theirs. */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The view of that fragment (null while there is none). */
    public static View view(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment f = fragment(activity, type);
        return f == null ? null : f.getView();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the app's CustomDialog and returns its content. */
    public static String dialogText() throws Exception {
        await(() -> dialog() != null && dialog().isShowing());
        return text(dialog().getWindow().getDecorView(), R.id.tv_dialog_content);
    }

    /** Confirms the app's CustomDialog showing now. */
    public static void confirm() {
        click(dialog().findViewById(R.id.tv_public_dialog_confirm));
    }

    /** Waits for the option or date picker and confirms it with its first / initial values. */
    public static void pickFirst() throws Exception {
        View[] submit = new View[1];
        await(() -> {
            Dialog d = dialog();
            if (d == null || !d.isShowing()) return false;
            submit[0] = d.findViewById(R.id.btn_options_submit);
            if (submit[0] == null) submit[0] = d.getWindow().getDecorView().findViewWithTag("submit");
            return submit[0] != null;
        });
        click(submit[0]);
    }

    /** Sets the date picker showing now to the day (month 1-12) and confirms it. */
    public static void pickDate(int year, int month, int day) {
        View root = dialog().getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        click(root.findViewWithTag("submit"));
    }

    /** Taps the row of the settings list with this title. */
    public static void settingsRow(Activity settings, String title) {
        ListView list = settings.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                click(list.getAdapter().getView(i, null, list).findViewById(R.id.ll_set_item));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    public static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window showing now. */
    public static View popup() {
        PopupWindow w = popupWindow();
        assertTrue("no popup", w != null && w.isShowing());
        return w.getContentView();
    }

    /** Waits for a toast and returns its text; the next call waits for the next toast. */
    public static String toast() throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return t;
    }

    /** Waits until this toast has shown. */
    public static void toast(String text) throws Exception {
        await(() -> ShadowToast.showedToast(text));
    }

    public static String pref(String key) {
        return SPUtils.getSp(RuntimeEnvironment.getApplication(), key);
    }

    public static void grantPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A real PNG in the cache, as the camera or the gallery hands it over. */
    public static File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Picks a photo from the gallery through the screen's photo dialog and answers its crop screen (UCrop). */
    public static void pickPhoto(Activity a, int imageId) throws Exception {
        grantPhotos();
        click(a, imageId);
        click(dialog().findViewById(R.id.dialog_camera));
        File picked = png("picked.png");
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, UCrop.resultOk(out));
    }

    /** In the photo dialog showing now, picks a PNG from the album and crops it in the app's CropActivity. */
    public static void pickAndCrop(Activity a) throws Exception {
        grantPhotos();
        click(dialog().findViewById(R.id.dialog_camera));
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("picked.png"))));
        Intent request = next(a, CropActivity.class);
        CropActivity crop = open(CropActivity.class, request);
        click(crop, R.id.crop_act_save_fab);
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        answer(a, request, crop);
    }

    /** In the photo dialog showing now, picks one PNG in the app's image selector (it answers with code 20533). */
    public static void pickImage(Activity a, String name) throws Exception {
        grantPhotos();
        click(dialog().findViewById(R.id.dialog_camera));
        Intent selector = next(a);
        FileCloudEntity image = new FileCloudEntity();
        image.setFileUrl(png(name).getPath());
        image.setFileType("img");
        ArrayList<FileCloudEntity> picked = new ArrayList<>();
        picked.add(image);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_images", picked);
        shadowOf(a).receiveResult(selector, 20533, new Intent().putExtra("selected_images", bundle));
        idle();
    }

    /** Picks an image as pickImage does while the storage server can't be reached, until the app says so. */
    protected void pickImageUnsent(Activity a, String name) throws Exception {
        System.setProperty("zk.server", "http://127.0.0.1:9/");
        try {
            pickImage(a, name);
            toast("图片上传失败");
        } finally {
            System.setProperty("zk.server", server.url());
        }
    }

    /** The stored rows of a table that match. */
    protected List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.rows(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The stored row of a table with this field value, or null. */
    protected JsonObject row(String table, String key, String value) {
        List<JsonObject> found = rows(table, o -> value.equals(s(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    protected JsonObject row(String table, String id) {
        return row(table, "id", id);
    }

    /** A stored field as a string, or null. */
    public static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
