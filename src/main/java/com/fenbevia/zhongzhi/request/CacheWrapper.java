/*
 * Attaches two-level response caching to a BaseJsonLoader by registering as its load, fail and
 * output listener. When the loader starts, loadLocalData runs a CacheRequest. That request looks
 * first in a static LRU of weakly held JSON keyed by URL hash, then in the database. Successful
 * network responses are written to both the database and the LRU.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.CacheResult;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;
import com.fenbevia.zhongzhi.db.ClientDbHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CacheWrapper<T, P extends BaseJsonLoader<T>> implements BaseHttpRequest.LoadObserver, OnFailSessionObserver, BaseJsonLoader.OnOutputListener<T>, CacheRequest.OnCacheResultListener {
    /**
     * Holds at most 12 entries across all wrappers. Keys are URL hashCodes, so two URLs with equal
     * hashes share a slot, and the weak values may be collected at any time.
     */
    private static LruCache<Integer, Reference<String>> lruCache = new LruCache<>(12);

    protected P request;
    private CacheRequest<T> offlineRequest;

    public CacheWrapper(P request) {
        request.registerLoadObserver(this);
        request.registerFailObserver(this);
        request.addOutputListener(this);
        this.request = request;
    }

    @Override
    public void onOutput(String json, Result<T> response, CacheType cacheType) {
        if (response.getEvenCode() == 200) {
            switch (cacheType) {
                // Data that came from the LRU is already cached, so nothing is stored. Database
                // hits skip the database write but still refresh the LRU entry.
                case LRU:
                    return;
                case NONE:
                    ClientDbHelper.getInstance().addRequestCache(response.getRequestUrl(), json, "", response.getEvenCode());
                    break;
                default:
                    break;
            }
            lruCache.put(response.getRequestUrl().hashCode(), new WeakReference<>(json));
        }
    }

    @Override
    public void onPreLoadObserver() {
        loadLocalData();
    }

    @Override
    public void onLoadFinishObserver() {

    }

    @Override
    public void onFailSession(String errorInfo, int failCode) {

    }

    @Override
    @Nullable
    public CacheResult onFetCacheResult(String url) {
        Reference<String> reference = lruCache.get(url.hashCode());
        String result = (reference == null) ? null : reference.get();
        if (result != null) {
            return new CacheResult(url, result, CacheType.LRU);
        } else {
            result = ClientDbHelper.getInstance().getRequestCache(url);
            return TextUtils.isEmpty(result) ? null : new CacheResult(url, result, CacheType.DATABASE);
        }
    }

    protected void loadLocalData() {
        AppManager manager = AppManager.getInstance();
        // Cached data is replayed only when the load starts on the main thread; otherwise no cache
        // lookup happens. The CacheRequest is created once and reused on later loads.
        if (manager != null && manager.isMainThread(Thread.currentThread())) {
            if (offlineRequest == null) {
                offlineRequest = new CacheRequest<>(request, this);
            }
            offlineRequest.startRequest();
        }
    }

    public void updateETag(String eTag) {
        ClientDbHelper.getInstance().updateETag(request.getEssentialUrl(), eTag);
    }

    public String getETag() {
        return ClientDbHelper.getInstance().getETag(request.getEssentialUrl());
    }

}
