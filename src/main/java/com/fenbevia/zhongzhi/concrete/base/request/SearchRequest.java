/*
 * Sends a GET search for diseases and drugs inside one drug store and turns the JSON body into a
 * SearchResult. The keyword goes out as the "search" query parameter and the store id as
 * "drugStoreId", added on top of whatever parameters the Get base supplies. Both values are fixed
 * at construction. Both constructors end in the same super call, and the shorter one passes a null
 * load observer.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.SearchResult;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class SearchRequest extends Get<SearchResult> {

    /**
     * Request id passed to the base constructor; SearchWithTypeRequest reuses it through its own
     * super call.
     */
    public static final int ID = 105;

    private String keyword;

    private String drugStoreId;

    public SearchRequest(String keyword, String storeId, OnFailSessionObserver2 onFailListener,
            OnParseObserver2<? super SearchResult> onParseListener) {
        this(keyword, storeId, onFailListener, null, onParseListener);
    }

    public SearchRequest(String keyword, String storeId,
            OnFailSessionObserver2 onFailListener, OnLoadObserver2 onLoadListener,
            OnParseObserver2<? super SearchResult> onParseListener) {
        super(ID, onFailListener, onLoadListener, onParseListener);
        this.keyword = keyword;
        this.drugStoreId = storeId;
    }

    @Override
    protected SearchResult parseBody(JSONObject jBody) throws JSONException {
        return new SearchResult(jBody);
    }

    @Override
    @NonNull
    protected List<NameValueParams> getUrlParams() {
        // Appends to the base class's list instead of replacing it, and adds both pairs even when
        // a value is null, unlike SearchSuggestDrugsReq, which skips an empty keyword.
        List<NameValueParams> urlPS = super.getUrlParams();
        urlPS.add(new NameValueParams("search", keyword));
        urlPS.add(new NameValueParams("drugStoreId", drugStoreId));
        return urlPS;
    }

    @Override
    protected String getApi() {
        return "/drug/drugstore/search-disease-drug";
    }

}
