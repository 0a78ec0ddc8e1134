/*
 * Pages through the drugs of one drug type and picks between two server endpoints according to
 * whether a keyword is set. With an empty keyword, getApi, getUrlParams and getArray all use the
 * by-type list endpoint. With a keyword they defer to SearchDrugReq's search endpoint and add the
 * type id. All three test getKeyword, so the keyword has to stay the same between building a
 * request and parsing its reply.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.text.TextUtils;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药品分类分页的查询
 */
@CacheLoad
@RequireLogin
public class SearchDrugTypeReq extends SearchDrugReq {
    private String drugTypeId;
    private String name;

    public SearchDrugTypeReq(String drugTypeId, String name) {
        this.drugTypeId = drugTypeId;
        this.name = name;
    }
    
    @Override
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params;

        if (TextUtils.isEmpty(getKeyword())) {
        	// 新增的接口中没有keyword
            params = new ArrayList<>(4);
            params.add(new NameValueParams("type", name));
            params.add(new NameValueParams("drugTypeId", drugTypeId));
            params.add(new NameValueParams("drugStoreId", getDrugStoreId()));

            // Paging parameters are added here because this branch builds its own list instead of
            // calling super.getUrlParams.
            onSetPageParams(params);
        } else {
        	// 服务端接口不一样
            params = super.getUrlParams();
            params.add(new NameValueParams("drugTypeId", drugTypeId));
        }

        return params;
    }

    @Override
    protected JSONArray getArray(String string) throws JSONException {
        JSONArray array;

        if (TextUtils.isEmpty(getKeyword())) {
        	// 新增的接口
			JSONObject jo = new JSONObject(string);
            // In this reply the array sits under the top-level "content" key; a missing key yields
            // null.
            array = jo.optJSONArray("content");
        } else {
        	// 服务端接口不一样
            array = super.getArray(string);
        }

        return array;
    }

    @Override
    protected String getApi() {
        return TextUtils.isEmpty(getKeyword()) ?
                "/drug/drugstore/list/bytype" :
                super.getApi();
    }
}
