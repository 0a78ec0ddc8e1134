/*
 * Parses an order from JSON: id, creation time, integer total price, status, type, payment method
 * and a list of DrugsPurchase lines. The three coded strings are converted through
 * OrderStatus.getOrderStatus, OrderType.getOrderType and PayType.getPayType. OrderDetail extends
 * this class and reuses this parsing.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.concrete.base.set.OrderType;
import com.fenbevia.zhongzhi.concrete.base.set.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder {
    private String orderId;

    private List<DrugsPurchase> drugsList;

    private int totalPrices;

    private String createTime;

    private OrderStatus orderStatus;

    private OrderType orderType;

    private PayType payMethod;

    public MyOrder(JSONObject object) throws JSONException {
        orderId = object.optString("id", "");
        createTime = object.optString("createTime", "");
        totalPrices = object.optInt("totalPrice", 0);
        orderStatus = OrderStatus.getOrderStatus(object.optString("status", ""));
        // Absent type falls back to the string of OrderType.DISEASE, and absent pay method to that
        // of PayType.OFFLINE, before conversion; status has no such default and passes "" instead.
        orderType = OrderType.getOrderType(object.optString("type", OrderType.DISEASE.getType()));
        payMethod = PayType.getPayType(object.optString("payMethod", PayType.OFFLINE.getType()));
        JSONArray array = object.optJSONArray("drugs");
        int len = array == null ? 0 : array.length();
        drugsList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each line uses the one-argument DrugsPurchase constructor, so every line here
            // carries a default UI_TYPE_DRUG PriceTypeBean.
            drugsList.add(new DrugsPurchase(array.optJSONObject(i)));
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public List<DrugsPurchase> getDrugsList() {
        return drugsList;
    }

    public int getTotalPrices() {
        return totalPrices;
    }

    public String getCreateTime() {
        return createTime;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public PayType getPayMethod() {
        return payMethod;
    }
}
