/*
 * Reads typed values from the application's manifest meta-data Bundle, fetched through
 * PackageManager with GET_META_DATA on every call. Each getter returns its default (false, "", or
 * the caller's value) when metaData is absent, the key is missing or holds another type, or the
 * package lookup throws NameNotFoundException.
 */
package com.fenbevia.zhongzhi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * meta-data获取
 */
public final class MetaUtil {

    public static boolean getBoolean(Context context, String key) {
        boolean result = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                result = appInfo.metaData.getBoolean(key, false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getString(Context context, String key) {
        String result = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // A manifest value that looks numeric is stored as an int or float, so getString
                // returns "" for it.
                result = appInfo.metaData.getString(key, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getInt(Context context, String key, int defaultCode) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // defaultCode doubles as the result, so a missing key returns the caller's default
                // unchanged.
                defaultCode = appInfo.metaData.getInt(key, defaultCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultCode;
    }

    public static float getFloat(Context context, String key, float defaultCode) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                defaultCode = appInfo.metaData.getFloat(key, defaultCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultCode;
    }
}
