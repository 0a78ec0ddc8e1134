/*
 * Read-only user profile parsed once from a JSON object: the constructor copies each key into a
 * field and the getters return them unchanged. Missing string keys become empty strings, so
 * callers get non-null values for absent keys.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private String chainPharmacy;
    private String chainPharmacyId;
    private String drugStore;
    private String drugStoreId;
    private int gender;
    private String icon;
    private String id;
    private String mobile;
    private String name;
    private long verifyTime;

    public User(JSONObject jo) throws JSONException {
        chainPharmacy = jo.optString("chainPharmacy", "");
        chainPharmacyId = jo.optString("chainPharmacyId", "");
        drugStore = jo.optString("drugStore", "");
        drugStoreId = jo.optString("drugStoreId", "");
        // A missing or non-numeric gender falls back to 1, the same value SexPickFragment reports
        // for its first radio button.
        gender = jo.optInt("gender", 1);
        icon = jo.optString("icon", "");
        id = jo.optString("id", "");
        mobile = jo.optString("mobile", "");
        name = jo.optString("name", "");
        // verifyTime is 0 when absent; it is kept as a raw long and not converted to a date here.
        verifyTime = jo.optLong("verifyTime", 0);
    }

    public String getChainPharmacy() {
        return chainPharmacy;
    }

    public String getChainPharmacyId() {
        return chainPharmacyId;
    }

    public String getDrugStore() {
        return drugStore;
    }

    public String getDrugStoreId() {
        return drugStoreId;
    }

    public int getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public long getVerifyTime() {
        return verifyTime;
    }
}
