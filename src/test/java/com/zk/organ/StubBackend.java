package com.zk.organ;

import android.os.Looper;

import com.zk.organ.http.RequestApi;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free port and points the app at it, as the start does. */
public final class StubBackend {
    private StubBackend() {
    }

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        System.setProperty("zk.server", server.url());
        RequestApi.getInstance().initHttp(server.url());
        RequestApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        return server;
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
