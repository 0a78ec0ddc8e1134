/*
 * Carries an order id together with the cart drugs that belong to that order, as one serializable
 * value handed over whole.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddDrugOrderParam implements Serializable {
    private static final long serialVersionUID = -4418919276794274555L;
    private String orderId;
    private ArrayList<CartDrug> drugs;

    public AddDrugOrderParam(String orderId, ArrayList<CartDrug> drugs) {
        this.orderId = orderId;
        // The caller's list is stored as is, so later changes to that list show through getDrugs.
        this.drugs = drugs;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<CartDrug> getDrugs() {
        return drugs;
    }
}
