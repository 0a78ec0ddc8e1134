/*
 * Requests the diseases of one department from "/disease/list", sending the department as a query
 * parameter and mapping each array element to a BaseDisease through the ListGet base class. The
 * department can be given at construction and replaced later through startRequest(String), so one
 * instance can be reused for several departments.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONObject;

/**
 * 疾病列表
 */
@CacheLoad
@RequireLogin
public class DiseaseListRequest extends ListGet<BaseDisease> {
    public static final int ID = 123;

    private String department;

    public DiseaseListRequest(String department) {
        // Builds an instance with the fail, load and parse observers all null.
        this(department, null, null, null);
    }

    public DiseaseListRequest(String department, OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<BaseDisease>> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
        this.department = department;
    }

    @Override
    protected BaseDisease parseElement(JSONObject jsonElement) {
        return new BaseDisease(jsonElement);
    }

    @Override
    protected String getApi() {
        return "/disease/list";
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> urlParams = super.getUrlParams();
        // The field is read at call time, so the value last set by the constructor or by
        // startRequest(String) is the one that gets sent.
        urlParams.add(new NameValueParams("department", department));
        return urlParams;
    }

    public void startRequest(String department) {
        // The field is set before the base startRequest runs, so any parameters built during that
        // request carry the new department.
        this.department = department;
        super.startRequest();
    }
}
