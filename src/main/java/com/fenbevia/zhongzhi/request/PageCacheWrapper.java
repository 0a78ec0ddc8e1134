/*
 * Cache wrapper for paged list requests that decides, from the wrapped request's page number, when
 * to replay locally cached data. Page 0 shows cached data before the network load. Later pages use
 * the cache only after a failure. A network result is passed on only if it is a 200 with a
 * non-null list.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;

import java.net.HttpURLConnection;
import java.util.List;

public class PageCacheWrapper<T, P extends PageLoader<T>> extends CacheWrapper<List<T>,P>{
    public PageCacheWrapper(P request) {
        super(request);
    }

    @Override
    public void onOutput(String url, Result<List<T>> list, CacheType cacheType) {
        // Non-200 results and null bodies stop here and never reach the inherited output.
        if (list.getEvenCode() == HttpURLConnection.HTTP_OK){
            List<T> t = list.getBody();
            if (t != null){
                super.onOutput(url, list, cacheType);
            }
        }
    }

    @Override
    public void onPreLoadObserver() {
        // Only the first page reads the cache up front; the inherited pre-load handling is not
        // called.
        if (request.getPage() == 0){
            loadLocalData();
        }
    }

    @Override
    public void onFailSession(String msg, int eventCode) {
        super.onFailSession(msg, eventCode);
        // A first page that the server answers 304 (not modified) replays that URL's cached page.
        if (request.getPage() > 0 || eventCode == HttpURLConnection.HTTP_NOT_MODIFIED){
            loadLocalData();
        }
    }
}
