package com.zk.organ.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zk.organ.Screens;
import com.zk.organ.local.TipLocation;
import com.zk.organ.trunk.util.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The area's tests: a fresh stand-in and app per test (a logged-in parent), and the user's steps on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Home extends Screens {

    @Before
    public void freshLocalStore() throws Exception {
        // the app keeps its local store (search and place history) in singletons: a fresh app has none
        for (Class<?> c : new Class<?>[]{com.zk.organ.present.UserLocalSource.class, com.zk.organ.trunk.local.BufferLocalData.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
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

    static String screen(Intent i) {
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static String nextScreen(Activity a) throws Exception {
        return screen(next(a));
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The labels a ListView's adapter shows, one a row. */
    static String labels(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    /** Lays the list out with room for every row, as a scroll to its end does, and returns its rows. */
    static int rows(RecyclerView list) {
        return laidOut(list).getChildCount();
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
    static <F extends Fragment> F shownFragment(FragmentActivity a, Class<F> type) throws Exception {
        await(() -> view(a, type) != null);
        return fragment(a, type);
    }
}
