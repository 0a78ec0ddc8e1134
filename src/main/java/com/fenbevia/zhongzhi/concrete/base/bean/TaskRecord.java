/*
 * Holds one task points record read from a JSON object: id, progress, type, points and date, each
 * with an empty or zero default.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务积分记录；taskProgress 为 NEW / VERIFY_FAILED / DONE
 */
public class TaskRecord {
    private String id;
    private String taskProgress;
    private String type;
    private int integration;
    private String date;

    public TaskRecord(JSONObject jo) throws JSONException {
        id = jo.optString("id", "");
        // Kept as raw text, so callers compare against the progress strings; an absent key gives
        // "", which matches none of them.
        taskProgress = jo.optString("taskProgress", "");
        type = jo.optString("type", "");
        // Points default to 0 when absent, so such a record adds nothing to a total.
        integration = jo.optInt("integration", 0);
        date = jo.optString("date", "");
    }

    public String getId() {
        return id;
    }

    public String getTaskProgress() {
        return taskProgress;
    }

    public String getType() {
        return type;
    }

    public int getIntegration() {
        return integration;
    }

    public String getDate() {
        return date;
    }
}
