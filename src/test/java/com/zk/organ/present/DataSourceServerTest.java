/*
 * Runs UserDataSource and QuestionDataSource against a StubServer that is started before each test
 * and stopped after it. Both listeners append every callback to the shared results list in the
 * order the calls answer. The tests wait on the list's size to know a call has returned, then read
 * each answer by its index. The login test sends an SMS code and logs in with the code the server
 * recorded. It then saves the session id with SPUtils and uses it for a password change and a
 * password login.
 */
package com.zk.organ.present;

import android.app.Application;

import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The data sources against the backend stand-in: SMS login and its session, a paged list, a server error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSourceServerTest {
    /**
     * The one phone number the tests register with. The server's recorded SMS code is looked up by
     * this number.
     */
    private static final String PHONE = "13800000001";
    private StubServer server;
    /**
     * The Robolectric application, passed wherever a data-source call takes a Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by both listeners, so booleans, errors and users land in one list and each index
     * matches the order of the answers.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Receives yes/no outcomes, such as the code send and the password change, plus errors, and
     * appends both to results.
     */
    private final ResultInterface.ResultInfo info = new ResultInterface.ResultInfo() {
        @Override
        public void onNext(boolean result) {
            results.add(result);
        }

        @Override
        public void onError(Throwable throwable) {
            results.add(throwable);
        }
    };

    /**
     * Receives the logged-in user or the login error into the same list.
     */
    private final ResultInterface.LoginPresenter login = new ResultInterface.LoginPresenter() {
        @Override
        public void isLoginResult(UserTypeEntity result) {
            results.add(result);
        }

        @Override
        public void isLoginResultError(Throwable throwable) {
            results.add(throwable);
        }
    };

    @Test
    public void smsLoginGivesASessionThatALaterCallUses() throws Exception {
        UserDataSource source = UserDataSource.getInstance();
        // Both listeners are registered on the singleton, through two setResult overloads, before
        // any call is made.
        source.setResult(info);
        source.setResult(login);
        source.sendVerifyCode(PHONE, "register");
        StubBackend.await(() -> results.size() == 1);
        assertEquals(true, results.get(0));

        // SMS login: the password is null and the code is read back from the server for this
        // phone.
        source.userLogin(PHONE, null, server.lastSmsCode(PHONE), app);
        StubBackend.await(() -> results.size() == 2);
        UserTypeEntity user = (UserTypeEntity) results.get(1);
        assertEquals(PHONE, user.getPhone());
        assertNotNull(user.getSessionId());

        // The session id is saved under session_id before updatePass, which the test expects to
        // answer true with that session in place.
        SPUtils.saveSp(app, "session_id", user.getSessionId());
        source.updatePass(app, user.getId(), "123456", "654321");
        StubBackend.await(() -> results.size() == 3);
        assertEquals(true, results.get(2));
        // Password login with the new password and a null code must return the same user id as the
        // SMS login.
        source.userLogin(PHONE, "654321", null, app);
        StubBackend.await(() -> results.size() == 4);
        assertEquals(user.getId(), ((UserTypeEntity) results.get(3)).getId());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        UserDataSource source = UserDataSource.getInstance();
        source.setResult(info);
        source.setResult(login);
        source.sendVerifyCode(PHONE, "register");
        StubBackend.await(() -> results.size() == 1);
        // Picks a code that cannot equal the one sent: 0000, or 1111 if the sent code was 0000.
        String wrong = server.lastSmsCode(PHONE).equals("0000") ? "1111" : "0000";
        source.userLogin(PHONE, null, wrong, app);
        // A failed login adds nothing to results; the server's message shows as a toast instead,
        // so the test waits on the toast.
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, results.size());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionListIsPagedByOffsetAndLimit() throws Exception {
        List<List<QuestionEntity>> pages = new ArrayList<>();
        QuestionDataSource source = QuestionDataSource.getInstance();
        source.setQuestionResult(new ResultInterface.QuestionPresent() {
            @Override
            public void onQuestionSuccess(List<QuestionEntity> list) {
                pages.add(list);
            }

            @Override
            public void onQuestionError(Throwable throwable) {
            }
        });
        // Offset 0 with limit 2, then offset 2 with limit 2. The first page must hold two items,
        // and the second page must start with a different question.
        source.getQuestionList("all", null, 0, 2);
        StubBackend.await(() -> pages.size() == 1);
        source.getQuestionList("all", null, 2, 2);
        StubBackend.await(() -> pages.size() == 2);
        assertEquals(2, pages.get(0).size());
        assertEquals(false, pages.get(0).get(0).getId().equals(pages.get(1).get(0).getId()));
    }
}
