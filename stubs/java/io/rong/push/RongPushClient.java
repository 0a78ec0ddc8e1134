// Stand-in for the RongCloud push SDK (outside SDK), written from the app's calls.
package io.rong.push;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商推送登记: 只记下登记了什么 ("HW", "MI:<appId>", "MZ:<appId>")。
 */
public class RongPushClient {
    public static final List<String> REGISTERED = new ArrayList<>();

    public static void registerHWPush(Context context) {
        record("HW");
    }

    public static void registerMiPush(Context context, String appId, String appKey) {
        record("MI:" + appId);
    }

    public static void registerMZPush(Context context, String appId, String appKey) {
        record("MZ:" + appId);
    }

    private static synchronized void record(String registration) {
        REGISTERED.add(registration);
        Log.d("RongPushClient", "register " + registration);
    }
}
