package com.zk.organ.me;

import android.app.Activity;
import android.content.Context;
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
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.SelfFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the me-area tests: a fresh stand-in with parent u1 logged in, screens started and tapped. */
abstract class Me {
    StubServer server;
    ActivityController<HomeActivity> homeScreen;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until its posted re-enable runs; a test before may have left it pending.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = StubBackend.start();
        StubBackend.saveState("loggedout");
        login("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A stored row of the stand-in, by id. */
    JsonObject row(String table, String id) {
        for (JsonObject o : server.rows(table)) if (id.equals(o.get("id").getAsString())) return o;
        return null;
    }

    /** Logs a seed parent in on the stand-in and saves what the login screen saves. */
    static void login(String phone) {
        UserTypeEntity u = RequestApi.getInstance().<UserTypeEntity>requestKey("login",
                RequestBuilder.newBuilder().phone(phone).password("123456").build(), UserTypeEntity.class).toBlocking().single();
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.saveSp(c, "session_id", u.getSessionId());
        SPUtils.saveSp(c, "USER_TYPE", u.getIndexUserType());
        SPUtils.saveSp(c, "UserID", u.getId());
        SPUtils.saveSp(c, "account", u.getPhone());
        SPUtils.saveSp(c, "inviteCode", u.getInviteCode());
        SPUtils.saveSp(c, "USER_NAME", u.getUser().getName());
        SPUtils.saveSp(c, "USER_IMG", u.getUser().getHeadImg());
        SPUtils.saveSp(c, "isSettingPwd", u.getUser().getIsSettingPwd());
    }

    /** The list's item at this position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    static void tapItem(RecyclerView list, int position) {
        click(item(list, position));
    }

    /** The visible texts under the view, one a line. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** The popup window showing now. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w != null && w.isShowing());
        return w.getContentView();
    }

    /** The home screen on its me tab, as the parent taps it; homeScreen drives its life cycle. */
    HomeActivity meTab() throws Exception {
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        click(home, R.id.ll_tab_self);
        StubBackend.await(() -> meView(home) != null && text(meView(home), R.id.tv_score).matches("\\d+"));
        return home;
    }

    /** Taps an entry of the me tab. */
    static void tapEntry(HomeActivity home, int id) {
        click(meView(home).findViewById(id));
    }

    /** The me tab's own views (other tabs have views with the same ids). */
    static View meView(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof SelfFragment) return f.getView();
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen the activity started last, with the same intent, as the app would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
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
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and runs the main looper, as between two taps. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until this toast has shown. */
    static void toast(String text) throws Exception {
        StubBackend.await(() -> ShadowToast.showedToast(text));
    }
}
