/*
 * Declares a pair of string accessors, one returning a name and one its value.
 */
package com.fenbevia.zhongzhi.bean;

public interface NameValuePair {

    String getName();

    String getValue();

}
