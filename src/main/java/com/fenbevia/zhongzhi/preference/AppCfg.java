/*
 * Holds app-wide flags, the local splash image path and, per version code, the length and MD5 of a
 * partly downloaded APK. All of these live in the SharedPreferences file "app".
 */
package com.fenbevia.zhongzhi.preference;

import android.content.Context;

import java.util.Locale;

/**
 * 应用信息
 */

@SuppressWarnings({"FieldCanBeLocal", "unused", "unchecked"})
public final class AppCfg extends BasePreference {
    /** App第一次启动的标识 */
    private final String FIRST_ACCESS_TAG = "first_access";
    /** 显示开机页标志位 */
    private final String SHOW_NEW_SPLASH = "show_new_splash";
    /** 开机页路径 */
    private final String SPLASH_PATH = "splash_img_path";

    public AppCfg(Context context) {
        super(context);
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /** 是否第一次启动App */
    public boolean isFirstAccess() {
        // Defaults to true, so a fresh install reports a first launch until setNotFirstAccessTag
        // has been called.
        return getBoolean(FIRST_ACCESS_TAG, true);
    }

    /** 设置非第一次启动App标识 */
    public void setNotFirstAccessTag() {
        editBoolean(FIRST_ACCESS_TAG, false);
    }

    /** 是否显示新的开机页 */
    public void setShowNewSplash(boolean b) {
        editBoolean(SHOW_NEW_SPLASH, b);
    }

    /** 是否显示新的开机页 */
    public boolean showNewSplash() {
        return getBoolean(SHOW_NEW_SPLASH, false);
    }

    /**
     * 开机页路径
     * 每次下载新的开机页后，都需要把路径保存到配置文件中
     *
     * @param p 开机页保存的本地路径
     */
    public void setSplashPath(String p) {
        editString(SPLASH_PATH, p);
    }

    /** 开机页存放的路径 */
    public String getSplashPath() {
        // An unset path reads back as the empty string, not null.
        return getString(SPLASH_PATH, "");
    }

    /**
     * 保存已经下载的apk的大小
     *
     * @param versionCode 当前APP的版本号
     * @param length     中断时已下载的文件大小
     */
    public void setDownloadedApkTotalLength(int versionCode, long length) {
        // The key embeds the version code, so 42 gives "version_42_length" and data saved under
        // one version code is not read back for another.
        editLong(String.format(Locale.CHINA, "version_%d_length", versionCode), length);
    }

    /**
     * 获取已下载的apk的临时文件总大小
     *
     * @param versionCode app当前版本号
     * @return 已下载的apk的临时文件总大小
     */
    public long getDownloadedApkTotalLength(int versionCode) {
        // Returns 0 when nothing was saved under this version's key.
        return getLong(String.format(Locale.CHINA, "version_%d_length", versionCode), 0L);
    }

    /**
     * 保存已经下载的apk的MD5值
     *
     * @param versionCode 当前APP的版本号
     * @param md5         下载的APK的md5值
     */
    public void setDownloadedApkMD5(int versionCode, String md5) {
        editString(String.format(Locale.CHINA, "version_%d_md5", versionCode), md5);
    }

    /**
     * 获取apk的临时文件MD5值
     *
     * @param versionCode app当前版本号
     * @return 已下载的apk的临时文件MD5值
     */
    public String getDownloadedApkMD5(int versionCode) {
        // Uses the "version_%d_md5" key, built the same way as the length key; an unset value
        // gives "".
        return getString(String.format(Locale.CHINA, "version_%d_md5", versionCode), "");
    }
}
