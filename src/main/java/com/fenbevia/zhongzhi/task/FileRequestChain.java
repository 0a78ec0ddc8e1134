/*
 * Runs download requests in order: a download's start callback drops its task from the head of the
 * queue, and its result callback starts the next one.
 */
package com.fenbevia.zhongzhi.task;

import com.fenbevia.zhongzhi.bean.RequestTask;
import com.fenbevia.zhongzhi.request.BaseDownloadRequest;

import java.util.List;

public class FileRequestChain extends OrderedRequestChainImpl<BaseDownloadRequest>
		implements BaseDownloadRequest.OnDownLoadObserver {

	public FileRequestChain(List<RequestTask<BaseDownloadRequest>> requestTasks) {
		super(requestTasks);
	}

	@Override
	protected void onSetRequest(BaseDownloadRequest request) {
		// Without this registration the chain would never advance past the first download.
		request.registerOnDownloadObserver(this);
	}

	@Override
	public void onStartDownload(String url) {
		this.onRemoveCurrentRequest();
	}

	@Override
	public void OnDownLoadResult(String url, final int evenCode, final boolean success) {
		// evenCode and success are ignored, so a failed download moves the chain on just like a
		// successful one.
		this.onNextRequest();
	}
}
