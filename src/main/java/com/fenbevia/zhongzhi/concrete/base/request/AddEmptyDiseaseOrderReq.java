/*
 * Builds a login-required POST that opens a disease inquiry from free-text symptoms only and reads
 * back the inquiry order id. It shares its ID and path with AddDiseaseOrderReq but sends a single
 * symptom field.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class AddEmptyDiseaseOrderReq extends Post<String> {
    private String desc;

    public AddEmptyDiseaseOrderReq(String desc, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super String> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.desc = desc;
    }

    @Override
    protected String parseBody(JSONObject obj) throws JSONException {
        // A missing inquiryOrderId gives an empty string.
        return obj.optString("inquiryOrderId", "");
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        // The text is sent unchanged; no trimming and no empty check is done.
        object.put("symptom", desc);
        return object.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/dis-qa";
    }

    public String getDesc() {
        return desc;
    }

    public static final int ID = 207;
}
