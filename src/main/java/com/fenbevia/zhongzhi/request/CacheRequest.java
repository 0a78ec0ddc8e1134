/*
 * Replays cached data for a BaseJsonLoader. doRequest asks the listener for cached text at the
 * loader's URL and runs it through the loader's parseResult as a 200 with the cache's type.
 * doRequestComplete hands any non-null result to the loader's handleResult. Loaders annotated with
 * NoInitCacheRequest skip the cache entirely.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.annotation.NoInitCacheRequest;
import com.fenbevia.zhongzhi.bean.CacheResult;
import com.fenbevia.zhongzhi.exception.FailSessionException;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.util.Locale;

public class CacheRequest<T> extends Request<com.fenbevia.zhongzhi.bean.Result<T>> {
    private OnCacheResultListener onCacheResultListener;
    private BaseJsonLoader<T> loader;

    public CacheRequest(BaseJsonLoader<T> loader, OnCacheResultListener listener) {
        this.loader = loader;
        this.onCacheResultListener = listener;
    }

    @Override
    protected void preRequest() {

    }

    @Override
    protected com.fenbevia.zhongzhi.bean.Result<T> doRequest() {
        if (loader.getClass().isAnnotationPresent(NoInitCacheRequest.class)) return null;//Empty operation
        String requestUrl = loader.getEssentialUrl();
        CacheResult cacheResult = (onCacheResultListener != null) ? onCacheResultListener.onFetCacheResult(requestUrl) : null;
        if (LogUtil.DEBUG) {
            LogUtil.i("http_cache", String.format(Locale.CHINA,"load http cache :\nurl : %1$s \nlocal data : %2$s", requestUrl, (cacheResult == null) ? "" : cacheResult.getData()));
        }
        // A missing or empty cache entry yields null, which doRequestComplete treats as nothing to
        // deliver.
        return (cacheResult == null || TextUtils.isEmpty(cacheResult.getData())) ? null : loader.parseResult(cacheResult.getData(), 200, cacheResult.getCacheType());
    }

    @Override
    protected void doRequestComplete(com.fenbevia.zhongzhi.bean.Result<T> result) {
        if (result != null) {
            try {
                loader.handleResult(result);
            } catch (FailSessionException e) {
                // A non-200 cached result throws FailSessionException here; it is only printed,
                // not passed to fail observers as a live request would pass it.
                e.printStackTrace();
            }
        }
    }

    public interface OnCacheResultListener {
        @Nullable
        CacheResult onFetCacheResult(String url);
    }
}
