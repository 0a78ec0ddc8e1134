/*
 * Wraps one sub-request result parsed from a JSON object, exposing its id, body text, HTTP status
 * and entity tag through getters.
 */
package com.fenbevia.zhongzhi.bean;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubRequestEntity {
    private String requestId;
    private String data;
    private int httpStatus;
    private String ETag;

    public SubRequestEntity(JSONObject jsonObj) throws JSONException {
        requestId = jsonObj.optString("requestId", "");
        data = jsonObj.optString("entity", "");
        // A missing httpStatus key yields -1, which no real HTTP status uses, so it marks an
        // absent status.
        httpStatus = jsonObj.optInt("httpStatus", -1);
        ETag = jsonObj.optString("eTag", "");
    }

    public String getRequestId() {
        return requestId;
    }

    @Nullable
    public String getData() {
        return data;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getETag() {
        return ETag;
    }
}
