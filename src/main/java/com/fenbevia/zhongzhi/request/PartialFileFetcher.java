/*
 * Runnable that downloads a URL into a file, resuming from the bytes already on disk. run asks the
 * HTTP fetcher for the remaining range and passes itself as the progress listener. The fetcher
 * then calls write for each chunk and finish at the end. The first write opens the file at the
 * resume offset and fixes the total length. Each write updates the byte count, calls the progress
 * hook and notifies the progress listener. Runtime failures are routed to onFail.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.http.HttpFileFetcher;
import com.fenbevia.zhongzhi.util.http.OnFileProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 实现分块下载文件
 */
public class PartialFileFetcher implements Runnable, OnFileProgressListener {
    private String url;
    private String fileName;
    /**
     * Bytes already in the target file; this is both the range start sent to the server and the
     * seek position for the first write.
     */
    private long downloaded;
    private RandomAccessFile randomAccessFile;
    private long totalLen;
    private OnOutputProgressListener onOutputProgressListener;
    private OnOutputFileLengthListener onOutputFileLengthListener;
    private OnDownloadFailListener onDownloadFailListener;

    /**
     * @param url                        请求连接
     * @param fileName                   目标文件
     * @param onOutputProgressListener   输出总进度
     * @param onOutputFileLengthListener 总长度
     * @param onDownloadFailListener     下载失败
     */
    public PartialFileFetcher(String url, String fileName, OnOutputProgressListener onOutputProgressListener, OnOutputFileLengthListener onOutputFileLengthListener, OnDownloadFailListener onDownloadFailListener) {
        this.url = url;
        this.fileName = fileName;
        File file = new File(fileName);
        // An existing file is treated as a partial download of the same resource, and its length
        // becomes the resume offset.
        downloaded = file.exists() ? file.length() : 0;
        this.onOutputProgressListener = onOutputProgressListener;
        this.onOutputFileLengthListener = onOutputFileLengthListener;
        this.onDownloadFailListener = onDownloadFailListener;
    }

    @Override
    public void run() {
        try {
            LogUtil.d(String.format(Locale.CHINA, "start : %s", url));
            // Blocks until the fetcher finishes, so run should be called on a worker thread.
            HttpFileFetcher.partialFetch(url, downloaded, this);
        } catch (RuntimeException e) {
            onFail(url, fileName, e);
        }
    }

    @Override
    public void write(byte[] buffer, int startPos, int offset, long totalLength) throws IOException {
        // The file is opened on the first chunk rather than in the constructor, so a request that
        // never delivers data creates no file.
        if (randomAccessFile == null) {
            randomAccessFile = new RandomAccessFile(fileName, "rw");//访问文件
            randomAccessFile.seek(downloaded);
            // The length given by the fetcher is added to what is already on disk. Example: 1000
            // bytes on disk plus 4000 reported gives a total of 5000.
            totalLen = downloaded + totalLength;
            if (onOutputFileLengthListener != null) {
                onOutputFileLengthListener.onOutputFileLength(totalLen);
            }

            LogUtil.d(String.format(Locale.CHINA, "totalLen : %d", totalLen));
        }

        LogUtil.d(String.format(Locale.CHINA, "start : %d ------ length : %d", startPos, offset));

        // Here the third argument is a byte count, not a position.
        randomAccessFile.write(buffer, startPos, offset);//写文件

        downloaded += offset;
        // The overridable hook runs before the external listener.
        onUpdateProgress(downloaded, totalLen);
        if (onOutputProgressListener != null) {
            onOutputProgressListener.onOutputProgress(downloaded, totalLen);
        }
    }

    @Override
    public void finish() throws IOException {
        LogUtil.d(String.format(Locale.CHINA, "done : %s", url));
        // Stays null when no chunk was written, so there may be nothing to close.
        if (randomAccessFile != null) {
            randomAccessFile.close();
        }
    }

    /**
     * 更新下载进度
     *
     * @param downloaded 已下载
     * @param totalLen   总共
     */
    protected void onUpdateProgress(long downloaded, long totalLen) throws IOException {

    }

    /**
     * 下载失败
     *
     * @param url      请求连接
     * @param savePath 目标文件
     * @param e        失败原因
     */
    protected void onFail(String url, String savePath, Exception e) {
        // The message is logged before the listener is told.
        LogUtil.d(String.format(Locale.CHINA, "fail : %1$s \n cause : %2$s", url, e.getMessage()));
        if (onDownloadFailListener != null) {
            onDownloadFailListener.onDownloadFail(url, savePath, e);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public interface OnDownloadFailListener {
        void onDownloadFail(String url, String savingPath, Exception e);
    }

    public interface OnOutputFileLengthListener {
        void onOutputFileLength(long totalLen);
    }

    public interface OnOutputProgressListener {
        void onOutputProgress(long downloaded, long totalLen);
    }
}
