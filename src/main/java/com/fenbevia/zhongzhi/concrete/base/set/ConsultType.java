/*
 * Maps an exact constant name to a type; an unknown name, wrong case or null makes valueOf throw,
 * and DISEASE is returned.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum ConsultType {
    DRUG,
    DISEASE;

    public static ConsultType getConsultType(String type) {
        ConsultType consultType;
        try {
            consultType = ConsultType.valueOf(type);
        } catch (RuntimeException e) {
            consultType = DISEASE;
        }
        return consultType;
    }

}
