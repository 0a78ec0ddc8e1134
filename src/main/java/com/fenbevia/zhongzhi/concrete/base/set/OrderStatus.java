/*
 * Order states, each with a numeric id and a wire string; both lookups fall back to NONE, and
 * UN_PAID's wire string is "NEW".
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum OrderStatus {
    NONE(0, ""),
    UN_PAID(1, "NEW"),
    DONE(2, "DONE");

    private int id;
    private String status;

    OrderStatus(int id, String status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The numeric lookup round-trips getId: 1 gives UN_PAID and 2 gives DONE. Any other value,
     * such as 0 or 3, gives NONE.
     */
    public static OrderStatus getOrderStatus(int status) {
        OrderStatus result;
        switch (status) {
            case 1:
                result = UN_PAID;
                break;
            case 2:
                result = DONE;
                break;

            default:
                result = NONE;
        }
        return result;
    }

    /**
     * The match is case-sensitive. "UN_PAID" is not a wire value and gives NONE, and null throws
     * NullPointerException.
     */
    public static OrderStatus getOrderStatus(String status) {
        OrderStatus result;
        switch (status) {
            case "NEW":
                result = UN_PAID;
                break;
            case "DONE":
                result = DONE;
                break;

            default:
                result = NONE;
        }
        return result;
    }
}
