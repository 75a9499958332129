package com.zk.organ.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.StubBackend;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.util.RequestBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the post-area tests: a fresh stand-in with the parent 13800000001 (u1) logged in, and the shared
 * steps: screens, lists laid out to be tapped, popups, stored rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PostScreens {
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

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The next screen the activity started (permission requests skipped). */
    static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        return next;
    }

    /** Taps a view and runs the main looper, as a frame passes after a tap. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        StubBackend.await(condition);
    }

    /** The first fragment of that type among the activity's fragments and their children. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays the list out on a tall page so its rows exist as views. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, joined. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.rows(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** Whether the table holds a row with both values. */
    boolean stored(String table, String k1, String v1, String k2, String v2) {
        return !rows(table, o -> v1.equals(s(o, k1)) && v2.equals(s(o, k2))).isEmpty();
    }

    JsonObject byId(String table, String id) {
        List<JsonObject> found = rows(table, o -> id.equals(s(o, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** Publishes a text post as u1, as an earlier run of the app did. */
    static void publish(String content, String classify, String topic) {
        RequestApi.getInstance().requestKey("share/save", RequestBuilder.newBuilder().content(content)
                .classify(classify).classifyTwo(topic).status("Y").build(), Object.class).toBlocking().single();
    }
}
