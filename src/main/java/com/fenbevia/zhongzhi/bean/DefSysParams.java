/*
 * Pairs a system parameter key with its default value; both are fixed at construction.
 */
package com.fenbevia.zhongzhi.bean;

/**
 * 系统参数的默认值
 */
public class DefSysParams {

    private String key;

    private String defValue;

    public DefSysParams(String key, String defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    public String getKey() {
        return key;
    }

    public String getDefValue() {
        return defValue;
    }
}
