/*
 * Paged list request that adds the page number and page size to both the query parameters and the
 * JSON URL object. It records how many items the last parse returned and whether that result came
 * from the network. loadPage sets the page and restarts the request, and the next/first helpers
 * build on it. The cache wrapper is the initial-page variant, and item arrays are read from the
 * response's content field.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.bean.Result;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PageLoader<T>  extends ListGet<T> {

    /**
     * The page that the next or current request asks for; it is set before startRequest runs.
     */
    protected int requestPage;
    /**
     * The last page that parsed successfully; a failed request leaves it unchanged.
     */
    private int legacyPage;
    private final int sizePerPage;
    private int ItemCount;
    private boolean remote;

    protected PageLoader(){
        // Defaults: request id 0, starting page 0 and 15 items per page.
        this(0,0,15);
    }

    protected PageLoader(int requestId, int startingPage, int sizePerPage) {
        super(requestId, null,null,null);
        this.requestPage = startingPage;
        this.legacyPage = startingPage;
        this.sizePerPage = sizePerPage;
    }

    @Override
    protected CacheWrapper getCacheWrapper(){
        return new InitPageCacheWrapper<>(this);
    }

    @Override
    public void onParseSuccess(List<T> list) {
            // A null list counts as zero items; callers can compare this with getSizePerPage to
            // decide whether more pages exist.
            ItemCount = list == null ? 0 : list.size();
            // Example: loadNextPage from page 2 moves requestPage to 3. If page 3 fails,
            // legacyPage stays at 2.
            legacyPage = requestPage;
        super.onParseSuccess(list);
    }

    @Override
    protected Result<List<T>> parseResult(String url, int responseCode, CacheType cacheType) {
        // Remote is true only when the result was not served from any cache type.
        remote = cacheType == CacheType.NONE;
        return super.parseResult(url, responseCode, cacheType);
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params = super.getUrlParams();
        // The page fields are appended after the inherited parameters, so each request uses the
        // requestPage that is current at that moment.
        onSetPageParams(params);
        return params;
    }

    @Override
    protected JSONArray getArray(String body) throws JSONException {
        // Returns null if the content key is missing or is not an array.
        return new JSONObject(body).optJSONArray("content");
    }

    @Override
    public JSONObject getUrlObj() throws JSONException {
        JSONObject obj = super.getUrlObj();
        obj.put("pageNum",requestPage);
        obj.put("pageSize",sizePerPage);
        return obj;
    }

    protected void onSetPageParams(List<NameValueParams>  params) {
        params.add(new NameValueParams("pageNum", String.valueOf(requestPage)));
        params.add(new NameValueParams("pageSize", String.valueOf(sizePerPage)));
    }

    public int getLegacyPage() {
        return legacyPage;
    }

    public int getPage(){
        return requestPage;
    }

    public int getSizePerPage() {
        return sizePerPage;
    }

    public void loadPage(int startingPage) {
        // The page must be assigned before startRequest, because the URL and parameters read
        // requestPage when they are built.
        this.requestPage = startingPage;
        startRequest();
    }

    public void loadNextPage() {
        loadPage(requestPage + 1);
    }

    public void loadFirstPage(){
        loadPage(0);
    }

    public int getItemCount() {
        return ItemCount;
    }

    public boolean isRemote() {
        return remote;
    }
}
