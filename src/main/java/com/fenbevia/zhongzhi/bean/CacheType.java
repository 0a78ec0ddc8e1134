package com.fenbevia.zhongzhi.bean;

/**
 * 请求结果的来源
 */
public enum CacheType {
    /** 来自网络 */
    NONE,
    /** 来自内存缓存 */
    LRU,
    /** 来自数据库缓存 */
    DATABASE
}
