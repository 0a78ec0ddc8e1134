/*
 * Parses a login response into user id, token, an IM token read from the "rongToken" key and a
 * registration status, with "" for absent string keys.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Login {
    private String id;

    private String token;

    private String imToken;

    private RegisterStatus status;

    public Login(JSONObject object) throws JSONException {
        id = object.optString("id", "");
        token = object.optString("token", "");
        imToken = object.optString("rongToken", "");
        // An absent status key passes "", which like any unrecognized name maps to
        // RegisterStatus.NEW through the fallback in getStatus.
        status = RegisterStatus.getStatus(object.optString("status", ""));
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public RegisterStatus getStatus() {
        return status;
    }
}
