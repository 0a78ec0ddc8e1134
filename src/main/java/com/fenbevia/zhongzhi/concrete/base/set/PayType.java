/*
 * Payment methods keyed by a wire string; getPayType maps the string back and falls back to NONE.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum PayType {
    NONE(""),
    WX("WX"),
    ALI_PAY("ALIPAY"),
    OFFLINE("OFFLINE");

    private String type;

    public String getType() {
        return type;
    }

    PayType(String type) {
        this.type = type;
    }

    /**
     * ALI_PAY is matched by "ALIPAY" without an underscore, so "ALI_PAY" gives NONE. A null
     * argument throws NullPointerException.
     */
    public static PayType getPayType(String type) {
        PayType result;
        switch (type) {
            case "WX":
                result = WX;
                break;
            case "ALIPAY":
                result = ALI_PAY;
                break;
            case "OFFLINE":
                result = OFFLINE;
                break;

            default:
                result = NONE;
        }
        return result;
    }
}
