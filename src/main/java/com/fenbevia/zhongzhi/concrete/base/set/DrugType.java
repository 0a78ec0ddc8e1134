/*
 * Drug categories, each with a numeric id and a wire string equal to its constant name;
 * getDrugType maps the string back.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum DrugType {
    OTC(1, "OTC"),
    OTC_A(2, "OTC_A"),
    OTC_B(3, "OTC_B"),
    N0_OTC(4, "N0_OTC"),
    RX_DRUG(5, "RX_DRUG"),
    HEALTH_PRODUCT(6, "HEALTH_PRODUCT"),
    ;

    private final int id;
    private String type;

    DrugType(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * No case lists "N0_OTC", so that string reaches default and still gives N0_OTC, as does any
     * unknown string such as "otc". A null argument throws NullPointerException.
     */
    public static DrugType getDrugType(String type) {
        DrugType result;
        switch (type) {
            case "OTC":
                result = OTC;
                break;
            case "OTC_A":
                result = OTC_A;
                break;
            case "OTC_B":
                result = OTC_B;
                break;
            case "RX_DRUG":
                result = RX_DRUG;
                break;
            case "HEALTH_PRODUCT":
                result = HEALTH_PRODUCT;
                break;

            default:
                result = N0_OTC;
        }

        return result;
    }

}
