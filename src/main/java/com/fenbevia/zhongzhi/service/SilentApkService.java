/*
 * Runs the same APK download as its parent but shows no progress notification, starts no installer
 * and shows no failure toast. It adds a description extra to the intent, and its progress override
 * only broadcasts completion with the version code and that description.
 */
package com.fenbevia.zhongzhi.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * apk静默下载服务
 */
public class SilentApkService extends DownloadApkService {

    public static String DESC = "silence_download_desc";

    private String desc;

    public static Intent makeIntent(Context context, String desc, String url, String digest, int versionCode) {
        Intent intent = DownloadApkService.makeIntent(context, url, digest, versionCode);
        intent.putExtra(DESC, desc);
        // setClass points the intent built by the parent helper at this subclass, and all its
        // extras are kept.
        intent.setClass(context, SilentApkService.class);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        desc = intent.getStringExtra(DESC);
        if (desc == null) {
            // A missing description becomes an empty string, so the completion broadcast always
            // carries a non-null value.
            desc = "";
        }
        super.onHandleIntent(intent);
    }

    @Override
    public void onOutputProgress(long downloadedLen, long totalLen) {
        if (downloadedLen == totalLen) {
            Intent intent = new Intent(DOWNLOADED_TAG);
            intent.putExtra(VERSION_CODE, getVersionCode());
            intent.putExtra(DESC, desc);
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    intent);
        }
    }

    @Override
    public void onDownloadFail(String url, String desc, final Exception e) {

    }
}
