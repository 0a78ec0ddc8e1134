/*
 * Fetches consultation records page by page from the "/inquiry" endpoint, turning each JSON
 * element into a Consult and optionally filtering by a ConsultStatus query parameter. Paging comes
 * from PageLoader; this class supplies only the path, the element parser and the extra parameter.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class ConsultListReq extends PageLoader<Consult> {

    private ConsultStatus status;

    public ConsultListReq(ConsultStatus status) {
        this.status = status;
    }

    @Override
    protected Consult parseElement(JSONObject jsonElement) throws JSONException {
        return new Consult(jsonElement);
    }

    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        List<NameValueParams> params = super.getUrlParams();
        // NONE means no filter, so no status parameter is added. The status must not be null,
        // because any value other than NONE has its id read here.
        if (status != ConsultStatus.NONE) {
            params.add(new NameValueParams("status", String.valueOf(status.getId())));
        }
        return params;
    }

    @Override
    protected String getApi() {
        return "/inquiry";
    }
}
