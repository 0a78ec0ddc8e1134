/*
 * Hosts a single WebView that loads a URL from its arguments and answers calls from page scripts
 * through the inherited appHandler bridge. newInstance stores the URL under the key "URL". getView
 * inflates the layout and finds the WebView. onViewCreated reads the URL, installs the client,
 * sets up the view through ZhjkUtil and passes the returned headers to onLoadUrl. Subclasses can
 * change the layout through getLayoutId and the loading step through onLoadUrl.
 */
package com.fenbevia.zhongzhi.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.util.BaseWebViewClient;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import java.util.Map;

public class BaseWebViewFragment extends JsInteractFragment {
    public static final String TAG = "url";
    private WebView webView;
    private String url;

    /**
     * Stores the URL under the same key that onViewCreated reads. A null URL reads back as the
     * empty-string default, because getString with a default returns the default for a null value.
     */
    public static Bundle getArguments(String url) {
        Bundle b = new Bundle(1);
        b.putString("URL", url);
        return b;
    }

    public static BaseWebViewFragment newInstance(String url) {
        BaseWebViewFragment webViewFragment = new BaseWebViewFragment();
        webViewFragment.setArguments(getArguments(url));
        return webViewFragment;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any layout returned by getLayoutId must contain a WebView with id common_web_view_id,
        // since onViewCreated and getWebView use this field.
        View view = inflater.inflate(getLayoutId(), null);
        webView = (WebView) view.findViewById(R.id.common_web_view_id);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, or no URL in them, the page load gets an empty string.
        url = getArguments() == null ? "" : getArguments().getString("URL", "");
        webView.setWebViewClient(new BaseWebViewClient2());
        Map<String, String> headers = ZhjkUtil.initWebViewAndFetchHeader(webView, this);
        LogUtil.d(String.format("url : %s", url));
        onLoadUrl(webView, url, headers);
    }

    @JavascriptInterface
    @Override
    public void appHandler(String json) {
        super.appHandler(json);
    }

    /**
     * JsInteractFragment 中的Js交互用接口
     */
    @Override
    protected WebView getWebView() {
        return webView;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.only_web_view_layout;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Overrides the page-start and page-finish callbacks with empty bodies and never calls super,
     * so the base client's handling of these two events does not run here.
     */
    private class BaseWebViewClient2 extends BaseWebViewClient {
        @SuppressWarnings("deprecation")
        @SuppressLint("AddJavascriptInterface")
        public void onPageStarted(WebView view, String urlStr, Bitmap favicon) {

        }

        @SuppressWarnings("deprecation")
        @SuppressLint("AddJavascriptInterface")
        public void onPageFinished(WebView view, String url) {
        }
    }

    //标准的加载方法，可重写
    protected void onLoadUrl(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
