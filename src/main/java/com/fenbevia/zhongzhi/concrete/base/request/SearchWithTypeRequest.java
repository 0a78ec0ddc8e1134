package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.SearchResult;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

/**
 * Runs the same search as the parent, narrowed to one drug type: the type id is sent as the
 * "drugTypeId" query parameter.
 */
public class SearchWithTypeRequest extends SearchRequest {

    private String drugTypeId;

    public SearchWithTypeRequest(String keyword, String drugStoreId, String drugTypeId,
            OnFailSessionObserver2 onFailListener, OnParseObserver2<? super SearchResult> onParseListener) {
        super(keyword, drugStoreId, onFailListener, onParseListener);
        this.drugTypeId = drugTypeId;
    }

    @Override
    @NonNull
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> urlPS = super.getUrlParams();
        urlPS.add(new NameValueParams("drugTypeId", drugTypeId));
        return urlPS;
    }
}
