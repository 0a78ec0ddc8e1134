/*
 * Posts to the pay endpoint of one drug order and builds an OrderPay from the JSON body of the
 * reply. The drug order id is the only input and travels in the URL path; this class adds no
 * request body of its own.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderPay;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付详情订单
 */
@RequireLogin
public class OrderPayReq extends Post<OrderPay> {
    public static final int ID = 201;

    private String drugOrderId;

    public OrderPayReq(String drugOrderId, OnFailSessionObserver2 failSessionObserver,
                       OnLoadObserver2 loadObserver,
                       OnParseObserver2<? super OrderPay> observer) {
        super(ID, failSessionObserver, loadObserver, observer);
        this.drugOrderId = drugOrderId;
    }

    @Override
    protected OrderPay parseBody(JSONObject body) throws JSONException {
        return new OrderPay(body);
    }

    @Override
    protected String getApi() {
        // A drug order id of "d7" gives /pay/drug-order/d7.
        return String.format(Locale.CHINA, "/pay/drug-order/%s", drugOrderId);
    }
}
