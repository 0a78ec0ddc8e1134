/*
 * Handles GET requests whose response is a JSON array. Each element is parsed into T by
 * parseElement and collected in array order. getArray and onExpandJsonArrayElement are overridable
 * steps, for example to pull the array out of a wrapping object.
 */
package com.fenbevia.zhongzhi.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListGet<T> extends Get<List<T>> {
	public ListGet(int id, OnFailSessionObserver2 failSessionListener, OnLoadObserver2 loadListener, OnParseObserver2<? super List<T>> parseListener) {
		super(id, failSessionListener, loadListener, parseListener);
	}

	@Override
	protected List<T> parseBody(String respText) throws JSONException {
			JSONArray array = getArray(respText);
			
			// A null array from an overridden getArray is treated as empty and gives an empty list
			// rather than an error.
			int len = array == null ? 0 : array.length();
			List<T> list = new ArrayList<>(len);
			
			for (int i = 0; i < len; i++) {
				T t = onExpandJsonArrayElement(array, i);
				list.add(t);
			}

			return list;
	}
	
	protected JSONArray getArray(String respText) throws JSONException {
		return new JSONArray(respText);
	}
	
	protected T onExpandJsonArrayElement(JSONArray arr, int i) throws JSONException {
		// optJSONObject returns null for an element that is not an object, so parseElement must
		// accept null.
		JSONObject obj = arr.optJSONObject(i);
		T element = parseElement(obj);
		return element;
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
