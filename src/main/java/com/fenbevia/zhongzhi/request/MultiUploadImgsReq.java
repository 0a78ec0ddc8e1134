/*
 * Image-upload request that carries a second loop index beside the one held by the parent upload
 * request. Callers running nested upload loops can read both indices from the request handed back
 * in callbacks.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.FileTask;

public class MultiUploadImgsReq extends UploadImgsReq {

    /**
     * Outer loop index; it is stored unchanged and only returned by getOuterNum.
     */
    private int outerNum;

    public MultiUploadImgsReq(int outerNum, int number, String fileList, String params, OnFailSessionObserver2 failObserver2, OnParseObserver2<? super FileTask> parser, OnLoadObserver2 loadObserver2) {
        super(number, fileList, params, failObserver2, parser, loadObserver2);
        this.outerNum = outerNum;
    }

    /**
     * @return 内层的第几次循环
     */
    public int getInnerNum() {
        return getNumber();
    }

    /**
     * 获取内层的第几次循环
     */
    @Override
    public int getNumber() {
        // Returns the parent's value unchanged; getInnerNum reads the same value.
        return super.getNumber();
    }

    public int getOuterNum() {
        return outerNum;
    }
}
