/*
 * Fetches the home drug list from "/inquiry/home/drug", turning each array element into a MainMenu
 * through the ListGet base class; it adds no query parameters and no body.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.MainMenu;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主页的药品列表<br>
 */
@CacheLoad
@RequireLogin
public class MainDrugListReq extends ListGet<MainMenu> {
    public static final int ID = 256;

    public MainDrugListReq(OnParseObserver2<? super List<MainMenu>> onParseObserver2) {
        // Single-observer form in which the fail and load observers are null.
        this(null, null, onParseObserver2);
    }

    public MainDrugListReq(OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<MainMenu>> onParseObserver2) {
        // Request ID 256 and the observers are handed to the base class unchanged.
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
    }

    @Override
    protected MainMenu parseElement(JSONObject jsonObject) throws JSONException {
        return new MainMenu(jsonObject);
    }

    @Override
    protected String getApi() {
        return "/inquiry/home/drug";
    }
}
