/*
 * Pairs the disease diagnosis bundle with the patient information bundle, as one immutable
 * serializable value.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

public class DiseasePatientBundle implements Serializable {

    private DiagnoseBundle bundle;
    private BasePatientInfoBundle infoBundle;

    public DiseasePatientBundle(DiagnoseBundle bundle, BasePatientInfoBundle infoBundle) {
        this.bundle = bundle;
        this.infoBundle = infoBundle;
    }

    public DiagnoseBundle getBundle() {
        return bundle;
    }

    public BasePatientInfoBundle getInfoBundle() {
        return infoBundle;
    }
}
