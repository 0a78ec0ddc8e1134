/*
 * Streams a download's bytes into a "<savePath>.tmp" file and counts the bytes written. The temp
 * file is renamed to the final path only when the HTTP response code is 200. Any other completion
 * code starts a background thread that deletes the temp file. If no save path is given, one is
 * built from the SD download directory plus the nano time and a random int. preRequest resets the
 * byte count so a reused request counts from zero, and subclasses observe each write through the
 * empty onUpdateProgress hook.
 */
package com.fenbevia.zhongzhi.request;

import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.EventCode;
import com.fenbevia.zhongzhi.bean.Response;
import com.fenbevia.zhongzhi.exception.RuntimeCodeException;
import com.fenbevia.zhongzhi.task.DeleteFileTask;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public abstract class FileRequest extends BaseDownloadRequest {
    private final String savePath;

    private final String tmpPath;

    private FileOutputStream outputStream;

    private long downloaded;


    public FileRequest(String savePath) {
        //如果没传文件下载路径  用Sd卡下载路径拼上时间戳保存
        savePath = TextUtils.isEmpty(savePath) ? AppUtil.getSdDownPath().concat(String.valueOf(System.nanoTime()))
                .concat(String.valueOf(new Random().nextInt())) : savePath;
        this.savePath = savePath;
        // Example: a save path of "/d/a.apk" gives the temp path "/d/a.apk.tmp".
        tmpPath = savePath.concat(".tmp");
        LogUtil.d(String.format("FileRequest save path : %s", this.savePath));
    }

    @Override
    public void write(byte[] outBytes, int offset, int length, long totalLen) throws IOException {
        // The stream is opened lazily on the first chunk, so no temp file is created when no body
        // bytes arrive. The non-append FileOutputStream constructor truncates any existing temp
        // file.
        if (outputStream == null) {
            outputStream = new FileOutputStream(tmpPath);
        }
        outputStream.write(outBytes, offset, length);
        // downloaded is the running total across all writes since preRequest, not the size of this
        // chunk.
        downloaded += length;
        // The hook receives the cumulative count and the caller's total, for example 8192 of
        // 20000.
        onUpdateProgress(downloaded, totalLen);
    }

    @Override
    public void finish() throws IOException {
        // Closing and nulling the stream means a later write opens a new stream, which truncates
        // the temp file.
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }
    }

    @Override
    protected void onHandleHttpResponse(int respCode) throws RuntimeCodeException {
        // Only code 200 triggers the rename; any other code leaves the temp file in place for
        // doRequestComplete to delete.
        if (respCode == 200) {
            File file = new File(tmpPath);
            // renameTo returns false on failure instead of throwing, so the false result is turned
            // into a RuntimeCodeException carrying FAIL_COPY.
            if (!file.renameTo(new File(savePath))) {
                throw new RuntimeCodeException("重命名失败", EventCode.FAIL_COPY);
            }
        }
    }

    @Override
    protected void doRequestComplete(Response<Void> response) {
        super.doRequestComplete(response);
        // The deletion runs on a new thread so that completion handling does not wait on file I/O.
        if (response.getResponseCode() != 200) {
            // 文件下载失败
            new Thread(new DeleteFileTask(tmpPath)).start();
        }
    }

    @Override
    protected void preRequest() {
        // The counter is reset before the base class's own preRequest runs, so any progress
        // reported during it starts from zero.
        downloaded = 0;
        super.preRequest();
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTmpPath() {
        return tmpPath;
    }

    /**
     * An empty hook that runs after each write with the cumulative byte count and the total
     * length; subclasses override it to react to progress.
     */
    protected void onUpdateProgress(long downloaded, long totalLen) {
    }

    public long getDownloaded() {
        return downloaded;
    }
}
