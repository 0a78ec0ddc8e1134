package com.fenbevia.zhongzhi.util;

import android.webkit.WebViewClient;

/**
 * 本应用 WebView 的 WebViewClient 基类；设置了 WebViewClient 后，页面里的链接在同一个 WebView 中打开
 */
public class BaseWebViewClient extends WebViewClient {
}
