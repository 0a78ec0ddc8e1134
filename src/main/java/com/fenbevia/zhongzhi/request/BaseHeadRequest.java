/*
 * Adds the app's common request headers and session-failure handling on top of BaseHttpRequest.
 * Each instance registers itself as its own fail observer, so a SESSION_FAIL code posts a logout
 * and a toast to the main thread. getRequestHeader builds a fresh Request-Id on every call and
 * signs it with a salted double MD5. Classes annotated with RequireLogin also send the current
 * token as Authorization.
 */
package com.fenbevia.zhongzhi.request;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenbevia.yatemodule.util.EncryptTool;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.app.EventCode;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.MD5;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class BaseHeadRequest<T> extends BaseHttpRequest<T> implements OnFailSessionObserver {
    /**
     * Cached X-User-Agent value shared by all instances. It is built on first use and never
     * rebuilt, so later changes to version, channel, MAC or OS are not reflected.
     */
    private static String USER_AGENT_X;

    public BaseHeadRequest() {
        registerFailObserver(this);
    }

    @Override
    public void onFailSession(final String errorInfo, final int failCode) {
        // Code 304 is left out of the error log; every other failure is logged with the request
        // URL.
        if (failCode != 304)
            LogUtil.e("http_", String.format(Locale.CHINA, "session fail： %s  \ntype: %d \nurl:  %s", errorInfo, failCode, getEssentialUrl()));

        switch (failCode) {
            case EventCode.SESSION_FAIL:
                // Posting to the main looper lets the logout flow and the Toast run on the UI
                // thread, whichever thread delivered the failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("invalid_token is : \n", (AppManager.getInstance().getToken() == null) ? "" : "<hidden>");
                        ZhjkUtil.logoutToLogin();
                        Toast.makeText(AppManager.getInstance(), errorInfo, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    protected List<NameValueParams> getRequestHeader() {
        List<NameValueParams> params = new ArrayList<>();
        params.add(new NameValueParams("X-User-Agent", getUserAgentX()));
        String requestId = getId();
        params.add(new NameValueParams("Request-Id", requestId));
        params.add(new NameValueParams("version", getVersion()));
        // Sign is the lowercase MD5 of the uppercase MD5 of the Request-Id plus the HTTP sign key,
        // so it changes with every Request-Id.
        params.add(new NameValueParams("Sign", MD5.getDigest2Low(MD5.getDigest2Up(requestId) + EncryptTool.getHttpSignKey())));
        if (getClass().isAnnotationPresent(RequireLogin.class)) {
            params.add(new NameValueParams("Authorization", AppManager.getInstance().getToken()));
        }
        return params;
    }

    protected String getUserAgentX() {
        if (USER_AGENT_X == null) {
            return USER_AGENT_X = String.format(Locale.CHINA, "ver=%1$d;caller=app;ch=%2$s;mac=%3$s;os=%4$s;platform=android",
                    AppManager.getInstance().getVersionCode(), AppManager.getInstance().getChannel(),
                    AppManager.getInstance().getMacAddress(), AppManager.getInstance().getOs());
        } else {
            return USER_AGENT_X;
        }
    }

    protected String getId() {
        // Ids are "A" followed by the 32 hex digits of a random UUID with its dashes removed.
        return "A" + UUID.randomUUID().toString().replace("-", "");
    }

    protected String getVersion() {
        return "v1";
    }
}
