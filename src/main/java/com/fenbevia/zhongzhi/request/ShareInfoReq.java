/*
 * Defines a POST request, marked as requiring login, that sends an activity key and turns the
 * response body into a ShareInfo. getParamBody builds a fresh JSON object and lets the
 * setShareParam hook fill it, then writes the key, so subclasses only add their own fields.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class ShareInfoReq extends Post<ShareInfo> {
    /**
     * Request identifier handed to the base request class; the id subclass inherits it unchanged.
     */
    public static final int ID = 21;
    private String key;
    public ShareInfoReq(String key,OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super ShareInfo> parseObserver){
        super(ID,failListener,loadObserver,parseObserver);
        this.key =key;
    }

    @Override
    protected ShareInfo parseBody(JSONObject bodyObj) throws JSONException {
        return new ShareInfo(bodyObj);
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject bodyObj = new JSONObject();
        // The hook runs before "activityKey" is put, so if a subclass writes a field with that
        // same name, JSONObject.put replaces its value with the key.
        setShareParam(bodyObj);
        bodyObj.put("activityKey",key);
        return bodyObj.toString();
    }
    // Hook for subclasses to add extra fields to the request body
    protected  void setShareParam(JSONObject bodyObj) throws JSONException{

    }

    @Override
    protected String getApi() {
        return "";
    }


}
