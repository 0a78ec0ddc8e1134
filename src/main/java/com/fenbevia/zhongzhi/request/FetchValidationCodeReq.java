/*
 * Requests a verification code for a phone number from /reg/vcode, sending the number as the
 * "mobile" URL parameter. The response body is ignored.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.bean.NameValueParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchValidationCodeReq extends Get<Void> {

    public final static int ID = 1;
    private String phone;

    public FetchValidationCodeReq(String phone, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super Void> parseObserver) {
        super(ID,failListener, loadObserver, parseObserver);
        this.phone = phone;
    }

    @Override
    protected Void parseBody(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return "/reg/vcode";
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        // Adds to the parent's list so the shared parameters stay; subclasses extend this list in
        // turn.
        List<NameValueParams> params = super.getUrlParams();
        params.add(new NameValueParams("mobile", phone));
        return params;
    }

    public String getPhone() {
        return phone;
    }
}
