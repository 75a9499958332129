package com.zk.organ.child;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.zk.organ.R;
import com.zk.organ.Screens;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.DouFragment;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The children tests: parent 13800000001 (u1) logged in, photos allowed, on a phone tall enough for the photo grids
 * of the score and result screens; the children tab, the option pickers, the guardians stored.
 */
@Config(qualifiers = "h900dp")
abstract class ChildScreens extends Screens {

    @Before
    public void grant() {
        grantPhotos();
    }

    /** HomeActivity on its children tab, once the children are shown. */
    static HomeActivity childrenTab() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.ll_tab_find);
        awaitText(home, "张小明");
        return home;
    }

    /** Clicks an entry of the children tab (ids also used by other tabs: looked up in its own view). */
    static void clickTab(HomeActivity home, int entry) {
        click(dou(home).findViewById(entry));
    }

    /** The children tab's view. */
    static View dou(HomeActivity home) {
        return view(home, DouFragment.class);
    }

    /** Clicks an entry of the children tab and opens the screen it starts, as the app does. */
    static <T extends Activity> T fromTab(int entry, Class<T> screen) throws Exception {
        HomeActivity home = childrenTab();
        clickTab(home, entry);
        return follow(home, screen);
    }

    /** Waits for the progress dialog of a request to close. */
    static void settled() throws Exception {
        await(() -> dialog() == null || !dialog().isShowing());
    }

    /** Confirms the option or date picker once it shows; an options picker first turns to the named entry. */
    static void pick(String entry) throws Exception {
        if (entry != null) {
            await(() -> picking(entry)); // the entries may come from the stand-in first
            NumberPicker wheel = dialog().findViewById(R.id.np_options1);
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(entry));
        }
        pickFirst();
    }

    /** True when an options picker showing now offers the entry. */
    private static boolean picking(String entry) {
        Dialog d = dialog();
        NumberPicker wheel = d == null || !d.isShowing() ? null : d.findViewById(R.id.np_options1);
        return wheel != null && wheel.getDisplayedValues() != null && Arrays.asList(wheel.getDisplayedValues()).contains(entry);
    }

    List<String> guardians(String childId) {
        List<String> out = new ArrayList<>();
        row("children", childId).getAsJsonArray("guardians").forEach(g -> out.add(g.getAsString()));
        return out;
    }
}
