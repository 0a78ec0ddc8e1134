/*
 * Works like Get, except the request is sent as an HTTP DELETE through RestfulHttpFetcher, using
 * the same headers and URL parameters.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.util.http.RestfulHttpFetcher;

public abstract class Delete<T> extends Get<T> {

    public Delete(int id, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super T> parseObserver) {
        super(id,failListener,loadObserver,parseObserver);
    }

    @Override
    protected HttpResponse getHttpResponse() {
        return RestfulHttpFetcher.delete(getUrl(), getRequestHeader(),getUrlParams());
    }
}
