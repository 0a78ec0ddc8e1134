/*
 * Uploads the file behind an IM image or voice message over HTTP. Before the upload, it fills the
 * message content's base64 field from the same file if that field is empty. doRequest runs the
 * base64 step first and then hands off to FileUploadReq's upload. The message and uploadId are
 * kept so that whoever receives the result can read them back through the getters.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.text.TextUtils;
import android.util.Base64;

import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.bean.Response;
import com.fenbevia.zhongzhi.request.FileUploadReq;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.Graphic;
import com.fenbevia.zhongzhi.util.IOUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import java.io.File;

/**
 * 发消息时，将图片和声音用http上传到服务器
 * (这个只是上传，而非发送消息)
 */
public class MsgFileUploadReq extends FileUploadReq {
	private Message message;
	private int uploadId;

	public MsgFileUploadReq(Message message, String filePath, int uploadId, OnParseObserver2<? super FileTask> observer) {
		super(filePath, observer);
		this.message = message;
		this.uploadId = uploadId;
	}

	@Override
	protected Response<com.fenbevia.zhongzhi.bean.Result<FileTask>> doRequest() {
		// This runs before the upload on the same call, so the content's base64 is already set
		// when super.doRequest starts.
		handleBase64Content();

		return super.doRequest();
	}

	/**
	 * 图片、语音文件转换成base64，存入到消息内容中
	 */
	private void handleBase64Content() {
		// Any RuntimeException from reading, decoding or compressing the file is printed and
		// swallowed, so the upload still goes ahead with the content left without base64.
		try {
			MessageContent msgContent = message.getContent();
			// Content that already has base64 is left as it is. Content that is neither an image
			// nor a voice message falls through every branch and is not touched.
			if (msgContent instanceof ImageMessage && !TextUtils.isEmpty(((ImageMessage) msgContent).getBase64())) {
				// 本来已经有base64值
			} else if (msgContent instanceof VoiceMessage && !TextUtils.isEmpty(((VoiceMessage) msgContent).getBase64())) {
				// 本来已经有base64值
			} else if (msgContent instanceof ImageMessage || msgContent instanceof VoiceMessage) {
				// 需要将文件转换成base64
				if (msgContent instanceof ImageMessage) {
					byte[] base;
					// 缩小 + jpg压缩
					base = Graphic.compressImage2(
							Graphic.getImageBitmap(getFilePath().replaceAll("file://", ""), 150), 40);

					if (base != null && base.length >= 1) {
						String codeBase64 = Base64.encodeToString(base, Base64.DEFAULT);
						if (!TextUtils.isEmpty(codeBase64)) {
							((ImageMessage) msgContent).setBase64(codeBase64);
						}
					}
				} else if (msgContent instanceof VoiceMessage) {
					byte[] base;

					// The voice file is read whole and encoded without any compression.
					base = IOUtils.file2byte(new File(getFilePath().replaceAll("file://", "")));

					String codeBase64 = Base64.encodeToString(base, Base64.DEFAULT);
					if (!TextUtils.isEmpty(codeBase64)) {
						((VoiceMessage) msgContent).setBase64(codeBase64);
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Gives back the message whose content may have been filled with base64 before the upload.
	 */
	public Message getMessage() {
		return message;
	}

	public int getUploadId() {
		return uploadId;
	}
}
