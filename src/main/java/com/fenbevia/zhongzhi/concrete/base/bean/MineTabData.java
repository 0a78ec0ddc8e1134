/*
 * Reads three integers from a JSON object: estimated income, patient count and score. Each
 * defaults to 0 when its key is absent, and optInt drops any fractional part.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MineTabData {
    private int estimatedIncome;

    private int patientCount;

    private int score;

    public MineTabData(JSONObject object) throws JSONException {
        estimatedIncome = object.optInt("estimatedIncome", 0);
        patientCount = object.optInt("patientCount", 0);
        score = object.optInt("score", 0);
    }

    public int getEstimatedIncome() {
        return estimatedIncome;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public int getScore() {
        return score;
    }
}
