/*
 * Builds a login-required list POST that puts one drug's id into the request path and reads back a
 * list of cart drugs. Each element of the response is turned into a CartDrug by parseElement.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.ListPost;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class AddCartListReq extends ListPost<CartDrug> {

    private CartDrug cartDrug;
    public static final int ID = 302;

    public AddCartListReq(CartDrug cartDrug, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super List<CartDrug>> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.cartDrug = cartDrug;
    }

    @Override
    protected CartDrug parseElement(JSONObject obj) throws JSONException {
        return new CartDrug(obj);
    }

    @Override
    protected String getApi() {
        // The drug id is formatted into the path with %s, so an id of 15 gives
        // /drug/shopping-cart/15.
        return String.format(Locale.CHINA, "/drug/shopping-cart/%s", cartDrug.getId());
    }

    public CartDrug getCartDrug() {
        return cartDrug;
    }
}
