/*
 * Pages through drugs from "/drug/page", building each CartDrug from its JSON element plus a
 * quantity.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.PageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主页的药物分页<br>
 */
@CacheLoad
@RequireLogin
public class MainPageDrugReq extends PageLoader<CartDrug> {

    @Override
    protected CartDrug parseElement(JSONObject jsonElement) throws JSONException {
        // The quantity comes from "num": a missing or non-numeric value gives 0, and a numeric
        // string such as "3" gives 3.
        return new CartDrug(jsonElement, jsonElement.optInt("num", 0));
    }

    @Override
    protected String getApi() {
        return "/drug/page";
    }
}
