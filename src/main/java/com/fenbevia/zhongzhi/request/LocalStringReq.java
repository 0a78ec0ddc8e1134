/*
 * Returns a list of strings fixed at construction as the local result, the same instance on every
 * request. A null list becomes an empty one, so the count is then 0.
 */
package com.fenbevia.zhongzhi.request;

import java.util.ArrayList;
import java.util.List;

public class LocalStringReq extends LocalListRequest<String> {
	private List<String> list;
	
	public LocalStringReq(List<String> list) {
		this.list = list == null ? new ArrayList<String>(0) : list;
	}

	@Override
	protected List<String> doRequest2() {
		return list;
	}

}
