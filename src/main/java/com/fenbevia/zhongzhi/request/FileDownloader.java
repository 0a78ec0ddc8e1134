/*
 * Downloads a URL into a file through FileRequest and fans each download event out to two listener
 * lists. Lifecycle listeners get the start and final-result callbacks. Progress listeners get a
 * callback after every chunk has been written. The constructor registers the object as its own
 * download observer, so the base class's start and result events arrive in onStartDownload and
 * OnDownLoadResult. The id given at construction is echoed in every callback, which lets one
 * listener serve several downloaders.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.listener.OnFileDownloadListener;
import com.fenbevia.zhongzhi.listener.OnFileDownloadProgressListener;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FileDownloader extends FileRequest implements BaseDownloadRequest.OnDownLoadObserver {
	private final int id;

	private String url;
	
	private final List<OnFileDownloadListener> onFileDownloadListeners;
	
	private final List<OnFileDownloadProgressListener> progressListeners;

	public FileDownloader(int id, String url, String savePath) {
		super(savePath);
		
		// Registering itself here routes the base class's start and result events into the two
		// overrides below; without it the lifecycle listeners would never be called.
		registerOnDownloadObserver(this);
		
		this.id = id;
		this.url = url;
		
		onFileDownloadListeners = new LinkedList<>();
		progressListeners = new LinkedList<>();
	}

	@Override
	public void write(byte[] outBytes, int offset, int length, long totalLen) throws IOException {
		// The superclass writes the chunk to the temp file and adds its length to the downloaded
		// count first. Listeners therefore see a getDownloaded() value that already includes this
		// chunk: after two 4096-byte chunks they receive 8192.
		super.write(outBytes, offset, length, totalLen);
		for (OnFileDownloadProgressListener progressListener : progressListeners) {
			progressListener.onDownloadProgress(id, getUrl(), getSavePath(), getDownloaded(), totalLen, this);
		}
	}

	@Override
	public void onStartDownload(String url) {
		for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListeners) {
			// The URL is passed before the save path, the reverse of the order MultiFileDownloader
			// uses.
			onFileDownloadListener.onStartDownload(id, url, getSavePath(), this);
		}
	}
	
	@Override
	public void OnDownLoadResult(String url, int evenCode, boolean status) {
		for (OnFileDownloadListener onFileDownloadListener : onFileDownloadListeners) {
			// The event code and status from the base class are passed through unchanged, together
			// with this downloader, so a listener can read further state from it.
			onFileDownloadListener.onFileDownloadResult(id, url, getSavePath(), evenCode, status, this);
		}
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * Null is ignored and duplicates are not checked, so a listener added twice is called twice.
	 */
	public void addFileDownloadListener(OnFileDownloadListener onFileDownloadListener) {
		if (onFileDownloadListener != null) {
			onFileDownloadListeners.add(onFileDownloadListener);
		}
	}
	
	/**
	 * LinkedList.remove drops only the first matching occurrence, so a listener added twice needs
	 * two removals.
	 */
	public void removeFileDownloadListener(OnFileDownloadListener onFileDownloadListener) {
		if (onFileDownloadListener != null) {
			onFileDownloadListeners.remove(onFileDownloadListener);
		}
	}
	
	/**
	 * Null is ignored; duplicates are kept and each copy is called on every chunk.
	 */
	public void addFileDownloadProgressListener(OnFileDownloadProgressListener onFileDownloadProgressListener) {
		if (onFileDownloadProgressListener != null) {
			progressListeners.add(onFileDownloadProgressListener);
		}
	}
	
	public void removeFileDownloadProgressListener(OnFileDownloadProgressListener onFileDownloadProgressListener) {
		if (onFileDownloadProgressListener != null) {
			progressListeners.remove(onFileDownloadProgressListener);
		}
	}
}
