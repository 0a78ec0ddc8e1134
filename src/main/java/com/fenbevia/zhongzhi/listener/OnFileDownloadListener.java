package com.fenbevia.zhongzhi.listener;

import com.fenbevia.zhongzhi.request.BaseDownloadRequest;

/**
 * Both callbacks pass the request, so one listener can serve several downloads at once.
 */
public interface OnFileDownloadListener {
    /**
     * 文件下载结果
     *
     * @param code  下载状态值
     * @param path  本地保存路径
     * @param msg   失败结果或者失败描述：失败信息
     * @param state 失败状态值
     */
    void onFileDownloadResult(int code, String path, String msg, int state, boolean isPic, BaseDownloadRequest request);

    /**
     * 开始下载
     *
     * @param totalLength 远程文件总大小
     * @param path        本地保存路径
     * @param currentData 当前已下载大小
     */
    void onStartDownload(int totalLength, String path, String currentData, BaseDownloadRequest request);
}
