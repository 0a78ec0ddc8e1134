/*
 * Fetches the signed-in user's personal-centre summary with a GET and builds a MineTabData from
 * the JSON body. The Get base class drives the request and uses getApi for the path and parseBody
 * for the reply.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.MineTabData;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人中心数据
 */
@CacheLoad
@RequireLogin
public class MineTabDataReq extends Get<MineTabData> {
	public static final int ID = 201;

	public MineTabDataReq(OnParseObserver2<? super MineTabData> observer) {
		// Only the parse observer is given; the fail-session and load observers are passed as
		// null.
		super(ID, null, null, observer);
	}

	@Override
	protected MineTabData parseBody(JSONObject body) throws JSONException {
		return new MineTabData(body);
	}

	@Override
	protected String getApi() {
		return "/user/info-summary";
	}
}
