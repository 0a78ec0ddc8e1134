package com.fenbevia.zhongzhi.request;

/**
 * Parse callback that also receives the request id and the loader.
 */
public interface OnParseObserver2<T> {
    void onParseSuccess(T t, int requestId, MultiLoader request);
}
