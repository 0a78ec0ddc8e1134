/*
 * Tests the shared request behaviour through concrete requests against StubServer: signed login,
 * an authorized GET, and error replies. setUp makes sure the server is running before each test.
 * The 401 case depends on call order: log in, invalidate the token on the server, and then send a
 * request that requires login.
 */
package com.fenbevia.zhongzhi.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.User;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.base.request.LogoutReq;
import com.fenbevia.zhongzhi.concrete.base.request.UserReq;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.preference.UserCfg;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseHeadRequestTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureRunning();
        app = RuntimeEnvironment.getApplication();
    }

    /** The login POST (signed) is parsed into its Login and stored; the @RequireLogin GET carries the token and is parsed into its User. */
    @Test
    public void signedPostAndAuthorizedGetAreParsed() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        // The login reply's uid is stored in the user preferences.
        assertEquals("u1", new UserCfg(app).getUid());

        final List<User> users = new ArrayList<>();
        // startRequest runs asynchronously, so the test waits for the callback.
        new UserReq((user, id, request) -> users.add(user)).startRequest();
        TestSupport.waitUntil(() -> !users.isEmpty());
        assertEquals(TestSupport.STAFF_MOBILE, users.get(0).getMobile());
    }

    /** A 401 (token dropped by the server) logs out to the login screen; any other error reaches onFailSession with the server's message. */
    @Test
    public void errorRepliesReachTheirHandlers() throws Exception {
        final List<String> fails = new ArrayList<>();
        // An empty mobile number makes the server reply 400 with its message; the fail handler
        // gets the code and message, formatted here as "code message".
        new GetVerifyCodeReq("", (msg, code, id, request) -> fails.add(code + " " + msg), null, null).startRequest();
        TestSupport.waitUntil(() -> !fails.isEmpty());
        assertEquals("400 请输入手机号", fails.get(0));

        TestSupport.login(TestSupport.STAFF_MOBILE);
        // The logout runs on the server only, so the token kept on the device is no longer
        // accepted.
        new LogoutReq(null).run();
        // This request fails with 401, which clears the stored uid and token and starts
        // LoginActivity from the application.
        new UserReq(null).startRequest();
        TestSupport.waitUntil(() -> new UserCfg(app).getUid().isEmpty());
        assertEquals("", new UserCfg(app).getToken());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
