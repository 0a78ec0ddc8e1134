/*
 * Loads images into ImageView targets with Glide. The three instance methods do nothing when the
 * view is null, set high priority, and take their Glide request scope from the view's own Context.
 * Two of them also show the placeholder drawable while loading, and in place of an empty source
 * string. The static method instead uses a caller-given Context and applies a center-crop followed
 * by the GlideBlurformation transformation.
 */
package com.fenbevia.zhongzhi.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.rong.callkit.util.GlideBlurformation;

/**
 * Glide策略
 */

public class GlideStrategy {

    /**
     * 根据普通的策略加载图片。
     * <p>
     * placeHolder是默认展示的图片
     */
    public void loadImg(String img, int placeHolder, ImageView iv) {
        if (iv != null) {
            RequestOptions requestOptions = new RequestOptions();
            // AUTOMATIC lets Glide pick what to cache on disk by the kind of source being loaded.
            requestOptions.priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            requestOptions.placeholder(placeHolder);
            // An empty or null img makes the placeholder resource itself the image, so img "" with
            // a placeholder drawable shows that drawable and nothing is fetched.
            if (TextUtils.isEmpty(img)) {
                Glide.with(iv.getContext()).load(placeHolder).apply(requestOptions).into(iv);
            } else {
                Glide.with(iv.getContext()).load(img).apply(requestOptions).into(iv);
            }
        }
    }

    /**
     * 加载图片,需要设置RequestOptions
     *
     * @param img            图片资源
     * @param iv             imageview
     * @param requestOptions RequestOptions
     */
    public void loadImg(String img, ImageView iv, RequestOptions requestOptions) {
        if (iv != null) {
            // Callers may pass null options; a fresh RequestOptions is used then, so the high
            // priority below still applies.
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }
            requestOptions.priority(Priority.HIGH);
            Glide.with(iv.getContext()).load(img).apply(requestOptions).into(iv);
        }
    }

    /**
     * 根据普通的策略加载图片
     * <p>
     * placeHolder是默认展示的图片。同时设置RequestOptions
     */
    public void loadImg(String img, int placeHolder, ImageView iv, RequestOptions requestOptions) {
        if (iv != null) {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }
            requestOptions.priority(Priority.HIGH);
            requestOptions.placeholder(placeHolder);
            if (TextUtils.isEmpty(img)) {
                Glide.with(iv.getContext()).load(placeHolder).apply(requestOptions).into(iv);
            } else {
                Glide.with(iv.getContext()).load(img).apply(requestOptions).into(iv);
            }
        }
    }






    /**
     * Nothing is loaded when uri is null, so iv keeps what it showed. The crop runs before the
     * blur step, so the blur works on the cropped bitmap.
     */
    public static void showBlurTransformation(Context context, ImageView iv, Uri uri) {
        if(uri != null) {
            Glide.with(context).load(uri).
                    apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                            new CenterCrop(), new GlideBlurformation(context)))).into(iv);
        }
    }
}
