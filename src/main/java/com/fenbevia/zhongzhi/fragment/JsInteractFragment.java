/*
 * Lets page scripts call annotated Java methods on the fragment by name, and lets Java run script
 * inside the page. A script passes appHandler a JSON string that holds "method" and "params".
 * appHandler looks up a public method of that name that takes one JSONObject on the runtime class.
 * It invokes that method only if the method carries @JsInterface. Subclasses supply the WebView
 * through getWebView, which onCallback uses to run script.
 */
package com.fenbevia.zhongzhi.fragment;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.annotation.JsInterface;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.util.UrlUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理js回调接口的Fragment
 */
public abstract class JsInteractFragment extends BaseFragment {

    @JavascriptInterface
    public void appHandler(final String json) {
        try {
            // getClass returns the runtime subclass, so public methods declared in subclasses are
            // found as well as inherited ones.
            Class<?> clazz = JsInteractFragment.this.getClass();
            JSONObject jsonObject = new JSONObject(json);
            // Example: {"method":"callNewNativePageForUrl","params":{"urlStr":"..."}} invokes that
            // method with the params object. A missing or non-object params becomes an empty
            // object.
            String method = jsonObject.optString("method", "");
            JSONObject paramObj = jsonObject.optJSONObject("params");
            if (paramObj == null) {
                paramObj = new JSONObject();
            }

            // An empty or unknown name, or a method with a different parameter list, throws
            // NoSuchMethodException. The catch below prints it and nothing else happens.
            Method method1 = clazz.getMethod(method, JSONObject.class);
            if (method1.isAnnotationPresent(JsInterface.class)) {
                // Page scripts call in on the WebView's background JavaScript thread, not the main
                // thread, so the invoked method runs there as well.
                method1.invoke(this, paramObj);
            }
        } catch (JSONException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    protected abstract WebView getWebView();

    /**
     * 在页面中执行js代码
     */
    public void onCallback(String methodStr) {
        // Runs the script through a javascript: URL. WebView calls belong on the UI thread, and
        // getWebView must return a view.
        getWebView().loadUrl(String.format(Locale.CHINA, "javascript:%1$s", methodStr));
    }

    /**
     * 以JSON字符串调用页面中的h5Handler函数
     */
    private void onCallBack(JSONObject bundle) {
        onCallback(String.format(Locale.CHINA, "h5Handler('%1$s')", bundle.toString()));
    }

    private JSONObject getH5HandlerObj(String method, NameValueParams... params) {
        // Builds {"method": method, "params": {...}}. Null or absent params give an empty params
        // object, and a repeated name keeps its last value.
        JSONObject methodObj = new JSONObject();
        try {
            methodObj.put("method", method);
            JSONObject paramObj = new JSONObject();
            if (params != null && params.length > 0) {
                for (NameValueParams param : params) {
                    paramObj.put(param.getName(), param.getValue());
                }
            }
            methodObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return methodObj;
    }

    @JsInterface
    public void callNewNativePageForUrl(JSONObject param) {
        // Does nothing when the fragment is detached. Otherwise the urlStr value passes through
        // UrlUtil.getCanonicalUrl before a web activity is started with it.
        if (getActivity() != null) {
            String urlStr = param.optString("urlStr", "");
            startActivity(BaseWebActivity.getWebIntent(getActivity(),UrlUtil.getCanonicalUrl(urlStr)));
        }
    }
}
