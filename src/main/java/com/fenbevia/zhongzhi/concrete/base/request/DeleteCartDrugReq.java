/*
 * Sends a DELETE for one drug in the shopping cart, with the drug id in the path, and reads the
 * response as a JSON array of CartDrug entries. The request ID, the observers and the drug id are
 * all fixed at construction.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.Delete;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class DeleteCartDrugReq extends Delete<List<CartDrug>>{
    public static final int ID = 304;

    private String drugId;

    public DeleteCartDrugReq(String drugId, OnFailSessionObserver2 onFailSessionObserver2, OnLoadObserver2 onLoadObserver2, OnParseObserver2<? super List<CartDrug>> onParseObserver2) {
        super(ID, onFailSessionObserver2, onLoadObserver2, onParseObserver2);
        this.drugId = drugId;
    }

    @Override
    @Deprecated
    protected List<CartDrug> parseBody(JSONObject object) throws JSONException {
        return null;
    }

    /**
     * The raw text is parsed here rather than an object because the body is a top-level array. A
     * body that is not a JSON array throws JSONException, and an empty array gives an empty list.
     */
    @Override
    protected List<CartDrug> parseBody(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        final int count = array.length();
        List<CartDrug> result = new ArrayList<>(count);
        JSONObject object;
        for (int i = 0; i < count; i++) {
            // optJSONObject yields null for an element that is not an object, and that null is
            // handed to CartDrug as it is.
            object = array.optJSONObject(i);
            result.add(new CartDrug(object));
        }
        return result;
    }

    @Override
    protected String getApi() {
        // With drugId "42" this gives "/drug/shopping-cart/42"; a null drugId formats as the text
        // null.
        return String.format(Locale.CHINA, "/drug/shopping-cart/%s", drugId);
    }

    public String getDrugId() {
        return drugId;
    }
}
