// Stand-in for the Umeng common SDK (outside SDK), written from the app's calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * 只记下初始化参数。
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static boolean initialized;
    public static int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int type, String pushSecret) {
        initialized = true;
        deviceType = type;
        Log.d("UMConfigure", "init deviceType=" + type);
    }
}
