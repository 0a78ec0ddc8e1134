/*
 * Uploads a message image as compressed JPEG bytes instead of the original file. It does this by
 * supplying its own multipart parameters, while the base64 step and the getters come from
 * MsgFileUploadReq.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.graphics.Bitmap;

import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.Graphic;
import com.fenbevia.zhongzhi.util.MD5;

import io.rong.imlib.model.Message;

import java.util.List;

import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * 消息中图片类型的上传，上传的是压缩过后的数据
 */
public class MsgImgUploadReq extends MsgFileUploadReq {
	public MsgImgUploadReq(Message message, String filePath, int uploadId, OnParseObserver2<? super FileTask> observer) {
		super(message, filePath, uploadId, observer);
	}

	@Override
	protected void setParams(List<NameValueParams> params) {
		Bitmap bm = Graphic.getImageBitmap(getFilePath().replaceAll("file://", ""));
		// If the bitmap can't be decoded, an empty byte array is uploaded rather than the request
		// failing.
		byte[] data = bm == null ? new byte[0] : Graphic.compressImage2(bm);

		// 上传压缩过的文件名称为: md5 + ".jpg"
		params.add(new NameValueParams("file",
				new ByteArrayBody(data, MD5.getDigest2Up(getFilePath()).concat(".jpg"))));
	}
}
