/*
 * Application base class that configures the third-party SDKs the app uses once at process start.
 * onCreate first derives the debug flag from a MetaUtil lookup, then runs share, WebView,
 * date-time, analytics, vendor push and instant-messaging setup in a fixed order; the share,
 * WebView and analytics setups read LogUtil.DEBUG, so the flag must be set before them. initIM
 * also swaps the IM kit's default extension module for a custom one, registers the app's custom
 * message types and installs listeners for connection status, received and sent messages.
 */
package com.fenbevia.zhongzhi.app;

import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.webkit.WebView;
import android.widget.Toast;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.fenbevia.zhongzhi.concrete.consult.im.CusExtensionModule;
import com.fenbevia.zhongzhi.concrete.consult.im.CustomMsgReceiver;
import com.fenbevia.zhongzhi.concrete.consult.im.OnSendMsgListener;
import com.fenbevia.zhongzhi.concrete.consult.im.content.AdmittedContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.DiagnoseContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.InquiryOrderContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.NewInquiryContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.OverContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.PaidContent;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.MetaUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import java.util.List;

public class ConfigApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the DEBUG_MODEL value with RELEASE_MODE passed as the default; any value other
        // than RELEASE_MODE (3), such as 1 or 2, makes LogUtil.DEBUG true on the next line.
        Constant.DEBUG_MODE_CODE = MetaUtil.getInt(this, Constant.DEBUG_MODEL_KEY, Constant.RELEASE_MODE);
        LogUtil.DEBUG = Constant.DEBUG_MODE_CODE != Constant.RELEASE_MODE;
        UMShareAPI.get(this);
        initShare();
        initWebView();
        AndroidThreeTen.init(this);
        initUmeng();
        initHuawei();
        initXiaoMiPush();
        initMeiZuPush();
        initIM();
    }

    private void initWebView() {
        // setWebContentsDebuggingEnabled exists only from API 19 (KitKat), so older devices skip
        // the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(LogUtil.DEBUG);
        }
    }

    private void initShare(){
        Config.DEBUG = LogUtil.DEBUG;
        // WeChat app ID and secret come from MetaUtil lookups rather than from code.
        PlatformConfig.setWeixin(MetaUtil.getString(this, Constant.WE_CHAT_APP_ID_KEY),
                MetaUtil.getString(this, Constant.WE_CHAT_SECRET_KEY));
    }

    private void initUmeng(){
        UMConfigure.setLogEnabled(LogUtil.DEBUG);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, MetaUtil.getString(this, Constant.UMENG_MESSAGE_KEY));
    }

    private void initIM(){
        RongIM.init(this);
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // The default module is replaced only when it is found in the registered list; if it is
        // absent or the list is null, nothing is unregistered and no custom module is added.
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CusExtensionModule());
            }
        }
        // Registers the six custom message content classes with the IM kit so they can be sent and
        // received.
        RongIM.registerMessageType(AdmittedContent.class);
        RongIM.registerMessageType(DiagnoseContent.class);
        RongIM.registerMessageType(InquiryOrderContent.class);
        RongIM.registerMessageType(NewInquiryContent.class);
        RongIM.registerMessageType(OverContent.class);
        RongIM.registerMessageType(PaidContent.class);
        // 监听器
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Only the kicked-offline status is handled; the toast and logout are posted to a
                // Handler on the main looper, so they run on the main thread whichever thread
                // delivers the callback.
                if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {//被踢下线
                    new Handler(ConfigApp.this.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ConfigApp.this, "您的帐号在别处登录，请重新登录", Toast.LENGTH_SHORT).show();
                            ZhjkUtil.logoutToLogin();
                        }
                    });
                }
            }
        });
        // 消息接收监听器
        RongIM.setOnReceiveMessageListener(new CustomMsgReceiver());
        // 消息发送监听器
        RongIM.getInstance().setSendMessageListener(new OnSendMsgListener());

    }

    private void initHuawei(){//华为推送初始化
        RongPushClient.registerHWPush(this);
    }
    private void initXiaoMiPush(){//小米推送初始化
        // replaceFirst removes only the first underscore before trimming, so a stored value of
        // _123 becomes 123.
        String XIAOMI_APPID = MetaUtil.getString(this, Constant.XIAO_MI_APP_ID_KEY).replaceFirst("_","").trim();
        String XIAOMI_APPKEY = MetaUtil.getString(this, Constant.XIAO_ME_APP_KEY_KEY).replaceFirst("_","").trim();
        RongPushClient.registerMiPush(this, XIAOMI_APPID, XIAOMI_APPKEY);
    }

    private void initMeiZuPush(){//魅族推送
         String MEIZU_APPID = MetaUtil.getString(this, Constant.MEIZU_APP_ID_KEY).replaceFirst("_","").trim();
         // Unlike the Meizu app ID, the key is only trimmed, with no underscore removed.
         String MEIZU_APPKEY = MetaUtil.getString(this, Constant.MEIZU_APP_KEY_KEY).trim();
        RongPushClient.registerMZPush(this, MEIZU_APPID, MEIZU_APPKEY);
    }

}
