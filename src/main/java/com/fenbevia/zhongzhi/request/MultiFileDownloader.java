/*
 * Gives RandomAccessFileRequest the same listener fan-out as FileDownloader, passing the newCache
 * flag through to the base. Progress callbacks report getTotalLen() from the base instead of the
 * caller's chunk total. Results go to the base class before the listeners. Start and result
 * callbacks pass the save path before the URL. The shorter constructors chain down with id 0 and
 * newCache false.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.listener.OnFileDownloadListener;
import com.fenbevia.zhongzhi.listener.OnFileDownloadProgressListener;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class MultiFileDownloader extends RandomAccessFileRequest {
	private final int id;

	private String url;
	
	private final List<OnFileDownloadListener> onFileDownloadListeners;
	
	private final List<OnFileDownloadProgressListener> progressListeners;

	public MultiFileDownloader(String url, String savePath) {
		// Defaults the id to 0, so listeners cannot tell apart several downloaders built this way.
		this(0, url, savePath);
	}
	
	public MultiFileDownloader(int id, String url, String savePath) {
		// Defaults newCache to false.
		this(id, url, savePath, false);
	}
	
	public MultiFileDownloader(int id, String url, String savePath, boolean newCache) {
		super(savePath, newCache);
		
		this.id = id;
		this.url = url;
		
		onFileDownloadListeners = new LinkedList<>();
		progressListeners = new LinkedList<>();
		
		LogUtil.d(String.format("file save path : %1$s and url is : %2$s", savePath, url));
	}

	@Override
	public void write(byte[] outBytes, int offset, int length, long totalLen) throws IOException {
		// The base class writes the chunk first, so getDownloaded() already includes it when
		// listeners are called.
		super.write(outBytes, offset, length, totalLen);
		
		for (OnFileDownloadProgressListener progressListener : progressListeners) {
			// The total comes from the base class rather than the totalLen argument.
			progressListener.onDownloadProgress(id, getUrl(), getSavePath(), getDownloaded(), getTotalLen(), this);
		}
	}

	@Override
	public void onStartDownload(String url) {
		for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListeners) {
			// The second argument is the save path and the third the URL.
			onFileDownloadListener.onStartDownload(id, getSavePath(), url, this);
		}
	}
	
	@Override
	public void OnDownLoadResult(String url, int evenCode, boolean status) {
		// The base class handles the result before any listener is told.
		super.OnDownLoadResult(url, evenCode, status);
		for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListeners) {
			// As in onStartDownload, the save path comes before the URL.
			onFileDownloadListener.onFileDownloadResult(id, getSavePath(), url, evenCode, status, this);
		}
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * Null is ignored and duplicates are kept, so a listener added twice is called twice.
	 */
	public void addFileDownloadListener(OnFileDownloadListener onFileDownloadListener) {
		if (onFileDownloadListener != null) {
			onFileDownloadListeners.add(onFileDownloadListener);
		}
	}
	
	/**
	 * Removes only the first matching occurrence.
	 */
	public void removeFileDownloadListener(OnFileDownloadListener onFileDownloadListener) {
		if (onFileDownloadListener != null) {
			onFileDownloadListeners.remove(onFileDownloadListener);
		}
	}
	
	/**
	 * Null is ignored; duplicates are kept and each is called on every chunk.
	 */
	public void addFileDownloadProgressListener(OnFileDownloadProgressListener onFileDownloadProgressListener) {
		if (onFileDownloadProgressListener != null) {
			progressListeners.add(onFileDownloadProgressListener);
		}
	}
	
	/**
	 * Removes only the first matching occurrence.
	 */
	public void removeFileDownloadProgressListener(OnFileDownloadProgressListener onFileDownloadProgressListener) {
		if (onFileDownloadProgressListener != null) {
			progressListeners.remove(onFileDownloadProgressListener);
		}
	}
}
