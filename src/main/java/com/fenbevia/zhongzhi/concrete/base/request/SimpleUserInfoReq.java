/*
 * Fetches a SimpleUserInfo for one user id and parses the JSON body into it. It uses the same path
 * as SimpleGroupInfoReq, but takes the id directly.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.SimpleUserInfo;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class SimpleUserInfoReq extends Get<SimpleUserInfo> {

    public static final int ID = 244;

    private String uid;

    /**
     * Convenience form that passes null failure and load observers.
     */
    public SimpleUserInfoReq(String uid, OnParseObserver2<? super SimpleUserInfo> parseObserver) {
        this(uid, null, null, parseObserver);
    }

    public SimpleUserInfoReq(String uid, OnFailSessionObserver2 failObserver,
                             OnLoadObserver2 loadObserver, OnParseObserver2<? super SimpleUserInfo> parseObserver) {
        super(ID, failObserver, loadObserver, parseObserver);
        this.uid = uid;
    }

    @Override
    protected SimpleUserInfo parseBody(JSONObject jBody) throws JSONException {
        return new SimpleUserInfo(jBody);
    }

    @Override
    protected String getApi() {
        // %s inserts the id as it stands, so uid "abc" gives /user/simple-info/abc and a null uid
        // gives /user/simple-info/null.
        return String.format("/user/simple-info/%s", uid);
    }
}
