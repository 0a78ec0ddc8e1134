/*
 * Pairs a URL with its cached data string and a CacheType tag. All three are set only in the
 * constructor and exposed only through getters.
 */
package com.fenbevia.zhongzhi.bean;

public class CacheResult {

    private String url;

    private String data;

    private CacheType cacheType;

    public CacheResult(String url, String data, CacheType cacheType) {
        this.url = url;
        this.data = data;
        this.cacheType = cacheType;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public CacheType getCacheType() {
        return cacheType;
    }
}
