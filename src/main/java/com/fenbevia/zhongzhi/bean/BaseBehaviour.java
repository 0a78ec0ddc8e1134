/*
 * Captures device and app fields once, at construction, and serializes them into a JSON object
 * that Behaviour then extends with per-event fields. Device values come from AppManager,
 * NetworkUtil, Build and AppUtil; the remaining fields are fixed constants.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Build;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBehaviour {

    private String ch;

    private String cl;

    private String imei;

    private String mac;

    private String net;

    private String os;

    private String pf;

    private String uuid;

    private String ver;

    private String ip;

    private String ext;

    /**
     * Every value is fixed when the object is built, so a later change of network type is not
     * reflected. Build a new instance to refresh the values.
     */
    public BaseBehaviour() {
        ch = "o";
        cl = "0";
        ip = "";
        ext = "";
        pf = "1";

        AppManager appManager = AppManager.getInstance();
        imei = appManager.getImei();
        mac = appManager.getMacAddress();
        net = NetworkUtil.getNetworkType(appManager);
        // The SDK level as text, e.g. "28" on API level 28.
        os = String.valueOf(Build.VERSION.SDK_INT);
        uuid = appManager.getUid();
        ver = String.valueOf(AppUtil.getVersionCode());
    }

    public String getCh() {
        return ch;
    }

    public String getCl() {
        return cl;
    }

    public String getExt() {
        return ext;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getNet() {
        return net;
    }

    public String getOs() {
        return os;
    }

    public String getPf() {
        return pf;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    /**
     * Writes nine keys; ip and ext are left out and reachable only through getters. Each call
     * creates a new JSONObject. org.json's put drops a key whose value is null, so a null imei or
     * mac simply leaves that key absent.
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject temp = new JSONObject();
        temp.put("ch", ch);
        temp.put("cl", cl);
        temp.put("imei", imei);
        temp.put("mac", mac);
        temp.put("net", net);
        temp.put("os", os);
        temp.put("pf", pf);
        temp.put("uuid", uuid);
        temp.put("ver", ver);

        return temp;
    }

}
