// Stand-in for the Umeng analytics SDK (outside SDK), written from the app's calls.
package com.umeng.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面统计: 只记下 "start:<页面>" / "end:<页面>"。
 */
public class MobclickAgent {
    public static final List<String> RECORDED = new ArrayList<>();

    public static void onPageStart(String page) {
        record("start:" + page);
    }

    public static void onPageEnd(String page) {
        record("end:" + page);
    }

    private static synchronized void record(String entry) {
        RECORDED.add(entry);
        Log.d("MobclickAgent", entry);
    }
}
