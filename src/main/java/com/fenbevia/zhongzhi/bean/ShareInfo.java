/*
 * Reads share content from JSON using optString and optInt, so missing fields never throw: strings
 * default to empty and platformValue to -1.
 */
package com.fenbevia.zhongzhi.bean;

import org.json.JSONObject;

public class ShareInfo {

    private String key;

    private String title;

    private String content;

    private String image;

    private String url;

    private int platformValue;

    public ShareInfo(JSONObject jsonObject) {
        // The JSON key is "activityKey", though the field and getter are named key.
        key = jsonObject.optString("activityKey", "");
        title = jsonObject.optString("title", "");
        content = jsonObject.optString("content", "");
        image = jsonObject.optString("image", "");
        url = jsonObject.optString("url", "");
        // -1 marks a platformValue that is missing or cannot be read as a number.
        platformValue = jsonObject.optInt("platformValue", -1);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getPlatformValue() {
        return platformValue;
    }

}
