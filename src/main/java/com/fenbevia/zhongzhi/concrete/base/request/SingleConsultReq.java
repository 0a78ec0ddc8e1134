/*
 * Fetches one consultation by inquiry id and parses the JSON body into a Consult. Unlike several
 * sibling requests, it carries only the login annotation and no cache-load annotation.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class SingleConsultReq extends Get<Consult> {

    public static final int ID = 126;

    private String inquiryId;

    /**
     * Passes null failure and load observers to the full constructor.
     */
    public SingleConsultReq(String inquiryId, OnParseObserver2<? super Consult> parseObserver) {
        this(inquiryId, null, null, parseObserver);
    }

    public SingleConsultReq(String inquiryId, OnFailSessionObserver2 failObserver,
                         OnLoadObserver2 loadObserver, OnParseObserver2<? super Consult> parseObserver) {
        super(ID, failObserver, loadObserver, parseObserver);
        this.inquiryId = inquiryId;
    }


    @Override
    protected Consult parseBody(JSONObject jBody) throws JSONException {
        return new Consult(jBody);
    }

    @Override
    protected String getApi() {
        // Locale.CHINA only sets formatting rules and does not change a plain %s string; for
        // example, id "7" gives /inquiry/7.
        return String.format(Locale.CHINA, "/inquiry/%s", inquiryId);
    }
}
