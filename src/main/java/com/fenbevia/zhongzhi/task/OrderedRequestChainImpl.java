/*
 * Keeps a FIFO queue of request tasks and runs them one at a time. onNextRequest starts the head
 * task without removing it, and subclasses call onRemoveCurrentRequest once that task begins, so
 * the next onNextRequest reaches the following task. The stop and clear flags are read only in
 * onNextRequest, so they take effect at the next step and do not interrupt a request already
 * running.
 */
package com.fenbevia.zhongzhi.task;

import android.os.Handler;
import android.os.Looper;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.RequestTask;
import com.fenbevia.zhongzhi.listener.SingleRequestChain;
import com.fenbevia.zhongzhi.request.Request;

import java.util.LinkedList;
import java.util.List;

public abstract class OrderedRequestChainImpl<T extends Request> implements SingleRequestChain {
	private LinkedList<RequestTask<T>> requests = new LinkedList<>();
	private boolean stop;
	private boolean clear;
	private Handler handler;

	public OrderedRequestChainImpl(List<RequestTask<T>> requestTasks) {
		if (requestTasks != null) {
			for (RequestTask<T> task : requestTasks) {
				// Lets subclasses register observers on each initial request; tasks given later to
				// add are passed here too.
				onSetRequest(task.getRequest());
				requests.add(task);
			}
		}
	}

	protected void onSetRequest(T t) {
	}

	@Override
	public void onNextRequest() {
		// A pending clear empties the queue here and ends the chain; the flag is reset so that
		// tasks added later can run.
		if (clear) {
			requests.clear();
			clear = false;
		} else if (!stop && requests.size() > 0) {
			RequestTask<T> task = requests.peek();
			final T request = task.getRequest();
			// UI-attached tasks start on the main thread, posted to it when this runs on another
			// thread; other tasks use startThreadRequest.
			if (task.isAttachUI()) {
				if (AppManager.getInstance().isMainThread(Thread.currentThread())) {
					request.startRequest();
				} else {
					// The main-looper handler is created on first need and then reused.
					if (handler == null) {
						handler = new Handler(Looper.getMainLooper());
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							request.startRequest();
						}
					});
				}
			} else {
				request.startThreadRequest();
			}
		}
	}

	@Override
	public void onRemoveCurrentRequest() {
		if (requests.size() > 0) {
			requests.poll();
		}
	}

	@Override
	public void startFirstRequest() {
		this.onNextRequest();
	}

	/**
	 * 添加一个下载任务
	 */
	public void add(RequestTask<T> task) {
		this.clear = false;
		onSetRequest(task.getRequest());
		this.requests.add(task);
	}


	/**
	 * 删除一个下载任务
	 *
	 * @param task
	 */
	public void remove(RequestTask<T> task) {
		this.requests.remove(task);
	}

	/**
	 * 停止下载队列
	 */
	public void stop() {
		this.stop = true;
	}

	/**
	 * 继续下载队列
	 */
	public void resume() {
		// Restarts only after a stop, so calling resume on a running chain does not start a second
		// request.
		if (this.stop) {
			this.stop = false;
			this.startFirstRequest();
		}
	}

	/**
	 * 清除所有请求
	 */
	public void clear() {
		this.clear = true;
	}
}
