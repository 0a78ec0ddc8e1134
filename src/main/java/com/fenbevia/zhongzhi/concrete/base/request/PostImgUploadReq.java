/*
 * Uploads a picture compressed to JPEG instead of the original file. The part is named after a
 * digest of the file path plus ".jpg". setParams builds the single multipart "file" part that
 * FileUploadReq sends, and callbackId is kept only for the caller to read back.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.graphics.Bitmap;

import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.request.FileUploadReq;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.Graphic;
import com.fenbevia.zhongzhi.util.MD5;

import java.util.List;

import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * 上传图片
 * <p>
 * 上传前进行压缩处理，使原图变小。
 */
public class PostImgUploadReq extends FileUploadReq {
	private int callbackId;

	public PostImgUploadReq(int callbackId, String filePath,
							OnFailSessionObserver2 failSessionObserver,
							OnParseObserver2<? super FileTask> observer,
							OnLoadObserver2 loadObserver) {
		// The constructor takes the parse observer before the load observer but passes them to the
		// base in the opposite order.
		super(filePath, failSessionObserver, loadObserver,  observer);
		this.callbackId = callbackId;
	}

	@Override
	protected void setParams(List<NameValueParams> params) {
		Bitmap bitmap = Graphic.getImageBitmap(getFilePath().replaceAll("file://", ""));

		// Unlike the message-image upload, an image that can't be decoded stops the request with a
		// RuntimeException instead of sending empty bytes.
		if (bitmap == null) {
			throw new RuntimeException("没有bitmap数据，可能因为内存不足导致");
		}

		// 上传压缩过的文件名称为: md5 + ".jpg"
		params.add(new NameValueParams("file",
				new ByteArrayBody(Graphic.compressImage2(bitmap), MD5.getDigest2Up(getFilePath()).concat(".jpg"))));
	}
	
	public int getCallbackId() {
		return callbackId;
	}
}
