/*
 * Adds an "id" field to the share-info request body: the inherited body builder calls the
 * overridden hook, which writes "id" after whatever the parent hook writes and before the activity
 * key is put.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareIdReq extends ShareInfoReq {
    private String id;
    public ShareIdReq(String id,String key, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super ShareInfo> parseObserver) {
        super(key, failListener, loadObserver, parseObserver);
        this.id = id;
    }

    @Override
    protected void setShareParam(JSONObject bodyObj) throws JSONException {
        super.setShareParam(bodyObj);
        bodyObj.put("id", id);
    }
}
