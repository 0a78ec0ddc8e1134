/*
 * Holds the URL, method, version and optional JSON parameters of one sub-request, plus an int id
 * derived once from the URL and parameters.
 */
package com.fenbevia.zhongzhi.bean;

import org.json.JSONObject;

public class SubRequestParam {
    private String url;
    private String method;
    private String version;
    private JSONObject params;
    private int requestId;

    public SubRequestParam(String url, String method, String version) {
        this(url, method, version, null);
    }

    public SubRequestParam(String url, String method, String version, JSONObject params) {
        this.url = url;
        this.method = method;
        this.version = version;
        this.params = params;
        // The id is the hash of the URL joined with the params text; null params concatenate as
        // "null", so url "/a" with no params hashes "/anull", and equal inputs give equal ids.
        requestId = (url + params).hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getVersion() {
        return version;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getRequestId() {
        return requestId;
    }

}
