/*
 * Records one user action (from, page, op), stamped with its creation time in epoch milliseconds.
 * It merges these into the device fields of a BaseBehaviour to form one complete event JSON.
 */
package com.fenbevia.zhongzhi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Behaviour {

    private String from;

    private String page;

    private String op;

    private long time;

    public Behaviour(String from, String page, String op) {
        // Only from is defaulted to an empty string when null. A null page or op stays null, and
        // put then omits that key from the JSON.
        this.from = from != null ? from : "";
        this.page = page;
        this.op = op;

        time = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getPage() {
        return page;
    }

    public String getOp() {
        return op;
    }

    public long getTime() {
        return time;
    }

    /**
     * Builds on baseBehaviour.toJsonObj, which returns a fresh object each call, so one
     * BaseBehaviour can be shared by many events without being changed.
     */
    public JSONObject getCompleteJsonObj(BaseBehaviour baseBehaviour) throws JSONException {
        JSONObject temp = baseBehaviour.toJsonObj();
        temp.put("from", from);
        temp.put("page", page);
        temp.put("op", op);
        temp.put("time", time);

        return temp;
    }
}
