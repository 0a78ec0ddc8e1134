/*
 * Parses the response text into a JSONObject and hands it to the subclass's parseBody(JSONObject);
 * text that is not a JSON object fails with a JSONException during parsing.
 */
package com.fenbevia.zhongzhi.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonLoader<T> extends LiteLoader<T> {  
	
	@Override
	protected T parseBody(String respText) throws JSONException {
		JSONObject respObj = new JSONObject(respText);
		return parseBody(respObj);
	}

	protected abstract T parseBody(JSONObject respObj) throws JSONException;

}
