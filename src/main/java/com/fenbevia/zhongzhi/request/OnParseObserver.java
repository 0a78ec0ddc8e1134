package com.fenbevia.zhongzhi.request;

/**
 * Single-listener callback receiving the parsed result of a request.
 */
public interface OnParseObserver<T> {
    void onParseSuccess(T t);
}
