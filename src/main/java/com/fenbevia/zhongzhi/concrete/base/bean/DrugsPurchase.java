/*
 * Holds one purchased drug line read from JSON, with a PriceTypeBean describing how it is
 * displayed. Fields are id, common name, specification, unit price, quantity, image and full name,
 * and absent keys become "" or 0.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugsPurchase {
    private String drugId;

    private String drugName;

    private String specification;

    private int price;

    private int num;

    private String image;

    private String fullName;

    private PriceTypeBean typeBean;

    public DrugsPurchase(JSONObject object) throws JSONException {
        // Without a caller-supplied bean the line gets a new default PriceTypeBean, which is
        // UI_TYPE_DRUG with count 0.
        this(object, new PriceTypeBean());
    }

    public DrugsPurchase(JSONObject object, PriceTypeBean bean) throws JSONException {
        drugId = object.optString("drugId", "");
        drugName = object.optString("drugCommonName", "");
        specification = object.optString("specificationName", "");
        // optInt keeps only the integer part of a fractional value, so a unitPrice of 12.9 is
        // stored as 12.
        price = object.optInt("unitPrice", 0);
        num = object.optInt("num", 0);
        image = object.optString("image", "");
        fullName = object.optString("fullName", "");
        typeBean = bean;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getSpecification() {
        return specification;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullName;
    }

    public PriceTypeBean getTypeBean() {
        return typeBean;
    }
}
