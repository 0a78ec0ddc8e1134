/*
 * Records one HTTP exchange: the url requested, the response body as text, and the status code.
 * All are set once by the constructor and have no setters.
 */
package com.fenbevia.zhongzhi.bean;

/**
 * 一次http请求的结果：请求地址、响应内容和响应码
 */
public class HttpResponse {

    private String url;

    private String data;

    private int responseCode;

    public HttpResponse(String url, String data, int responseCode) {
        this.url = url;
        this.data = data;
        this.responseCode = responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
