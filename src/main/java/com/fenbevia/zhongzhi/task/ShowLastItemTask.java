/*
 * Scrolls a RecyclerView smoothly to its last adapter item, for posting as a Runnable.
 */
package com.fenbevia.zhongzhi.task;

import android.support.v7.widget.RecyclerView;

/**
 * 让recyclerview显示最后一个条目的线程任务
 */
public class ShowLastItemTask implements Runnable {
	private final RecyclerView recyclerView;

	public ShowLastItemTask(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void run() {
		int position = this.recyclerView.getAdapter().getItemCount() - 1;
		// With an empty adapter the count minus one is -1, so the position is clamped to 0.
		this.recyclerView.smoothScrollToPosition(position >= 0 ? position : 0);
	}

}
