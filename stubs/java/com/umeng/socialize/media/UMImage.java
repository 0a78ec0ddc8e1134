// Stand-in for the Umeng share SDK (outside SDK), written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * 分享的图片: 一个文件或一个 drawable 资源。
 */
public class UMImage {
    private final File file;
    private final int resId;

    public UMImage(Context context, File file) {
        this.file = file;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.file = null;
        this.resId = resId;
    }

    @Override
    public String toString() {
        return file != null ? file.getPath() : "res:" + resId;
    }
}
