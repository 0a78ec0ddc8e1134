/*
 * Form request base that uploads one local file under the form field "file", passing ID 7 to
 * FormRequest.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.NameValueParams;

import java.io.File;
import java.util.List;
import java.util.Locale;

public abstract class BaseFileUploadReq<T> extends FormRequest<T> {
    public final static int ID = 7;

    private final String filePath;

    public BaseFileUploadReq(String filePath, OnParseObserver2<? super T> parseObserver) {
        this(filePath,null,null,parseObserver);
    }

    public BaseFileUploadReq(String filePath, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super T> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.filePath = filePath;
    }

    @Override
    protected void setParams(List<NameValueParams> params) {
        params.add(new NameValueParams("file", new File(filePath)));
    }

    @Override
    public String getEssentialUrlForOverride() {
        // Builds the override URL from getUrl() plus "?file=" and the raw local path with no
        // encoding; for example, /sdcard/a.jpg gives <url>?file=/sdcard/a.jpg.
        return String.format(Locale.CHINA,"%s?file=%s",  getUrl(), getFilePath());
    }

    public String getFilePath() {
        return filePath;
    }
}
