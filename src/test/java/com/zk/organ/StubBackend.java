package com.zk.organ;

import android.content.Context;
import android.os.Looper;

import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free port and points the app at it, as the start does. */
public final class StubBackend {
    private StubBackend() {
    }

    public static StubServer start() throws Exception {
        clicksOn();
        StubServer server = StubServer.start(0);
        System.setProperty("zk.server", server.url());
        RequestApi.getInstance().initHttp(server.url());
        RequestApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        return server;
    }

    /**
     * ButterKnife turns clicks back on with a message posted from the clicked view; a view that is not attached
     * never runs it, and a test that ends before it runs leaves clicks off for the next one. A person never taps
     * twice within a frame, so each test and each tap starts with clicks on.
     */
    public static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Saves the state a former run of the app left: "first" (first launch), "loggedout", "parent" (13800000001)
     * or "organ" (13800000003, user type B). A user logs in on the stand-in and is saved as the login screen saves it.
     */
    public static void saveState(String state) {
        Context context = RuntimeEnvironment.getApplication();
        if ("first".equals(state)) return;
        SPUtils.saveSpBoolean(context, "sp_welcome_first", true);
        if ("loggedout".equals(state)) return;
        login("organ".equals(state) ? "13800000003" : "13800000001");
    }

    /** Logs a seed user in (password 123456) and saves the session prefs the login screen saves. */
    public static UserTypeEntity login(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        UserTypeEntity user = RequestApi.getInstance().<UserTypeEntity>requestKey("login",
                RequestBuilder.newBuilder().phone(phone).password("123456").build(), UserTypeEntity.class)
                .toBlocking().single();
        SPUtils.saveSp(context, "session_id", user.getSessionId());
        SPUtils.saveSp(context, "USER_TYPE", user.getIndexUserType());
        SPUtils.saveSp(context, "UserID", user.getId());
        SPUtils.saveSp(context, "account", user.getPhone());
        return user;
    }

    /** Runs the main looper until the condition holds: replies come on io threads and land on the main one. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
