/*
 * Posts common device parameters together with a device token to /init/com-param and ignores the
 * response. The body starts from the JSON produced by a new BaseBehaviour, and the token is added
 * under "dt". The one-argument constructor passes no listeners, which suits a send-and-forget
 * call.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.BaseBehaviour;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class ComParamsReq extends Post<Void> {
    public static final int ID = 144;

    private String deviceToken;

    /**
     * All three observers are null here, so no outcome is reported back to the caller.
     */
    public ComParamsReq(String deviceToken) {
        this(deviceToken, null, null, null);
    }

    public ComParamsReq(String deviceToken,
                        OnFailSessionObserver2 lsob, OnLoadObserver2 lob,
                        OnParseObserver2<? super Void> pl) {
        super(ID, lsob, lob, pl);
        this.deviceToken = deviceToken;
    }

    @Override
    protected Void parseBody(JSONObject object) throws JSONException {
        // Success carries no value; observers receive null.
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new BaseBehaviour().toJsonObj();
        // JSONObject.put replaces an existing key, so this token wins over any "dt" value
        // BaseBehaviour wrote, and a null token removes the key.
        object.put("dt", deviceToken);
        return object.toString();
    }

    @Override
    protected String getApi() {
        return "/init/com-param";
    }
}
