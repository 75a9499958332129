/*
 * Tests the home tab of HomeActivity and the nearby shares. Before each test, place() saves a
 * known location to shared preferences and the activity opens. The main tab is then tapped, and
 * setup waits until the organisation list has an adapter and the type grid exists, keeping the tab
 * view and list in fields. The tests read row texts, follow the intents that taps produce, and
 * call AMap callbacks by hand with input tips and a location fix. They compare the server's stored
 * rows before and after.
 */
package com.zk.organ.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.zk.organ.R;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.SpecificLocationActivity;
import com.zk.organ.ui.activity.SpecificLocationListActivity;
import com.zk.organ.ui.fragment.MainFragment;
import com.zk.organ.ui.fragment.NearByFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of HomeActivity, for a logged-in parent at the place a former run saved; and the nearby shares. */
public class HomeTabTest extends Home {
    /**
     * These fields are set in openTab and used by each test, and a new activity is built for every
     * test.
     */
    private HomeActivity home;
    private View tab;
    private RecyclerView list;

    @Before
    public void openTab() throws Exception {
        // This must run before the activity opens so the tab reads this saved place rather than
        // waiting for a device fix.
        place();
        home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.ll_tab_main).performClick();
        tab = shownFragment(home, MainFragment.class).getView();
        list = tab.findViewById(R.id.recycler);
        // Both the list adapter and the grid are awaited because they appear separately.
        await(() -> list.getAdapter() != null && tab.findViewById(R.id.recycler_grid) != null);
    }

    /**
     * Returns the first organisation row's texts as one string, for prefix checks.
     */
    private String first() {
        return texts(row(list, 0)).toString();
    }

    @Test
    public void showsTypesCoursesAndNearbyOrganisationsPagedAndRefreshed() throws Exception {
        assertEquals("[如何培养孩子的专注力, 亲子沟通的艺术, 睡前英语故事]", texts(tab.findViewById(R.id.layout_content)).toString());
        RecyclerView grid = tab.findViewById(R.id.recycler_grid);
        // Called only to lay the grid out, so every cell exists before texts reads it.
        rows(grid);
        assertEquals("[学科辅导, 艺术培训, 体育运动, 科技编程, 语言培训, 全部]", texts(grid).toString());
        // recommended first (by grade), 20 to a page and a footer, with the distance from here
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(first().startsWith("[星辰艺术培训中心, 钢琴、美术、舞蹈, 9.3km"));
        // Laying out to the end reaches the footer, which loads the next page, so the count grows
        // by one to 22.
        rows(list);
        await(() -> list.getAdapter().getItemCount() == 22);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_refresh);
        // A refresh reloads the first page only, back to 21 items, and the spinner must stop.
        pull(swipe);
        await(() -> list.getAdapter().getItemCount() == 21 && !swipe.isRefreshing());
        // Sorting by distance puts the nearest organisation first, 225m away.
        tab.findViewById(R.id.tv_distance).performClick();
        await(() -> first().startsWith("[思维乐数学学堂, 小学数学、英语, 225m"));
    }

    @Test
    public void opensWhatItShows() throws Exception {
        RecyclerView grid = tab.findViewById(R.id.recycler_grid);
        // Grid cell 1 opens the organisation search with that type's value and name, and cell 5,
        // the last, opens all types.
        row(grid, 1).performClick();
        Intent search = next(home);
        assertEquals("SearchOrganActivity art 艺术培训", screen(search) + " " + search.getStringExtra("type_value") + " " + search.getStringExtra("type_name"));
        row(grid, 5).performClick();
        assertEquals("AllTypeCourseActivity", nextScreen(home));
        ((LinearLayout) tab.findViewById(R.id.layout_content)).getChildAt(1).findViewById(R.id.layout).performClick();
        Intent course = next(home);
        // The second content item opens an online course with classType 1.
        assertEquals("oc2 1", course.getStringExtra("Id") + " " + course.getIntExtra("classType", -1));
        row(list, 0).performClick();
        Intent organ = next(home);
        assertEquals("OrganInfoActivity c1 星辰艺术培训中心", screen(organ) + " " + organ.getStringExtra("companyID") + " " + organ.getStringExtra("companyName"));
    }

    @Test
    public void aPlacePickedByNameBecomesTheHomePlaceAndIsKept() throws Exception {
        // The location title opens the map page, and its intent is kept both to reopen that page
        // and to match the result later.
        tab.findViewById(R.id.liner_main_title_loction).performClick();
        Intent map = next(home);
        SpecificLocationActivity where = open(SpecificLocationActivity.class, map);
        // Seven district labels mark the page as loaded.
        await(() -> texts(where.findViewById(R.id.flow_district)).size() == 7);
        where.findViewById(R.id.title_layout).performClick();
        SpecificLocationListActivity byName = open(SpecificLocationListActivity.class, next(where));
        // the AMap input-tips service answers (its servers are not reached from here)
        Tip tip = new Tip();
        tip.setName("梅溪湖公园");
        tip.setPostion(new LatLonPoint(28.190, 112.880));
        // Calls the page's input-tips callback directly with one tip and code 1000, the answer the
        // picker needs to list the tip.
        byName.onGetInputtips(new ArrayList<>(Collections.singletonList(tip)), 1000);
        // Picking the tip starts HomeActivity anew, and that tab must show the place and save its
        // longitude, 112.880, as "112.88".
        row(byName.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_specific).performClick();
        HomeActivity there = open(HomeActivity.class, next(byName));
        there.findViewById(R.id.ll_tab_main).performClick();
        await(() -> texts(there).contains("梅溪湖公园"));
        assertEquals("112.88", SPUtils.getSp(RuntimeEnvironment.getApplication(), "sp_location_lng"));

        // kept in the place history: one tap hands it back to the home tab
        SpecificLocationActivity again = open(SpecificLocationActivity.class, map);
        // The picked place is now in the history list, and tapping it ends the page with a result.
        clickRow(again, "梅溪湖公园");
        // The result goes to the first home activity under the original map intent, and the tab it
        // already shows must update.
        shadowOf(home).receiveResult(map, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(texts(tab).contains("梅溪湖公园"));
    }

    @Test
    public void nearbySharesAtTheDevicesFixWithPraise() throws Exception {
        // Opens the nearby fragment through rl_dou and then tv_nearby.
        home.findViewById(R.id.rl_dou).performClick();
        home.findViewById(R.id.tv_nearby).performClick();
        NearByFragment nearby = shownFragment(home, NearByFragment.class);
        // the device's location fix arrives (at 五一广场)
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLongitude(112.977);
        fix.setLatitude(28.195);
        // locationMap is handed the fix directly, which loads the shares around those coordinates.
        nearby.locationMap(fix);
        RecyclerView shares = nearby.getView().findViewById(R.id.content_recycler);
        await(() -> shares.getAdapter() != null);
        // The first share is 369m from the fix.
        assertTrue(texts(row(shares, 0)).containsAll(Arrays.asList("乐乐的第一幅水彩画，画的是橘子洲。", "369m")));
        // liked already: the tap takes the like back
        assertEquals(1, stored("applauds", "userId", "u1", "typeId", "sh2"));
        // Because u1 has already applauded sh2, the tap removes that applaud row rather than
        // adding another.
        row(shares, 0).findViewById(R.id.tv_praise).performClick();
        await(() -> stored("applauds", "userId", "u1", "typeId", "sh2") == 0);
    }
}
