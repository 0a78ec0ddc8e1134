/*
 * Fetches the drug catalogue categories from "/drug/types" and maps each array element to a
 * DrugCatalogue through the ListGet base class. It adds no query parameters and no body; the two
 * constructors differ only in whether a load observer is given.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugCatalogue;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class DrugTypeReq extends ListGet<DrugCatalogue>{
    public static final int ID = 106;

    public DrugTypeReq(OnFailSessionObserver2 onFailSessionObserver2, OnParseObserver2<? super List<DrugCatalogue>> onParseObserver2) {
        // The load observer is null here, while the failure and parse observers are passed through
        // unchanged.
        this(onFailSessionObserver2, null, onParseObserver2);
    }

    public DrugTypeReq(OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<DrugCatalogue>> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
    }

    @Override
    protected DrugCatalogue parseElement(JSONObject jsonObject) throws JSONException {
        return new DrugCatalogue(jsonObject);
    }

    @Override
    protected String getApi() {
        return "/drug/types";
    }
}
