/*
 * Pages through the user's orders at /order and can filter them by status. PageLoader supplies the
 * paging parameters and calls parseElement for each JSON element of a page.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.concrete.base.bean.MyOrder;
import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
@CacheLoad
@RequireLogin
public class MyOrderReq extends PageLoader<MyOrder> {
	private OrderStatus status;

	public MyOrderReq(OrderStatus status) {
		this.status = status;
	}

	@Override
	protected MyOrder parseElement(JSONObject element) throws JSONException {
		return new MyOrder(element);
	}

	@Override
	@NonNull
	protected List<NameValueParams> getUrlParams() {
		// The list from the base already holds the paging parameters. For OrderStatus.NONE no
		// status parameter is sent at all.
		List<NameValueParams> params = super.getUrlParams();

		if (status != OrderStatus.NONE) {
			// The status is sent as its numeric id, not as its enum name.
			params.add(new NameValueParams("status", String.valueOf(status.getId())));
		}
		return params;
	}

	@Override
	protected String getApi() {
		return "/order";
	}
}
