/*
 * Shows a web page in a WebView and lets the page's script call annotated methods of the screen.
 * initView sets the layout through the overridable setContentView(), finds the WebView by
 * R.id.common_web_view_id, attaches the clients, and loads the url from the intent extra with
 * headers from ZhjkUtil. Script calls appHandler with a JSON string, which is split into a method
 * name and a params object. The public method of that name taking one JSONObject is invoked by
 * reflection only if it carries @JsInterface.
 */
package com.fenbevia.zhongzhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.annotation.JsInterface;
import com.fenbevia.zhongzhi.app.Constant;
import com.fenbevia.zhongzhi.util.BaseWebViewClient;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 加载网页的Activity，页面可通过 appHandler 调用带 {@link JsInterface} 注解的方法。
 * 子类可重写 {@link #setContentView()} 换布局，布局中的 WebView 须用 R.id.common_web_view_id。
 */
@InitTitle
public class BaseWebActivity extends UpLoadCompactActivity implements View.OnClickListener {

    private WebView webView;

    /**
     * The url travels as an extra, so subclasses can swap the class with setClass and keep it.
     */
    public static Intent getWebIntent(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(Constant.TAG_URL, url);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView();
        webView = (WebView) findViewById(R.id.common_web_view_id);
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new ImageChooserWebChromeClient());
        // The headers come from the same call that sets up the WebView, so this must run before
        // loadUrl.
        Map<String, String> headers = ZhjkUtil.initWebViewAndFetchHeader(webView, this);
        String url = getIntent().getStringExtra(Constant.TAG_URL);
        // A missing extra loads the empty string rather than passing null.
        webView.loadUrl(url == null ? "" : url, headers);
    }

    /**
     * 设置布局，子类重写以使用自己的布局
     */
    public void setContentView() {
        setContentView(R.layout.base_web_layout);
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    /**
     * JS 调用入口：{"method":"m","params":{...}} 调用本页面的 public m(JSONObject)，该方法须带 @JsInterface
     */
    @JavascriptInterface
    public void appHandler(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "method" gives "", which getMethod cannot find, so the call ends in
            // NoSuchMethodException and is only logged.
            String method = jsonObject.optString("method", "");
            JSONObject paramObj = jsonObject.optJSONObject("params");
            if (paramObj == null) {
                // An absent or non-object "params" becomes an empty object, so the target never
                // receives null.
                paramObj = new JSONObject();
            }
            // getMethod sees public methods only, inherited ones included; e.g.
            // {"method":"share","params":{"id":1}} looks up public share(JSONObject) on the
            // runtime class.
            Method method1 = getClass().getMethod(method, JSONObject.class);
            // Public methods without the annotation are skipped silently.
            if (method1.isAnnotationPresent(JsInterface.class)) {
                method1.invoke(this, paramObj);
            }
        } catch (JSONException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            // Every failure, including an exception thrown inside the target (wrapped in
            // InvocationTargetException), is only printed, and nothing is reported back to the
            // page.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
