/*
 * Reads a user's name, avatar path, mobile number and gender from a JSON object, with defaults for
 * missing keys.
 */
package com.fenbevia.zhongzhi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 0;

    private String name;
    private String avatar;
    private String mobile;
    private int gender;

    public UserInfo(JSONObject jobj) throws JSONException {
        // A missing gender key defaults to GENDER_MALE (1); the headIconPath value is stored as
        // the avatar.
        gender = jobj.optInt("gender", GENDER_MALE);
        avatar = jobj.optString("headIconPath", "");
        mobile = jobj.optString("mobile", "");
        name = jobj.optString("name", "");
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }
}
