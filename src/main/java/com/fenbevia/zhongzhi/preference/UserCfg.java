/*
 * Stores the logged-in user's id, token and a device token in the "user" SharedPreferences file,
 * one file for the whole app rather than one per user.
 */
package com.fenbevia.zhongzhi.preference;

import android.content.Context;

/**
 * 账号基本信息
 */

@SuppressWarnings({"FieldCanBeLocal", "unchecked", "unused"})
public final class UserCfg extends BasePreference {

    /** 用户ID */
    private final String UID = "uid";
    /** 用户标识(Token) */
    private final String TOKEN = "token";
    /** umeng设备Token */
    private final String UMENG_DEVICE_TOKEN = "umeng_device_token";

    public UserCfg(Context context) {
        super(context);
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** 设置用户UID */
    public void setUid(String uid) {
        editString(this.UID, uid);
    }

    /** 获取用户UID */
    public String getUid() {
        // Returns "" when unset; UserInfoAgent uses this value to name the per-user file.
        return getString(this.UID, "");
    }

    /** 设置用户标识(Token) */
    public void setToken(String token) {
        editString(this.TOKEN, token);
    }

    /** 获取用户标识(Token) */
    public String getToken() {
        return getString(this.TOKEN, "");
    }

    /** 获取umeng设备Token */
    public String getUmengDeviceToken() {
        // Uses the one-argument getter, so an unset value also reads as "".
        return getString(this.UMENG_DEVICE_TOKEN);
    }

    /** 设置umeng设备Token */
    public void setUmengDeviceToken(String umengdevicetoken) {
        editString(UMENG_DEVICE_TOKEN, umengdevicetoken);
    }

}
