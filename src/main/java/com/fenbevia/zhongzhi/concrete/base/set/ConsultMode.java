/*
 * Maps an exact constant name to a mode; any name that valueOf rejects, including null, gives IM.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum ConsultMode {
    IM,
    VIDEO;

    public static ConsultMode getConsultMode(String mode) {
        ConsultMode type;
        try {
            type = ConsultMode.valueOf(mode);
        } catch (RuntimeException e) {
            type = IM;
        }
        return type;
    }
}
