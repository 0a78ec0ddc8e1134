/*
 * Uploads a local log file as a POST to "/log/list", marked as requiring login. getParamBody reads
 * the file line by line, treats each line as one JSON object and sends them all as a "data" array.
 * parseBody returns null, so no response content is kept.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class UploadBehaviourReq extends Post<Void> {

    public static final int ID = 978;
    private String filePath;

    public UploadBehaviourReq(String filePath) {
        this(filePath, null, null, null);
    }

    public UploadBehaviourReq(String filePath, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver,
                              OnParseObserver2<? super Void> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.filePath = filePath;
    }

    @Override
    protected Void parseBody(JSONObject bodyObj) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject bodyObj = new JSONObject();
        JSONArray logArr = new JSONArray();
        BufferedReader fin = null;
        try {
            /* 打开原日志文件 */
            fin = new BufferedReader(new FileReader(filePath));
            String buff;
            while ((buff = fin.readLine()) != null) {
                // Each line must be a complete JSON object. A malformed line throws JSONException
                // out of the method, and the finally block still closes the reader.
                JSONObject logObj = new JSONObject(buff);
                logArr.put(logObj);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ignored) {
                }
            }
        }

        // A missing file, an empty file or a failure before the first line all reach this point
        // with zero entries. The JSONException stops the body from being built, so an empty array
        // is never posted.
        if(logArr.length() == 0){
            throw new JSONException("empty data is an invalid json post, should not committed");
        }

        bodyObj.put("data", logArr);
        return bodyObj.toString();
    }

    @Override
    protected void preRequest() {
        LogUtil.d("log", "start_commit_log");
        super.preRequest();
    }

    @Override
    protected String getApi() {
        return "/log/list";
    }
}
