/*
 * Holds one pharmacy found by search, keeping its id and display name; the class is Serializable
 * so an item can be stored or passed as a whole.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索到的药店
 */
public class PharmacyItem implements Serializable {
    /**
     * The fixed value keeps serialized items readable across builds while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 3118460870322459421L;

    private String id;
    private String name;

    public PharmacyItem(JSONObject jo) throws JSONException {
        id = jo.optString("id", "");
        name = jo.optString("name", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
