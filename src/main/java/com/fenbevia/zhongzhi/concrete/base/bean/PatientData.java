/*
 * Exposes a patient id and name through two getters.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class PatientData {
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
