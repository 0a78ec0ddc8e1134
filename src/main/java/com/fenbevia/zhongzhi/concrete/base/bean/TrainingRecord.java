/*
 * Holds one training points record, its points and date, read from a JSON object with 0 and "" as
 * defaults.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训积分记录
 */
public class TrainingRecord {
    private int integration;
    private String date;

    public TrainingRecord(JSONObject jo) throws JSONException {
        integration = jo.optInt("integration", 0);
        date = jo.optString("date", "");
    }

    public int getIntegration() {
        return integration;
    }

    public String getDate() {
        return date;
    }
}
