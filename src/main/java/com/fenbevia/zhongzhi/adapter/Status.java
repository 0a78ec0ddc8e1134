package com.fenbevia.zhongzhi.adapter;

/**
 * 异步加载任务状态
 */
public enum Status {
	/**
	 * Indicates that the task has not been executed yet.
	 */
	PENDING,
	/**
	 * Indicates that the task is running.
	 */
	RUNNING,
	/**
	 * Indicates that the task has finished.
	 */
	FINISHED,
	/**
	 * Indicates that task is holding.
	 */
	HOLDING

}
