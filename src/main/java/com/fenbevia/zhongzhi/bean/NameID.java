/*
 * Combines Name and Id so one type exposes both a name and an int id.
 */
package com.fenbevia.zhongzhi.bean;

public interface NameID extends Name, Id {

}
