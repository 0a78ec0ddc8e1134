/*
 * Resolves a server-relative address against Server.getDomain(), leaving addresses with a scheme
 * unchanged.
 */
package com.fenbevia.zhongzhi.util;

import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.Server;

/**
 * url 工具
 */
public final class UrlUtil {

    /**
     * 把服务器上的相对地址（如 "/h5/..." 或文件路径）补成 http://SERVER_PATH 下的绝对地址；
     * 带协议的地址（http://、https://、file://、drawable:// 等）原样返回，空地址返回 ""
     */
    public static String getCanonicalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any scheme of a letter followed by letters, digits, '+', '.' or '-' and then "://"
        // counts as absolute.
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return url;
        }
        // Server.SEPARATE is added only when missing, so it is never doubled: "img/a.png" and
        // "/img/a.png" give the same result.
        return Server.getDomain().concat(url.startsWith(Server.SEPARATE) ? url : Server.SEPARATE.concat(url));
    }
}
