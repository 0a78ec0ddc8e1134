/*
 * Reads the "url" field of a JSON object. With optString, a missing key yields an empty string
 * instead of an exception.
 */
package com.fenbevia.zhongzhi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTask {

    private String url;

    public FileTask(JSONObject jsonObject) throws JSONException {
        url = jsonObject.optString("url", "");
    }

    public String getUrl() {
        return url;
    }
}
