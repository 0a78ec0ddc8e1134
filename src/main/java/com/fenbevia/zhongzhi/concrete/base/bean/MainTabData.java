/*
 * Turns the "drug" array of a JSON object into a list of CartDrug items.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTabData {
    private List<CartDrug> drugList;

    public MainTabData(JSONObject object) throws JSONException {
        JSONArray drugArray = object.optJSONArray("drug");
        // A missing array gives an empty list rather than null, so callers can iterate getDrugList
        // without a null check.
        int drugLen = drugArray == null ? 0 : drugArray.length();
        drugList = new ArrayList<>(drugLen);
        for (int i = 0; i < drugLen; i++) {
            drugList.add(new CartDrug(drugArray.optJSONObject(i)));
        }
    }

    public List<CartDrug> getDrugList() {
        return drugList;
    }
}
