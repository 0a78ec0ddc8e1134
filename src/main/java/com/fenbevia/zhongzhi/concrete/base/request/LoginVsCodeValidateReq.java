/*
 * Logs in with a phone number and a verification code by POSTing both as JSON to "/user/login" and
 * parsing the response into a Login. A LoginTask built from the phone is registered as an output
 * listener in the constructor, so it is attached before the request can start.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.concrete.base.bean.Login;
import com.fenbevia.zhongzhi.concrete.base.task.LoginTask;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证验证码的登陆
 */
public class LoginVsCodeValidateReq extends Post<Login> {
    public static final int ID = 101;

    private String phone, verifyCode;


    public LoginVsCodeValidateReq(String phone, String verifyCode,
                                  OnFailSessionObserver2 failSessionObserver2,
                                  OnLoadObserver2 onLoadObserver2,
                                  OnParseObserver2<? super Login> onParseObserver2) {
        super(ID, failSessionObserver2, onLoadObserver2, onParseObserver2);
        // Each instance gets its own LoginTask, holding the same phone that is sent in the body.
        addOutputListener(new LoginTask(phone));
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    protected Login parseBody(JSONObject jsonObject) throws JSONException {
        return new Login(jsonObject);
    }

    @Override
    protected String getApi() {
        return "/user/login";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        // The body has the form {"mobile":phone,"code":verifyCode}; a null value for either field
        // leaves that key out.
        object.put("mobile", phone);
        object.put("code", verifyCode);
        return object.toString();
    }
}
