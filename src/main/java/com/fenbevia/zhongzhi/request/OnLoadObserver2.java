package com.fenbevia.zhongzhi.request;

/**
 * Load start and finish callbacks, each tagged with a request id.
 */
public interface OnLoadObserver2 {
    void onPreLoadObserver(int requestId);
    void onLoadFinishObserver(int requestId, MultiLoader request);
}
