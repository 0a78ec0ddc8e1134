/*
 * Holds one drug category's name and icon, read once from a JSON object; an absent key leaves that
 * field as an empty string.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药品分类（/drug/types 的一项）
 */
public class DrugCatalogue {
    private String name;
    private String icon;

    public DrugCatalogue(JSONObject jo) throws JSONException {
        name = jo.optString("name", "");
        icon = jo.optString("icon", "");
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
