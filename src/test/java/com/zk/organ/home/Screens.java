package com.zk.organ.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.http.RequestApi;
import com.zk.organ.local.TipLocation;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The area's tests: a fresh stand-in and app per test (a logged-in parent), and the user's steps on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        StubBackend.saveState("parent");
        // the app keeps its local store (search and place history) in singletons: a fresh app has none
        for (Class<?> c : new Class<?>[]{com.zk.organ.present.UserLocalSource.class, com.zk.organ.trunk.local.BufferLocalData.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** How many stored rows of the table hold all these key/value pairs. */
    int stored(String table, String... kv) {
        int n = 0;
        rows:
        for (JsonObject o : server.rows(table)) {
            for (int i = 0; i < kv.length; i += 2) if (!o.has(kv[i]) || !kv[i + 1].equals(o.get(kv[i]).getAsString())) continue rows;
            n++;
        }
        return n;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        StubBackend.await(condition);
    }

    /** The place a former run saved (五一广场), as the home tab keeps it. */
    static TipLocation place() {
        TipLocation t = new TipLocation();
        t.setLng("112.977");
        t.setLat("28.195");
        t.setAoiName("五一广场");
        t.setCity("长沙市");
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "sp_location_lng", t.getLng());
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "sp_location_lat", t.getLat());
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "sp_location_address", t.getAoiName());
        return t;
    }

    /** Logs a seed user in (password 123456) as the login screen saves it. */
    static void login(String phone) {
        UserTypeEntity u = RequestApi.getInstance().<UserTypeEntity>requestKey("login",
                RequestBuilder.newBuilder().phone(phone).password("123456").build(), UserTypeEntity.class).toBlocking().single();
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "session_id", u.getSessionId());
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "UserID", u.getId());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The next screen the activity started (the permission request has no component and is skipped). */
    static Intent next(Activity a) {
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    static String screen(Intent i) {
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static String nextScreen(Activity a) {
        return screen(next(a));
    }

    /** A tap: ButterKnife's listeners take one click a frame, so the frame before it is run out first. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view holding it. */
    static void click(Activity a, String text) throws Exception {
        await(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** The labels a ListView's adapter shows, one a row. */
    static String labels(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    /** Lays the list out with room for every row, as a scroll to its end does, and returns its rows. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildCount();
    }

    static View row(RecyclerView list, int n) {
        rows(list);
        return list.getChildAt(n);
    }

    /** The first text of each row, once the list shows rows (not its loading footer). */
    static String names(RecyclerView list) throws Exception {
        await(() -> list.getAdapter() != null && rows(list) > 0 && !texts(list.getChildAt(0)).contains("正在加载…"));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows(list); i++) out.append(' ').append(texts(list.getChildAt(i)).get(0));
        return out.toString().replace(" 正在加载…", "").trim();
    }

    /** The pull gesture's end: the layout shows its spinner and tells its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** The activity's fragment of that type (or its fragments' one), once it has its view. */
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) throws Exception {
        List<Fragment> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(f);
                if (f.isAdded()) for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) found.add(c);
            }
            return !found.isEmpty();
        });
        return type.cast(found.get(0));
    }

    /** The text of the app's dialog shown last. */
    static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Confirms the app's dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_public_dialog_confirm).performClick();
    }
}
