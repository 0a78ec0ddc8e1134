/*
 * Holds one home menu entry's id, name and icon, read once from a JSON object, with an empty
 * string for any absent key.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页药品分类菜单；id 为空表示“全部药品”
 */
public class MainMenu {
    private String id;
    private String name;
    private String icon;

    public MainMenu(JSONObject jo) throws JSONException {
        // An absent id key also yields an empty id, so such an entry is treated as the all-drugs
        // entry.
        id = jo.optString("id", "");
        name = jo.optString("name", "");
        icon = jo.optString("icon", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
