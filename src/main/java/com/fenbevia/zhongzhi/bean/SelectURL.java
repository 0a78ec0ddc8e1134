/*
 * Combines URL and Select so a selectable item also supplies its URL; BigImgEntity implements it.
 */
package com.fenbevia.zhongzhi.bean;

public interface SelectURL extends URL, Select {

}
