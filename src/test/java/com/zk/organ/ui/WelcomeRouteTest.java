/*
 * Checks under Robolectric which screen WelcomeActivity starts for each saved login state, with
 * the backend served by StubBackend's server. Every test calls route, which starts that server,
 * saves the state string, cuts the network when offline is set, launches the activity and returns
 * the first started intent that names a component. tearDown stops the server after each test. A
 * test that wants no network must set offline before it calls route, because route reads the flag
 * only once, before the activity is built.
 */
package com.zk.organ.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.CompanyStatueActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.SplashActivity;
import com.zk.organ.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WelcomeActivity, started as the launcher under ZkApplication, routes by the saved state. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRouteTest {
    /**
     * Assigned by route, so a test must call route before tearDown runs.
     */
    private StubServer server;
    /**
     * Read by route just before the activity is built; it is false unless a test sets it.
     */
    private boolean offline;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The state string is passed straight to StubBackend.saveState, for example "parent" or
     * "loggedout", and the returned intent is the screen WelcomeActivity chose for it.
     */
    private Intent route(String state) throws Exception {
        server = StubBackend.start();
        StubBackend.saveState(state);
        if (offline) {
            // With no active network info, the ConnectivityManager reports that the device has no
            // connection when the activity is built.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        Intent[] next = new Intent[1];
        // The permission request for the phone state comes first; the route is the next screen of the app.
        StubBackend.await(() -> (next[0] = shadow.getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void firstLaunchShowsTheGuide() throws Exception {
        assertEquals(SplashActivity.class.getName(), route("first").getComponent().getClassName());
    }

    @Test
    public void loggedInParentGoesHome() throws Exception {
        assertEquals(HomeActivity.class.getName(), route("parent").getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheParentStillGoesHome() throws Exception {
        offline = true;
        assertEquals(HomeActivity.class.getName(), route("parent").getComponent().getClassName());
    }

    @Test
    public void organisationUserGoesToItsCompanyState() throws Exception {
        assertEquals(CompanyStatueActivity.class.getName(), route("organ").getComponent().getClassName());
    }

    @Test
    public void loggedOutGoesToTheCodeLogin() throws Exception {
        assertEquals(CodeLoginActivity.class.getName(), route("loggedout").getComponent().getClassName());
        // Also confirms that the test application is ZkApplication, which the routing runs under.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication() instanceof com.zk.organ.ZkApplication);
    }
}
