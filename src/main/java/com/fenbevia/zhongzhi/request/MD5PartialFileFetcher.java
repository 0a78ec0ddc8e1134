/*
 * A PartialFileFetcher that verifies the finished file. When the byte count reaches the total, it
 * takes the file's uppercase MD5, then the MD5 of that digest with the salt key appended. It
 * compares the result with the expected md5 after uppercasing it. A mismatch throws
 * FileVerifyException, and onFail deletes the file when the failure is that exception or is caused
 * by it.
 */
package com.fenbevia.zhongzhi.request;

import android.text.TextUtils;

import com.fenbevia.yatemodule.util.EncryptTool;
import com.fenbevia.zhongzhi.exception.FileVerifyException;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.MD5;

import java.io.File;
import java.io.IOException;

public class MD5PartialFileFetcher extends PartialFileFetcher {
	private String md5;

	public MD5PartialFileFetcher(String url, String fileName, String md5, OnOutputProgressListener onOutputProgressListener, OnOutputFileLengthListener onOutputFileLengthListener, OnDownloadFailListener onDownloadFailListener) {
		super(url, fileName, onOutputProgressListener, onOutputFileLengthListener, onDownloadFailListener);
		this.md5 = md5;
	}

	@Override
	protected void onUpdateProgress(long downloaded, long totalLen) throws IOException {
		super.onUpdateProgress(downloaded, totalLen);
		// Verification runs only when the downloaded count exactly equals totalLen; earlier chunks
		// are not checked.
		if (downloaded == totalLen) {
			String digest = MD5.getDigest2Up(new File(getFileName()));
			// The second hash covers the hex digest string plus the salt, not the file bytes.
			digest = MD5.getDigest2Up(digest + EncryptTool.getApkSaltKey());
			LogUtil.d("the count apk digest is: " + digest);
			// Uppercasing the expected value makes the comparison independent of the case of the
			// supplied md5.
			if (!TextUtils.equals(md5.toUpperCase(), digest)) {
				throw new FileVerifyException("文件校验不通过");
			}
		}
	}
	
	@Override
	protected void onFail(String url, String fileName, Exception e) {
		super.onFail(url, fileName, e);
		// The cause is also checked, because the verify exception may reach this point wrapped in
		// another exception.
		if (e instanceof FileVerifyException || e.getCause() instanceof FileVerifyException) {
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
		}
	}
}
