/*
 * Posts a patient's free-text symptom for an inquiry order as a JSON body holding "inquiryOrderId"
 * and "symptom". It uses the same endpoint as SendDrugOrderReq. The response body is not parsed:
 * parseBody returns null, so the result value is always null. getSymptom lets a caller read back
 * the text that was sent.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *      患者输入自定义病，传给服务器。 inquiryOrderId， symptom
 */
@RequireLogin
public class SendDiseaseOrder2Req extends Post<Void> {

    public static final int ID = 211;

    private String symptom;

    private String inquiryOrderId;


    public SendDiseaseOrder2Req(String inquiryOrderId, String symptom, OnFailSessionObserver2 onFailListener,
            OnLoadObserver2 onLoadListener, OnParseObserver2<? super Void> onParseListener) {
        super(ID, onFailListener, onLoadListener, onParseListener);
        this.symptom = symptom;
        this.inquiryOrderId = inquiryOrderId;
    }

    @Override
    protected Void parseBody(JSONObject jBody) throws JSONException {

        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {

        // JSONObject.put with a null value removes the key, so a null order id or symptom is left
        // out of the body rather than sent as null.
        JSONObject jParam = new JSONObject();
        jParam.put("inquiryOrderId", inquiryOrderId);
        jParam.put("symptom", symptom);


        return jParam.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/drug-dis";
    }

    public String getSymptom() {
        return symptom;
    }
}
