/*
 * Deduplicates file downloads by url plus save path. addTask starts a download only when no entry
 * with the same key is in the map, and the entry is removed when that downloader reports a result,
 * whether or not it succeeded, so the same file can be fetched again afterwards.
 */
package com.fenbevia.zhongzhi.task;

import android.support.v4.util.ArrayMap;

import com.fenbevia.zhongzhi.listener.OnFileDownloadListener;
import com.fenbevia.zhongzhi.request.BaseDownloadRequest;
import com.fenbevia.zhongzhi.request.MultiFileDownloader;

import java.util.Locale;

public class UniqueDLHandler implements OnFileDownloadListener {
	private ArrayMap<String, MultiFileDownloader> taskMap = new ArrayMap<>();

	@Override
	public void onStartDownload(int id, String path, String url,
			BaseDownloadRequest downloader) {

	}

	@Override
	public void onFileDownloadResult(int id, String path, String url, int evenCode,
			boolean success, BaseDownloadRequest downloader) {
		this.taskMap.remove(this.getKey(url, path));
	}

	public void addTask(MultiFileDownloader newTask, boolean attachUI) {
		String key = this.getKey(newTask.getUrl(), newTask.getSavePath());
		MultiFileDownloader task = this.taskMap.get(key);
		// A duplicate add is ignored, and the new downloader is never registered or started.
		if (task == null) {
			this.taskMap.put(key, newTask);
			newTask.addFileDownloadListener(this);
			if (attachUI) {
				newTask.startRequest();
			} else {
				newTask.startThreadRequest();
			}
		}
	}

	private String getKey(String url, String path) {
		// The key is the url followed directly by the path; for example, url "x" and path "/y"
		// give "x/y".
		return String.format(Locale.CHINA, "%1$s%2$s", url, path);
	}

	public boolean isDownloading(MultiFileDownloader downloader) {
		return this.taskMap.get(this.getKey(downloader.getUrl(),
				downloader.getSavePath())) != null;
	}
}
