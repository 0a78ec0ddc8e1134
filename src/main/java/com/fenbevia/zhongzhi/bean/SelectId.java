/*
 * Combines Id and Select for items identified by an int that can be toggled selected.
 */
package com.fenbevia.zhongzhi.bean;

public interface SelectId extends Id, Select {

}
