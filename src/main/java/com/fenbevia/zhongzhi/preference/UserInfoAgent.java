/*
 * Caches a user's uid, token and chat token in memory and fills each one lazily. The uid comes
 * from the app-wide UserCfg, and the two tokens come from the per-user UserInfoCfg named by that
 * uid.
 */
package com.fenbevia.zhongzhi.preference;

import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.AppManager;

/**
 * 用户信息agent
 */

public class UserInfoAgent {
    private String uid;

    private String token;

    private String imToken;

    public UserInfoAgent(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        // Only null triggers a load; a stored "" is kept and not re-read.
        if (token == null) {
            token = getUserInfoCfg().getToken();
        }
        return token;
    }

    public void setToken(String token) {
        // Changes only the in-memory copy; unlike setImToken, nothing is written to preferences.
        this.token = token;
    }

    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            UserCfg userCfg = new UserCfg(AppManager.getInstance());
            uid = userCfg.getUid();
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private UserInfoCfg getUserInfoCfg(){
       return new UserInfoCfg(AppManager.getInstance(), getUid());
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
        new UserInfoCfg(AppManager.getInstance(), getUid()).setImToken(imToken);
    }

    public String getImToken() {
        // An empty cached value is re-read on every call.
        if (TextUtils.isEmpty(imToken)) {
            imToken = new UserInfoCfg(AppManager.getInstance(), getUid()).getImToken();
        }
        return imToken;
    }
}
