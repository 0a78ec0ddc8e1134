/*
 * PUT variant of the POST request. It sends the URL, headers and body through the RESTful
 * fetcher's put call, and otherwise inherits everything.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.util.http.RestfulHttpFetcher;

import org.json.JSONException;

public abstract class Put<T> extends Post<T> {
    public Put(int id, OnFailSessionObserver2 failObserver, OnLoadObserver2 loadObserver, OnParseObserver2<? super T> parser) {
        super(id, failObserver, loadObserver, parser);
    }

    @Override
    protected HttpResponse getHttpResponse() {
        try {
            // getParamBody is called directly here, so the body is rebuilt and not taken from the
            // parent's stored paramBody.
            return RestfulHttpFetcher.put(getUrl(), getRequestHeader(), getParamBody());
        } catch (JSONException e) {
            // Unlike the parent, this drops the JSON exception cause.
            throw new RuntimeException("解析错误");
        }
    }
}
