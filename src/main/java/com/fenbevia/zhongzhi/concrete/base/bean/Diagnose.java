/*
 * Holds one diagnostic question and the symptom options offered for it. It can be parsed from JSON
 * with "question" and "options" keys or built from ready values.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diagnose implements Serializable {
    private static final long serialVersionUID = -4695233516266744533L;

    private String title;
    private List<Symptom> symptoms;

    public Diagnose(JSONObject object) throws JSONException {
        title = object.optString("question", "");
        JSONArray array = object.optJSONArray("options");
        // A missing or non-array "options" gives length 0, producing an empty symptom list instead
        // of a null one.
        int len = array == null ? 0 : array.length();
        symptoms = new ArrayList<>(len);
        for(int i = 0; i < len; i++){
            // optJSONObject returns null for an element that is not an object, and that null is
            // passed on to Symptom.
            symptoms.add(new Symptom(array.optJSONObject(i)));
        }
    }

    public Diagnose(String title, List<Symptom> symptoms){
        this.title = title;
        this.symptoms = symptoms;
    }

    public String getTitle() {
        return title;
    }

    public List<Symptom> getSymptoms() {
        return symptoms;
    }
}
