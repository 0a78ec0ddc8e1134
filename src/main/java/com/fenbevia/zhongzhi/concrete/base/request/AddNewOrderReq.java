/*
 * Builds a login-required POST that creates an order from a prescription id placed in the path.
 * The response is parsed into a NewOrder.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.NewOrder;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class AddNewOrderReq extends Post<NewOrder> {
    private String prescribeId;

    public AddNewOrderReq(String prescribeId, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super NewOrder> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.prescribeId = prescribeId;
    }

    @Override
    protected NewOrder parseBody(JSONObject obj) throws JSONException {
        return new NewOrder(obj);
    }

    @Override
    protected String getApi() {
        // The prescription id fills the %s slot, so an id of 42 gives /order/drug/42. No body is
        // built here.
        return String.format(Locale.CHINA, "/order/drug/%s", prescribeId);
    }

    public static final int ID = 308;
}
