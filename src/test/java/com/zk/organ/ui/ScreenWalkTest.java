/*
 * Walks from WelcomeActivity through code and password sign-in, four home tabs, the settings
 * screen and its dialog, and finally sign-out, all by dispatching real touch events. It runs at
 * 360 by 740 dp with native graphics so that views get real sizes. usable walks every visible view
 * and collects faults through check. touch scrolls a view into place, runs the same check plus a
 * hit test, then sends a down and an up event. hit follows Android's dispatch order to find the
 * topmost clickable view at a point.
 */
package com.zk.organ.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.Screens;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.PassLoginActivity;
import com.zk.organ.ui.activity.SettingActivity;
import com.zk.organ.ui.activity.WelcomeActivity;
import com.zk.organ.ui.fragment.DouFragment;
import com.zk.organ.ui.fragment.MainFragment;
import com.zk.organ.ui.fragment.MsgFragment;
import com.zk.organ.ui.fragment.ProveFragment;
import com.zk.organ.ui.fragment.SelfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: sign-in, the five tabs, the settings list and its
 * dialog. On each screen every control that can be tapped and every text shows with a size, on the screen (or in a
 * view that scrolls) and not under another view; each touch goes where a finger would put it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends Screens {

    @Override
    protected String savedState() {
        return "loggedout";
    }

    @Test
    public void fromTheStartEveryScreenWithinThreeTouchesCanBeUsed() throws Exception {
        Activity login = follow(open(WelcomeActivity.class), CodeLoginActivity.class);
        usable(login);
        touch(login, R.id.tv_pass_login);
        Activity pass = follow(login, PassLoginActivity.class);
        usable(pass);
        type(pass, R.id.et_input_phone, "13800000001");
        type(pass, R.id.et_input_pass, "123456");
        touch(pass, R.id.btn_login);
        HomeActivity home = follow(pass, HomeActivity.class);
        await(() -> view(home, ProveFragment.class) != null);
        // Tab content arrives in replies, so layout is given time to settle before its sizes are
        // judged.
        settle();
        usable(home);
        int[] tabs = {R.id.ll_tab_main, R.id.ll_tab_find, R.id.ll_tab_msg, R.id.ll_tab_self};
        Class<?>[] fragments = {MainFragment.class, DouFragment.class, MsgFragment.class, SelfFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            touch(home, tabs[i]);
            Class<?> tab = fragments[i];
            // Hidden tabs keep their fragments, so the tab must be both present and visible.
            await(() -> fragment(home, tab) != null && ((Fragment) fragment(home, tab)).isVisible());
            settle();
            usable(home);
        }
        touch(home, R.id.relat_self_setting);
        SettingActivity settings = follow(home, SettingActivity.class);
        usable(settings);
        View window = settings.getWindow().getDecorView();
        // The settings row is found by the clear-cache label it shows.
        touch(window, row(window, settings.getString(R.string.set_clear)));
        await(() -> dialog() != null && dialog().isShowing());
        View box = dialog().getWindow().getDecorView();
        usable(box);
        touch(box, box.findViewById(R.id.tv_public_dialog_confirm));
        toast(settings.getString(R.string.clear_cache_success));
        touch(settings, R.id.tv_exit_user);
        next(settings, CodeLoginActivity.class);
    }

    /** Lets the replies of the stand-in land and the screen lay itself out again. */
    private static void settle() throws Exception {
        // await polls until a fixed second has passed, so this waits unconditionally.
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
    }

    /** Touches the view with this id that shows (hidden tabs hold views with the same ids). */
    private static void touch(Activity a, int id) {
        View shown = showing(a.getWindow().getDecorView(), id);
        assertTrue("no view " + a.getResources().getResourceEntryName(id) + " shows", shown != null);
        touch(a.getWindow().getDecorView(), shown);
    }

    private static View showing(View v, int id) {
        // A hidden subtree is skipped entirely, so the first visible match in depth-first order
        // wins among repeated ids.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = showing(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Scrolls the view into its window as a finger would, and touches its middle after checking that a finger there
     * reaches it.
     */
    private static void touch(View window, View v) {
        // Passing true asks for an immediate scroll with no animation, and idle lets the layout
        // catch up.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        List<String> faults = new ArrayList<>();
        check(window, v, faults);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates: a view at (20, 100) sized 80 by 40 gives (60, 120).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // If the centre still lies past the window after scrolling, no scrolling parent could
        // bring it on screen.
        if (x >= window.getWidth() || y >= window.getHeight()) faults.add("can't be scrolled onto the screen");
        else if (faults.isEmpty() && hit(window, (int) x, (int) y) != v && !within(hit(window, (int) x, (int) y), v)) {
            faults.add("under " + name(hit(window, (int) x, (int) y)));
        }
        assertTrue(name(v) + ": " + faults, faults.isEmpty());
        StubBackend.clicksOn();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void usable(Activity a) {
        usable(a.getWindow().getDecorView());
    }

    /** Fails with every control or text of the window that is 0 px, off the screen or under another view. */
    private static void usable(View window) {
        List<String> faults = new ArrayList<>();
        walk(window, window, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void walk(View window, View v, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only views with click listeners and TextViews with non-empty text are judged; containers
        // are just descended into.
        if (v.hasOnClickListeners() || v instanceof TextView && ((TextView) v).getText().length() > 0) {
            List<String> own = new ArrayList<>();
            // Each view's faults go to their own list so that they can be prefixed by its name.
            check(window, v, own);
            if (!own.isEmpty()) faults.add(name(v) + ": " + own);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(window, ((ViewGroup) v).getChildAt(i), faults);
        }
    }

    private static void check(View window, View v, List<String> faults) {
        // A zero size fails at once, and the later checks would mean nothing.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            faults.add("0 px");
            return;
        }
        // Ancestors are walked up to the window. A zero-sized one hides v; a scrolling one ends
        // the check with no fault, because its content may lie off screen until scrolled.
        for (Object p = v.getParent(); p instanceof View && p != window; p = ((View) p).getParent()) {
            if (((View) p).getWidth() == 0 || ((View) p).getHeight() == 0) {
                faults.add("in a 0 px " + name((View) p));
                return;
            }
            if (scrolls((View) p)) return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The whole view must fit inside the window's width and height.
        if (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > window.getWidth() || at[1] + v.getHeight() > window.getHeight()) {
            faults.add("off the screen at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            return;
        }
        // Only clickable views must be reachable by a finger at their centre (integer division
        // here).
        if (v.hasOnClickListeners()) {
            View hit = hit(window, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
            if (hit != v && !within(hit, v)) faults.add("under " + name(hit));
        }
    }

    private static boolean scrolls(View v) {
        // The name test also covers scrolling views outside these classes whose class name
        // contains "Scroll".
        return v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                || v instanceof RecyclerView || v instanceof ViewPager || v instanceof WebView
                || v.getClass().getSimpleName().contains("Scroll");
    }

    /** The view a touch at this point of the window goes to: the topmost tappable one under it. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are half-open: a point on the right or bottom edge misses the view.
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            // Later children draw on top, so they are searched first.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        // When no child takes the point, this view answers only if it is clickable; otherwise the
        // parent goes on to check itself.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean within(View v, View ancestor) {
        // True only for a strict ancestor; a null v, or v equal to ancestor, gives false.
        for (Object p = v == null ? null : v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }

    private static String name(View v) {
        if (v == null) return "nothing";
        // Views with no id (id 0 or below) have no resource name, so that part is left out.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // For example, TextView#tv_exit_user followed by its quoted text.
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + text;
    }
}
