package com.zk.organ.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.MsgFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the message-area tests share: a fresh stand-in with parent u1 logged in, screens opened, tapped and read. */
abstract class Msg {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        StubBackend.saveState("parent");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first stored row of the table that matches. */
    JsonObject row(String table, Predicate<JsonObject> match) {
        for (JsonObject o : server.rows(table)) if (match.test(o)) return o;
        return null;
    }

    JsonObject row(String table, String id) {
        return row(table, o -> id.equals(s(o, "id")));
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The home screen on its messages tab, as the user taps it. */
    static HomeActivity msgTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_msg));
        StubBackend.await(() -> tab(home) != null && tab(home).isVisible());
        return home;
    }

    static MsgFragment tab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MsgFragment) return (MsgFragment) f;
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the activity started last, with its intent, as the app would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    /** Waits for the activity to start the expected screen (skipping intents without a component). */
    static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The list's row at this position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** Waits until the list shows this many rows. */
    static RecyclerView list(Activity a, int rows) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycler);
        StubBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The visible texts under the view, one a line. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static boolean shows(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and runs the main looper, as between two taps. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window showing now. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w != null && w.isShowing());
        return w.getContentView();
    }

    /** Waits until this toast has shown. */
    static void toast(String text) throws Exception {
        StubBackend.await(() -> ShadowToast.showedToast(text));
    }
}
