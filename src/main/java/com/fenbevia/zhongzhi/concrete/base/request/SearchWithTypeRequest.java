package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.concrete.base.bean.SearchResult;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

/**
 * Runs the same search as the parent. The type id is kept on this instance and is not passed to
 * the parent constructor.
 */
public class SearchWithTypeRequest extends SearchRequest {

    private String drugTypeId;

    public SearchWithTypeRequest(String keyword, String drugStoreId, String drugTypeId,
            OnFailSessionObserver2 onFailListener, OnParseObserver2<? super SearchResult> onParseListener) {
        super(keyword, drugStoreId, onFailListener, onParseListener);
        this.drugTypeId = drugTypeId;
    }
}
