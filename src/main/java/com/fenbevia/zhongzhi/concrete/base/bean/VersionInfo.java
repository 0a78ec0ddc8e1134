/*
 * Release metadata parsed from a JSON object; each field is set once in the constructor and only
 * exposed through getters. Missing keys turn into empty strings, and releaseTime and level stay as
 * raw strings with no parsing or validation here.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息
 */
public class VersionInfo {
    private String description;
    private String level;
    private String md5;
    private String os;
    private String releaseTime;
    private String url;
    private int verCode;
    private String verName;

    public VersionInfo(JSONObject jo) throws JSONException {
        description = jo.optString("description", "");
        level = jo.optString("level", "");
        md5 = jo.optString("md5", "");
        os = jo.optString("os", "");
        releaseTime = jo.optString("releaseTime", "");
        url = jo.optString("url", "");
        // verCode defaults to 0 when absent or not numeric, so a response without it reads as
        // version code 0.
        verCode = jo.optInt("verCode", 0);
        verName = jo.optString("verName", "");
    }

    public String getDescription() {
        return description;
    }

    public String getLevel() {
        return level;
    }

    public String getMd5() {
        return md5;
    }

    public String getOs() {
        return os;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getUrl() {
        return url;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }
}
