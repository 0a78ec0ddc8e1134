/*
 * Holds one banner entry read from a JSON object: image, link, type and extra text are fixed at
 * construction and exposed through getters only.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONObject;

/**
 * 轮播图的一项；由 {} 构造时各字段为空串，类型为 SHOW
 */
public class BannerBean {
    private String image;
    private String url;
    private NotifyType type;
    private String extra;

    public BannerBean(JSONObject jo) {
        image = jo.optString("image", "");
        url = jo.optString("url", "");
        // The type text becomes a NotifyType here, so callers switch on the enum rather than on
        // raw strings.
        type = NotifyType.getNotifyType(jo.optString("type", ""));
        extra = jo.optString("extra", "");
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public NotifyType getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
