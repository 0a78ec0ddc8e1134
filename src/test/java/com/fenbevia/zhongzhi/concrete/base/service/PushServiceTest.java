/*
 * Follows PushService from the screen that starts it to a live IM connection. LoginActivity must
 * start no service, while MainActivity must start PushService. Running that same intent's start
 * command has to connect RongIMClient as the current app user.
 */
package com.fenbevia.zhongzhi.concrete.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /** Screens after login start PushService (login screens don't); it connects the IM with the stored rongToken. */
    @Test
    public void mainScreenStartsPushServiceWhichConnectsIm() throws Exception {
        // Stores a logged-in user whose uid and token the service then reads.
        TestSupport.newUser();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(login).getNextStartedService());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());

        // Robolectric does not run started services, so the intent MainActivity sent is replayed
        // by hand: onCreate, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertEquals(AppManager.getInstance().getUid(), RongIMClient.getInstance().getCurrentUserId());
    }
}
