/*
 * Parses a payment response into two pay code URLs, drug and inquiry order ids, payment order id,
 * an integer pay amount and an order type. String keys default to "" and the amount to 0.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.set.OrderType;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPay {
    private String aliPayCodeUrl;

    private String drugOrderId;

    private String inquiryOrderId;

    private int payAmount;

    private String paymentOrderId;

    private OrderType orderType;

    private String wxPayCodeUrl;

    public OrderPay(JSONObject object) throws JSONException {
        aliPayCodeUrl = object.optString("alipayCodeUrl", "");
        drugOrderId = object.optString("drugOrderId", "");
        inquiryOrderId = object.optString("inquiryOrderId", "");
        // optInt drops any fractional part, so a payAmount of 9.99 is stored as 9.
        payAmount = object.optInt("payAmount", 0);
        paymentOrderId = object.optString("paymentOrderId", "");
        // Absent type falls back to the string of OrderType.DISEASE before conversion, as in
        // MyOrder.
        orderType = OrderType.getOrderType(object.optString("type", OrderType.DISEASE.getType()));
        wxPayCodeUrl = object.optString("wxPayCodeUrl", "");
    }

    public String getAliPayCodeUrl() {
        return aliPayCodeUrl;
    }

    public String getDrugOrderId() {
        return drugOrderId;
    }

    public String getInquiryOrderId() {
        return inquiryOrderId;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public String getWxPayCodeUrl() {
        return wxPayCodeUrl;
    }
}
