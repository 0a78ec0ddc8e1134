package com.fenbevia.zhongzhi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.base.request.LoginVsCodeValidateReq;

import java.util.function.BooleanSupplier;

/** What many tests share: waiting for the app's requests, and a login through the app's own requests. */
public final class TestSupport {
    /** The staff user of stubs/server/data.json. */
    public static final String STAFF_MOBILE = "13800000001";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (the requests' replies are posted to it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Logs in as the app does: SMS code (type 3), then the login request, whose LoginTask stores the login. */
    public static void login(String mobile) throws Exception {
        StubServer.ensureRunning();
        new GetVerifyCodeReq(mobile, null, null, null).run();
        new LoginVsCodeValidateReq(mobile, StubServer.smsCode(mobile), null, null, null).run();
    }
}
