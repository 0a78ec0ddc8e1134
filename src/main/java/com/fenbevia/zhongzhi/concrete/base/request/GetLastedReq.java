/*
 * Fetches version information for the Android client with a GET to "/ver/android" and parses the
 * response object into a VersionInfo. It has no login annotation and takes no parameters besides
 * observers.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.concrete.base.bean.VersionInfo;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLastedReq extends Get<VersionInfo> {
    public static final int ID = 207;

    public GetLastedReq(OnParseObserver2<? super VersionInfo> onParseObserver2) {
        this(null, null, onParseObserver2);
    }

    public GetLastedReq(OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super VersionInfo> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
    }

    @Override
    protected VersionInfo parseBody(JSONObject jsonObject) throws JSONException {
        return new VersionInfo(jsonObject);
    }

    @Override
    protected String getApi() {
        // The platform segment is a fixed literal, so the path is always "/ver/android"; the
        // format call adds nothing beyond joining the two strings.
        return String.format(Locale.CHINA, "/ver/%s", "android");
    }
}
