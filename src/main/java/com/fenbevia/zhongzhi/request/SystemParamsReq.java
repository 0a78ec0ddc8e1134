/*
 * Fetches system parameters with a GET to "/init", parses the body into SysParams and, after a
 * successful result, writes the parameter list into the local client database. The convenience
 * constructors chain down to the three-argument one and pass null for any observer not supplied;
 * the class annotations mark it as cache-loaded and requiring login.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.NoInitCacheRequest;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;
import com.fenbevia.zhongzhi.bean.SysParams;
import com.fenbevia.zhongzhi.db.ClientDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@NoInitCacheRequest
@RequireLogin
public class SystemParamsReq extends Get<SysParams> {

    public static final int ID = 11;

    public SystemParamsReq() {
        this(null);
    }

    public SystemParamsReq(OnLoadObserver2 loadObserver) {
        this(null, loadObserver, null);
    }

    public SystemParamsReq(OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver,
                           OnParseObserver2<? super SysParams> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
    }

    @Override
    protected SysParams parseBody(JSONObject bodyObj) throws JSONException {
        return new SysParams(bodyObj);
    }

    @Override
    protected String getApi() {
        return "/init";
    }

    @Override
    public void onOutput(String json, Result<SysParams> result, CacheType type) {
        // The base class handles the output first, and the database write below happens only after
        // that call returns.
        super.onOutput(json, result, type);

        SysParams params = result.getBody();
        // The parameters are stored only when a body was parsed and the event code equals 200.
        // With a null body or any other code, this method makes no database write.
        if (params != null && result.getEvenCode() == 200) {
            ClientDbHelper.getInstance().updateSysParam(params.getList());
        }
    }
}
