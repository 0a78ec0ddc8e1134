package com.fenbevia.zhongzhi.imageLoader;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.UrlUtil;

/**
 * 加载图片的工具类
 */

public class ImageUtil {

    /**
     * Created lazily on first use and then shared by all callers.
     */
    private static ImageUtil imageUtil;
    private GlideStrategy strategy;

    private ImageUtil() {
        strategy = new GlideStrategy();
    }

    /**
     * The class lock is taken only while no instance exists yet; the second null check stops two
     * threads each creating one.
     */
    public static ImageUtil getInstance() {
        if (imageUtil == null)
            synchronized (ImageUtil.class) {
                if (imageUtil == null)
                    imageUtil = new ImageUtil();
            }
        return imageUtil;
    }

    /**
     * 根据指定Glide加载策略加载图片，没有默认图片支持。
     * 没有设置RequestOption
     *
     * @param img 图片资源，支持网络地址，资源地址，资源id等
     * @param iv  ImageView
     */
    public void loadImage(String img, ImageView iv) {
        // A placeholder of 0 means no default image. An empty address then loads resource 0.
        loadImage(img, 0, iv);
    }

    /**
     * 根据指定Glide加载策略加载图片，带默认图片。
     * 没有设置RequestOption
     *
     * @param img 图片资源，支持网络地址，资源地址，资源id等
     * @param iv  ImageView
     */
    public void loadImage(String img, int placeHolder, ImageView iv) {
        // The address is made canonical first, so the log shows exactly what is passed to Glide.
        img = UrlUtil.getCanonicalUrl(img);
        LogUtil.i("load img", img);
        strategy.loadImg(img, placeHolder, iv);
    }

    /**
     * 根据指定Glide加载策略加载图片，带默认图片。
     * <p>
     * RequestOption
     *
     * @param img            图片资源，支持网络地址，资源地址，资源id等
     * @param placeHolder    默认图
     * @param iv             ImageView
     * @param requestOptions RequestOptions
     */
    public void loadImage(String img, int placeHolder, ImageView iv, RequestOptions requestOptions) {
        img = UrlUtil.getCanonicalUrl(img);
        LogUtil.i("load img", img);
        strategy.loadImg(img, placeHolder, iv, requestOptions);
    }


    /**
     * 加载图片
     *
     * @param img     图片资源
     * @param iv      imageview
     * @param options 设置RequestOptions
     */
    @SuppressWarnings("unused")
    public void loadImg(String img, ImageView iv, RequestOptions options) {
        // The options are passed on unchanged and may be null; in that case GlideStrategy builds a
        // fresh one.
        img = UrlUtil.getCanonicalUrl(img);
        LogUtil.i("load img", img);
        strategy.loadImg(img, iv, options);
    }

}
