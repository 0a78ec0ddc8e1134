/*
 * Lazily created singleton that turns each behaviour event into one JSON line in a log file and
 * can hand that file to an upload request once it passes a size. Events are merged with a shared
 * BaseBehaviour, rebuilt after initBehaviour clears it, and queued through EventFileManager.
 */
package com.fenbevia.zhongzhi.behaviour;

import com.fenbevia.zhongzhi.bean.BaseBehaviour;
import com.fenbevia.zhongzhi.bean.Behaviour;
import com.fenbevia.zhongzhi.request.UploadBehaviourReq;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.util.Locale;

import org.json.JSONException;

public class BehaviourManager {
	private static BehaviourManager manager;
	private BaseBehaviour baseBehaviour;
	private String filePath;
	private UploadBehaviourReq uploadRequest;

	public static BehaviourManager getInstance() {
		if (null == manager) {
			synchronized (BehaviourManager.class) {
				if (null == manager) manager = new BehaviourManager();
			}
		}
		return manager;
	}

	public BehaviourManager() {
		filePath = AppUtil.getLogPath().concat("bh_log");
		uploadRequest = new UploadBehaviourReq(filePath);
	}

	public void OnEvent(String fromPageCode, String pageCode, String opCode) {
		try {
			LogUtil.d("onEvent : ", String.format(Locale.CHINA, "from: %1$s\npageCode: %2$s\nopCode: %3$s\n", fromPageCode, pageCode, opCode));
			// The base record is built on the first event after construction or initBehaviour,
			// then reused by later events.
			if (null == baseBehaviour) baseBehaviour = new BaseBehaviour();

			// The trailing newline keeps one event per line in the file.
			EventFileManager.getInstance().onEvent(
					filePath,
					new Behaviour(fromPageCode, pageCode, opCode).getCompleteJsonObj(baseBehaviour).toString().concat("\n")
			);
		} catch (JSONException | RuntimeException e) {
			// Failures are printed and dropped, so logging never throws into the calling page.
			e.printStackTrace();
		}
	}

	public void initBehaviour() {
		this.baseBehaviour = null;
	}

	public void postAndCleanup(long threshold) {
		// The upload request is the threshold action, so it runs on the file thread before the
		// file is emptied.
		EventFileManager.getInstance().cleanup(filePath, threshold, uploadRequest);
	}

}
