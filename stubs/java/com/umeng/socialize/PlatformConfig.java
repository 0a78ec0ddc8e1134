// Stand-in for the Umeng share SDK (outside SDK), written from the app's calls.
package com.umeng.socialize;

/**
 * 只记下微信的 appId / appSecret。
 */
public class PlatformConfig {
    public static String weixinAppId;
    public static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
