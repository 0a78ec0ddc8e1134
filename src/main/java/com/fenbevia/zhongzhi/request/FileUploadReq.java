/*
 * Uploads the file at the given path to the "/file" API through BaseFileUploadReq and turns the
 * JSON response into a FileTask. The RequireLogin annotation marks the request as needing a
 * logged-in session. One constructor takes only a parse observer, and the other also takes
 * fail-session and load observers.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.FileTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务文件上传
 */
@RequireLogin
public class FileUploadReq extends BaseFileUploadReq<FileTask> {

    public FileUploadReq(String filePath, OnParseObserver2<? super FileTask> parseObserver) {
        super(filePath, parseObserver);
    }

    public FileUploadReq(String filePath, OnFailSessionObserver2 failSessionListener, OnLoadObserver2 loadListener, OnParseObserver2<? super FileTask> parseListener) {
        super(filePath, failSessionListener, loadListener, parseListener);
    }

    @Override
    protected FileTask parseBody(JSONObject respObj) throws JSONException {
        // The whole response object is handed to the FileTask constructor, which reads the fields
        // it needs.
        return new FileTask(respObj);
    }

    @Override
    protected String getApi() {
        return "/file";
    }

}
