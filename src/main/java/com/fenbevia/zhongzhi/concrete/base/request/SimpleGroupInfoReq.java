/*
 * Fetches a SimpleUserInfo for the doctor of a consultation and parses the JSON body into that
 * object. The path is built from the Consult's doctor id. The Consult itself is kept, and callers
 * can get it back through getConsult once the response arrives.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.bean.SimpleUserInfo;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class SimpleGroupInfoReq extends Get<SimpleUserInfo> {

    public static final int ID = 245;

    private Consult consult;

    /**
     * This shorter form passes null failure and load observers to the full constructor.
     */
    public SimpleGroupInfoReq(Consult consult, OnParseObserver2<? super SimpleUserInfo> parseObserver) {
        this(consult, null, null, parseObserver);
    }

    public SimpleGroupInfoReq(Consult consult, OnFailSessionObserver2 failObserver,
                             OnLoadObserver2 loadObserver, OnParseObserver2<? super SimpleUserInfo> parseObserver) {
        super(ID, failObserver, loadObserver, parseObserver);
        this.consult = consult;
    }

    @Override
    protected SimpleUserInfo parseBody(JSONObject jBody) throws JSONException {
        return new SimpleUserInfo(jBody);
    }

    @Override
    protected String getApi() {
        // The doctor id is read when getApi runs, not at construction; for example, doctor id "42"
        // gives /user/simple-info/42.
        return String.format("/user/simple-info/%s", consult.getDoctorId());
    }

    public Consult getConsult() {
        return consult;
    }
}
