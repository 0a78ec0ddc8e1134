/*
 * Turns a system-config JSON object into an ordered list of three key-value pairs: resource
 * domain, bowl-to-dish ratio and push id.
 */
package com.fenbevia.zhongzhi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SysParams {

    public static final String H5_BASIC_URL = "resourceDomain";
    public static final String BOWL_TO_DISH_RATIO = "bowlToDishRatio";       // 碗转菜比例
    public static final String SPECIAL_PUSH_ID = "pushId";                   // pushId特殊处理

    private List<KeyValue> list;

    public SysParams(JSONObject jObj) throws JSONException {
        // Capacity 2 is only a starting size; the list grows to hold the third pair added below.
        list = new ArrayList<>(2);
        list.add(new KeyValue(H5_BASIC_URL, jObj.optString(H5_BASIC_URL, "")));
        // Unlike the other two keys, a missing ratio defaults to "0" rather than an empty string.
        list.add(new KeyValue(BOWL_TO_DISH_RATIO, jObj.optString(BOWL_TO_DISH_RATIO, "0")));
        list.add(new KeyValue(SPECIAL_PUSH_ID, jObj.optString(SPECIAL_PUSH_ID, "")));
    }

    public List<KeyValue> getList() {
        return list;
    }
}
