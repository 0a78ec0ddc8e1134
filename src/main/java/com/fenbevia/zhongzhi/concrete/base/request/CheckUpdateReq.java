/*
 * Asks the server whether the installed version is current by sending the app's version code to
 * /ver/android/check. The result is the "latest" flag from the response body. Constructors chain
 * to the three-listener form, and getUrlParams adds verCode to whatever parameters the superclass
 * already provides.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateReq extends Get<Boolean> {
    public static final int ID = 206;

    public CheckUpdateReq(OnParseObserver2<? super Boolean> pl) {
        this(null, pl);
    }

    public CheckUpdateReq(OnFailSessionObserver2 l, OnParseObserver2<? super Boolean> pl) {
        this(l, null, pl);
    }

    public CheckUpdateReq(OnFailSessionObserver2 lsob, OnLoadObserver2 lob,
                          OnParseObserver2<? super Boolean> pl) {
        super(ID, lsob, lob, pl);
    }

    @Override
    protected Boolean parseBody(JSONObject object) throws JSONException {
        // A missing or non-boolean "latest" value yields false, so a malformed reply reads as "not
        // latest".
        return object.optBoolean("latest", false);
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params = super.getUrlParams();
        // The version code is read when the parameters are built; for example, version code 12
        // sends verCode=12.
        params.add(new NameValueParams("verCode",
                String.valueOf(AppManager.getInstance().getVersionCode())));
        return params;
    }

    @Override
    protected String getApi() {
        // The platform segment is a constant, so the path is always "/ver/android/check".
        return String.format(Locale.CHINA, "/ver/%s/check", "android");
    }
}
