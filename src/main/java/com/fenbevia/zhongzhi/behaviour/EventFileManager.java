/*
 * Serializes all behaviour-log file work on one background thread. Writes append to or overwrite a
 * file by path, clear truncates it, and cleanup runs a caller's action and then truncates the file
 * once it reaches a size. Because the executor has one thread, tasks run one at a time in the
 * order they were queued.
 */
package com.fenbevia.zhongzhi.behaviour;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class EventFileManager {
	private static EventFileManager manager;
	private Executor executor;

	public static EventFileManager getInstance() {
		if (null == manager) {
			synchronized (EventFileManager.class) {
				if (null == manager) manager = new EventFileManager();
			}
		}
		return manager;
	}

	private EventFileManager() {
		executor = Executors.newSingleThreadExecutor();
	}

	public void onEvent(final String filePath, String log) {
		onEvent(filePath, log, true);
	}

	public void onEvent(final String filePath, JSONObject obj, final boolean append) {
		// Null or empty objects are skipped; no newline is added after the JSON text.
		if (obj == null || obj.length() < 1) return;
		onEvent(filePath, obj.toString(), append);
	}

	public void onEvent(final String filePath, final String log, final boolean append) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Empty text is skipped only when appending; with append false the file is still
				// opened and so truncated, which clear relies on.
				if (append && TextUtils.isEmpty(log)) return;
				FileWriter fw = null;
				try {
					fw = new FileWriter(filePath, append);
					fw.write(log);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fw != null) {
						try {
							fw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	public void clear(String filePath) {
		onEvent(filePath, "", false);
	}

	public void cleanup(final String path, final long threshold, final Runnable thresholdAction) {
		if (thresholdAction == null) return;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(path)) return;
				File file = new File(path);
				// Example: threshold 1024 skips a 1000-byte file but processes a 2048-byte one.
				if (!file.exists() || file.length() < threshold) return;
				// The action runs and the file is then emptied within this one task, so no write
				// can land between them.
				thresholdAction.run();
				// If the action throws, this truncation is not reached and the file keeps its
				// events.
				try {
					new FileWriter(path, false).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
