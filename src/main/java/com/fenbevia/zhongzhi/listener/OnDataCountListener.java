package com.fenbevia.zhongzhi.listener;

/**
 * 实体数量统计监听器
 */

public interface OnDataCountListener {
    /**
     * 实体的数量统计
     *
     * @param count 实体数量
     */
    void onCount(int count);
}
