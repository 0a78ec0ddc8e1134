/*
 * Declares an int identifier accessor, combined with other interfaces in NameID and SelectId.
 */
package com.fenbevia.zhongzhi.bean;

public interface Id {

    int getId();

}
