/*
 * Declares one accessor for a name string, reused by NameID, NameParcel and other types.
 */
package com.fenbevia.zhongzhi.bean;

public interface Name {

    String getName();

}
