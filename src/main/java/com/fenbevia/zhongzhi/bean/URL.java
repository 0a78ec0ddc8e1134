/*
 * Lets a type supply its URL as a string.
 */
package com.fenbevia.zhongzhi.bean;

public interface URL {
    String getURL();
}
