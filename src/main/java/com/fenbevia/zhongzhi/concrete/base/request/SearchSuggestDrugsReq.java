/*
 * Fetches a list of suggested drugs, parsing each element into a CartDrug. The current keyword is
 * sent as the "s" query parameter, but only when it is non-empty. The keyword is mutable state:
 * startRequest(String) stores it and then starts the request, so getUrlParams sees the value from
 * the latest call. The four constructors chain down to one super call and fill any missing
 * observers with null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class SearchSuggestDrugsReq extends ListGet<CartDrug> {

    public static final int ID = 701;

    /**
     * Starts as an empty string, so a request started through the inherited no-argument
     * startRequest carries no "s" parameter.
     */
    private String keyword = "";

    public SearchSuggestDrugsReq() {
        this(null);
    }

    public SearchSuggestDrugsReq(OnParseObserver2<? super List<CartDrug>> onParseListener) {
        this(null, onParseListener);
    }

    public SearchSuggestDrugsReq(OnFailSessionObserver2 onFailListener,
                                 OnParseObserver2<? super List<CartDrug>> onParseListener) {
        this(onFailListener, null, onParseListener);
    }

    public SearchSuggestDrugsReq(OnFailSessionObserver2 onFailListener,
                                 OnLoadObserver2 onLoadListener,
                                 OnParseObserver2<? super List<CartDrug>> onParseListener) {
        super(ID, onFailListener, onLoadListener, onParseListener);
    }

    @Override
    protected CartDrug parseElement(JSONObject jElement) throws JSONException {
        return new CartDrug(jElement);
    }

    @Override
    @NonNull
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> urlPS = super.getUrlParams();
        // TextUtils.isEmpty treats null and "" alike, so startRequest(null) also leaves the
        // parameter out.
        if (!TextUtils.isEmpty(keyword)) {
            urlPS.add(new NameValueParams("s", keyword));
        }
        return urlPS;
    }

    @Override
    protected String getApi() {
        return "";
    }


    /**
     * The keyword must be stored before super.startRequest runs, so that any URL built while
     * starting sees the new value and not the previous one.
     */
    public void startRequest(String keyword) {
        this.keyword = keyword;
        super.startRequest();
    }
}
