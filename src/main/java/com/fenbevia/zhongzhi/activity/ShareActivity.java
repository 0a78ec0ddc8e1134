/*
 * Shares through the Umeng social SDK. The overload that takes an image URL downloads that image
 * into the image cache, showing the loading state meanwhile, and then passes a UMImage to the main
 * overload, using the launcher icon if the download failed. The main overload builds a ShareAction
 * for the platforms selected by flag. It shares directly when there is one platform and opens a
 * selection panel when there are several. The shared listener reports completion through
 * onShareDone, and onActivityResult forwards results to UMShareAPI so the SDK receives platform
 * callbacks.
 */
package com.fenbevia.zhongzhi.activity;

import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.listener.OnFileDownloadListener;
import com.fenbevia.zhongzhi.request.BaseDownloadRequest;
import com.fenbevia.zhongzhi.request.MultiFileDownloader;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.MD5;
import com.fenbevia.zhongzhi.util.UmengUtil;

import java.io.File;
import java.util.List;

public abstract class ShareActivity extends LoadingActivity {

    /**
     * 先下载分享图片，再进行分享
     *
     * @param flag              配置选择哪几种平台
     * @param shareTitle        分享标题
     * @param shareContent      分享文字内容
     * @param shareTargetUrl    分享目标链接
     * @param shareImgNetUrl    分享的图片的网络地址
     */
    public  void newShare(final int flag, final String shareTitle, final String shareContent,
                                final String shareTargetUrl, final String shareImgNetUrl) {

        // The file name comes from MD5.getDigest2Up of the target URL, so shares with the same
        // target URL write to the same cache file.
        final String imgPath = AppUtil.getSdImgCache().concat("share_").concat(MD5.getDigest2Up(shareTargetUrl));
        MultiFileDownloader multiFileDownloader = new MultiFileDownloader(shareImgNetUrl, imgPath);
        multiFileDownloader.addFileDownloadListener(new OnFileDownloadListener() {
            @Override
            public void onStartDownload(int innerNum, String path, String url, BaseDownloadRequest request) {
                onPreLoadObserver();
            }

            @Override
            public void onFileDownloadResult(int innerNum, String path, String url, int eventCode, boolean success, BaseDownloadRequest request) {
                // Both success and failure end the loading state here and go on to the share.
                onLoadFinishObserver();
                // If the download failed, the launcher icon resource is shared instead of the
                // file.
                UMImage image = success ? new UMImage(ShareActivity.this, new File(imgPath))
                        : new UMImage(ShareActivity.this, R.mipmap.ic_launcher);
                newShare(flag, shareTitle, shareContent, shareTargetUrl, image);
            }
        });
        multiFileDownloader.startRequest();
    }

    /**
     *
     * @param flag
     * @param umImage       要分享的图片
     */
    public void newShare(final int flag, UMImage umImage){
        // Shares only the image. Title, text and link are passed as null and are therefore
        // skipped.
        newShare(flag, null, null, null, umImage);
    }
    /**
     * @param flag              配置选择哪几种平台
     * @param shareTitle        分享标题
     * @param shareContent      分享文字内容
     * @param shareTargetUrl    分享目标链接
     * @param umImage           分享的图片
     */
    public void newShare(final int flag, final String shareTitle, final String shareContent,
                                final String shareTargetUrl, final UMImage umImage) {

        List<SHARE_MEDIA> shareMediaList = UmengUtil.getShareMedias(flag);
        // Converted to an array because setDisplayList takes varargs.
        SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[shareMediaList.size()];
        shareMediaList.toArray(shareMedias);
        // If flag selects no platform, nothing is shared and no callback fires.
        if (shareMedias.length >= 1) {
            ShareAction shareAction = new ShareAction(ShareActivity.this);
            // A single platform is shared directly, while several open the SDK's selection panel.
            if (shareMedias.length == 1) {
                shareAction.setPlatform(shareMedias[0]);
            } else {
                shareAction.setDisplayList(shareMedias);
            }
            // Each of these fields is set only when it is non-null.
            if (shareTitle != null) {
                shareAction.withTitle(shareTitle);
            }
            if (shareContent != null) {
                shareAction.withText(shareContent);
            }
            if (shareTargetUrl != null) {
                shareAction.withTargetUrl(shareTargetUrl);
            }
            if (umImage != null) {
                shareAction.withMedia(umImage);
            }
            shareAction.setCallback(shareListener);
            if (shareMedias.length == 1) {
                shareAction.share();
            } else {
                shareAction.open();
            }
        }
    }

    /**
     * Every share call from this activity uses this same listener.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.e("share done : " + share_media.toString());
            onShareDone(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors show the throwable's message as a toast. A cancel is only logged and does not
            // call onShareDone.
            displayToast(throwable.getLocalizedMessage());
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.e("share cancel" + share_media.toString());
        }
    };

    protected void onShareDone(SHARE_MEDIA share_media) {
        // hook 方法
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng SDK complete its platform authorization and share
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
