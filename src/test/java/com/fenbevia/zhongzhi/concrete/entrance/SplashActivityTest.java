/*
 * Robolectric tests of where the splash screen sends the user after its delay, with and without a
 * stored login. Both tests go through splashNext, which builds the splash, moves the main looper's
 * clock past the delay, checks that the splash finished and returns the intent it started. The
 * second test then revokes the token on the server before opening the main screen, so that the
 * main screen's first request is answered with a 401. It checks that the 401 finishes the main
 * screen and starts login.
 */
package com.fenbevia.zhongzhi.concrete.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.request.LogoutReq;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent splashNext() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the clock 1.5 s forward runs the splash's delayed task. Without this step the
        // splash would not have finished and there would be no started intent to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Without a stored login the splash timer opens the login screen. */
    @Test
    public void withoutLoginGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    /** A stored login goes straight to the main screen; once the server drops the token, its 401 closes it for the login screen. */
    @Test
    public void storedLoginGoesToMainUntilA401() throws Exception {
        // This runs before the splash is built, so the login is already stored when the splash
        // picks its target.
        TestSupport.newUser();
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The logout runs before MainActivity is built, so the main screen starts with a token the
        // server no longer accepts.
        new LogoutReq(null).run();
        final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final Application app = RuntimeEnvironment.getApplication();
        // The wait polls the application's started activities for the login intent, because the
        // 401 reply arrives asynchronously and not during setup().
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
