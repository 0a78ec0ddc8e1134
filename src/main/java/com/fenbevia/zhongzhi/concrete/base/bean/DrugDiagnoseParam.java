/*
 * Pairs a drug order parameter with an optional disease so both can be passed around as a single
 * Serializable value.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class DrugDiagnoseParam implements Serializable {
    private AddDrugOrderParam param;
    private BaseDisease diseaseList;

    /**
     * diseaseList may be null, so callers of getDisease must handle a missing disease.
     */
    public DrugDiagnoseParam(AddDrugOrderParam param, @Nullable BaseDisease diseaseList) {
        this.param = param;
        this.diseaseList = diseaseList;
    }

    public AddDrugOrderParam getParam() {
        return param;
    }

    @Nullable
    public BaseDisease getDisease() {
        return diseaseList;
    }
}
