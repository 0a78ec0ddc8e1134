/*
 * Asks the server to send a verification code by POSTing a JSON body with a phone number and a
 * code purpose to "/sms/code". The response is not parsed into any data, so the parsed result is
 * always null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求
 */
public class GetVerifyCodeReq extends Post<Void> {
    public static final int ID = 100;

    /**
     * Purpose codes sent as the "type" field; the constructor does not check that a given value is
     * one of them.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FIND_PSW = 2;
    public static final int TYPE_LOGIN = 3;//验证码登陆

    private String phone;
    private int codeType;

    public GetVerifyCodeReq(String phone,
                            OnFailSessionObserver2 failObserver,
                            OnLoadObserver2 loadObserver,
                            OnParseObserver2<? super Void> parseObserver) {
        // Defaults the purpose to TYPE_LOGIN, which is 3.
        this(phone, TYPE_LOGIN, failObserver, loadObserver, parseObserver);
    }

    public GetVerifyCodeReq(String phone, int type, OnFailSessionObserver2 failObserver,
                            OnLoadObserver2 loadObserver,
                            OnParseObserver2<? super Void> parseObserver) {
        super(ID, failObserver, loadObserver, parseObserver);
        this.phone = phone;
        this.codeType = type;
    }

    @Override
    protected Void parseBody(JSONObject jsonObject) throws JSONException {
        // no need check
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        // For phone "p" and the default type, the body is {"mobile":"p","type":3}. org.json drops
        // a key that is put with a null value, so a null phone leaves "mobile" out.
        object.put("mobile", phone);
        object.put("type", codeType);
        return object.toString();
    }

    @Override
    protected String getApi() {
        return "/sms/code";
    }
}
