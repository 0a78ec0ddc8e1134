/*
 * Generic interface whose implementers return their child items as a List of T.
 */
package com.fenbevia.zhongzhi.bean;

import java.util.List;

public interface ExpandableBean<T> {

    List<T> getChildList();

}
