/*
 * Holds app-level helpers: a JSON error body matching the server's format, logout that clears
 * stored credentials and restarts at the login screen, WebView setup with the js bridge and auth
 * header, creation of the app's storage folders, and labels for consultation states.
 */
package com.fenbevia.zhongzhi.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.app.Constant;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.db.ClientDbHelper;
import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 本应用的业务工具
 */
public final class ZhjkUtil {

    /** 页面 js 调用原生方法时用的对象名：js 里写 android.appHandler('{"method":..,"params":{..}}') */
    private static final String JS_INTERFACE_NAME = "android";

    /**
     * 本地生成的错误内容，格式与服务器的错误响应相同：{"code":code,"msg":msg}
     */
    public static String getInternalErrorInfo(int code, String msg) {
        // put fails only on a bad name, so the object is still returned on the catch path.
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            // A null msg removes the key, so (500, null) gives {"code":500}; (500, "x") gives
            // {"code":500,"msg":"x"}.
            obj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 退出登录：清除保存的登录信息，关闭所有页面，打开登录页。须在主线程调用
     */
    public static void logoutToLogin() {
        AppManager app = AppManager.getInstance();
        // 数据库文件按用户区分（zhjk_<uid>.db），关掉后下次用到时按新登录的用户重新打开
        ClientDbHelper.getInstance().close();

        // The uid must be read before it is cleared, because the per-user settings are opened by
        // uid.
        UserCfg userCfg = new UserCfg(app);
        String uid = userCfg.getUid();
        // With no logged-in uid only the shared tokens below are cleared.
        if (!TextUtils.isEmpty(uid)) {
            UserInfoCfg userInfoCfg = new UserInfoCfg(app, uid);
            userInfoCfg.setToken("");
            userInfoCfg.setImToken("");
        }
        userCfg.setToken("");
        userCfg.setUid("");
        app.resetUserInfoAgent();

        // Sent before the login screen starts, so receivers of ACTION_EXIT can close their pages
        // first.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(Constant.ACTION_EXIT));
        Intent intent = new Intent(app, LoginActivity.class);
        // NEW_TASK is needed when starting from a non-activity context; CLEAR_TASK removes any
        // page still in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    /**
     * 设置 WebView（开启 js、DOM storage，把 jsHost 注册为 js 接口）
     * @return 加载页面时要带的请求头
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static Map<String, String> initWebViewAndFetchHeader(WebView webView, Object jsHost) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Every public method of jsHost marked with the JavascriptInterface annotation becomes
        // callable from the page's js.
        webView.addJavascriptInterface(jsHost, JS_INTERFACE_NAME);

        Map<String, String> headers = new HashMap<>(1);
        // The token is read once here, so a token changed later is not seen by these headers.
        headers.put("Authorization", AppManager.getInstance().getToken());
        return headers;
    }

    /**
     * 建立应用在外部存储上的目录
     */
    public static void initFolder() {
        // Existing folders are left alone; mkdirs also creates missing parent folders, and its
        // result is not checked.
        String[] paths = {AppUtil.getSdImgCache(), AppUtil.getSdDownPath(), AppUtil.getSdApkPath(), AppUtil.getSdAudioPath()};
        for (String path : paths) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * 问诊状态的显示文字
     */
    public static CharSequence getConsultSatatus(ConsultStatus status) {
        // status must not be null, because switching on a null enum throws.
        switch (status) {
            case PRE_CONSULT:
                return "待接诊";
            case CONSULTING:
                return "问诊中";
            case FINISH:
                return "已完成";
            default:
                // Any other state shows as empty text.
                return "";
        }
    }
}
