/*
 * Describes the display type of a row: a type code meant to be one of the five UI_TYPE constants,
 * a count and a name. DrugsPurchase stores one of these. The no-argument constructor gives
 * UI_TYPE_DRUG with count 0 and an empty name.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class PriceTypeBean {
    public static final int UI_TYPE_DRUG_HEAD = 1;
    public static final int UI_TYPE_DRUG = 2;
    public static final int UI_TYPE_HEALTH_PRODUCT_HEAD = 3;
    public static final int UI_TYPE_HEALTH_PRODUCT = 4;
    public static final int UI_TYPE_EMPTY_HEALTH_PRODUCT = 5;

    private int typeCode;

    private int count;

    private String name;

    public PriceTypeBean() {
        this(UI_TYPE_DRUG, 0, "");
    }

    public PriceTypeBean(int typeCode, int count, String name) {
        this.typeCode = typeCode;
        this.count = count;
        this.name = name;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
