/*
 * Serializable pair of a DrugDiagnoseParam and a BasePatientInfoBundle; DrugMoreInfoBundle carries
 * one of these.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

public class PatientInfoBundle implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized forms of this class fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6093407282029221417L;
    private DrugDiagnoseParam param;
    private BasePatientInfoBundle infoBundle;

    public PatientInfoBundle(DrugDiagnoseParam param, BasePatientInfoBundle infoBundle) {
        this.param = param;
        this.infoBundle = infoBundle;
    }

    public DrugDiagnoseParam getParam() {
        return param;
    }

    public BasePatientInfoBundle getInfoBundle() {
        return infoBundle;
    }
}
