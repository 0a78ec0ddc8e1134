/*
 * Stores one logged-in user's profile and tokens in a SharedPreferences file named "user_" plus
 * the uid, with a plain getter and setter per key built on BasePreference. init copies the token,
 * chat token and id from a Login in a single edit. Every other field is written one key at a time.
 */
package com.fenbevia.zhongzhi.preference;

import android.content.Context;

import com.fenbevia.zhongzhi.concrete.base.bean.Login;

import java.util.Locale;

/**
 * 登录用户信息配置
 */

@SuppressWarnings({"FieldCanBeLocal", "unchecked", "unused"})
public final class UserInfoCfg extends BasePreference {
    /** Token */
    private final String TOKEN = "token";
    /** 登录的用户名 */
    private final String ACCOUNT = "account";
    /** 注册状态 */
    private final String REGISTER_STATUS = "register_status";
    /** 注册时间 */
    private final String REG_TIME = "regTime";
    /** 聊天Token */
    private final String IM_TOKEN = "im_token";
    /** 用户ID */
    private final String UUID = "uuid";

    /** 用户头像 */
    private final String AVATAR = "avatar";
    /** 用户性别 */
    private final String GENDER = "gender";
    /** 用户名字 */
    private final String NAME = "name";
    /** 用户手机号 */
    private final String PHONE = "phone";
    /** 所属药房 */
    private final String PHARMACY = "pharmacy";
    /** 所属药房id */
    private final String PHARMACY_ID = "pharmacy_id";
    /** 所属门店 */
    private final String STORE = "store";
    /** 所属门店id */
    private final String STORE_ID = "storeId";
    /** 官方审核通过的时间 */
    private final String VERIFY_TIME = "verifyTime";


    public UserInfoCfg(Context context, String uid) {
        super(context);
        // A uid of "42" opens "user_42"; a null uid is formatted as "user_null".
        preferences = context.getSharedPreferences(String.format(Locale.CHINA, "user_%s", uid), Context.MODE_PRIVATE);
    }

    /** 用户基本信息初始化 -- 用户登录信息被添加到sp文件中 */
    public void init(Login login) {
        // One editor and one apply() cover all three values, so they are saved together. The login
        // id goes under the "uuid" key, and other keys keep what they held.
        preferences.edit()
                .putString(TOKEN, login.getToken())
                .putString(IM_TOKEN, login.getImToken())
                .putString(UUID, login.getId())
                .apply();
    }

    /** 获取token */
    public String getToken() {
        return getString(TOKEN, "");
    }

    /** 设置token */
    public void setToken(String sid) {
        // Overwrites only the token; the chat token and id written by init stay as they were.
        editString(TOKEN, sid);
    }

    /** 设置登录账号名字 */
    public void setAccount(String account) {
        editString(ACCOUNT, account);
    }

    /** 获取登录账号名字 */
    public String getAccount() {
        // The one-argument getters used here and by most other string getters return "" for an
        // unset key.
        return getString(ACCOUNT);
    }

    /** 设置头像 */
    public void setAvatar(String avatar) {
        editString(AVATAR, avatar);
    }

    /** 获取头像 */
    public String getAvatar() {
        return getString(AVATAR);
    }

    /** 设置昵称 */
    public void setName(String name) {
        editString(NAME, name);
    }

    /** 获取名字 */
    public String getName() {
        return getString(NAME, "");
    }

    /** 获取用户性别 */
    public int getGender() {
        // Gender is an int read through the one-argument getter, so an unset value reads as 0.
        return getInt(GENDER);
    }

    /** 设置用户性别 */
    public void setGender(int gender) {
        editInt(GENDER, gender);
    }

    /** 获取注册状态 */
    public String getRegisterStatus() {
        return getString(REGISTER_STATUS);
    }

    /** 设置注册状态 */
    public void setRegisterStatus(String registerStatus) {
        editString(REGISTER_STATUS, registerStatus);
    }

    /** 获取注册时间 */
    public long getRegTime() {
        // Unset reads as -1, the default of the one-argument getLong, not 0.
        return getLong(REG_TIME);
    }

    /** 设置注册时间 */
    public void setRegTime(long regTime) {
        editLong(REG_TIME, regTime);
    }

    /** 获取手机号 */
    public String getPhone() {
        return getString(PHONE);
    }

    /** 设置手机号 */
    public void setPhone(String phone) {
        editString(PHONE, phone);
    }

    /** 获取所属药店名称 */
    public String getPharmacy() {
        return getString(PHARMACY);
    }

    /** 设置所属药店名称 */
    public void setPharmacy(String pharmacy) {
        editString(PHARMACY, pharmacy);
    }

    /** 获取药房id */
    public String getPharmacyId() {
        return getString(PHARMACY_ID);
    }

    /** 设置药房id */
    public void setPharmacyId(String pharmacyId) {
        editString(PHARMACY_ID, pharmacyId);
    }

    /** 获取聊天Token */
    public String getImToken() {
        // Written by init and setImToken; UserInfoAgent reads and writes it through a fresh
        // instance each time.
        return getString(IM_TOKEN);
    }

    /** 设置聊天Token */
    public void setImToken(String imToken) {
        editString(IM_TOKEN, imToken);
    }

    /** 获取所属门店 */
    public String getStore() {
        return getString(STORE);
    }

    /** 设置所属门店 */
    public void setStore(String store) {
        editString(STORE, store);
    }

    /** 获取所属门店id */
    public String getStoreId() {
        return getString(STORE_ID);
    }

    /** 设置所属门店id */
    public void setStoreId(String storeId) {
        editString(STORE_ID, storeId);
    }

    /** 获取官方审核通过的时间 */
    public long getVerifyTime() {
        // Like getRegTime, an unset value reads as -1.
        return getLong(VERIFY_TIME);
    }

    /** 设置官方审核通过的时间 */
    public void setVerifyTime(long t) {
        editLong(VERIFY_TIME, t);
    }

}
