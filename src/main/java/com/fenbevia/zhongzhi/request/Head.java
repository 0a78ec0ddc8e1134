/*
 * Adds nothing to Get and inherits its request, caching and JSON serialization unchanged.
 */
package com.fenbevia.zhongzhi.request;

public abstract class Head<T> extends Get<T> {
	public Head(int id, OnFailSessionObserver2 failSessionListener, OnLoadObserver2 loadListener, OnParseObserver2<? super T> parseListener) {
		super(id, failSessionListener, loadListener, parseListener);
	}
	
}
