package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.FileTask;

/**
 * 多图上传中的一张：和 UploadImgReq 一样上传压缩后的图片，另外记下它是第几张
 */
public class UploadImgsReq extends UploadImgReq {

    private int number;

    public UploadImgsReq(int number, String filePath, String params, OnFailSessionObserver2 failSessionObserver,
                         OnParseObserver2<? super FileTask> parseObserver, OnLoadObserver2 loadObserver) {
        super(filePath, failSessionObserver, parseObserver, loadObserver);
        // params: every caller passes ""; nothing of it goes into the upload.
        this.number = number;
    }

    /**
     * @return 第几张图片
     */
    public int getNumber() {
        return number;
    }
}
