/*
 * Records the size of the returned list before the base class notifies its listeners, so a
 * listener calling getRequestCount sees this request's count; a null list counts as 0.
 */
package com.fenbevia.zhongzhi.request;

import java.util.List;

public abstract class LocalListRequest<T> extends LocalRequest<List<T>> {
	/**
	 * 记录此次请求获取的结果数
	 */
	private int requestCount = 0;
	
	@Override
	protected void doRequestComplete(List<T> respObj) {
		requestCount = respObj == null ? 0 : respObj.size();
		super.doRequestComplete(respObj);
	}
	
	public int getRequestCount() {
		return requestCount;
	}
}
