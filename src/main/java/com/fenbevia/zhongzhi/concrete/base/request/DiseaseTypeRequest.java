/*
 * Fetches the department names from "/disease/departments" as plain strings. Instead of parsing
 * objects, it reads each array element directly as text through onExpandJsonArrayElement. The
 * constructors differ only in which observers are left null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class DiseaseTypeRequest extends ListGet<String>{
    public static final int ID = 124;

    public DiseaseTypeRequest() {
        this(null, null, null);
    }

    public DiseaseTypeRequest(OnParseObserver2<? super List<String>> onParseObserver2) {
        this(null, null, onParseObserver2);
    }

    public DiseaseTypeRequest(OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<String>> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
    }

    @Override
    protected String parseElement(JSONObject jsonObject) throws JSONException {
        return "";
    }

    @Override
    protected String onExpandJsonArrayElement(JSONArray jsonArray, int index) throws JSONException {
        // Non-string elements are turned into text, so the number 5 becomes "5"; an index with no
        // value yields the empty string.
        return jsonArray.optString(index, "");
    }

    @Override
    protected String getApi() {
        return "/disease/departments";
    }
}
