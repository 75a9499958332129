/*
 * Starts the stub backend with a saved logged-in parent state before each test and stops it
 * afterwards, then builds HomeActivity. One test checks the opening tab and that each tab button
 * brings up its fragment. The other sets the guide flag to false before launch and expects an
 * upgrade dialog and the flag set back to true.
 */
package com.zk.organ.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.DouFragment;
import com.zk.organ.ui.fragment.MainFragment;
import com.zk.organ.ui.fragment.MsgFragment;
import com.zk.organ.ui.fragment.ProveFragment;
import com.zk.organ.ui.fragment.SelfFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** HomeActivity as the route opens it for a logged-in parent: its five tabs, and the upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * A fresh server per test, stopped in tearDown so that no test shares it with another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        StubBackend.saveState("parent");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first visible fragment in the manager's list, or null before one is attached;
     * await treats null as not ready yet.
     */
    private static Class<?> shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getClass();
        }
        return null;
    }

    @Test
    public void opensOnThePostsTabAndSwitchesBetweenAllFive() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubBackend.await(() -> shown(home) != null);
        assertEquals(ProveFragment.class, shown(home));
        // The arrays pair by index: tabs[i] must show fragments[i]. The last button, rl_dou,
        // returns to ProveFragment, the opening tab.
        int[] tabs = {R.id.ll_tab_main, R.id.ll_tab_find, R.id.ll_tab_msg, R.id.ll_tab_self, R.id.rl_dou};
        Class<?>[] fragments = {MainFragment.class, DouFragment.class, MsgFragment.class, SelfFragment.class, ProveFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Copied into a local that never changes so that the lambda can capture it.
            Class<?> expected = fragments[i];
            StubBackend.await(() -> shown(home) == expected);
        }
    }

    @Test
    public void firstOpenAfterTheGuideChecksForAnUpgrade() throws Exception {
        SPUtils.saveSpBoolean(RuntimeEnvironment.getApplication(), "sp_welcome_first", false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The check itself sets the flag to true, so it runs only on the first opening after the
        // guide.
        assertTrue(SPUtils.getSpBoolean(RuntimeEnvironment.getApplication(), "sp_welcome_first", false));
    }
}
