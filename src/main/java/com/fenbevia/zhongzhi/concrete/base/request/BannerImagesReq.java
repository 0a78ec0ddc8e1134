/*
 * Fetches the banner list for one banner type and turns each JSON element into a BannerBean. The
 * type is taken from the constructor that accepts it and otherwise stays STAFF_HOME. It is
 * inserted into the API path, and every request also carries a system=ANDROID URL parameter.
 * getArray picks the "content" array out of the response object, and parseElement builds one bean
 * per element of it.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.BannerBean;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class BannerImagesReq extends ListGet<BannerBean> {
    public static final int ID = 501;

    /**
     * Default type; the path becomes "/banner/getBanner/STAFF_HOME".
     */
    public static final String TYPE_HOME = "STAFF_HOME";

    private String type = TYPE_HOME;

    /**
     * Only this constructor sets type; the other constructors use TYPE_HOME.
     */
    public BannerImagesReq(OnFailSessionObserver2 l, OnParseObserver2<? super List<BannerBean>> pl, String type) {
        // Delegates first, as Java requires, then overwrites the default type; getApi reads the
        // field when the path is built.
        this(l, pl);
        this.type = type;
    }

    public BannerImagesReq(OnParseObserver2<? super List<BannerBean>> pl) {
        this(null, pl);
    }

    public BannerImagesReq(OnFailSessionObserver2 l, OnParseObserver2<? super List<BannerBean>> pl) {
        this(l, null, pl);
    }

    /**
     * Full constructor that the shorter ones chain into, passing null for whichever listeners they
     * omit.
     */
    public BannerImagesReq(OnFailSessionObserver2 lsob, OnLoadObserver2 lob,
                           OnParseObserver2<? super List<BannerBean>> pl) {
        super(ID, lsob, lob, pl);
    }

    @Override
    protected BannerBean parseElement(JSONObject object) throws JSONException {
        return new BannerBean(object);
    }

    @Override
    protected String getApi() {
        // Formats the type into the last path segment, for example type "X" gives
        // "/banner/getBanner/X".
        return String.format(Locale.CHINA, "/banner/getBanner/%s", type);
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        // Extends the list the superclass returns rather than building a new one, so any inherited
        // parameters are kept alongside system=ANDROID.
        List<NameValueParams> params = super.getUrlParams();
        params.add(new NameValueParams("system", "ANDROID"));
        return params;
    }

    @Override
    protected JSONArray getArray(String body) throws JSONException {
        // The body must be a JSON object with a "content" array; if that key is missing or not an
        // array, getJSONArray throws JSONException.
        return new JSONObject(body).getJSONArray("content");
    }
}
