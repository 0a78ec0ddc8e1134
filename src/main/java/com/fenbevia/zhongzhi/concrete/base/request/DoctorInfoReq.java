/*
 * Loads a doctor's summary with a GET to "/doctor/simple/" followed by the doctor id, and parses
 * the whole response object into a Doctor. The short constructor leaves the fail and load
 * observers null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.Doctor;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取医生简要信息 <br>
 */
@Deprecated
@CacheLoad
@RequireLogin
public class DoctorInfoReq extends Get<Doctor> {

    public static final int ID = 127;

    /**
     * Doctor id placed directly into the request path.
     */
    private String id;

    public DoctorInfoReq(String id, OnParseObserver2<? super Doctor> onParseObserver2) {
        this(id, null, null, onParseObserver2);
    }

    public DoctorInfoReq(String id, OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super Doctor> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
        this.id = id;
    }

    @Override
    protected Doctor parseBody(JSONObject jsonObject) throws JSONException {
        return new Doctor(jsonObject);
    }

    @Override
    protected String getApi() {
        // The id is inserted as it is, so id "d1" gives "/doctor/simple/d1". Formatting a String
        // with %s is not affected by the locale.
        return String.format(Locale.CHINA, "/doctor/simple/%s", id);
    }
}
