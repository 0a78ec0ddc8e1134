/*
 * Decodes image files scaled down by a power of two so that the long side fits a limit, squeezes a
 * bitmap into JPEG bytes under a size limit by lowering quality step by step, and reads the screen
 * size in pixels.
 */
package com.fenbevia.zhongzhi.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.fenbevia.zhongzhi.app.Constant;

import java.io.ByteArrayOutputStream;

/**
 * 图片解码、压缩和屏幕尺寸
 */
public final class Graphic {

    /** 默认解码后图片的最长边(px) */
    private static final int DEFAULT_MAX_SIZE = 1280;

    /**
     * 按默认最长边缩小解码图片文件；解码失败时为 null
     */
    @Nullable
    public static Bitmap getImageBitmap(String path) {
        return getImageBitmap(path, DEFAULT_MAX_SIZE);
    }

    /**
     * 按2的幂缩小解码图片文件，使最长边不超过 maxSize；解码失败时为 null
     */
    @Nullable
    public static Bitmap getImageBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, so no pixel memory is used for it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the file cannot be decoded the sizes stay at -1, the loop below is skipped and the
        // second decode returns null.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the scaled long side fits: a 4000x3000 image with maxSize
        // 1280 gives 4000, 2000, then 1000, so sampleSize is 4 and the result is about 1000x750.
        while (longSide / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩成JPEG，大小不超过 Constant.PIC_CAPTURE_MAX_SIZE_KB
     */
    public static byte[] compressImage2(Bitmap bitmap) {
        return compressImage2(bitmap, Constant.PIC_CAPTURE_MAX_SIZE_KB);
    }

    /**
     * 压缩成JPEG：从质量100起每次降10，直到不超过 maxKb 千字节或质量降到10
     */
    public static byte[] compressImage2(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // size()/1024 is integer division, so with maxKb 100 anything under 101 KB passes; once
        // quality reaches 10 the bytes are returned even if still larger than maxKb.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 屏幕尺寸(px)：which 为 0 时取宽，否则取高
     */
    public static int getScreenWH(Activity activity, int which) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return which == 0 ? dm.widthPixels : dm.heightPixels;
    }
}
