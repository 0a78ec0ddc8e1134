/*
 * Pages through drug search results for a keyword within one drugstore. PageLoader supplies paging
 * and calls getUrlParams, getArray and parseElement. This class adds the keyword and the store id
 * to the query and takes the result list from drugs.content in the reply. loadFirstPage with
 * arguments replaces both search terms and then restarts from the first page.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索的药品
 */
@CacheLoad
@RequireLogin
public class SearchDrugReq extends PageLoader<CartDrug> {
    public static final int ID = 1106;

    private String keyword;
    private String drugStoreId;

    public SearchDrugReq(String keyword, String drugStoreId) {
        this.keyword = keyword;
        this.drugStoreId = drugStoreId;
    }

    public SearchDrugReq() {
        // With this constructor both terms start as empty strings, so a first request made without
        // setting them sends empty values.
        this.keyword = this.drugStoreId = "";
    }

    @Override
    protected CartDrug parseElement(JSONObject element) throws JSONException {
        return new CartDrug(element);
    }

    @Override
    @NonNull
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params = super.getUrlParams();

        // Both parameters are always sent, even when they are empty.
        params.add(new NameValueParams("search", keyword));
        params.add(new NameValueParams("drugStoreId", drugStoreId));

        return params;
    }
    @Override
    protected JSONArray getArray(String string) throws JSONException {
        JSONObject jo = new JSONObject(string);
        JSONArray array;
        // A reply without "drugs", or with "drugs" but no "content", gives an empty array, so
        // parsing yields no elements instead of failing.
        JSONObject drugObj = jo.optJSONObject("drugs");

        if (drugObj == null) {
            array = new JSONArray();
        } else {
            array = drugObj.optJSONArray("content");

            if (array == null) {
                array = new JSONArray();
            }
        }
        return array;
    }
    @Override
    protected String getApi() {
        return "/drug/drugstore/search-disease-drug";
    }

    /**
     * 每次搜索，两个参数都可能被改变，所以，首次加载需要重置两个参数
     * @param keyword
     * @param drugStoreId
     */
    public void loadFirstPage(String keyword, String drugStoreId) {
        this.keyword = keyword;
        this.drugStoreId = drugStoreId;

        // Both fields are set before the base restarts paging, so the first page is already built
        // from the new terms.
        super.loadFirstPage();
    }

    public String getDrugStoreId() {
        return drugStoreId;
    }

    public String getKeyword() {
        return keyword;
    }
}
