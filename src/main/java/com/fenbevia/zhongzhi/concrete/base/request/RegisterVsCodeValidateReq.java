/*
 * Posts a phone number and verification code to /user and, if the reply holds a body, stores the
 * returned user id. The constructor registers this request as its own output listener, so onOutput
 * receives the parsed result. onOutput then writes the id both into the saved user config and into
 * the in-memory user info agent.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.preference.UserInfoAgent;
import com.fenbevia.zhongzhi.request.BaseJsonLoader;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户提交手机号+验证码，接口会验证验证码的是否有效
 */
public class RegisterVsCodeValidateReq extends Post<String> implements BaseJsonLoader.OnOutputListener<String> {
    public static final int ID = 102;

    private String phone;
    private String verifyCode;

    public RegisterVsCodeValidateReq(String phone, String verifyCode,
                                     OnFailSessionObserver2 failSessionObserver,
                                     OnLoadObserver2 loadObserver,
                                     OnParseObserver2<? super String> observer) {
        super(ID, failSessionObserver, loadObserver, observer);
        addOutputListener(this);

        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    protected String parseBody(JSONObject body) throws JSONException {
        // A reply without an id yields an empty string rather than null.
        return body.optString("id", "");
    }

    @Override
    protected String getApi() {
        return "/user";
    }

    @Override
    @NonNull
    protected String getParamBody() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("mobile", phone);
        jo.put("code", verifyCode);
        return jo.toString();
    }

    @Override
    public void onOutput(String data, com.fenbevia.zhongzhi.bean.Result<String> result, CacheType cacheType) {
        // 保存uid
        if (result.getBody() != null) {
            UserCfg config = new UserCfg(AppManager.getInstance());
            UserInfoAgent userInfoAgent = AppManager.getInstance().getUserInfoAgent();
            // The config is cleared first so that nothing left from the previous user survives
            // next to the new uid.
            config.clear();
            config.setUid(result.getBody());
            userInfoAgent.setUid(result.getBody());
        }
    }
}
