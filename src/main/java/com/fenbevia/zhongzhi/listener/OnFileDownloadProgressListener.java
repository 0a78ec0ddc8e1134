package com.fenbevia.zhongzhi.listener;

import com.fenbevia.zhongzhi.request.BaseDownloadRequest;

import java.io.IOException;

/**
 * This may throw IOException, so the code that reports progress must handle a failing listener.
 */
public interface OnFileDownloadProgressListener {
    /**
     * 文件下载进度
     *
     * @param totalLength        远程文件总大小
     * @param currentData        当前已下载大小
     * @param progress           当前进度
     * @param currentCount       每次读取的数据长度
     */
    void onDownloadProgress(int totalLength, String path, String currentData, long progress, long currentCount, BaseDownloadRequest request) throws IOException;


}
