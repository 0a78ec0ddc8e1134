/*
 * Connects the app to the RongIM server each time the service is started, using the IM token saved
 * for the current user, unless a connection is already up or being made. It skips connecting when
 * AppManager has no uid, when UserInfoCfg holds no token for that uid, or when running outside the
 * app's main process. Connection errors are handled on the main thread. A kick from another device
 * logs the user out, and several other error codes show a toast.
 */
package com.fenbevia.zhongzhi.concrete.base.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

public class PushService extends Service {
    private static final String TAG = "_push";

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every branch takes super.onStartCommand's value, so the branches differ only in whether
        // connect is called.
        int result;
        //判断当前是否已经连接
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                || RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            // When already connected or connecting, no new connect call is made, so repeated
            // starts do not open a second connection.
            result = super.onStartCommand(intent, flags, startId);
        } else {
            String uid = AppManager.getInstance().getUid();
            if (TextUtils.isEmpty(uid)) {
                result = super.onStartCommand(intent, flags, startId);
            } else {
                UserInfoCfg userInfoCfg = new UserInfoCfg(this, uid);
                //通过empty判断是否有token
                String token = userInfoCfg.getImToken();
                if (TextUtils.isEmpty(token)) {
                    result = super.onStartCommand(intent, flags, startId);
                } else {
                    connect(token);
                    result = super.onStartCommand(intent, flags, startId);
                }
            }
        }
        return result;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // An empty Notification with id 2 is passed to startForeground before super runs, so the
        // service moves to the foreground once the app's task is removed.
        Notification notification = new Notification();
        startForeground(2, notification);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * 连接融云服务器
     */
    private void connect(String token) {
        // Connects only when the current process name equals the package name, that is, from the
        // app's main process and not from any other process running this code.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误。
                 */
                @Override
                public void onTokenIncorrect() {
                    LogUtil.d(TAG, "--onTokenIncorrect");
                }

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String userid) {
                    LogUtil.d(TAG, "--onSuccess" + "---" + userid);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(final RongIMClient.ErrorCode errorCode) {
                    LogUtil.d(TAG, "--onError" + errorCode);
                    // The callback's thread is not assumed to be the main one, so the Toast and
                    // the logout are posted to the main looper.
                    new Handler(getMainLooper()).post(new Runnable() { // post 到主线程
                        public void run() {
                            switch (errorCode) {
                                // The kick case logs out first, then shows the toast using this
                                // service as context.
                                case RC_DISCONN_KICK: // 用户被踢
                                    ZhjkUtil.logoutToLogin();
                                    Toast.makeText(PushService.this, "当前用户在其他设备上登录，此设备被踢下线", Toast.LENGTH_SHORT).show();
                                    break;
                                case RC_CONN_ID_REJECT: // 登录参数错误
                                    Toast.makeText(PushService.this, "App Key 错误，请检查您使用的 App Key 是否正确", Toast.LENGTH_SHORT).show();
                                    break;
                                case RC_CONN_USER_OR_PASSWD_ERROR:
                                    Toast.makeText(PushService.this, "Token 无效", Toast.LENGTH_SHORT).show();
                                    break;
                                case RC_CONN_USER_BLOCKED:
                                    Toast.makeText(PushService.this, "用户被封禁", Toast.LENGTH_SHORT).show();
                                    break;
                                case RC_CONN_APP_BLOCKED_OR_DELETED:
                                    Toast.makeText(PushService.this, "App Key 被封禁或已删除", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

}
