/*
 * Deletes the file at a given path when run, doing nothing for a null path or a file that does not
 * exist; it is a Runnable so it can be handed to a thread or executor.
 */
package com.fenbevia.zhongzhi.task;

import java.io.File;

/**
 * 删除文件的线程任务
 */
public class DeleteFileTask implements Runnable {
	private final String path;

	public DeleteFileTask(String path) {
		this.path = path;
	}

	@Override
	public void run() {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			// The result of delete is not checked, so a failed delete passes silently.
			file.delete();
		}
	}

}
