/*
 * Reads a user's id, name, role and icon from a JSON object; each defaults to "" when its key is
 * absent, so none of the getters returns null.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONObject;

public class SimpleUserInfo {
    private String id;

    private String name;

    private String role;

    private String icon;

    public SimpleUserInfo(JSONObject object) {
        id = object.optString("id", "");
        name = object.optString("name", "");
        role = object.optString("role", "");
        icon = object.optString("icon", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getIcon() {
        return icon;
    }
}
