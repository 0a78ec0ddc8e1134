package com.fenbevia.zhongzhi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.concrete.base.bean.VersionInfo;
import com.fenbevia.zhongzhi.concrete.base.request.GetLastedReq;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkServiceTest {

    /** The server's latest version (url, md5, version code), as the update check reads it. */
    private static VersionInfo latestVersion() throws Exception {
        StubServer.ensureRunning();
        ZhjkUtil.initFolder();
        final VersionInfo[] latest = new VersionInfo[1];
        new GetLastedReq((v, id, loader) -> latest[0] = v).run();
        return latest[0];
    }

    @Test
    public void apkWhoseMd5DoesNotMatchIsDeletedAndNotInstalled() throws Exception {
        VersionInfo latest = latestVersion();
        String wrongMd5 = "0123456789ABCDEF0123456789ABCDEF";

        Robolectric.buildIntentService(DownloadApkService.class, DownloadApkService.makeIntent(RuntimeEnvironment.getApplication(),
                latest.getUrl(), wrongMd5, latest.getVerCode())).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("文件校验不通过", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUtil.getSaveApkPath(latest.getVerCode())).exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A silent download announces the finished APK with its version code and the description it was started with. */
    @Test
    public void silentDownloadBroadcastsVersionCodeAndDescription() throws Exception {
        VersionInfo latest = latestVersion();
        final Intent[] done = new Intent[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = intent;
            }
        }, new IntentFilter(DownloadApkService.DOWNLOADED_TAG));

        Robolectric.buildIntentService(SilentApkService.class, SilentApkService.makeIntent(RuntimeEnvironment.getApplication(),
                "修复若干问题", latest.getUrl(), latest.getMd5(), latest.getVerCode())).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(latest.getVerCode(), done[0].getIntExtra(DownloadApkService.VERSION_CODE, 0));
        assertEquals("修复若干问题", done[0].getStringExtra(SilentApkService.DESC));
    }
}
