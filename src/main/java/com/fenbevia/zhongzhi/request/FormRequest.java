/*
 * Base for POST requests whose body is a list of name-value pairs that subclasses fill in
 * setParams. The same pairs are used both to send the request and to build the string returned by
 * getEssentialUrlForOverride, so two requests with the same URL and parameters produce the same
 * string.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.util.http.HttpFetcher;
import com.fenbevia.zhongzhi.util.http.RestfulHttpFetcher;

import java.util.ArrayList;
import java.util.List;

public abstract class FormRequest<T> extends MultiLoader<T> {

	public FormRequest(int id, OnFailSessionObserver2 failSessionListener, OnLoadObserver2 loadListener, OnParseObserver2<? super T> parseListener) {
		super(id, failSessionListener, loadListener, parseListener);
	}
	
	@Override
	protected HttpResponse getHttpResponse() {
		return RestfulHttpFetcher.post(getUrl(), getRequestHeader(), getParams());
	}

	@Override
	public String getEssentialUrlForOverride() {
		return HttpFetcher.constructUrl(getUrl(), getParams());
	}
	
	protected List<NameValueParams> getParams() {
		// A fresh list is built on every call, so setParams runs each time; sending the request
		// and building the URL each trigger one run.
		List<NameValueParams> params = new ArrayList<>();
		setParams(params);
		return params;
	}

	protected abstract void setParams(List<NameValueParams> params);
}
