package com.fenbevia.zhongzhi.bean;

/**
 * Specifies a object which may be selected or not
 */
public interface Select {

    void setSelected(boolean value);

    boolean isSelected();

}
