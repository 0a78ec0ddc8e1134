/*
 * Produces its result locally through doRequest2 and reports three stages: preLoad before the
 * request, onLoading with the result inside doRequest, and onLoadFinish on completion. Simple
 * listeners receive only onLoadFinish. On completion, full listeners are notified before simple
 * ones.
 */
package com.fenbevia.zhongzhi.request;

import java.util.LinkedList;
import java.util.List;

public abstract class LocalRequest<T> extends Request<T> {
	private List<OnLocalLoadListener<T>> listeners = new LinkedList<>();
	private List<OnSimpleLoadListener<T>> simpleListeners = new LinkedList<>();

	@Override
	protected void preRequest() {
		for (OnLocalLoadListener<T> listener : listeners) {
			listener.preLoad();
		}
	}

	@Override
	protected T doRequest() {
		// onLoading runs on whatever thread runs doRequest, before doRequestComplete delivers the
		// same object.
		T respObj = doRequest2();
		for (OnLocalLoadListener<T> listener : listeners) {
			listener.onLoading(respObj);
		}
		return respObj;
	}
	
	@Override
	protected void doRequestComplete(T respObj) {
		// Full listeners are called first, then simple listeners. A listener registered in both
		// lists gets onLoadFinish twice.
		for (OnLocalLoadListener<T> listener : listeners) {
			listener.onLoadFinish(respObj);
		}
		
		for (OnSimpleLoadListener<T> listener : simpleListeners) {
			listener.onLoadFinish(respObj);
		}
	}

	/**
	 * Null is ignored and duplicates are kept, each duplicate being called at every stage.
	 */
	public void addOnLocalLoadListener(OnLocalLoadListener<T> listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeOnLocalLoadListener(OnLocalLoadListener<T> listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Null is ignored and duplicates are kept.
	 */
	public void addOnSimpleLoadListener(OnSimpleLoadListener<T> listener) {
		if (listener != null) {
			simpleListeners.add(listener);
		}
	}

	public void removeOnSimpleLoadListener(OnSimpleLoadListener<T> listener) {
		if (listener != null) {
			simpleListeners.remove(listener);
		}
	}

	
	public interface OnSimpleLoadListener<T> {
		void onLoadFinish(T respObj);
	}
	
	/**
	 * Because it extends the simple interface, a full listener supplies onLoadFinish as well as
	 * the two earlier stages.
	 */
	public interface OnLocalLoadListener<T> extends OnSimpleLoadListener<T> {
		void preLoad();

		void onLoading(T respObj);
	}

	protected abstract T doRequest2();


}
