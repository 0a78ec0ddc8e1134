/*
 * Checks the ETag cache of a cached GET. A first synchronous run after clearing the cache stores
 * the reply and its ETag. A second, asynchronous run sends the ETag back, gets 304, and still
 * delivers a banner list. The 304 code arrives through the fail handler.
 */
package com.fenbevia.zhongzhi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.BannerBean;
import com.fenbevia.zhongzhi.concrete.base.request.BannerImagesReq;
import com.fenbevia.zhongzhi.db.ClientDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetTest {
    /** A @CacheLoad GET keeps its reply and ETag in the request cache table; the next run sends If-None-Match, gets 304 and shows the cached reply. */
    @Test
    public void cacheLoadGetRevalidatesWithItsETag() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        final List<List<BannerBean>> replies = new ArrayList<>();
        final List<Integer> fails = new ArrayList<>();
        BannerImagesReq req = new BannerImagesReq((msg, code, id, request) -> fails.add(code),
                (banners, id, request) -> replies.add(banners), BannerImagesReq.TYPE_HOME);
        String url = req.getEssentialUrl();
        // Clearing the cached data first makes the first run fetch a full reply, not revalidate.
        req.deleteOfflineData();
        req.run();
        assertTrue(fails.isEmpty());
        List<BannerBean> fresh = replies.get(replies.size() - 1);
        assertEquals(2, fresh.size());
        // The cache row holds the raw reply, so it contains the second banner's image url.
        assertTrue(ClientDbHelper.getInstance().getRequestCache(url).contains(fresh.get(1).getImage()));
        // The next request's headers carry the stored ETag as If-None-Match.
        assertEquals(ClientDbHelper.getInstance().getETag(url), req.getHeaderObj().getString("If-None-Match"));

        int shown = replies.size();
        req.startRequest();
        TestSupport.waitUntil(() -> fails.contains(304));
        // More replies after the 304 show that the cached list was delivered again.
        assertTrue(replies.size() > shown);
        assertEquals(2, replies.get(replies.size() - 1).size());
    }
}
