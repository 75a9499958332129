/*
 * Starts a MockWebServer for each test, points the shared RequestApi at its root URL, queues
 * canned replies, and then checks both the requests the server recorded and what doPost and
 * requestKey emit. Replies are consumed in the order they were queued, so each test queues its
 * replies before making calls in the same order. Failures surface as a RuntimeException from the
 * blocking call, with a TException as its cause carrying either the reply's code and msg or the
 * HTTP status and reason.
 */
package com.zk.organ.http;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** BaseClient's path split and reply handling, through RequestApi, against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestApiTest {
    private MockWebServer server;
    private RequestApi api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // getInstance returns a shared object, so initHttp runs before every test to bind it to
        // that test's server.
        api = RequestApi.getInstance();
        api.setContext(RuntimeEnvironment.getApplication());
        api.initHttp(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void pathSplitsIntoOneTwoOrThreeSegmentsAndCarriesTheSession() throws Exception {
        // The session id saved in preferences is expected as a session_id header on every request.
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "session_id", "s-42");
        for (int i = 0; i < 3; i++) reply("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
        RequestBuilder body = RequestBuilder.newBuilder().phone("13800000000").build();
        // toBlocking().single() waits for the observable's one emission, so each queued reply is
        // consumed before the next call.
        api.doPost("login", body).toBlocking().single();
        api.doPost("course/home", body).toBlocking().single();
        api.doPost("common/sms/sendCode", body).toBlocking().single();
        String[] paths = {"/login", "/course/home", "/common/sms/sendCode"};
        for (String path : paths) {
            // takeRequest returns requests in arrival order, which lines them up with the paths
            // array.
            RecordedRequest request = server.takeRequest();
            assertEquals(path, request.getPath());
            assertEquals("s-42", request.getHeader("session_id"));
            // The builder serialises only the fields that were set, giving a one-key JSON body.
            assertEquals("{\"phone\":\"13800000000\"}", request.getBody().readUtf8());
        }
    }

    @Test
    public void codeZeroGivesTheDataInTheCallersType() {
        reply("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"userId\":\"u1\",\"name\":\"王芳\"},{\"userId\":\"u2\"}]}");
        // The TypeToken passes the full generic type, so data is parsed as a list of UserEntity
        // rather than generic maps.
        List<UserEntity> users = api.<List<UserEntity>>requestKey("user/list", RequestBuilder.newBuilder().build(),
                new TypeToken<List<UserEntity>>() {}.getType()).toBlocking().single();
        assertEquals(2, users.size());
        assertEquals("王芳", users.get(0).getName());
        assertEquals("u2", users.get(1).getUserId());
    }

    @Test
    public void otherCodeHttpErrorOrEmptyBodyFailsWithTException() {
        reply("{\"code\":3,\"msg\":\"验证码错误\"}");
        server.enqueue(new MockResponse().setResponseCode(500));
        reply("");
        // The three queued replies are consumed by these calls in order: a non-zero code, an HTTP
        // 500, then an empty 200 body.
        assertFails(3, "验证码错误");
        // An HTTP failure yields the status code, and MockResponse's reason phrase becomes the
        // message.
        assertFails(500, "Server Error");
        assertFails(200, "OK"); // an empty body
    }

    private void assertFails(int code, String message) {
        try {
            api.doPost("login", RequestBuilder.newBuilder().build()).toBlocking().single();
            fail("expected a TException");
        } catch (RuntimeException e) {
            // The blocking call rethrows the error wrapped, so the cause is cast and its code and
            // message are compared.
            TException cause = (TException) e.getCause();
            assertEquals(code, cause.getCode());
            assertEquals(message, cause.getMessage());
        }
    }
}
