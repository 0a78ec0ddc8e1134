package com.fenbevia.zhongzhi.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecuteOldestPolicy implements RejectedExecutionHandler {
	public ExecuteOldestPolicy() {
	}

	/**
	 * 取出队列中最早的任务在新线程中执行，再重新提交被拒绝的任务
	 * 
	 * @param r
	 *            the runnable task requested to be executed
	 * @param e
	 *            the executor attempting to execute this task
	 */
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
		// After shutdown the rejected task is dropped silently.
		if (!e.isShutdown()) {
			// Frees a queue slot for r by running the oldest queued task on a new thread outside
			// the pool.
			Runnable oldestRun = (Runnable) e.getQueue().poll();
			if (oldestRun != null) {
				new Thread(oldestRun).start();
			}
			e.execute(r);
		}
	}
}
