package com.fenbevia.zhongzhi.bean;

/**
 * Specifies response info,include {@code responseCode}, result summary {@code responseInfo} and result data
 * {@code result}
 * @param <T> result data type
 */
public class Response<T> {

    private int responseCode;

    private String responseInfo;

    private T result;

    public Response(int responseCode, String responseInfo, T result) {
        this.responseCode = responseCode;
        this.responseInfo = responseInfo;
        this.result = result;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    public T getResult() {
        return result;
    }
}
