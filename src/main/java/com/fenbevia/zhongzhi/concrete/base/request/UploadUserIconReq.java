/*
 * Sends a PUT with the new avatar URL as {"url": icon}. It registers itself as its own output
 * listener so that onOutput can save the same URL into the current user's UserInfoCfg. The
 * listener is added in the constructor, before any request can be started. The response body is
 * not parsed, and the result is always null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.BaseJsonLoader;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Put;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class UploadUserIconReq extends Put<Void> implements BaseJsonLoader.OnOutputListener<Void> {

    public static final int ID = 106;

    private String icon;

    public UploadUserIconReq(String icon,
            OnFailSessionObserver2 onFailListener, OnLoadObserver2 onLoadListener,
            OnParseObserver2<? super Void> onParseListener) {

        super(ID, onFailListener, onLoadListener, onParseListener);
        // Registering here means every instance stores the avatar locally through onOutput, and no
        // caller has to add the listener.
        addOutputListener(this);
        this.icon = icon;
    }

    @Override
    protected Void parseBody(JSONObject jBody) throws JSONException {

        return null;
    }

    @Override
    protected String getApi() {
        return "/user/icon";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {

        JSONObject jParam = new JSONObject();
        jParam.put("url", icon);

        return jParam.toString();
    }

    @Override
    public void onOutput(String data, Result<Void> result, CacheType cacheType) {

        // 保存头像
        UserInfoCfg cfg = new UserInfoCfg(AppManager.getInstance(), AppManager.getInstance().getUid());
        // Saves the icon held by this request, not anything read from data or result, and the
        // config is keyed by the uid current when onOutput runs.
        cfg.setAvatar(icon);
    }


    public String getIcon() {
        return icon;
    }
}
