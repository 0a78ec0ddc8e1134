/*
 * Download request that streams into a .tmp file next to the target and finishes by moving it into
 * place. The constructor resolves the paths and, when resuming, reads the temp file's length as
 * the offset. getHttpResponse either short-circuits on an existing target or fetches the remaining
 * range; write then appends chunks at that offset. onHandleHttpResponse moves or deletes the temp
 * file on a 200. Pausing makes write throw so the transfer stops with the partial temp file still
 * on disk.
 */
package com.fenbevia.zhongzhi.request;

import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.EventCode;
import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.exception.RuntimeCodeException;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.http.HttpFileFetcher;
import com.fenbevia.zhongzhi.util.http.OnFileProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Random;

/**
 * 先下载到缓存文件(.tmp)，支持断点续传
 * 非新建模式下，如果目标文件已存在，则直接视为下载完成
 * ----------------------
 * 文件下载结束，
 * 如果目标文件已存在，则删除缓存文件
 * 如果目标文件不存在，则把缓存文件重命名为目标文件
 */

public abstract class RandomAccessFileRequest extends BaseDownloadRequest implements BaseDownloadRequest.OnDownLoadObserver {


    private File saveFile;
    private File tmpFile;
    private RandomAccessFile randomAccessFile;
    private final String savePath;
    private final String tmpPath;
    private long downloaded;
    private long totalLen;
    /**
     * True means a fresh download: an existing target or temp file is not reused.
     */
    private final boolean newCache;
    private OnOutputFileLengthListener onOutputFileLengthListener;
    /**
     * Read only in write, so a pause takes effect at the next chunk.
     */
    private boolean pause;

    public RandomAccessFileRequest(String savePath, boolean newCache) {
        // Registers itself as the download observer before any other fields are set.
        registerOnDownloadObserver(this);
        boolean isEmptyPath = TextUtils.isEmpty(savePath);
        this.newCache = newCache;
        // An empty path gets a generated name in the SD download folder, made from the current
        // nanoTime plus a random int.
        this.savePath = isEmptyPath
                ? AppUtil.getSdDownPath().concat(String.valueOf(System.nanoTime())).concat(String.valueOf(new Random().nextInt()))
                : savePath;

        tmpPath = this.savePath.concat(".tmp");
        tmpFile = new File(tmpPath);
        saveFile = new File(this.savePath);
        // Resuming needs both a caller-given path and reuse mode; a generated name never resumes.
        if (!isEmptyPath && !newCache) {
            downloaded = tmpFile.exists() ? tmpFile.length() : 0;
        }

    }

    @Override
    protected HttpResponse getHttpResponse(String url, OnFileProgressListener listener) {
        HttpResponse response;
        // An existing target counts as complete. Its length is reported as both the downloaded and
        // total size, and a synthetic 200 with empty data is returned without any network call.
        if (!newCache && saveFile.exists()) {
            downloaded = saveFile.length();
            totalLen = downloaded;
            if (onOutputFileLengthListener != null) {
                onOutputFileLengthListener.onFetchFileLength(totalLen);
            }
            onUpdateProgress(downloaded, totalLen);
            response = new HttpResponse(getUrl(), "", HttpURLConnection.HTTP_OK);
        } else {
            response = HttpFileFetcher.partialFetch(url, downloaded, listener);
            //206 部分内容按正常的200处理
            if (response.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                // Rewriting 206 as 200 lets onHandleHttpResponse finalize a resumed download like
                // a full one.
                response = new HttpResponse(response.getUrl(), response.getData(), HttpURLConnection.HTTP_OK);
            }
        }
        return response;
    }

    @Override
    public void write(byte[] buffer, int startPos, int offset, long totalLength) throws IOException {
        if (randomAccessFile == null) {
            randomAccessFile = new RandomAccessFile(tmpPath, "rw");//访问文件
            randomAccessFile.seek(downloaded);
            // Example: 3000 bytes already in the temp file and 7000 reported by the fetcher gives
            // a total of 10000.
            totalLen = downloaded + totalLength;

            //回调文件总长度
            if (onOutputFileLengthListener != null) {
                onOutputFileLengthListener.onFetchFileLength(totalLen);
            }
            LogUtil.d(String.format(Locale.CHINA, "totalLen : %d", totalLen));
        }

        randomAccessFile.write(buffer, startPos, offset);//写文件

        downloaded += offset;
        onUpdateProgress(downloaded, totalLen);
        // A pause only interrupts when bytes remain; a pause during the last chunk still finishes
        // normally.
        if (downloaded < totalLen && pause) {
            throw new RuntimeCodeException(EventCode.PAUSE_DOWNLOAD);
        }
    }

    @Override
    public void finish() throws IOException {
        if (randomAccessFile != null) {
            randomAccessFile.close();
        }
    }

    @Override
    protected void onHandleHttpResponse(int responseCode) throws RuntimeCodeException {
        // Only a 200, including a rewritten 206, moves the temp file; other codes leave it in
        // place for a later resume.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            //保存到目标文件
            if (saveFile.exists()) {
                //如果目标文件存在，则删除tmpfile
                tmpFile.delete();
            } else {
                //不存在目标文件，则把tmpfile名改成目标文件
                if (tmpFile.exists()) {
                    if (!tmpFile.renameTo(saveFile)) {
                        // In reuse mode the temp file is kept after a failed rename so its bytes
                        // can still seed a resume.
                        if (newCache) {
                            tmpFile.delete();
                        }
                        throw new RuntimeCodeException("权限不够，重命名失败", EventCode.FAIL_COPY);
                    }
                } else {
                    // Reached when a 200 arrives with neither file present, such as an empty body
                    // that never opened the temp file.
                    throw new RuntimeCodeException("缓存文件不存在，重命名失败", EventCode.FAIL_COPY);
                }
            }

        }
    }

    /**
     * Called for the short-circuit case and after every chunk; the default does nothing.
     */
    protected void onUpdateProgress(long downloaded, long totalLen) {

    }

    @Override
    public void OnDownLoadResult(String url, int eventCode, boolean success) {
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTmpPath() {
        return tmpPath;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setOnOutputFileLengthListener(OnOutputFileLengthListener onOutputFileLengthListener) {
        this.onOutputFileLengthListener = onOutputFileLengthListener;
    }

    /**
     * 暂停,下次会接着原来的点下载
     */
    public void pause() {
        pause = true;
    }

    public void resume() {
        pause = false;
    }

    public interface OnOutputFileLengthListener {
        /**
         * The returned value is not used by either call in this class.
         */
        long onFetchFileLength(long totalLen);
    }
}
