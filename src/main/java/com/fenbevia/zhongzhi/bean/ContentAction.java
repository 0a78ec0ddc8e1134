/*
 * Declares one accessor returning an object's content string.
 */
package com.fenbevia.zhongzhi.bean;

public interface ContentAction {

    String getContent();

}
