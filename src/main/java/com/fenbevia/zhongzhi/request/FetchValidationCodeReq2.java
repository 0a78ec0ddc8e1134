/*
 * The same verification-code request, with an extra ch=1 URL parameter appended after mobile.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.bean.NameValueParams;

import java.util.List;

public class FetchValidationCodeReq2 extends FetchValidationCodeReq {

    public FetchValidationCodeReq2(String phone, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super Void> parseObserver) {
        super( phone, failListener, loadObserver, parseObserver);
    }
    @NonNull
    @Override
    protected List<NameValueParams> getUrlParams() {
        // Calls the parent first so mobile and any base parameters are kept, then adds ch last.
        List<NameValueParams> params = super.getUrlParams();
        params.add(new NameValueParams("ch", String.valueOf(1)));
        return params;
    }
}
