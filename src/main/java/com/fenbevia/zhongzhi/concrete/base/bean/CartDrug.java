/*
 * Adds a quantity to a drug, for use as a cart entry. It can be built by copying another BaseDrug
 * or by parsing JSON. The quantity is then included when the entry is written back to JSON.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CartDrug extends BaseDrug implements Serializable{
    private static final long serialVersionUID = 1508660325384309308L;
    /**
     * Quantity used when a drug is added from a BaseDrug without an explicit count.
     */
    public static final int DEFAULT_AMOUNT = 1;

    private int amount;

    public CartDrug(BaseDrug baseDrug){
        this(baseDrug, DEFAULT_AMOUNT);
    }

    public CartDrug(JSONObject object){
        // The JSON form reads the quantity from "num", defaulting to 0 when absent.
        this(object, object.optInt("num", 0));
    }

    /**
     * Copies each field of the source drug through its getters instead of keeping a reference to
     * the source object.
     */
    public CartDrug(BaseDrug baseDrug, int amount) {
        super(baseDrug.getId(), baseDrug.getName(), baseDrug.getImg(), baseDrug.getSpecification(),
                baseDrug.getManufacturer(), baseDrug.getPrice(), baseDrug.isOtc(),baseDrug.getFullName(), baseDrug.getDrugType());
        this.amount = amount;
    }

    public CartDrug(JSONObject object, int amount) {
        super(object);
        this.amount = amount;
    }

    @Override
    public JSONObject toJsonObj() throws JSONException {
        JSONObject json = super.toJsonObj();
        // Written under "amount", not the "num" key the JSON constructor reads, so this output is
        // not read back by that constructor with its quantity intact.
        json.put("amount", amount);
        return json;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
