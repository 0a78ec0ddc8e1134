/*
 * Loads the shopping cart contents from /drug/shopping-cart and builds one CartDrug per element of
 * the list. The constructors chain down to the four-argument form and pass null for any listener
 * they omit. Element extraction from the response and the request itself are left to ListGet.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class CartListReq extends ListGet<CartDrug> {
    public static final int ID = 301;

    /**
     * Passes null for all three listeners, so a request built this way has no observer in the code
     * shown.
     */
    public CartListReq() {
        this(null);
    }

    public CartListReq(OnParseObserver2<? super List<CartDrug>> pl) {
        this(null, pl);
    }

    public CartListReq(OnFailSessionObserver2 l, OnParseObserver2<? super List<CartDrug>> pl) {
        this(l, null, pl);
    }

    public CartListReq(OnFailSessionObserver2 lsob, OnLoadObserver2 lob,
                       OnParseObserver2<? super List<CartDrug>> pl) {
        super(ID, lsob, lob, pl);
    }

    @Override
    protected CartDrug parseElement(JSONObject object) throws JSONException {
        // Each element JSON object is passed whole to CartDrug, which reads the fields it needs.
        return new CartDrug(object);
    }

    @Override
    protected String getApi() {
        // A fixed path with no parameters added here, unlike the banner and update requests.
        return "/drug/shopping-cart";
    }
}
