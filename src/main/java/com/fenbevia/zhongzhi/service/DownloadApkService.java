/*
 * Downloads an update APK on the IntentService worker thread. makeIntent packs the URL, digest and
 * version code into an intent. onHandleIntent validates them, deletes any old file at the save
 * path for that version, and runs an MD5PartialFileFetcher directly with the digest. The fetcher
 * reports back through the listener methods, which update a progress notification and record the
 * total length in app config. On completion they also broadcast the version and launch the
 * installer. The fields are set per intent and read by those callbacks.
 */
package com.fenbevia.zhongzhi.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenbevia.zhongzhi.preference.AppCfg;
import com.fenbevia.zhongzhi.request.MD5PartialFileFetcher;
import com.fenbevia.zhongzhi.request.PartialFileFetcher;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.widget.DownLoadNotifier;

import java.io.File;

public class DownloadApkService extends IntentService implements PartialFileFetcher.OnOutputProgressListener,
        PartialFileFetcher.OnOutputFileLengthListener, PartialFileFetcher.OnDownloadFailListener {

    public static final String DOWNLOADED_TAG = "downloaded_finished";
    public static final String VERSION_CODE = "apk_version_code";
    public static final String URL = "apk_url";
    public static final String DIGEST_TAG = "apk_digest";

    private String url;
    private String digest;
    private int versionCode;
    private String apkPath;

    public static Intent makeIntent(Context context, String url, String digest, int versionCode) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra(URL, url);
        intent.putExtra(VERSION_CODE, versionCode);
        intent.putExtra(DIGEST_TAG, digest);
        return intent;
    }

    public DownloadApkService() {
        super("download_apk_service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The APK directory is created before the intent is checked, so it exists even when the
        // request is rejected.
        File apkDirectory = new File(AppUtil.getSdApkPath());
        if(!apkDirectory.exists()){
            apkDirectory.mkdirs();
        }
        url = intent.getStringExtra(URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        versionCode = intent.getIntExtra(VERSION_CODE, 0);
        // A missing extra reads as 0, so any intent without a positive version code is dropped.
        if (versionCode <= 0) {
            return;
        }
        digest = intent.getStringExtra(DIGEST_TAG);
        apkPath = AppUtil.getSaveApkPath(versionCode);
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        // Deleting first clears any earlier file for this version before the fetch writes to the
        // path. delete simply returns false if no file is there.
        file.delete();
        // run() is called directly rather than on a new thread, so the download blocks this worker
        // until it finishes.
        new MD5PartialFileFetcher(url, apkPath, digest, this, this, this).run();
    }

    @Override
    public void onOutputProgress(long downloadedLen, long totalLen) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
        // 100*512/2048 = 25, whereas dividing first would give 0.
        int progressInt = (int) (100 * downloadedLen / totalLen);
        DownLoadNotifier.makeProgressNotify(this, progressInt, apkPath);
        // Completion is detected when the two counts are equal. The installer starts only if an
        // install intent could be built for the path.
        if (downloadedLen == totalLen) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(DOWNLOADED_TAG).putExtra(VERSION_CODE,
                    versionCode));

            Intent i = AppUtil.getInstallIntent(apkPath);
            if (i != null) {
                startActivity(i);
            }
        }
    }

    @Override
    public void onOutputFileLength(long fileLen) {
        // Stores the reported total length in app preferences, keyed by version code.
        new AppCfg(this).setDownloadedApkTotalLength(versionCode, fileLen);
    }

    @Override
    public void onDownloadFail(String url, String desc, final Exception e) {
        DownLoadNotifier.cancel(this);
        // A toast needs a looper thread, so it is posted to the main looper instead of being shown
        // from the worker thread.
        new Handler(getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(DownloadApkService.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getApkPath() {
        return apkPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

}
