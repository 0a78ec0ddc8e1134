/*
 * Runs HTTP requests strictly one after another, with each request's load callbacks driving the
 * ordered chain.
 */
package com.fenbevia.zhongzhi.task;

import com.fenbevia.zhongzhi.bean.RequestTask;
import com.fenbevia.zhongzhi.request.BaseHttpRequest;

import java.util.List;

public class ApiRequestChain extends OrderedRequestChainImpl<BaseHttpRequest>
		implements BaseHttpRequest.LoadObserver {
	public ApiRequestChain(List<RequestTask<BaseHttpRequest>> requestTasks) {
		super(requestTasks);
	}

	@Override
	protected void onSetRequest(BaseHttpRequest request) {
		request.registerLoadObserver(this);
	}

	@Override
	public void onPreLoadObserver() {
		// Dropping the head when loading begins means the onNextRequest call after loading
		// finishes peeks at the following task.
		this.onRemoveCurrentRequest();
	}

	@Override
	public void onLoadFinishObserver() {
		this.onNextRequest();
	}

}
