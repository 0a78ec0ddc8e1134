/*
 * Extends MyOrder with doctor id, doctor name, inquiry order id and prescription id. The
 * one-argument constructor pulls these four from the same JSON object, while the second lets a
 * caller supply them. Both parse the shared order fields through MyOrder.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail extends MyOrder {
    private String doctorId;

    private String doctorName;

    private String inquiryOrderId;

    private String prescriptionId;

    public OrderDetail(JSONObject object) throws JSONException {
        // The four values come from the parameter, not from instance state, which is why they can
        // be computed as this(...) arguments before the superclass constructor runs.
        this(object, object.optString("doctorId", ""),
                object.optString("doctorName", ""),
                object.optString("inquiryOrderId", ""),
                object.optString("prescriptionId", ""));
    }

    public OrderDetail(JSONObject object, String doctorId, String doctorName,
                       String inquiryOrderId, String prescriptionId) throws JSONException {
        super(object);
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.inquiryOrderId = inquiryOrderId;
        this.prescriptionId = prescriptionId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getInquiryOrderId() {
        return inquiryOrderId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }
}
