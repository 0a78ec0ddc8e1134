package com.fenbevia.zhongzhi.util;

import android.util.Log;

/**
 * 日志工具，只在 DEBUG 为 true 时输出（ConfigApp 启动时按运行模式设置）
 */
public final class LogUtil {

    /**
     * Public and mutable; while false every method below writes nothing.
     */
    public static boolean DEBUG = false;

    private static final String TAG = "zhongzhi";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", which Log accepts.
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
