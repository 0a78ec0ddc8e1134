/*
 * Downloads an APK to a path chosen by version code and verifies it once the progress count
 * reaches the total length. A digest mismatch raises the MD5-failure event code. A completed
 * response carrying that code deletes the saved file on a new thread.
 */
package com.fenbevia.zhongzhi.request;

import android.text.TextUtils;

import com.fenbevia.yatemodule.util.EncryptTool;
import com.fenbevia.zhongzhi.app.EventCode;
import com.fenbevia.zhongzhi.bean.Response;
import com.fenbevia.zhongzhi.exception.RuntimeCodeException;
import com.fenbevia.zhongzhi.task.DeleteFileTask;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.MD5;

import java.io.File;

public class ApkFetcher extends MultiFileDownloader {
    private String md5;

    public ApkFetcher(String url, int versionCode, String md5) {
        super(0, url, AppUtil.getSaveApkPath(versionCode));
        this.md5 = md5;
    }


    @Override
    protected void onUpdateProgress(long progress, long totalLen) {
        super.onUpdateProgress(progress, totalLen);
        if (progress == totalLen) {
            String digestText = MD5.getDigest2Up(new File(getSavePath()));
            // The digest is computed in two passes: the file's uppercase hex digest plus the APK
            // salt key is hashed again. The expected value must be produced the same two-step way.
            digestText = MD5.getDigest2Up(digestText + EncryptTool.getApkSaltKey());
            LogUtil.d("the count apk digest is: " + digestText);
            // The expected md5 is uppercased to match getDigest2Up's output, and it must not be
            // null here.
            if (!TextUtils.equals(md5.toUpperCase(), digestText))
                throw new RuntimeCodeException("文件校验不通过", EventCode.CODE_FAIL_MD5_CHECKING);
        }
    }


    @Override
    protected void doRequestComplete(Response<Void> response) {
        super.doRequestComplete(response);
        if (response.getResponseCode() == EventCode.CODE_FAIL_MD5_CHECKING) {
            new Thread(new DeleteFileTask(getSavePath())).start();
        }
    }
}
