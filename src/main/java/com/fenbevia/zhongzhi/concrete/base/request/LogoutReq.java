/*
 * Posts to "/user/logout" for the logged-in user. The class adds no body of its own, and its
 * parsed result is always null. The two constructors differ only in whether fail and load
 * observers are given.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class LogoutReq extends Post<Void>{
    public static final int ID = 105;

    public LogoutReq(OnParseObserver2<? super Void> onParseObserver2) {
        this(null, null, onParseObserver2);
    }

    public LogoutReq(OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super Void> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
    }

    @Override
    protected Void parseBody(JSONObject jsonObject) throws JSONException {
        // Any response content is ignored.
        return null;
    }

    @Override
    protected String getApi() {
        return "/user/logout";
    }
}
