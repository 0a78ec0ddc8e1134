/*
 * Opens HTTP connections and builds query strings by appending name=value pairs to a url,
 * optionally url-encoding each name and value as UTF-8.
 */
package com.fenbevia.zhongzhi.util.http;

import com.fenbevia.zhongzhi.bean.NameValueParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * HTTP 连接与url拼接
 */
public class HttpFetcher {

    /**
     * 打开到 url 的连接（尚未连接）
     */
    public static HttpURLConnection getHttpURLConnection(String url) throws IOException {
        // openConnection only creates the connection object; nothing is sent until the caller
        // connects or reads.
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * 把参数拼到 url 后面，值不编码
     */
    public static String constructUrl(String url, List<NameValueParams> params) {
        return constructUrl(url, params, false);
    }

    /**
     * 把参数拼到 url 后面：url?k1=v1&k2=v2 ，encode 为 true 时名字和值按UTF-8做url编码
     */
    public static String constructUrl(String url, List<NameValueParams> params, boolean encode) {
        // With no parameters the url comes back unchanged, with no '?' added.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A url that already has a query is extended with '&': "a?x=1" plus (k, "v") gives
        // "a?x=1&k=v".
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (NameValueParams param : params) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // A null value is written as empty, giving "k=".
            String value = param.getValue() == null ? "" : param.getValue();
            // With encode true, URLEncoder turns a space into '+': value "a b" is written as
            // "a+b".
            sb.append(encode ? encode(param.getName()) : param.getName()).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this is not expected to be thrown.
            throw new RuntimeException(e);
        }
    }
}
