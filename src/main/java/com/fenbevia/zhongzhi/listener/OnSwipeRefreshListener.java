/*
 * Callback interface with one no-argument method fired for a refresh.
 */
package com.fenbevia.zhongzhi.listener;

/**
 * 刷新监听器
 */

public interface OnSwipeRefreshListener {
    void onSwipeRefresh();
}
