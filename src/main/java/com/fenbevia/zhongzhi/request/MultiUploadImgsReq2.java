/*
 * Same nested-index image upload as its parent, but it posts to a different endpoint path.
 * Everything else is inherited unchanged.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.FileTask;

public class MultiUploadImgsReq2 extends MultiUploadImgsReq {

    public MultiUploadImgsReq2(int outerNum, int number, String fileList, String params, OnFailSessionObserver2 failObserver2, OnParseObserver2<? super FileTask> parser, OnLoadObserver2 loadObserver2) {
        super(outerNum,number, fileList, params, failObserver2, parser, loadObserver2);
    }

    @Override
    protected String getApi() {
        // Only this relative path differs from the parent request.
        return "/file/anon";
    }
}
