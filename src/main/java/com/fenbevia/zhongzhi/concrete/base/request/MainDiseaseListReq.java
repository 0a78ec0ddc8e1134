/*
 * Loads the home disease list from "/inquiry/home/disease", mapping each element of the response
 * array to a BaseDisease through ListGet. It requires login, is marked for cache loading and sends
 * no parameters of its own.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class MainDiseaseListReq extends ListGet<BaseDisease>{
    public static final int ID = 255;

    public MainDiseaseListReq(OnParseObserver2<? super List<BaseDisease>> onParseObserver2) {
        // The fail and load observers are null in this form.
        this(null, null, onParseObserver2);
    }

    public MainDiseaseListReq(OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<BaseDisease>> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
    }

    @Override
    protected BaseDisease parseElement(JSONObject jsonObject) throws JSONException {
        return new BaseDisease(jsonObject);
    }

    @Override
    protected String getApi() {
        return "/inquiry/home/disease";
    }
}
