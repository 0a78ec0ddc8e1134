/*
 * Pages through pharmacies matching a name at /ds/search. PageLoader supplies paging and calls
 * parseElement for each element of a page.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.PharmacyItem;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索的药房店
 */
@RequireLogin
public class SearchPharmacyReq extends PageLoader<PharmacyItem> {
    private String name;

    public SearchPharmacyReq() {
        this("");
    }

    public SearchPharmacyReq(String name) {
        this.name = name;
    }

    @Override
    protected PharmacyItem parseElement(JSONObject element) throws JSONException {
        return new PharmacyItem(element);
    }

    @Override
    @NonNull
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params = super.getUrlParams();

        // A null or empty name leaves out the "s" parameter, so the query carries only paging.
        if (!TextUtils.isEmpty(name)){
            params.add(new NameValueParams("s", name));
        }

        return params;
    }

    @Override
    protected String getApi() {
        return "/ds/search";
    }

    /**
     * Replaces the name before restarting from the first page, so the new term is used for that
     * page and every page loaded after it.
     */
    public void loadFirstPage(String name) {
        this.name = name;

        super.loadFirstPage();
    }
}
