/*
 * Loads the detail of one order with a GET whose path ends in the order id, and builds an
 * OrderDetail from the JSON body. Both constructors end in the four-argument one, and the shorter
 * form passes no load observer.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderDetail;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@CacheLoad
@RequireLogin
public class OrderDetailReq extends Get<OrderDetail> {
	public static final int ID = 106;
	private String orderId;

	public OrderDetailReq(String orderId, OnFailSessionObserver2 failSessionObserver,
						  OnParseObserver2<? super OrderDetail> observer) {
		this(orderId, failSessionObserver, null, observer);
	}

	public OrderDetailReq(String orderId, OnFailSessionObserver2 failSessionObserver, OnLoadObserver2 loadObserver,
						  OnParseObserver2<? super OrderDetail> observer) {
		super(ID, failSessionObserver, loadObserver, observer);

		this.orderId = orderId;
	}

	@Override
	protected OrderDetail parseBody(JSONObject body) throws JSONException {
		return new OrderDetail(body);
	}

	@Override
	protected String getApi() {
		// An id of "42" gives /order/42; a null id is formatted as the text "null", giving
		// /order/null.
		return String.format(Locale.CHINA, "/order/%s", orderId);
	}
}
