package com.fenbevia.zhongzhi.listener;

/**
 * 单请求调用链
 */

@SuppressWarnings("unused")
public interface SingleRequestChain {
    /** 开始第一请求 */
    void startFirstRequest();

    /** 发起下一个请求 */
    void onNextRequest();

    /** 移除当前请求 */
    void onRemoveCurrentRequest();
}
