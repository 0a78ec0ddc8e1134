/*
 * Declares one accessor through which implementers expose an avatar string.
 */
package com.fenbevia.zhongzhi.bean;

public interface Avatar {

    String getAvatar();

}
