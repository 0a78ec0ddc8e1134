/*
 * Adds a status string to the fields DrugSales parses from the same JSON object.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetail extends DrugSales {
    private String status;

    public TaskDetail(JSONObject jo) throws JSONException {
        this(jo, jo.optString("status", ""));
    }

    /**
     * Takes status from the caller and ignores any "status" key in jo; the one-argument form
     * passes that key, or "" when absent.
     */
    public TaskDetail(JSONObject jo, String _status) throws JSONException {
        super(jo);
        status = _status;
    }

    public String getStatus() {
        return status;
    }
}
