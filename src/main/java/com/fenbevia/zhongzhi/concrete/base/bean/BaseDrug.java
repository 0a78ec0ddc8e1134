/*
 * Represents a drug product read from JSON or copied field by field, and writes it back out as
 * JSON. The private constants name the JSON keys used for both reading and writing. The JSON
 * constructor fills every field with a default when its key is missing. toJsonObj builds the
 * object that toString turns into text, and subclasses extend that object with their own keys.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.set.DrugType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDrug implements Serializable {

    private static final long serialVersionUID = 9047250242814669304L;

    /**
     * JSON key names shared by the JSON constructor and toJsonObj.
     */
    private static final String FILED_ID = "drugId";
    private static final String FILED_NAME = "commonName";
    private static final String FILED_IMG = "image";
    private static final String FILED_SPECIFICATION = "specificationName";
    /**
     * This key and FULL_NAME are both "fullName", so the JSON constructor reads manufacturer and
     * fullName from the same entry.
     */
    private static final String FILED_MANUFACTURER = "fullName";
    private static final String FILED_PRICE = "price";
    private static final String FILED_DRUG_TYPE = "productAttribute";
    private static final String FILED_OTC = "otc";
    private static final String FULL_NAME = "fullName";

    private String id;
    private String name;
    private String img;
    private String specification;
    private String manufacturer;
    private double price;
    private DrugType drugType;
    private boolean isOtc;
    private String fullName;

    /**
     * Stores every value exactly as given, with no defaults; drugType should be non-null, because
     * toJsonObj calls a method on it.
     */
    public BaseDrug(String id, String name, String img, String specification, String manufacturer, double price, boolean isOtc, String fullName, DrugType drugType) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.specification = specification;
        this.manufacturer = manufacturer;
        this.price = price;
        this.fullName=fullName;
        this.drugType = drugType;
        this.isOtc = isOtc;
    }

    public BaseDrug(JSONObject object) {
        id = object.optString(FILED_ID, "");
        name = object.optString(FILED_NAME, "");
        img = object.optString(FILED_IMG, "");
        specification = object.optString(FILED_SPECIFICATION, "");
        price = object.optDouble(FILED_PRICE, 0.0);
        // A missing "productAttribute" falls back to the type string of DrugType.N0_OTC before the
        // lookup, so the result rests on that constant rather than on an empty value.
        drugType = DrugType.getDrugType(object.optString(FILED_DRUG_TYPE, DrugType.N0_OTC.getType()));
        manufacturer = object.optString(FILED_MANUFACTURER, "");
        isOtc = object.optBoolean(FILED_OTC, false);
        fullName = object.optString(FULL_NAME, "");
    }

    @Override
    public String toString() {
        // If building the JSON fails, the stack trace is printed and an empty object is used, so
        // the result is "{}" rather than an exception.
        JSONObject jObj;
        try {
            jObj = toJsonObj();
        } catch (JSONException e) {
            e.printStackTrace();
            jObj = new JSONObject();
        }
        return jObj.toString();
    }

    /**
     * Writes the drug type through getId under "productAttribute". Manufacturer is not written
     * under a key of its own; only fullName goes under the shared "fullName" key.
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject jObj = new JSONObject();

        jObj.put(FILED_ID, id);
        jObj.put(FILED_NAME, name);
        jObj.put(FILED_IMG, img);
        jObj.put(FILED_SPECIFICATION, specification);
        jObj.put(FILED_PRICE, price);
        jObj.put(FILED_DRUG_TYPE, drugType.getId());
        jObj.put(FILED_OTC, isOtc);
        jObj.put(FULL_NAME, fullName);

        return jObj;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSpecification() {
        return specification;
    }

    public double getPrice() {
        return price;
    }

    public DrugType getDrugType() {

        return drugType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public boolean isOtc() {
        return isOtc;
    }

    public String getFullName() {
        return fullName;
    }
}
