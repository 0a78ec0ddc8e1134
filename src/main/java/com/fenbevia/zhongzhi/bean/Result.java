/*
 * Generic outcome of a request: the url it came from, a body, an event code and its message.
 * getBody is marked @Nullable, so callers must handle a null body.
 */
package com.fenbevia.zhongzhi.bean;

import android.support.annotation.Nullable;

public class Result<T> {

    /**
     * 请求链接
     */
    private String requestUrl;

    /**
     * 事件体
     */
    private T body;

    /**
     * 事件码, 包含ErrorCode与SucceedCode
     */
    private int evenCode;

    /**
     * 事件描述
     */
    private String eventMsg;

    /**
     * Performs no checks, so any reference argument may be null.
     */
    public Result(String requestUrl, T body, int evenCode, String eventMsg) {
        this.requestUrl = requestUrl;
        this.body = body;
        this.evenCode = evenCode;
        this.eventMsg = eventMsg;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Nullable
    public T getBody() {
        return body;
    }

    public int getEvenCode() {
        return evenCode;
    }

    public String getEventMsg() {
        return eventMsg;
    }

}
