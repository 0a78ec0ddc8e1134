/*
 * Lets a type supply an int uid.
 */
package com.fenbevia.zhongzhi.bean;

public interface Uid {
    int getUid();
}
