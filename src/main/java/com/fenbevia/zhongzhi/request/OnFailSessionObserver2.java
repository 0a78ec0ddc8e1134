package com.fenbevia.zhongzhi.request;

/**
 * Failure callback that also receives the request id and the loader.
 */
public interface OnFailSessionObserver2 {
    void onFailSession(String msg, int eventCode,int requestId, MultiLoader request);
}
