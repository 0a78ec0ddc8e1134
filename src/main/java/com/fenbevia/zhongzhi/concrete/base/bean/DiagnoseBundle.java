/*
 * Collects a selected disease, the diagnostic questions answered for it, a supplementary
 * description and an order id. A consultation flow can pass them along as one value.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiagnoseBundle implements Serializable {
    private BaseDisease disease;
    private ArrayList<Diagnose> diagnoses;
    //补充描述
    private String desc;
    private String orderId;

    /**
     * Used when only an order and a free-text description exist. It starts with a disease whose id
     * and name are empty and an empty question list, then overrides desc and orderId set by the
     * other constructor.
     */
    public DiagnoseBundle(String orderId, String desc){
        this(new BaseDisease("", ""), new ArrayList<Diagnose>(0));
        this.desc = desc;
        this.orderId = orderId;
    }

    /**
     * Description and order id start empty, not null; setOrderId can assign the order later.
     */
    public DiagnoseBundle(BaseDisease disease, ArrayList<Diagnose> diagnoses){
        this.disease = disease;
        this.diagnoses = diagnoses;
        desc = "";
        orderId = "";
    }

    public BaseDisease getDisease() {
        return disease;
    }

    public ArrayList<Diagnose> getDiagnoses() {
        return diagnoses;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
