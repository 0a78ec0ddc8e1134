/*
 * Static helpers in three groups. Path helpers build directories under one external-storage root,
 * each ending with a separator. Info helpers read version data, device ids and the status bar
 * height, returning 0 or "" when the data is missing. Intent helpers turn files into Uris other
 * apps may open and build crop, install and class-name Intents. getAndroidN_Uri is shared by the
 * crop and install helpers, and it adds grant flags to the Intent it is given.
 */
package com.fenbevia.zhongzhi.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.app.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

/**
 * 应用信息、文件目录、系统 Intent 相关的工具
 */
public final class AppUtil {

    /** 外部存储上本应用的根目录 */
    private static final String SD_ROOT = "zhongzhi";

    /** FileProvider 的 authority：包名 + 此后缀 */
    private static final String FILE_PROVIDER_SUFFIX = ".provider";

    //------------------------------------------------------------------------- 目录（都以 "/" 结尾）

    private static String getSdRoot() {
        // For example an external root of "/sdcard" gives "/sdcard/zhongzhi/"; the other folders
        // add a name and separator to this.
        return Environment.getExternalStorageDirectory().getPath().concat(File.separator).concat(SD_ROOT).concat(File.separator);
    }

    /** 图片缓存目录 */
    public static String getSdImgCache() {
        return getSdRoot().concat("img").concat(File.separator);
    }

    /** 下载目录 */
    public static String getSdDownPath() {
        return getSdRoot().concat("download").concat(File.separator);
    }

    /** 安装包目录 */
    public static String getSdApkPath() {
        return getSdRoot().concat("apk").concat(File.separator);
    }

    /** 录音目录 */
    public static String getSdAudioPath() {
        return getSdRoot().concat("audio").concat(File.separator);
    }

    /** 某版本安装包的保存路径 */
    public static String getSaveApkPath(int versionCode) {
        // Locale.CHINA keeps the digits plain ASCII; versionCode 12 gives
        // "/sdcard/zhongzhi/apk/zhongzhi_12.apk".
        return getSdApkPath().concat(String.format(Locale.CHINA, "zhongzhi_%d.apk", versionCode));
    }

    /** 行为日志目录（应用私有目录，不需要存储权限） */
    public static String getLogPath() {
        // The application's files directory plus a trailing separator.
        return AppManager.getInstance().getFilesDir().getPath().concat(File.separator);
    }

    //------------------------------------------------------------------------- 应用和设备信息

    public static int getVersionCode() {
        return getVersionCode(AppManager.getInstance());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" when the info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 reads only the basic fields, which is enough for the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备号；没有读手机状态的权限时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The call below needs the phone-state permission, so a SecurityException is caught and ""
        // returned.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            if (tm != null) imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return imei == null ? "" : imei;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // The application context is used to get the WifiManager, which avoids tying it to an
        // activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // "" when there is no Wi-Fi service, no connection info or no address.
        return mac == null ? "" : mac;
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight() {
        Context context = AppManager.getInstance();
        // Looks up the platform's own dimen; a result of 0 means it was not found, and the method
        // then returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * FragmentPagerAdapter 给第 position 页的 fragment 设的 tag
     */
    public static String getFragmentTag(int viewId, int position) {
        // For example viewId 100 and position 2 give "android:switcher:100:2", the tag
        // FragmentPagerAdapter gives its pages.
        return "android:switcher:" + viewId + ":" + position;
    }

    //------------------------------------------------------------------------- 文件与 Intent

    /**
     * 给别的应用（相机、裁剪、安装器）用的文件 Uri：N 及以上用 FileProvider 的 content Uri，
     * 并给 intent 加上读写授权；以下用 file Uri
     */
    public static Uri getAndroidN_Uri(Intent intent, File file) {
        // From Android N on, file Uris cannot be given to other apps, so a content Uri is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = AppManager.getInstance();
            // The flags go on the Intent passed in, so the caller must launch that same Intent for
            // the grant to apply.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is the package name plus ".provider" and must match the provider
            // declared in the manifest.
            return FileProvider.getUriForFile(context, context.getPackageName().concat(FILE_PROVIDER_SUFFIX), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 相册返回的 Uri 对应的文件路径；找不到时为 ""
     */
    public static String getImagePath(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the content provider for the DATA column, which holds the file path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider does not return the DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path == null ? "" : path;
    }

    /**
     * 调起系统裁剪，把 src 裁成正方形存到 out，结果回到 requestCode
     */
    public static void fetchCropImage(Activity activity, File src, File out, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // getAndroidN_Uri is called twice on the same Intent; each call adds the same grant flags,
        // so one grant covers both files.
        intent.setDataAndType(getAndroidN_Uri(intent, src), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", Constant.DEFAULT_CROP_WH);
        intent.putExtra("outputY", Constant.DEFAULT_CROP_WH);
        intent.putExtra("scale", true);
        // With return-data false the image is written to out instead of being returned in the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getAndroidN_Uri(intent, out));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 安装 apk 的 Intent；文件不存在时为 null
     */
    @Nullable
    public static Intent getInstallIntent(String apkPath) {
        // An empty path and a missing file both give null, so callers must check before starting
        // it.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the Intent be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getAndroidN_Uri(intent, file), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 原生页面跳转：url 是页面(Activity)的类名，extra 是JSON对象字符串，每个键值作为字符串 extra 放进 Intent。
     * 找不到页面时为 null
     */
    @Nullable
    public static Intent getJsonIntent(Context context, String url, String extra) {
        Class<?> clazz;
        try {
            // url must be a fully qualified class name, such as a package name plus class name.
            clazz = Class.forName(url);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // A class that exists but is not an Activity is rejected with null too.
        if (!Activity.class.isAssignableFrom(clazz)) {
            return null;
        }
        Intent intent = new Intent(context, clazz);
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject obj = new JSONObject(extra);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns each value into text, so {"id":5} becomes the extra "id" =
                    // "5" and nested objects become JSON text.
                    intent.putExtra(key, obj.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return intent;
    }
}
