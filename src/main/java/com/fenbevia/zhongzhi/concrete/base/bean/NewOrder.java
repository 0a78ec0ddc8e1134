/*
 * Holds an order read from JSON. Fields are creation time as a long, doctor id and name, order,
 * inquiry and prescription ids, pay method, status and type, a double total price and the drugs
 * array. Unlike MyOrder it keeps status, type and pay method as raw strings, and leaves drug
 * entries as a JSONArray for the caller to parse.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrder {
    private long time;
    private String doctorId;
    private String doctorName;
    private String id;

    private String inquiryOrderId;
    private String payMethod;
    private String prescribeId;

    private String status;
    private double totalPrice;
    private String type;

    private JSONArray drugArray;

    public NewOrder(JSONObject object) throws JSONException {
        time = object.optLong("createTime", 0);
        doctorId = object.optString("doctorId", "");
        doctorName = object.optString("doctorName", "");
        id = object.optString("id", "");
        inquiryOrderId = object.optString("inquiryOrderId", "");
        payMethod = object.optString("payMethod", "");
        prescribeId = object.optString("prescriptionId", "");
        status = object.optString("status", "");
        // totalPrice is read with optDouble, so a value such as 12.5 is kept whole, whereas
        // MyOrder reads its total with optInt and would store 12.
        totalPrice = object.optDouble("totalPrice", 0);
        type = object.optString("type", "");
        drugArray = object.optJSONArray("drugs");
        // A missing drugs array is replaced with an empty one, so getDrugArray never returns null.
        if (drugArray == null) {
            drugArray = new JSONArray();
        }
    }

    public long getTime() {
        return time;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getId() {
        return id;
    }

    public String getInquiryOrderId() {
        return inquiryOrderId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPrescribeId() {
        return prescribeId;
    }

    public String getStatus() {
        return status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }

    public JSONArray getDrugArray() {
        return drugArray;
    }
}
