package com.fenbevia.zhongzhi.request;

import java.util.List;

public abstract class LocalListRequest<T> extends LocalRequest<List<T>> {
	/**
	 * 记录此次请求获取的结果数
	 */
	private int requestCount = 0;
	
	@Override
	protected void doRequestComplete(List<T> respObj) {
		super.doRequestComplete(respObj);
		requestCount = respObj == null ? 0 : respObj.size();
	}
	
	public int getRequestCount() {
		return requestCount;
	}
}
