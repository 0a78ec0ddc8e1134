package com.fenbevia.zhongzhi.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenbevia.zhongzhi.image.ImageViewer2;
import com.fenbevia.zhongzhi.util.UrlUtil;

import java.util.ArrayList;

/**
 * 看图：ImageViewer2 的入口，接受 "file://" 本地图片或服务器图片地址。
 * 返回 RESULT_OK，"view_image_tag" 为仍选中的图片（本地图片为去掉 "file://" 的路径）。
 */
public class ImageViewerActivity extends ImageViewer2 {

    private static final String FILE_SCHEME = "file://";

    public static Intent getIntent(Activity context, int position, ArrayList<String> urls) {
        ArrayList<String> paths = new ArrayList<>(urls.size());
        for (String url : urls) {
            paths.add(toViewerPath(url));
        }
        Intent intent = getImageIntent(context, position, paths);
        intent.setClass(context, ImageViewerActivity.class);
        return intent;
    }

    public static Intent getIntent(Activity context, String currentUrl, ArrayList<String> urls) {
        return getIntent(context, urls.indexOf(currentUrl), urls);
    }

    /**
     * Local images become plain paths, which the viewer loads as files and hands back as they are;
     * server paths become full urls.
     */
    private static String toViewerPath(String url) {
        if (url == null)
            return "";
        return url.startsWith(FILE_SCHEME) ? url.substring(FILE_SCHEME.length()) : UrlUtil.getCanonicalUrl(url);
    }
}
