/*
 * Drives ShareActivity through a subclass that records each platform onShareDone reports. newShare
 * takes a platform bitmask, a title, a text, a link and an image URL served by StubServer, and
 * each test waits for a report. With two flags a chooser dialog comes first. With one flag the
 * share goes straight out, even when the image cannot be fetched.
 */
package com.fenbevia.zhongzhi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.set.ShareMedia;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.MD5;
import com.fenbevia.zhongzhi.util.ZhjkUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Base URL of the files StubServer serves; share-a.png is fetched from here, while missing.jpg
     * is not served.
     */
    private static final String FILES = "http://localhost:" + StubServer.PORT + "/files/";

    public static class SharePage extends ShareActivity {
        /**
         * Platforms in the order onShareDone reported them; the waits poll this list and the
         * asserts compare it whole, so an extra report fails them.
         */
        final List<SHARE_MEDIA> done = new ArrayList<>();

        @Override
        protected void onShareDone(SHARE_MEDIA media) {
            done.add(media);
        }
    }

    private SharePage page;

    @Before
    public void setUp() throws Exception {
        // The server must be up before newShare asks it for the image.
        StubServer.ensureRunning();
        ZhjkUtil.initFolder();
        page = Robolectric.buildActivity(SharePage.class).setup().get();
    }

    /** Several platforms: the image is fetched, the chooser opens, and the chosen one reports back. */
    @Test
    public void sharesToTheChosenPlatform() throws Exception {
        page.newShare(ShareMedia.WEIXIN | ShareMedia.TIMELINE, "标题", "内容", "http://example.invalid/a", FILES + "share-a.png");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 1 with id 1, which the assert below ties to WEIXIN; only the chosen
        // platform is reported, not TIMELINE.
        chooser.getListView().performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> !page.done.isEmpty());
        assertEquals(List.of(SHARE_MEDIA.WEIXIN), page.done);
        // The fetched image is cached as "share_" plus MD5.getDigest2Up of the share link, not of
        // the image URL, and it must not be empty.
        File image = new File(AppUtil.getSdImgCache() + "share_" + MD5.getDigest2Up("http://example.invalid/a"));
        assertTrue(image.length() > 0);
    }

    /** One platform shares at once, and an image that can't be fetched doesn't stop the share. */
    @Test
    public void sharesWhenTheImageFails() throws Exception {
        page.newShare(ShareMedia.QQ, "标题", "内容", "http://example.invalid/b", FILES + "missing.jpg");
        TestSupport.waitUntil(() -> !page.done.isEmpty());
        assertEquals(List.of(SHARE_MEDIA.QQ), page.done);
    }
}
