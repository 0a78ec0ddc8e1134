/*
 * Search levels named in lowercase. getType needs the exact lowercase name, and anything valueOf
 * rejects, including null, yields level2.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum DiseaseSearchType {
    department,
    level1,
    level2,
    ;

    public static DiseaseSearchType getType(String type) {
        DiseaseSearchType result;
        try {
            result = valueOf(type);
        } catch (RuntimeException ignore) {
            result = DiseaseSearchType.level2;
        }

        return result;
    }
}
