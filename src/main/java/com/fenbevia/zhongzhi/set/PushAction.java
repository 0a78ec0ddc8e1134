package com.fenbevia.zhongzhi.set;

/**
 * push action
 */
public interface PushAction {
	/**
	 * 周总结
	 */
	String ACTION_WEEKLY_SUMMARY = "weeklySummary";
}
