/*
 * The POST counterpart of ListGet. The response text must be a JSON array, and each element is
 * parsed by parseElement into a list that keeps the array's order.
 */
package com.fenbevia.zhongzhi.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListPost<T> extends Post<List<T>> {
	public ListPost(int id, OnFailSessionObserver2 failSessionListener, OnLoadObserver2 loadListener, OnParseObserver2<? super List<T>> parseListener) {
		super(id, failSessionListener, loadListener, parseListener);
	}

	@Override
	protected List<T> parseBody(String respText) throws JSONException {
			// There is no getArray hook or null check here, so text that is not an array throws a
			// JSONException.
			JSONArray array = new JSONArray(respText);
			
			int len = array.length();
			List<T> list = new ArrayList<>(len);
			
			for (int i = 0; i < len; i++) {
				// A non-object element yields null, which is passed to parseElement as is.
				JSONObject obj = array.optJSONObject(i);
				T element = parseElement(obj);
				list.add(element);
			}
			
			return list;
	}

	protected abstract T parseElement(JSONObject obj) throws JSONException;

	/**
	 * Returns null because list parsing goes only through the string overload above.
	 */
	@Deprecated
	@Override
	protected List<T> parseBody(JSONObject respObj) throws JSONException {
		return null;
		
	}
}
