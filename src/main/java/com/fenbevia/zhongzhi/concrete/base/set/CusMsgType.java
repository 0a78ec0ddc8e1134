/*
 * Shared string constants: the field keys "type" and "extra", and five type values, where PAID's
 * value is "ORDER_PAID".
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public interface CusMsgType {

    String FILED_TYPE = "type";
    String ADMITTED = "ADMITTED";
    String DIAGNOSIS = "DIAGNOSIS";

    String FILED_EXTRA = "extra";

    String PAID = "ORDER_PAID";
    String INQUIRY_ORDER = "INQUIRY_ORDER";
    String OVER = "OVER";
}
