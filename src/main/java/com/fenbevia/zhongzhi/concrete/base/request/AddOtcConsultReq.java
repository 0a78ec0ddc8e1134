/*
 * Builds a login-required POST that sends cart drugs to the drug-order endpoint and reads back an
 * id. The body has the same drugs array of name, id and amount as AddDrugConsultReq.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class AddOtcConsultReq extends Post<String> {
    private Collection<CartDrug> drugs;

    public AddOtcConsultReq(List<CartDrug> drugs, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super String> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.drugs = drugs;
    }

    @Override
    protected String parseBody(JSONObject obj) throws JSONException {
        // Reads the id field rather than inquiryOrderId, and returns an empty string when it is
        // absent.
        return obj.optString("id", "");
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray jDrugs = new JSONArray();
        // Each drug becomes one object in the array, in iteration order, with num taken from its
        // amount.
        for (CartDrug drug : drugs) {
            JSONObject jDrug = new JSONObject();
            jDrug.put("drugCommonName", drug.getName());
            jDrug.put("drugId", drug.getId());
            jDrug.put("num", drug.getAmount());
            jDrugs.put(jDrug);
        }
        object.put("drugs", jDrugs);
        return object.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/drug-order";
    }

    public static final int ID = 129;
}
