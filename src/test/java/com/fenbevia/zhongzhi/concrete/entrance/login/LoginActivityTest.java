/*
 * Robolectric tests of the SMS-code login and of the protocol link on the login screen. Each test
 * drives the screens by hand: it clicks a view, takes the intent recorded by that activity's
 * shadow and builds the next activity from it. The code to type is read back from
 * StubServer.smsCode for the phone number. TestSupport.waitUntil polls for intents and toasts that
 * appear only after server replies.
 */
package com.fenbevia.zhongzhi.concrete.entrance.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Phone, SMS code (type 3), the 6-digit code: LoginTask stores the new login and the main screen opens; a short phone is refused. */
    @Test
    public void phoneAndSmsCodeLogIntoMain() throws Exception {
        String mobile = TestSupport.newUser();
        Application app = RuntimeEnvironment.getApplication();
        // The current token is kept so that the test can check that the code login replaced it.
        String oldToken = new UserCfg(app).getToken();

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // The phone screen is built from the intent that the login button recorded, so any extras
        // in it reach PhoneLoginActivity as they would in a real start.
        final Activity phone = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText etPhone = (EditText) phone.findViewById(R.id.et_phone);
        // The next button starts disabled with the field empty and stays disabled for the
        // 10-character prefix of the number. The full number, set below, is what gets clicked.
        assertFalse(phone.findViewById(R.id.next).isEnabled());
        etPhone.setText(mobile.substring(0, 10));
        assertFalse(phone.findViewById(R.id.next).isEnabled());
        etPhone.setText(mobile);
        phone.findViewById(R.id.next).performClick();
        // The code screen's intent is polled for rather than read at once, because it is not
        // recorded during the click itself.
        TestSupport.waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);

        final Activity code = Robolectric.buildActivity(VerifyCodeLoginActivity.class, shadowOf(phone).getNextStartedActivity()).setup().get();
        ((EditText) code.findViewById(R.id.et_verify_code)).setText(StubServer.smsCode(mobile));
        // No button is clicked: filling the code field is enough for the code screen to submit and
        // start the main screen.
        TestSupport.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

        UserCfg userCfg = new UserCfg(app);
        assertNotEquals(oldToken, userCfg.getToken());
        // The new token must also be stored in the per-uid preferences file, named "user_" plus
        // the uid and opened with mode 0.
        assertEquals(userCfg.getToken(), app.getSharedPreferences("user_" + userCfg.getUid(), 0).getString("token", null));
        // The IM token saved for this uid must carry the stub's "rong-" prefix, which shows that
        // the login stored it.
        assertTrue(new UserInfoCfg(app, userCfg.getUid()).getImToken().startsWith("rong-"));
    }

    /** A wrong code shows the server's message; the code can be sent again after the 30 s countdown. */
    @Test
    public void wrongCodeShowsServerMessageAndResendWaits30s() throws Exception {
        String mobile = TestSupport.newUser();
        // A code is requested directly, so the code screen can be opened from its own intent
        // factory without going through the phone screen.
        new GetVerifyCodeReq(mobile, null, null, null).run();
        String right = StubServer.smsCode(mobile);
        Activity code = Robolectric.buildActivity(VerifyCodeLoginActivity.class,
                VerifyCodeLoginActivity.getVerifyCodeIntent(RuntimeEnvironment.getApplication(), mobile)).setup().get();

        ((EditText) code.findViewById(R.id.et_verify_code)).setText(right.charAt(0) == '1' ? "2" + right.substring(1) : "1" + right.substring(1));
        // The typed code differs from the right one only in its first digit: a leading 1 becomes
        // 2, and any other digit becomes 1. So "123456" gives "223456" and "456789" gives
        // "156789". The code keeps its length, is submitted and is rejected with the server's
        // message.
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        TextView resend = (TextView) code.findViewById(R.id.verify_code);
        // At 29 s the countdown has not ended, so resend stays disabled. Two more seconds (31 s in
        // all) pass the 30 s mark and enable it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(resend.isEnabled());
        resend.performClick();
        TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful resend the button is disabled again for a new countdown, and the stub
        // now holds a different code for the phone.
        assertFalse(resend.isEnabled());
        assertNotEquals(right, StubServer.smsCode(mobile));
    }

    /** The protocol link opens the server's protocol page in the web screen. */
    @Test
    public void protocolOpensInWebPage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.common_right).performClick();
        // The link's intent is used to build the web activity. The WebView shadow then reports the
        // last URL that the page asked it to load.
        Intent web = shadowOf(login).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(BaseWebActivity.class, web).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.common_web_view_id);
        assertEquals("http://localhost:18080/h5/protocol/protocol.html", shadowOf(webView).getLastLoadedUrl());
    }
}
