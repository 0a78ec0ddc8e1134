/*
 * Application subclass that, after ConfigApp's start-up work, exposes itself as a static singleton
 * and lazily computes and caches device and build details, pixel padding and the current user's
 * agent. Each cached getter checks its field for null or a non-positive number, fills it on first
 * use and returns the stored value afterwards; a lookup that yields null or zero is simply retried
 * on the next call. getInstance returns null until the system has called onCreate.
 */
package com.fenbevia.zhongzhi.app;

import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;

import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.preference.UserInfoAgent;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.MetaUtil;

import java.util.Locale;

public final class AppManager extends ConfigApp {
    private static AppManager instance;

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThread = Looper.getMainLooper().getThread();
    }

    private float padding = 0;

    public float getFloatPadding() {
        // Caches one dp in pixels, which equals the display density; at density 2.75 this stores
        // 2.75.
        if (padding <= 0){
            // 计算DP值
            padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        }
        return padding;
    }

    private int versionCode;

    public int getVersionCode() {
        if (versionCode <= 0){
            versionCode = AppUtil.getVersionCode(this);
        }
        return versionCode;
    }

    private String versionName;

    public String getVersionName() {
        if (versionName == null){
            versionName = AppUtil.getVersion(this);
        }
        return versionName;
    }

    private String imei;

    public String getImei() {
        if (imei == null){
            imei = AppUtil.getImei(this);
        }
        return imei;
    }

    private String macAddress;

    public String getMacAddress() {
        if (macAddress == null){
            macAddress = AppUtil.getMacAddress(this);
        }
        return macAddress;
    }

    private String os;

    public String getOs() {
        if (os == null){
            // The value is the API level and the device model joined by a bar, e.g. 28|Pixel 3.
            os = String.format(Locale.US, "%1$d|%2$s", Build.VERSION.SDK_INT, Build.MODEL);
        }
        return os;
    }

    private String channel;

    public String getChannel() {
        if (channel == null){
            channel = MetaUtil.getString(this, Constant.UMENG_META_DATA);
        }
        return channel;
    }


    private Thread mainThread;

    private UserInfoAgent userInfoAgent;

    /**
     * Synchronized so concurrent first calls build a single agent from the uid stored in UserCfg;
     * after resetUserInfoAgent the next call builds a new agent from whatever uid is stored then.
     */
    public synchronized UserInfoAgent getUserInfoAgent() {
        if (userInfoAgent == null) {
            userInfoAgent = new UserInfoAgent(new UserCfg(this).getUid());
        }
        return userInfoAgent;
    }

    public synchronized void resetUserInfoAgent(){
        userInfoAgent = null;
    }

    public String getUid() {
        return getUserInfoAgent().getUid();
    }

    public String getToken() {
        return getUserInfoAgent().getToken();
    }

    public int getPadding(int v){
        // Values below 1 give 0; otherwise the dp count times density is truncated: v=3 at density
        // 2.75 gives 8.25, returned as 8.
        return v < 1 ? 0: (int) (getFloatPadding() * v);
    }

    public boolean isMainThread(Thread thread) {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return thread == mainThread;
    }
}
