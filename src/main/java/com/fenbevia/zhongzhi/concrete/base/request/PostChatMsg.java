/*
 * Posts one chat message to the doctor-message endpoint as a JSON body built from a SendMsg, and
 * ignores the reply. getParamBody first sets the fields every message shares. The message type
 * then decides which subclass SendMsg is cast to and which extra fields are added. The
 * one-argument constructor sends the message with no observers.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.BinaryMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.RichContentMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.SendMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.TxtMsg;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送聊天信息
 */
@RequireLogin
public class PostChatMsg extends Post<Void> {
	public static final int ID = 96;

	/**
	 * Its runtime class must match getMsgType, because getParamBody casts by type. TXT needs a
	 * TxtMsg, IMG, AUDIO and VIDEO need a BinaryMsg, and IMGTEXT needs a RichContentMsg; a
	 * mismatch throws ClassCastException.
	 */
	private SendMsg sendMsg;

	public PostChatMsg(SendMsg sendMsg) {
		this(sendMsg, null, null, null);
	}

	public PostChatMsg(SendMsg sendMsg,
					   OnFailSessionObserver2 failSessionObserver,
					   OnLoadObserver2 loadObserver,
					   OnParseObserver2<? super Void> observer) {
		super(ID, failSessionObserver, loadObserver, observer);
		this.sendMsg = sendMsg;
	}

	@Override
	protected Void parseBody(JSONObject body) throws JSONException {
		return null;
	}

	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("inquiryId", sendMsg.getTargetId());
		object.put("type", sendMsg.getMsgType().toString());
		object.put("attr", "P");
		// A type with no case here is sent with only inquiryId, type and attr.
		switch (sendMsg.getMsgType()) {
			case TXT:
				object.put("content", ((TxtMsg) sendMsg).getContent());
				break;
			case IMG:
				BinaryMsg bMsg = (BinaryMsg) sendMsg;
				object.put("content", bMsg.getBase64Content());
				object.put("sourcePath", bMsg.getUrl());
				break;
			// Video and audio share one case because both also carry a duration besides content
			// and source path.
			case VIDEO:
			case AUDIO:
				BinaryMsg binaryMsg = (BinaryMsg) sendMsg;
				object.put("content", binaryMsg.getBase64Content());
				object.put("duration", binaryMsg.getDuration());
				object.put("sourcePath", binaryMsg.getUrl());
				break;
			case IMGTEXT:
				RichContentMsg richContentMsg = (RichContentMsg) sendMsg;
				object.put("url", richContentMsg.getUrl());
				object.put("title", richContentMsg.getTitle());
				object.put("content", richContentMsg.getContent());
				object.put("sourcePath", richContentMsg.getImgUrl());
				break;
		}
		return object.toString();
	}

	@Override
	protected String getApi() {
		return "/msg/doctor-msg";
	}
}
