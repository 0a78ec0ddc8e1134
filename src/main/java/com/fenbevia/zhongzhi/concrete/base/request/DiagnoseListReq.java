/*
 * Loads the questions for one disease with a GET to "/disease/questions", passing the disease id
 * as a query parameter. It turns the "question" array of the response object into a list of
 * Diagnose. The request ID and callbacks go to the Get base class.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.Diagnose;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 问诊列表请求
 */
@CacheLoad
@RequireLogin
public class DiagnoseListReq extends Get<List<Diagnose>> {
    public static final int ID = 208;
    private String diseaseId;

    public DiagnoseListReq(String diseaseId, OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<Diagnose>> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
        this.diseaseId = diseaseId;
    }

    @Override
    protected List<Diagnose> parseBody(JSONObject jsonObject) throws JSONException {
        // The response must hold a "question" key whose value is an array. If the key is missing
        // or holds another type, getJSONArray throws JSONException and no list is produced.
        JSONArray array = jsonObject.getJSONArray("question");
        final int count = array.length();
        List<Diagnose> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Elements that are not JSON objects reach Diagnose as null, since optJSONObject does
            // not throw.
            result.add(new Diagnose(array.optJSONObject(i)));
        }
        return result;
    }

    @Override
    protected String getApi() {
        return "/disease/questions";
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> urlParams = super.getUrlParams();
        // The list from the base class is appended to, so it must be mutable; diseaseId "7" adds
        // the pair diseaseId / 7.
        urlParams.add(new NameValueParams("diseaseId", diseaseId));
        return urlParams;
    }
}
