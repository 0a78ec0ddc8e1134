/*
 * Order kinds keyed by a wire string equal to the constant name, with NONE holding the empty
 * string.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum OrderType {
    NONE(""),
    DISEASE("DISEASE"),
    RX_DRUG("RX_DRUG"),
    OTC_DRUG("OTC_DRUG"),

    ;

    private String type;

    OrderType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Unknown strings, including "" and lowercase forms, give NONE; null throws
     * NullPointerException from the switch.
     */
    public static OrderType getOrderType(String type) {
        OrderType result;
        switch (type) {
            case "DISEASE":
                result = DISEASE;
                break;
            case "RX_DRUG":
                result = RX_DRUG;
                break;
            case "OTC_DRUG":
                result = OTC_DRUG;
                break;

            default:
                result = NONE;
        }
        return result;
    }
}
