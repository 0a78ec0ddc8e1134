/*
 * Splits a search response into disease results from the "diseases" array and drugs from the
 * "content" array nested inside the "drugs" object. Either list is empty, never null, when its
 * source is missing.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult {
    private List<DiseaseResult> diseaseList;

    private List<CartDrug> drugList;

    public SearchResult(JSONObject object) {
        JSONArray diseaseArray = object.optJSONArray("diseases");
        int diseaseLen = diseaseArray == null ? 0 : diseaseArray.length();
        diseaseList = new ArrayList<>(diseaseLen);
        for (int i = 0; i < diseaseLen; i++) {
            diseaseList.add(new DiseaseResult(diseaseArray.optJSONObject(i)));
        }
        JSONObject drugObj = object.optJSONObject("drugs");
        // An absent "drugs" object and a "drugs" object without "content" both end with drugLen 0.
        JSONArray drugArray = drugObj == null ? new JSONArray() : drugObj.optJSONArray("content");
        int drugLen = drugArray == null ? 0 : drugArray.length();
        drugList = new ArrayList<>(drugLen);
        for (int i = 0; i < drugLen; i++) {
            drugList.add(new CartDrug(drugArray.optJSONObject(i)));
        }
    }

    public List<DiseaseResult> getDiseaseList() {
        return diseaseList;
    }

    public List<CartDrug> getDrugList() {
        return drugList;
    }

    public int getTotalLen() {
        // Counts both lists, so 2 diseases and 3 drugs give 5.
        return diseaseList.size() + drugList.size();
    }
}
