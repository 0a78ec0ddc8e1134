/*
 * Retrieves a FailReviewDetail for one sub-task id from "/task/getNotPassTaskDetails", sending the
 * id as a query parameter and parsing the response object. Unlike most requests in this package,
 * it carries neither @RequireLogin nor @CacheLoad.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.FailReviewDetail;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FailReviewDetailReq extends Get<FailReviewDetail>{
    public static final int ID = 1244;

    /**
     * Sent as the query parameter named "id", not under its own name.
     */
    private String subTaskId;

    public FailReviewDetailReq(String subTaskId, OnFailSessionObserver2 onFailSessionObserver2, OnParseObserver2<? super FailReviewDetail> onParseObserver2){
        this(subTaskId, onFailSessionObserver2, null, onParseObserver2);
    }

    public FailReviewDetailReq(String subTaskId, OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super FailReviewDetail> onParseObserver2){
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
        this.subTaskId = subTaskId;
    }

    @Override
    protected FailReviewDetail parseBody(JSONObject jsonObject) throws JSONException {
        return new FailReviewDetail(jsonObject);
    }

    @Override
    protected String getApi() {
        return "/task/getNotPassTaskDetails";
    }

    @Override
    @NonNull
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params  = super.getUrlParams();
        // With subTaskId "s9", the pair id / s9 is added after whatever parameters the base class
        // supplies.
        params.add(new NameValueParams("id", subTaskId));
        return params;
    }
}
