/*
 * Posts to the offline-payment endpoint of one drug order to report it as paid. The reply carries
 * nothing the caller uses, so parseBody returns null and the observer receives a Void.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功
 */
@RequireLogin
public class PayFinishReq extends Post<Void> {
    public static final int ID = 205;

    private String drugOrderId;

    public PayFinishReq(String drugOrderId, OnFailSessionObserver2 failSessionObserver,
                        OnLoadObserver2 loadObserver,
                        OnParseObserver2<? super Void> observer) {
        super(ID, failSessionObserver, loadObserver, observer);
        this.drugOrderId = drugOrderId;
    }

    @Override
    protected Void parseBody(JSONObject body) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        // A drug order id of "d7" gives /pay/drug-order/offline/d7.
        return String.format(Locale.CHINA, "/pay/drug-order/offline/%s", drugOrderId);
    }
}
